package com.quaretec.launcher.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.google.android.gms.LauncherUtils;
import com.quaretec.launcher.R;

/**
 * Custom-drawn list item showing a label, an optional shortcut
 * drawable after the label and an optional icon drawable.
 */
public class ItemView extends AppCompatImageView {

    /**
     * Interface for handling touch actions passed on by this view.
     */
    public interface TouchCallback {
        /**
         * Called with a touch action that this view passes on.
         *
         * @param the_action The masked motion event action
         * @param x          Raw x position of the touch
         * @param y          Raw y position of the touch
         */
        void onTouchAction(int the_action, int x, int y);
    }

    /**
     * Distance from the center within which a touch keeps the view pressed.
     */
    private final float touchTolerance;

    /**
     * Padding between the label and the shortcut drawable.
     */
    private final int iconPadding;

    /**
     * Text paint.
     */
    private final TextPaint paint;

    /**
     * Bottom padding of the text.
     */
    private final int textPaddingBottom;

    /**
     * Accurate height of the text.
     */
    private final int textHeight;

    /**
     * Center x and y position of the view.
     */
    private float centerX, centerY;

    /**
     * Vertical drag touch down position for slop calculation.
     */
    private float downY;

    /**
     * Y position of the label for the icon.
     */
    private float baseline;

    /**
     * Top y position of the text.
     */
    private int textY;

    /**
     * X and Y position of the icon drawable.
     */
    private int iconX, iconY;

    /**
     * Icon size of the drawable.
     */
    private int iconSize;

    /**
     * App label being drawn.
     */
    private String text;

    /**
     * Shortcut drawable.
     */
    private Drawable shortcutDrawable;

    /**
     * Whether the shortcut drawable should be drawn, or not.
     */
    private boolean shortcutVisibility;

    /**
     * Icon drawable drawn next to the center of the view.
     */
    private Drawable iconDrawable;

    /**
     * Drag gesture handler listener.
     */
    private TouchCallback touchListener;

    /**
     * Whether the current gesture should no longer be tracked.
     */
    private boolean canceled;

    /**
     * Touch slop taken from the ViewConfiguration.
     */
    private final int touchSlop;

    /**
     * Only the first of tap or long press acts in a gesture: each handler sets canceled, and
     * onTouchEvent resets it only on ACTION_DOWN.
     */
    private final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Do not detect single tap if it has been canceled
                    if (canceled) {
                        return true;
                    }

                    // Set before performClick so a later long press in the same gesture is ignored
                    // and onTouchEvent ends the gesture with ACTION_CANCEL.
                    canceled = true;
                    performClick();
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Do not detect long click if it has been canceled
                    if (canceled) {
                        return;
                    }

                    // Set before performLongClick so a tap on the following up event is ignored.
                    canceled = true;
                    performLongClick();
                }
            });

    public ItemView(Context context) {
        this(context, null);
    }

    /**
     * @param context The context of the view.
     * @param attrs   Set of XML attributes from the layout.
     */
    public ItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * @param context  The context of the view.
     * @param attrs    Set of XML attributes from the layout.
     * @param defStyle Default style.
     */
    public ItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Needed so performClick and performLongClick have an effect and the default touch
        // handling consumes touches.
        setClickable(true);

        // Convert touch tolerance to pixel size
        touchTolerance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                context.getResources().getDisplayMetrics());

        // Horizontal gap between the end of the label and the shortcut drawable, in pixels.
        iconPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics());

        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        // Opaque black until setTextColor is called.
        paint.setColor(Color.BLACK);

        // In the layout editor, fixed 32 px sizes are used instead of the dimension resources.
        if (isInEditMode()) {
            paint.setTextSize(32);
            textPaddingBottom = 32;

        } else {
            paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.app_list_item_text_size));
            textPaddingBottom = getResources().getDimensionPixelSize(R.dimen.app_list_item_text_padding_bottom);
        }

        // Find text height
        final Rect rect = new Rect();
        // The end index is exclusive, so only "AB" is measured: capitals without descenders, so
        // the height stays close to the cap height.
        paint.getTextBounds("ABC", 0, 2, rect);
        textHeight = rect.height();

        shortcutDrawable = DrawableCompat.wrap(
                getResources().getDrawable(R.drawable.ic_shortcut));

        // Retrieve touch slop
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // Compared only against vertical travel from downY, not horizontal.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Calculate text bounds
        final int iconAreaSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                getResources().getDisplayMetrics()));

        // The baseline sits textPaddingBottom above the bottom edge. For example, h 100 and
        // padding 16 give baseline 84, and textY is 84 minus textHeight.
        centerX = w / 2.0f;
        // Vertical center of the padded area, using integer division. For example, paddingTop 8,
        // height 100 and paddingBottom 12 give 8 + 80 / 2 = 48.
        centerY = getPaddingTop() + ((getHeight() - getPaddingTop() - getPaddingBottom()) / 2);
        baseline = h - textPaddingBottom;
        textY = (int) Math.floor(baseline - textHeight);

        // Calculate icon view bounds
        final int offset = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics()));

        // The icon's bottom right corner sits at the lower right of a centered iconAreaSize square,
        // shifted over a little bit.
        iconX = (w >> 1) + (iconAreaSize >> 1) + offset;
        // This is the bottom-right corner that onDraw anchors the icon to. iconAreaSize is 56dp,
        // separate from the iconSize field. For example, at density 2, w 200 gives
        // iconX = 100 + 56 + 4 = 160.
        iconY = getPaddingTop() + (((h - getPaddingBottom() - getPaddingTop()) / 2)
                + (iconAreaSize >> 1)) + offset;
    }

    /**
     * Layout requests are ignored by this view.
     */
    @Override
    public void requestLayout() {
        // Do Nothing. Prevent propagating request right to the top of the view hierarchy.
    }

    /**
     * With a listener set, this view tracks the whole gesture itself and returns true until it
     * ends on up or cancel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, fall back to the default handling
        if (touchListener == null) {
            return super.onTouchEvent(event);
        }

        // Detect touch event when enabled
        if (!isEnabled()) {
            // A disabled view consumes nothing, so a down event is not kept.
            return false;
        }

        // Screen coordinates are sent to the listener, so they do not depend on where this view
        // sits.
        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();

        final int the_action = event.getActionMasked();
        if (the_action == MotionEvent.ACTION_DOWN) {
            // View-relative, to match event.getY() in the slop check below.
            downY = event.getY();

            // Reset state for the new gesture
            canceled = false;
        }

        // Pass tap gesture to the detector
        gestureDetector.onTouchEvent(event);

        // Bail immediately if it has been canceled
        if (canceled) {
            // This branch returns before canceled is updated, so after a tap or long press every
            // later event until the next down sends ACTION_CANCEL and lets the parent intercept.
            setPressed(false);
            touchListener.onTouchAction(MotionEvent.ACTION_CANCEL, rawX, rawY);
            // Let the parent intercept events again
            getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }

        // Track the pressed state while the pointer moves, lifts or is canceled
        if (the_action == MotionEvent.ACTION_MOVE
                || the_action == MotionEvent.ACTION_UP
                || the_action == MotionEvent.ACTION_CANCEL) {
            // Update the pressed state of this view
            final float the_y = event.getY();
            final float the_x = event.getX();
            // The pressed area is a 24dp tolerance around the center (centerX, centerY), not the whole view.
            if (Math.abs(the_y - centerY) < touchTolerance
                    && Math.abs(the_x - centerX) < touchTolerance) {
                LauncherUtils.setPressedAt(this, event.getX(), event.getY());
                if (the_action == MotionEvent.ACTION_UP) {
                    // If onSingleTapUp has already set canceled, the early return above skips
                    // this, so only one click runs per up event.
                    touchListener.onTouchAction(MotionEvent.ACTION_CANCEL, rawX, rawY);
                    performClick();
                }
            } else {
                setPressed(false);

                // Otherwise pass this event on as a drag gesture
                if (Math.abs(the_y - downY) > touchSlop) {
                    // Only vertical travel beyond touchSlop from the down position starts passing
                    // events on; horizontal distance is ignored.
                    touchListener.onTouchAction(the_action, rawX, rawY);
                }
            }
        }

        // The gesture ends on up or cancel
        final boolean up_or_cancel = the_action == MotionEvent.ACTION_CANCEL
                || the_action == MotionEvent.ACTION_UP;

        // Stays true after up or cancel, so stray events are treated as canceled until the next
        // ACTION_DOWN.
        canceled = up_or_cancel;

        // Keep the parent from intercepting until the gesture ends
        getParent().requestDisallowInterceptTouchEvent(!up_or_cancel);
        // Returning false after up or cancel gives the gesture back.
        return !up_or_cancel;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing to draw without text
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Space for the shortcut is taken from the label width, and the label center moves left by
        // half of it. For example, width 200, centerX 100 and a 24 px shortcut give realWidth 176 and
        // realX 88.
        int realWidth = getWidth() - (shortcutVisibility ? shortcutDrawable.getIntrinsicWidth() : 0);
        float realX = centerX - (shortcutVisibility ? ((float) shortcutDrawable.getIntrinsicWidth()) / 2 : 0);

        CharSequence ellipsizedText = TextUtils.ellipsize(text, paint, realWidth,
                TextUtils.TruncateAt.END);

        // Calculate text width; shortcut doesn't get drawn if shortcutVisibility is FALSE
        if (shortcutVisibility) {
            // Shortcut drawable needs to be right after the label.
            int shortcutX = (int) realX + (int) paint.measureText(ellipsizedText.toString()) / 2 + iconPadding;
            int shortcutRight = shortcutX + shortcutDrawable.getIntrinsicWidth();

            // The text is center-aligned, so the shortcut starts half the measured width right of
            // realX. Its bottom rests on the text baseline. For example, realX 88 and width 60
            // give 88 + 30 + iconPadding.
            shortcutDrawable.setBounds(shortcutX, (int) baseline - shortcutDrawable.getIntrinsicHeight(), shortcutRight, (int) baseline);
            shortcutDrawable.draw(canvas);
        }

        // Draw it.
        canvas.drawText(ellipsizedText, 0, ellipsizedText.length(), realX, baseline, paint);

        // Draw the icon only if it's set
        if (iconDrawable != null) {
            // A size of 0 means the intrinsic size; otherwise the icon is an iconSize square that
            // extends up and left from (iconX, iconY).
            int iconHeight = iconSize == 0 ? iconDrawable.getIntrinsicHeight() : iconSize;
            int iconWidth = iconSize == 0 ? iconDrawable.getIntrinsicWidth() : iconSize;

            // Set the position for the icon this view holds
            iconDrawable.setBounds(iconX - iconWidth, iconY - iconHeight, iconX, iconY);

            // Draw it.
            iconDrawable.draw(canvas);
        }
    }

    /**
     * The set text color of the paint.
     */
    private int color;

    /**
     * Sets the text color of the paint.
     *
     * @param color The new text color.
     */
    public void setTextColor(int color) {
        this.color = color;
        paint.setColor(color);
        // Only invalidates: requestLayout is ignored, so color, text and drawable changes never
        // trigger a re-measure.
        postInvalidateOnAnimation();
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        if (iconDrawable != null) {
            iconDrawable.jumpToCurrentState();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful drawables get this view's drawable state, so setPressed changes reach the
        // icon.
        if (iconDrawable != null && iconDrawable.isStateful()) {
            iconDrawable.setState(getDrawableState());
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // The icon is this view's own drawable too, so its invalidations and schedules reach it.
        return who == iconDrawable || super.verifyDrawable(who);
    }

    /**
     * Gets the top of the text.
     *
     * @return The top y position of the text.
     */
    public int getTextTopY() {
        // Computed in onSizeChanged; 0 until the view has a size.
        return textY;
    }

    /**
     * Updates the title.
     *
     * @param text The new text.
     */
    public void setText(String text) {
        // Null or empty text draws nothing, not even the icon.
        this.text = text;
        postInvalidateOnAnimation();
    }

    /**
     * Gets the label text paint.
     *
     * @return The text paint.
     */
    public TextPaint getPaint() {
        return paint;
    }

    /**
     * Sets the listener that receives the touch actions passed on by this view.
     *
     * @param listener The gesture listener.
     */
    public void setOnDownGestureListener(TouchCallback listener) {
        // A non-null listener switches onTouchEvent to the custom tracking; null restores the
        // default handling.
        touchListener = listener;
    }

    /**
     * Sets the shortcut drawable visibility.
     *
     * @param value TRUE to draw Shortcut drawable, FALSE not.
     */
    public void setShowShortcutDrawable(boolean value) {
        shortcutVisibility = value;
        postInvalidateOnAnimation();
    }

    /**
     * Sets the icon drawable.
     *
     * @param size     Size of icon drawable, 0 for its intrinsic size.
     * @param drawable The icon drawable.
     */
    public final void setIconDrawable(int size, Drawable drawable) {
        // Bail if it's same
        if (iconDrawable == drawable) {
            // Passing the current drawable returns before size is stored, so a new size alone has
            // no effect.
            return;
        }

        if (iconDrawable != null) {
            // Detach the old drawable so it no longer invalidates or schedules on this view.
            iconDrawable.setCallback(null);
            unscheduleDrawable(iconDrawable);
        }

        // Set icon settings
        iconDrawable = drawable;
        iconSize = size;

        if (iconDrawable != null) {
            // Lets the drawable invalidate this view when it changes.
            iconDrawable.setCallback(this);
            if (iconDrawable.isStateful()) {
                iconDrawable.setState(getDrawableState());
            }
        }

        postInvalidateOnAnimation();
    }
}
