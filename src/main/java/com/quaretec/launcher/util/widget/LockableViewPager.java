package com.quaretec.launcher.util.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LockableViewPager extends ViewPager {
    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Specifies whether this view pager should be able to perform
     * swipe gesture to slide to different pages.
     */
    public boolean pagingEnabled = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, touches are neither consumed nor intercepted, so children and parents still
        // receive them.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting while locked means a swipe never switches to paging.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    /**
     * Sets paging enabled.
     *
     * @param enable Whether swiping between pages is allowed.
     */
    public void setPagingEnabled(boolean enable) {
        pagingEnabled = enable;
    }
}
