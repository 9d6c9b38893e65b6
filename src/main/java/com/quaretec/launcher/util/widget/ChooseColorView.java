/*
 * Edits one ARGB color through four seek bars for hue, saturation, value and alpha. Bar progress
 * is in units where 100 stands for hue 360, full saturation or value, and alpha 255. setColor
 * converts a color into the stored HSV and alpha values and moves the bars without notifying the
 * listener. A user drag updates the matching value, re-syncs the bars and reports the new color.
 * The bars are bound in onFinishInflate, so setColor only works after inflation.
 */
package com.quaretec.launcher.util.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaretec.launcher.R;

public class ChooseColorView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.hue) public SeekBar hueSeekbar;
    @BindView(R.id.saturation) public SeekBar saturationSeekbar;
    @BindView(R.id.value) public SeekBar valueSeekbar;
    @BindView(R.id.alpha) public SeekBar alphaSeekbar;

    /**
     * Hue in degrees 0 to 360 and saturation and value 0 to 1; together with alphaValue this is
     * the stored color, not the bar positions.
     */
    private float[] hsv = new float[3];
    /**
     * Alpha 0 to 255.
     */
    private int alphaValue = 0;
    private OnColorChangedListener colorCallback;

    public ChooseColorView(Context context) {
        this(context, null);
    }

    public ChooseColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Built from the stored fields, so it reflects setColor as well as user drags.
     */
    public int getColor() {
        return Color.HSVToColor(alphaValue, hsv);
    }

    /**
     * Does not fire the callback: progress set from code arrives with fromUser false and is
     * ignored.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, this.hsv);
        this.alphaValue = Color.alpha(color);
        updateSeekbars();
    }

    public void setCallback(OnColorChangedListener callback) {
        this.colorCallback = callback;
    }

    private void updateSeekbars() {
        // Rounds to bar units: hue 180 gives 50, saturation 0.5 gives 50, alpha 127 gives 50.
        hueSeekbar.setProgress(Math.round(hsv[0] / 3.6f));
        saturationSeekbar.setProgress(Math.round(hsv[1] * 100f));
        valueSeekbar.setProgress(Math.round(hsv[2] * 100f));
        alphaSeekbar.setProgress(Math.round(((float) alphaValue) / 255 * 100));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the seek bar fields; it must come before the listeners are attached.
        ButterKnife.bind(this);

        hueSeekbar.setOnSeekBarChangeListener(this);
        saturationSeekbar.setOnSeekBarChangeListener(this);
        valueSeekbar.setOnSeekBarChangeListener(this);
        alphaSeekbar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int domainProgress, boolean fromUser) {
        // Skips changes made from code, which keeps updateSeekbars from re-entering this method.
        if (!fromUser) return;
        if (seekBar == hueSeekbar) {
            hsv[0] = 3.6f * domainProgress;
        } else if (seekBar == saturationSeekbar) {
            hsv[1] = domainProgress / 100f;
        } else if (seekBar == valueSeekbar) {
            hsv[2] = domainProgress / 100f;
        } else {
            // Any bar other than the first three is treated as alpha; progress 50 gives 127.5,
            // truncated to 127.
            alphaValue = (int) (((float) domainProgress / 100) * 255);
        }
        // Puts the bars back in step with the stored values before the listener hears of the
        // change; rounding gives the dragged position back.
        updateSeekbars();
        if (colorCallback != null) colorCallback.onColorChanged(Color.HSVToColor(alphaValue, hsv));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Receives the full ARGB color after each user change.
     */
    public interface OnColorChangedListener {
        void onColorChanged(int newColor);
    }
}
