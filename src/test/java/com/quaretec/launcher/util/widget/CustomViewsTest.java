/*
 * Robolectric tests that build the custom views in code, measure them with exact specs, and check
 * child positions, values read from attribute sets and the pull-down callback. The drag test sends
 * synthetic touch events, then idles the main looper and calls computeScroll itself, so the settle
 * runs without any drawing.
 */
package com.quaretec.launcher.util.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.quaretec.launcher.R;
import com.quaretec.launcher.settings.contacts.SwitchTextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The custom views' own rules: a short pull-down, pane layout and layout attributes. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    /**
     * Wraps the application in AppTheme, since these views are built here without an activity.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    /**
     * Each onPullDown call adds two entries: its percent, then its flag.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    public void releasedPullDownReportsPercentThenSettlesHome() {
        TwoPaneDragLayout layout = dragLayout();
        // The drag below moves 100 px (200 to 300) over this 400 px length, which gives the 0.25
        // expected from the single onPullDown call.
        layout.setPullDownDragLength(400);

        drag(layout, 200, 300);

        assertEquals(Arrays.<Object>asList(0.25f, true), calls);
        // Once settled, the content sits back at the top and page 0 is still current.
        assertEquals(0, layout.content.getTop());
        assertEquals(0, layout.getCurrentPage());
    }

    @Test
    public void panesFillTheLayoutWhereverItSits() {
        VerticalPaneLayout panes = new VerticalPaneLayout(context);
        panes.measure(exactly(480), exactly(800));
        // A layout pass on the empty layout must not throw before the panes are added.
        panes.layout(0, 0, 480, 0); // no panes yet
        panes.addView(new View(context));
        panes.addView(new View(context));
        panes.measure(exactly(480), exactly(800));

        // Tops are relative to the layout, so its 100 px offset moves nothing, and each pane gets
        // the full 480 x 800.
        panes.layout(0, 100, 480, 1700);

        assertEquals(0, panes.getChildAt(0).getTop());
        assertEquals(800, panes.getChildAt(1).getTop());
        assertEquals(480, panes.getChildAt(1).getRight());
    }

    @Test
    public void layoutAttributesReachTheViews() {
        KeyView key = new KeyView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.keyTitle, "5").addAttribute(R.attr.keySubtitle, "JKL").build());
        assertEquals("5", key.getTitle());

        GridViewGroup grid = new GridViewGroup(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.columnCount, "4").addAttribute(R.attr.gap, "10px").build());
        for (int i = 0; i < 8; i++) grid.addView(new View(context));
        grid.measure(exactly(400), exactly(210));
        grid.layout(0, 0, 400, 210);
        // Four columns with a 10 px gap give two rows of (210 - 10) / 2 = 100 px. Child 3 ends row
        // one at top 0, child 4 opens row two at 110, and child 7 ends at 210.
        assertEquals(0, grid.getChildAt(3).getTop());
        assertEquals(110, grid.getChildAt(4).getTop());
        assertEquals(210, grid.getChildAt(7).getBottom());

        SwitchTextView row = new SwitchTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.checked, "true").addAttribute(android.R.attr.text, "Starred").build());
        assertTrue(row.isChecked());
        // A click clears the checked state that the attribute set.
        row.performClick();
        assertFalse(row.isChecked());
    }

    private TwoPaneDragLayout dragLayout() {
        TwoPaneDragLayout layout = new TwoPaneDragLayout(context);
        VerticalPaneLayout panes = new VerticalPaneLayout(context);
        panes.addView(new FrameLayout(context));
        panes.addView(new FrameLayout(context));
        layout.addView(panes);
        // Called by hand because onFinishInflate runs only after XML inflation, and this layout is
        // built in code.
        layout.onFinishInflate();
        layout.setCallback(new TwoPaneDragLayout.PullDownCallback() {
            public void onPageScrolled(int position, float percent, int parallaxOffset) { }
            public boolean onPullDown(float percent, boolean reachedThrashed) {
                calls.add(percent);
                calls.add(reachedThrashed);
                return false;
            }
        });
        layout.measure(exactly(480), exactly(800));
        layout.layout(0, 0, 480, 800);
        return layout;
    }

    /** Drags from one height to another in 40 ms, lifts, and lets the layout settle. */
    private static void drag(TwoPaneDragLayout layout, int fromY, int toY) {
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Steps 0 to 5 are a down, four quarter-step moves and an up held at toY by min(i, 4).
            // A drag from 200 to 300 gives 200, 225, 250, 275, 300, 300.
            int y = fromY + (toY - fromY) * Math.min(i, 4) / 4;
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, action, 240, y, 0));
        }
        for (int i = 0; i < 3; i++) {
            // Nothing draws the view, so computeScroll is called after each idle second to move
            // the settling scroll forward.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            layout.computeScroll();
        }
    }

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
