/*
 * Robolectric tests that step WelcomeActivity through its pages by clicking the action button.
 * After each step they check the button text, the background colour, the indicator and each page's
 * video state, then the contacts permission request and the finish, or the Later shortcut. Every
 * click is followed by frames(), which runs queued main-looper tasks one at a time and draws after
 * each so transitions advance. colorsSeen gathers each background colour met on the way.
 */
package com.quaretec.launcher.welcome;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quaretec.launcher.R;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowVideoView;

/** The welcome pager: pages with its buttons, colours, indicator and videos, then asks for contacts and closes. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private WelcomeActivity activity;
    private Button action;
    /**
     * A set, so its size counts the distinct background colours drawn during frames().
     */
    private final Set<Integer> colorsSeen = new HashSet<>();

    @Before
    public void start() {
        // setup() brings the activity to resumed and visible, and frames() then lets the first
        // page settle before the button is looked up.
        activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        frames();
        action = activity.findViewById(R.id.action);
    }

    @Test
    public void pagesThroughThenAsksForContactsAndCloses() {
        View indicator = activity.findViewById(R.id.indicator);
        assertEquals(activity.getString(R.string.start), action.getText().toString());
        assertEquals(3, ((ViewGroup) indicator).getChildCount());
        assertEquals(ShadowVideoView.START, videoState(0));

        // Cleared so that only colours from the first page change are counted: the start colour,
        // the end colour and at least one blend make more than two.
        colorsSeen.clear();
        click(action);
        assertEquals(activity.getString(R.string.next), action.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.welcome_1), background());
        assertTrue("the colour blends through in-between shades", colorsSeen.size() > 2);
        // Paging stops the old page's video and starts the new page's video.
        assertEquals(ShadowVideoView.STOP, videoState(0));
        assertEquals(ShadowVideoView.START, videoState(1));

        click(action);
        assertEquals(activity.getString(R.string.contacts_grant_permission), action.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.later).getVisibility());
        assertEquals(View.INVISIBLE, indicator.getVisibility());

        click(action);
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] { Manifest.permission.READ_CONTACTS }, request.requestedPermissions);
        // Asking alone leaves the activity open.
        assertFalse(activity.isFinishing());

        // Robolectric does not answer the request itself, so the test records the grant and
        // delivers the result by hand.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals(activity.getString(R.string.start_now), action.getText().toString());
        click(action);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterClosesTheLastPageWithoutAsking() {
        click(action);
        click(action);
        click(activity.findViewById(R.id.later));
        assertTrue(activity.isFinishing());
        // No request is recorded, so Later closes without the contacts prompt.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    private void click(View view) {
        view.performClick();
        frames();
    }

    /** Runs the main looper task by task, drawing after each as the screen does, so scrolls and fades advance. */
    private void frames() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // Sixty tasks is the budget for one click's transitions, and work still queued after that
        // is not seen by the assertions.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Each draw gives scrolling and animating views a frame, since nothing else draws them
            // here.
            activity.getWindow().getDecorView().draw(canvas);
            colorsSeen.add(background());
        }
    }

    private int background() {
        // Assumes the root background is a ColorDrawable; any other drawable makes this cast
        // throw.
        return ((ColorDrawable) activity.findViewById(R.id.root).getBackground()).getColor();
    }

    private int videoState(int page) {
        Fragment welcome = activity.getSupportFragmentManager().findFragmentByTag("welcome");
        WelcomeItemFragment item = (WelcomeItemFragment) welcome.getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + page);
        return shadowOf(item.videoView).getCurrentVideoState();
    }
}
