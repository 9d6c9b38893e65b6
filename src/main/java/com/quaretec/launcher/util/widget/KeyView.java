package com.quaretec.launcher.util.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.google.android.gms.FontCache;
import com.quaretec.launcher.R;

/**
 * A key view that displays standard numbers & letters on a
 * telephone keypad next to its value.
 *
 * This view looks like this right below.
 *
 *      /---------\
 *     | 1   ABC |
 *      \---------/
 */
public class KeyView extends View {

    /**
     * Numeral that representing title of this
     * keypad button.
     */
    private String title;

    /**
     * String that representing subtitle of this
     * keypad button.
     */
    private String subtitle;

    /**
     * Optional title text size, default is 24dp.
     */
    private int titleTextSize;

    /**
     * Optional subtitle text size, default is 14dp.
     */
    private int subtitleTextSize;

    /**
     * Title text color, default is 0xDAFFFFFF.
     */
    private int titleColor;

    /**
     * Subtitle text color, default is 0x99FFFFFF.
     */
    private int subtitleColor;

    /**
     * Title paint.
     */
    private Paint titlePaint;

    /**
     * Subtitle paint.
     */
    private Paint subtitlePaint;

    /**
     * Title gap between text horizontally.
     */
    private int gap;

    /**
     * Center x position.
     */
    private float centerX;

    /**
     * Baseline y position;
     */
    private float baselineY;

    /**
     * {@see View#View(Context)}
     */
    public KeyView(Context context) {
        super(context);
        // Defaults; initialize() keeps them only when attrs is null.
        title = "1";
        subtitle = "ABC";
        titleColor = 0xDAFFFFFF;
        subtitleColor = 0x99FFFFFF;
        initialize(context, null);
    }

    /**
     * {@see View#View(Context, AttributeSet)}
     */
    public KeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = "1";
        subtitle = "ABC";
        titleColor = 0xDAFFFFFF;
        subtitleColor = 0x99FFFFFF;
        initialize(context, attrs);
    }

    /**
     * {@see View#View(Context, AttributeSet, int)}
     */
    public KeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        title = "1";
        subtitle = "ABC";
        titleColor = 0xDAFFFFFF;
        subtitleColor = 0x99FFFFFF;
        initialize(context, attrs);
    }

    /**
     * Initializes this view.
     */
    private void initialize(Context context, AttributeSet attrs) {
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The title ends gap left of center and the subtitle starts gap right of it, so 6dp each
        // side gives 12dp between them.
        titlePaint.setTextAlign(Paint.Align.RIGHT);

        subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subtitlePaint.setTextAlign(Paint.Align.LEFT);

        // Use Roboto typefaces outside the layout editor
        if (!isInEditMode()) {
            titlePaint.setTypeface(FontCache.getTypeface(context, "Roboto-Regular.ttf"));
            subtitlePaint.setTypeface(FontCache.getTypeface(context, "Roboto-Medium.ttf"));
        }

        // Amount for the gap between title and subtitle
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());

        // Default sizes in pixels, used as fallbacks when the attributes omit them.
        titleTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());

        subtitleTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());

        // Extract custom view attrs set in the layout
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeyView);

            title = a.getString(R.styleable.KeyView_keyTitle);
            subtitle = a.getString(R.styleable.KeyView_keySubtitle);

            titleTextSize = a.getDimensionPixelSize(R.styleable.KeyView_keyTitleTextSize, titleTextSize);
            subtitleTextSize = a.getDimensionPixelSize(R.styleable.KeyView_keySubtitleTextSize, subtitleTextSize);

            a.recycle();
        }

        // Colors are applied after the attributes are read; the attributes do not set colors.
        titlePaint.setColor(titleColor);
        subtitlePaint.setColor(subtitleColor);

        titlePaint.setTextSize(titleTextSize);
        subtitlePaint.setTextSize(subtitleTextSize);
    }

    /**
     * Gives haptic feedback as soon as the key is clicked.
     */
    @Override
    public boolean performClick() {
        // Feedback comes before super so it precedes the click listener.
        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        return super.performClick();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Calculate text positions
        centerX = w / 2f;
        // The baseline sits half the title size below center, so the title is roughly centered
        // vertically. For example, h 120 and size 48 give 60 + 24 = 84.
        baselineY = h / 2f + titleTextSize / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Align texts horizontal center
        canvas.drawText(title, centerX - gap, baselineY, titlePaint);
        // Both texts share one baseline, so their bottoms line up despite different sizes.
        canvas.drawText(subtitle, centerX + gap, baselineY, subtitlePaint);
    }

    /**
     * Gets title.
     *
     * @return The view title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets the text color of the title; the subtitle uses the same color with 40% of its alpha.
     *
     * @param color The new color.
     */
    public void setTextColor(int color) {
        titleColor = color;
        // The cast truncates, so alpha 218 (0xDA) gives 87.
        subtitleColor = ColorUtils.setAlphaComponent(
                color, (int)(Color.alpha(color) * 0.4f));

        titlePaint.setColor(titleColor);
        subtitlePaint.setColor(subtitleColor);

        postInvalidateOnAnimation();
    }
}
