package com.quaretec.launcher.util.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.theme.data.ThemeColor;

public class SwatchView extends FrameLayout {

    /**
     * A color associated with this swatch view.
     */
    public ThemeColor color;

    /**
     * The colored circle of the swatch.
     */
    @BindView(R.id.circle)
    public ImageView circleImageView;

    /**
     * The customize icon shown while the swatch is selected.
     */
    @BindView(R.id.customize)
    ImageView customizeView;

    public SwatchView(Context context) {
        this(context, null);
    }

    public SwatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before setColor, setSelected or setDrawable, which use the bound views.
        ButterKnife.bind(this);
    }

    /**
     * Gets the color for this swatch.
     *
     * @return The color assigned for this swatch
     */
    public ThemeColor getColor() {
        return color;
    }

    /**
     * Sets the color for this swatch view.
     *
     * @param value The color object.
     */
    public void setColor(ThemeColor value) {
        color = value;

        circleImageView.setImageResource(R.drawable.circle_white);
        // color must be non-null; the white circle is tinted to the swatch color.
        circleImageView.setColorFilter(color.getColor());

        // Update customize icon color
        updateCustomizeTint(color);
    }

    /**
     * Update customize icon tint based on
     * the luminance of color.
     */
    public final void updateCustomizeTint(ThemeColor color) {
        // Alpha is forced to 0xff before the value is computed, so transparency does not change
        // the result. A value of 0.5 or less gets a white icon, above that a black one.
        final double luma = ColorUtils.calculateLuminance(color.getColor() | 0xff000000);
        customizeView.setColorFilter(luma <= 0.5 ? Color.WHITE : Color.BLACK);
    }

    @Override
    public void setSelected(boolean show) {
        // Visibility is the selection state; INVISIBLE counts as not selected, and repeated calls
        // do nothing.
        if (show == (customizeView.getVisibility() == VISIBLE))
            return;

        if (show) {
            // Fade the customize icon in
            customizeView.setAlpha(0.0f);
            customizeView.setVisibility(VISIBLE);
            customizeView.animate().alpha(1.0f);

        } else {
            // Hiding is immediate; the next show resets alpha anyway.
            customizeView.setVisibility(INVISIBLE);
        }
    }

    public void setDrawable(int resourceId) {
        circleImageView.setImageResource(resourceId);
    }
}
