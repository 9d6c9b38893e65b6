package com.quaretec.launcher.util.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A layout containing {@code N} child views, laying out each of itself
 * with equal height filling the height of its parent.
 */
public class VerticalPaneLayout extends ViewGroup {

    /**
     * {@code ViewGroup#ViewGroup(Context)}
     */
    public VerticalPaneLayout(Context context) {
        super(context);
    }

    /**
     * {@code ViewGroup#ViewGroup(Context, AttributeSet)}
     */
    public VerticalPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * {@code ViewGroup#ViewGroup(Context, AttributeSet, int)}
     */
    public VerticalPaneLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measures this layout as tall as {@code N} times the given height
     * and each child view with the given measurement specs.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured as N stacked panes, each as tall as the given height. For example, 1000 with 2
        // children gives 2000; no children give 0.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) * getChildCount(), MeasureSpec.EXACTLY));

        // Measure each child with the original specs
        final int collectiveChildCount = getChildCount();
        for (int i = 0; i < collectiveChildCount; i++) {
            View v = getChildAt(i);
            // The original specs let each child be one parent-height tall.
            v.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Divide the height accordingly; with no children there is nothing to place
        if (getChildCount() == 0) return;
        int height = (bottom - top) / getChildCount();

        // Stack the children from top to bottom, in this layout's own coordinates
        top = 0;
        final int collectiveChildCount = getChildCount();
        for (int i = 0; i < collectiveChildCount; i++) {
            View v = getChildAt(i);
            v.layout(0, top, right - left, top + height);
            top += height;
        }
    }
}
