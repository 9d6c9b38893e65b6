/*
 * Image view that turns a drag over a list of other views into highlight and select events. It
 * blocks the parent from intercepting and feeds each event into a caller-owned TouchState, which
 * keeps raw screen positions. A down starts a timer; moving beyond the touch slop cancels the
 * pending tap. An up within the timeout with a tap still pending selects the first child. Any
 * other up selects the view under the finger, possibly null, and a cancel selects null. Highlights
 * are sent while moving once the tap is gone, or when the timer fires.
 */
package com.quaretec.launcher.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/** View that selects or highlights the child view under the finger, with quick taps selecting the first child */
public class FingerView extends AppCompatImageView {

    /**
     * Holds gesture state across events; it is shared between the view, its long-press timer and
     * the callback.
     */
    public static final class TouchState {

        public interface FingerSelectionCallback {
            void onFingerSelect(View view);
            void onFingerHighlight(View view);
        }

        final FingerSelectionCallback callback;
        /**
         * Squared so the distance check needs no square root; a slop of 8 gives 64, and a move of
         * 6 by 6 (72) cancels the tap.
         */
        final int touchSlopSquared;
        /**
         * Twice the system tap timeout; it bounds a quick tap and delays the automatic highlight.
         */
        final int longPressTimeout;

        /**
         * Reused buffers so hit tests allocate nothing per event.
         */
        private final Rect hitRect = new Rect();
        private final int[] locationOnScreen = new int[2];

        /**
         * Used only to reach a Context in the constructor.
         */
        private View anchorView;
        /**
         * Order matters: index 0 is the quick-tap target, and findViewAt returns the first child
         * containing the point.
         */
        List<View> children;
        private View currentView = null;
        /**
         * idle is true after reset, so the first highlight of a gesture is always reported, even
         * for null.
         */
        private boolean idle = true;
        boolean tapPending;
        float downX, downY, currentX, currentY;
        long downTime;

        public TouchState(View anchorView, List<View> children, FingerSelectionCallback callback) {
            this.anchorView = anchorView;
            this.children = children;
            this.callback = callback;

            ViewConfiguration vc = ViewConfiguration.get(anchorView.getContext());
            this.touchSlopSquared = vc.getScaledTouchSlop() * vc.getScaledTouchSlop();
            longPressTimeout = ViewConfiguration.getTapTimeout() * 2;
        }

        /**
         * Created on the thread that builds this state, which needs a Looper. When the timeout
         * passes with the finger still down, it highlights whatever lies under the latest
         * position.
         */
        Handler longPressHandler = new Handler(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                // Drops any other pending timer messages so the highlight fires once.
                longPressHandler.removeCallbacksAndMessages(null);
                View view = findViewAt((int) currentX, (int) currentY);
                highlight(view);
                return true;
            }
        });

        final void highlight(View view) {
            // Repeated highlights of the same view are suppressed until the next reset.
            if (view == currentView && !idle) return;
            idle = false;
            currentView = view;
            callback.onFingerHighlight(view);
        }

        /**
         * getHitRect is in parent coordinates, so the rect is moved to zero and then to the view's
         * screen position; a 100 by 50 view at screen 200,300 gives 200,300 to 300,350, matching
         * raw event coordinates.
         */
        final View findViewAt(int rawX, int rawY) {
            for (View v : children) {
                v.getLocationOnScreen(locationOnScreen);
                v.getHitRect(this.hitRect);
                this.hitRect.offset(-this.hitRect.left, -this.hitRect.top);
                this.hitRect.offset(locationOnScreen[0], locationOnScreen[1]);
                if (this.hitRect.contains(rawX, rawY)) return v;
            }
            // Null when the point lies outside every child.
            return null;
        }

        /**
         * Cancelling the timer stops a late highlight after the gesture has ended.
         */
        final void reset() {
            longPressHandler.removeCallbacksAndMessages(null);
            this.currentView = null;
            this.idle = true;
        }
    }

    // -- end TouchState

    private TouchState touchState;

    public FingerView(Context context) {
        this(context, null);
    }

    public FingerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFingerHandler(TouchState state) {
        this.touchState = state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Keeps a scrolling parent from taking the gesture mid-drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        // it's the user's job to manage TouchState object
        if (touchState != null) {
            final int action = event.getActionMasked();
            float rawX = event.getRawX(), rawY = event.getRawY();
            // Updated on every event so the long-press timer reads the latest position.
            touchState.currentX = rawX;
            touchState.currentY = rawY;

            if (action == MotionEvent.ACTION_DOWN) {
                touchState.downTime = event.getEventTime();
                touchState.downX = rawX;
                touchState.downY = rawY;
                touchState.tapPending = true;
                // Fires the highlight timer after longPressTimeout unless a reset cancels it.
                touchState.longPressHandler.sendEmptyMessageDelayed(0, touchState.longPressTimeout);
            } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                // check for touch slop
                int dx = (int) (rawX - touchState.downX);
                int dy = (int) (rawY - touchState.downY);
                int distanceSq = dx * dx + dy * dy;
                // Once exceeded, tapPending stays false until the next down.
                if (distanceSq > touchState.touchSlopSquared) touchState.tapPending = false;
            }

            if (action == MotionEvent.ACTION_UP) {
                long eventTime = event.getEventTime();
                long timeSpan = eventTime - touchState.downTime;

                // Handle quick tap
                if (touchState.tapPending && timeSpan < touchState.longPressTimeout) {
                    // A quick tap selects children.get(0) wherever it landed, so children must not
                    // be empty here.
                    touchState.longPressHandler.removeCallbacksAndMessages(null);
                    touchState.callback.onFingerSelect(touchState.children.get(0));
                    touchState.reset();
                    // Returning skips the normal up handling below, which would select again.
                    return true;
                }
            }

            // A cancelled gesture is reported as a selection of null.
            if (action == MotionEvent.ACTION_CANCEL) {
                touchState.callback.onFingerSelect(null);
                touchState.reset();
            } else {
                // Find target view under raw coordinates
                View view = touchState.findViewAt((int) rawX, (int) rawY);

                if (action == MotionEvent.ACTION_UP) {
                    // The view under the finger at release, null if none.
                    touchState.callback.onFingerSelect(view);
                    touchState.reset();
                } else if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN)) {
                    // On the down itself tapPending is true and the elapsed time is zero, so
                    // nothing is highlighted until the finger leaves the slop or the timer fires.
                    long eventTime = event.getEventTime();
                    long timeSpan = eventTime - touchState.downTime;
                    // highlight once no tap is pending or the long press timeout has passed
                    if (!touchState.tapPending || timeSpan > touchState.longPressTimeout)
                        touchState.highlight(view);
                }
            }
        }
        // Always consumes the event so later events of the gesture keep coming here.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Set icon color tint
     */
    public void setIconColor(int color) {
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

}
