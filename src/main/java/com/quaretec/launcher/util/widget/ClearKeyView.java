/*
 * Frame whose first child is an icon image; that icon is shown or hidden by keyActive when
 * inflation finishes, and it can be tinted.
 */
package com.quaretec.launcher.util.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class ClearKeyView extends FrameLayout {

    /**
     * Read only in onFinishInflate; changing it later does not change the icon's alpha here.
     */
    public boolean keyActive = false;
    public ImageView iconView;

    public ClearKeyView(Context context) {
        super(context);
    }

    public ClearKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Assumes the first child is an ImageView; any other type fails the cast.
        iconView = (ImageView) getChildAt(0);
        iconView.setAlpha(keyActive ? 1f : 0f);
    }

    /**
     * Must be called after inflation, since iconView is assigned only then.
     */
    public void setIconColor(int color) {
        iconView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
