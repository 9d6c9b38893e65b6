package com.quaretec.launcher.util.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.quaretec.launcher.R;

/**
 * The view group containing common two app list and theme switcher panes.
 */
public class TwoPaneDragLayout extends FrameLayout {

    /**
     * Minimum velocity that will be detected as a fling
     */
    private int minFlingVelocity;

    /**
     * Distance in pixels the content must be dragged before a fling can change the page.
     */
    private int dragThreshold;

    /**
     * Maximum distance the content can be pulled down.
     */
    private int pullDownDistance;

    /**
     * The content view.
     */
    public ViewGroup content;

    /**
     * Current content offset calculated by dragging helper.
     */
    public int contentOffset;

    /**
     * Current page: -1 while pulled down, 0 for the app list, 1 for the theme picker.
     */
    public int currentPage;

    /**
     * The height of this layout
     */
    private int height;

    /**
     * Current drag offset calculated from {@link #contentOffset}.
     */
    private int dragOffset;

    public TwoPaneDragLayout(Context context) {
        this(context, null);
    }

    public TwoPaneDragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoPaneDragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Convert fling velocity and drag threshold to pixel representations.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 400dp per second, in pixels.
        minFlingVelocity = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 400, metrics));

        // 25dp of drag, in pixels.
        dragThreshold = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 25, metrics));
    }

    public void setPullDownDragLength(int length) {
        this.pullDownDistance = length;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child must be a ViewGroup; it is the only view the drag helper may capture.
        content = (ViewGroup) getChildAt(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // super.onLayout puts the content back at its resting position, so the drag offset is
        // re-applied on every layout.
        content.offsetTopAndBottom(contentOffset);
    }

    /**
     * Consumes system window insets without applying them.
     */
    @Override
    protected boolean fitSystemWindows(Rect rect) {
        // Insets are reported as consumed, so children never receive them.
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean canScroll = true;

        // Outside the app list page a drag may only start
        // while the list is scrolled to its very top.
        if (currentPage != 0) {
            // Look up the list once, then check if the first item
            // is fully uncovered (by checking both the index and the item's top).

            if (layoutManager == null) {
                // The lookup result is cached: once a list is found it is reused, and while none
                // is found the lookup repeats on each intercept.
                View list = findViewById(R.id.list);
                if (list instanceof RecyclerView) {
                    recyclerView = (RecyclerView) list;
                    layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                }
            }

            // Without a list, dragging is blocked off the app list page.
            canScroll = false;
            if (layoutManager != null) {
                int position = layoutManager.findFirstVisibleItemPosition();
                // Dragging is allowed only when position 0 is reported and its top equals the
                // list's top padding.
                canScroll = position == 0 && layoutManager.findViewByPosition(position).getTop() == recyclerView.getPaddingTop();
            }
        }

        // Short-circuits, so the helper sees no event while the list blocks the drag.
        return canScroll && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Detect drag gesture
        dragHelper.processTouchEvent(e);
        // Always true, so the rest of the gesture keeps coming here.
        return true;
    }

    /**
     * Sets callback to notify when dragging or releasing.
     *
     * @param callback The callback, or null for none.
     */
    public void setCallback(PullDownCallback callback) {
        this.callback = callback;
    }

    /**
     * Gets the current page.
     */
    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Slides the content to the given page: 0 for the app list, any other value for the theme picker.
     */
    public final void settlePage(int newPage) {
        // Any non-zero page, including -1, targets -height. height is set only when
        // dragCallback.getViewVerticalDragRange() runs, so it is 0 before then.
        int top = newPage == 0 ? 0 : -height;

        // Scroll the list back to its first item when returning to the app list
        if (newPage == 0) {
            if (layoutManager != null) {
                layoutManager.scrollToPosition(0);
            }
        }

        dragHelper.smoothSlideViewTo(content, 0, top);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    /**
     * Callback notified of drags and releases, may be null.
     */
    private PullDownCallback callback;

    /**
     * Callback from {@see #dragHelper}
     */
    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content child can be dragged.
            return child == content;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // Cached for settlePage, which has no other source for the height.
            height = getHeight();
            return height;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Apply most upper limit for animating up
            if (top > pullDownDistance) {
                // top stays within [-height, pullDownDistance]. For example, a pull-down of 300
                // and height 1920 give -1920..300.
                top = pullDownDistance;
            }

            // Apply most bottom limit for animating down
            final int bottom = -getViewVerticalDragRange(child);
            if (top < bottom) {
                top = bottom;
            }

            return top;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView != content) {
                return;
            }

            int targetPage;
            int bottom = -getViewVerticalDragRange(changedView);

            float progress;

            // Stored so onLayout re-applies the position.
            contentOffset = top;

            // Derive the page, the progress and the drag offset from the content position.

            if (top > 0) {
                // Tracking pull down drag
                targetPage = -1;
                // For example, top 150 with a pull-down of 300 gives progress 0.5 and dragOffset
                // -150.
                progress = ((float) top) / pullDownDistance;
                dragOffset = -top;

                // Should draw sticky only when it is on-screen
                content.getChildAt(0).setVisibility(VISIBLE);

            } else if (top == bottom) {
                // Fully on the theme picker
                targetPage = 1;
                progress = 0.0f;
                // Page 1 is reached only at exactly -height; any other position at or above it
                // counts as page 0.
                dragOffset = 0;

                // Only the theme picker is visible now
                content.getChildAt(0).setVisibility(GONE);

            } else {
                // Between the app list and the theme picker
                targetPage = 0;
                // Both values are at most 0, so progress runs 0..1 toward the theme picker. For
                // example, -960 / -1920 gives 0.5.
                progress = ((float) top) / bottom;
                dragOffset = -top;

                // Should draw sticky only when it is on-screen
                content.getChildAt(0).setVisibility(VISIBLE);
            }

            // Follows the live position, not the page being settled to.
            currentPage = targetPage;

            if (callback != null) {
                callback.onPageScrolled(currentPage, progress, dragOffset);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int targetPage = currentPage;

            // Determine the page you currently see
            if (currentPage == -1) {
                // Releasing a pull down goes back to the app list
                targetPage = 0;

            } else {
                // A long enough upward fling moves on to the next page
                if (Math.abs(dragOffset) > dragThreshold) {
                    // Both the distance and the speed must be exceeded, and the fling must not
                    // point down. For example, a 30dp drag at 500dp/s upward moves from page 0 to
                    // page 1.
                    if (Math.abs(yvel) > minFlingVelocity) {
                        if (!(yvel > 0.f)) {
                            targetPage = currentPage + 1;
                        }
                    }
                }
            }

            if (callback != null && currentPage == -1) {
                // Downward release at 800dp/s or more. percent equals top / pullDownDistance, so
                // 150 of 300 gives 0.5.
                boolean reachedFlingThresh = yvel >= minFlingVelocity * 2;
                float percent = (float) -dragOffset / pullDownDistance;
                // Returning true leaves settling to the callback; the content stays where it was
                // released.
                if (!callback.onPullDown(percent, reachedFlingThresh)) {
                    settlePage(targetPage);
                }
            } else {
                settlePage(targetPage);
            }
        }
    };

    /**
     * Represents user's touch events to settle page depending of the current drag offset.
     */
    public final ViewDragHelper dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);

    /**
     * onPageScrolled receives only the pages -1, 0 and 1.
     */
    public interface PullDownCallback {

        /**
         * Called when the current page, progress and drag offset change.
         * NOTE: Position offset can be used to draw scrolling effects
         *
         * @param position       The current page.
         * @param percent        The drag progress as a fraction
         * @param parallaxOffset The offset in pixels, that can be used to draw parallax effect
         */
        void onPageScrolled(int position, float percent, int parallaxOffset);

        /**
         * Called when a pull down is released. If {@code false} is returned,
         * the layout settles the page itself.
         *
         * @param percent         The pulled distance as a fraction of the pull down length
         * @param reachedFlingThreshold Whether the release velocity reached twice the fling velocity
         */
        boolean onPullDown(float percent, boolean reachedFlingThreshold);
    }
}
