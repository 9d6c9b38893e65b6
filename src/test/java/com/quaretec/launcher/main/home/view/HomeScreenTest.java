/*
 * Starts LauncherActivity through the manifest's HOME intent after installing test apps. It then
 * drives the two-page drag layout, the home pane's keypad and result slots, the item dialog, the
 * widget flow and theming. Robolectric shadows replace LauncherApps (recording started and pinned
 * shortcut ids in static fields), AppWidgetManager and SearchManager where a test needs them. The
 * test class itself subscribes to EventBus to record page-scroll and activity-result events. Most
 * steps run the main looper with idle or idleFor after a touch or tap, because the views react to
 * posted messages, not at once.
 */
package com.quaretec.launcher.main.home.view;

import static com.quaretec.launcher.LauncherTestSupport.await;
import static com.quaretec.launcher.LauncherTestSupport.installApp;
import static org.junit.Assert.*;
import static android.view.MotionEvent.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.appwidget.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.*;
import android.net.Uri;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.*;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;
import com.quaretec.launcher.data.model.item.data.*;
import com.quaretec.launcher.data.model.theme.data.*;
import com.quaretec.launcher.main.*;
import com.quaretec.launcher.main.LauncherActivity;
import com.quaretec.launcher.settings.appdetail.AppSettingsDialog;
import com.quaretec.launcher.settings.main.SettingsActivity;
import com.quaretec.launcher.util.widget.*;
import com.quaretec.launcher.welcome.WelcomeActivity;

import java.time.Duration;
import java.util.*;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/** The home screen as the system starts it, and its home pane: issues 5 and 6. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeScreenTest.Shortcuts.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    private ActivityController<LauncherActivity> controller;
    private LauncherActivity home;
    private HomeFragment pane;

    /** Records started and pinned shortcuts; pinned queries find none. */
    @Implements(LauncherApps.class)
    public static class Shortcuts extends ShadowLauncherApps {
        /**
         * These fields are static, so they outlive each test; start() resets started, but pinned
         * keeps its last value until a test pins or unpins.
         */
        static String started;
        static List<String> pinned;

        @Implementation
        protected void startShortcut(ShortcutInfo shortcut, Rect bounds, Bundle options) {
            started = shortcut.getId();
        }

        @Implementation
        protected List<ShortcutInfo> getShortcuts(LauncherApps.ShortcutQuery query, UserHandle user) {
            try {
                return super.getShortcuts(query, user);
            } catch (UnsupportedOperationException pinnedQuery) {
                return new ArrayList<>();
            }
        }

        @Implementation
        protected void pinShortcuts(String pkg, List<String> ids, UserHandle user) {
            pinned = ids;
        }
    }

    /** The user has not allowed binding widgets. */
    @Implements(AppWidgetManager.class)
    public static class NotAllowed extends ShadowAppWidgetManager {
        @Implementation
        protected boolean bindAppWidgetIdIfAllowed(int id, ComponentName provider) {
            // Returning false makes the launcher ask for permission through an
            // ACTION_APPWIDGET_BIND activity.
            return false;
        }
    }

    @Subscribe
    public void on(PageScrollEvent drag) {
        // Page and progress are stored as one float sum; for example, page 0 at progress 0.4 gives
        // 0.4.
        events.add(drag.page + drag.progress);
    }

    @Subscribe
    public void on(ActivityResultEvent result) {
        events.add(result);
    }

    private Intent homeIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(app.getPackageName());
        // Resolves the HOME activity declared in the manifest, so the screen starts through its
        // real intent filter, not a hard-coded class.
        return intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
    }

    /** Starts the home screen from the manifest's HOME intent with these apps, the given ones pinned. */
    private void start(String apps, String pinned) throws Exception {
        // The same receiver wait as in the other tests, so the installs below are seen.
        await(() -> shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x"))));
        for (String label : apps.split(" ", 0)) {
            String pkg = "com.example." + label.toLowerCase();
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            installApp(info, label).icon = android.R.drawable.ic_delete;
            if (pinned.contains(label)) {
                ItemSetting setting = new ItemSetting(pkg, pkg + ".Main");
                // 0x02 marks the item pinned, as the sticky overlay checked in the keypad test
                // shows.
                setting.setting = 0x02;
                ItemDatabase.getInstance(app).saveSetting(setting);
            }
        }
        // Cleared so that a shortcut started in an earlier test cannot satisfy this test's
        // assertion.
        Shortcuts.started = null;
        controller = Robolectric.buildActivity(LauncherActivity.class, homeIntent()).setup();
        home = controller.get();
        pane = (HomeFragment) home.getFragmentManager().findFragmentById(R.id.home);
        // Drains the main looper once, so posted startup work has run before any assertion.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() {
        // Pops the next started intent, so calls whose result is ignored consume the welcome
        // screen and other earlier starts in order.
        return shadowOf(home).getNextStartedActivity();
    }

    private String shown() {
        // Joins the labels of the filled result slots in slot order, skipping empty slots.
        return Arrays.stream(pane.resultViews).filter(h -> h.item != null).map(h -> h.item.item.label).collect(Collectors.joining(" "));
    }

    /** ButterKnife takes one click per frame. */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    private static void touch(View view, int action, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void drag(View view, int fromY, int toY) {
        for (int i = 0; i <= 5; i++) {
            // Six events: down at fromY, then moves at one, two, three and four quarters of the
            // way, then up at toY; from 100 to 300 that gives 100, 150, 200, 250, 300, 300.
            touch(view, i == 0 ? ACTION_DOWN : i == 5 ? ACTION_UP : ACTION_MOVE, 100, fromY + (toY - fromY) * Math.min(i, 4) / 4);
            // Robolectric's SystemClock.sleep advances the clock, so the events lie 25 ms apart in
            // time.
            SystemClock.sleep(25);
        }
    }

    /** The drag helper settles as frames are drawn. */
    private static void settle(TwoPaneDragLayout layout) {
        // Forty frames of 20 ms, 800 ms in all, each followed by computeScroll so the drag helper
        // advances its settle animation.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            layout.computeScroll();
        }
    }

    private void shortcuts(String... ids) {
        for (String id : ids) {
            // Each id becomes a dynamic shortcut of the launcher itself, labelled with the
            // upper-case id and carrying an intent whose action is the id; for example, compose
            // shows as COMPOSE.
            shadowOf(app.getSystemService(LauncherApps.class)).addDynamicShortcut(new ShortcutInfo.Builder(app, id)
                    .setShortLabel(id.toUpperCase()).setActivity(new ComponentName(app, LauncherActivity.class)).setIntent(new Intent(id)).build());
        }
    }

    private static int[] centre(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Returns the screen coordinates of the view's middle; for example, left 40 and width 200
        // give x 140.
        return new int[]{at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2};
    }

    @Test
    public void opensPanesWelcomeAndProCheck() throws Exception {
        start("Zoo Mail", "");
        // The search bar starts invisible and only shows during a pull-down, which is tested
        // below.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.search_bar).getVisibility());
        // The first start opens the welcome screen and records that it was seen.
        assertEquals(WelcomeActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(AppPrefs.preferences.getBoolean("settings.welcome.seen", false));
        // The pro-check service starts together with the home screen.
        assertEquals(UpgradeService.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());
        RecyclerView list = home.findViewById(R.id.app_list).findViewById(R.id.list);
        // Two installed apps plus the launcher's own entry.
        await(() -> list.getChildCount() == 3); // with the launcher itself
        // A second home screen starts nothing, since the welcome flag is now set.
        assertNull(shadowOf(Robolectric.buildActivity(LauncherActivity.class, homeIntent()).setup().get()).getNextStartedActivity());
    }

    /** The system's global search activity. */
    @Implements(SearchManager.class)
    public static class GlobalSearch {
        static final ComponentName SEARCH = new ComponentName("com.example.search", "com.example.search.Main");

        @Implementation
        protected ComponentName getGlobalSearchActivity() {
            return SEARCH;
        }
    }

    @Test
    @Config(shadows = {Shortcuts.class, GlobalSearch.class})
    public void pagesBackHomeAndPullDownSearch() throws Exception {
        start("Mail", "");
        TwoPaneDragLayout layout = home.findViewById(R.id.drag_layout);
        EventBus.getDefault().register(this);
        // Drags 200 px upward from near the bottom to move towards page 1.
        drag(layout, layout.getHeight() - 20, layout.getHeight() - 220);
        assertTrue(events.size() > 1 && events.stream().allMatch(p -> (float) p > 0 && (float) p < 1)); // page 0, moving
        settle(layout);
        assertEquals(1, layout.getCurrentPage());
        // After settling, the last recorded sum is exactly 1.0.
        assertEquals(1f, events.get(events.size() - 1));

        // One key press makes a query, so the Back below has something to clear.
        tap(pane.keyViews.get(1));
        home.onBackPressed();
        settle(layout);
        assertEquals(0, layout.getCurrentPage());
        assertFalse(pane.clearKeyView.keyActive); // the home pane took Back: the query is cleared
        layout.settlePage(1);
        settle(layout);
        // A new HOME intent, as a press of the home button delivers, brings page 1 back to page 0.
        controller.newIntent(homeIntent());
        settle(layout);
        assertEquals(0, layout.getCurrentPage());

        started(); // the welcome screen; a pull-down opens the system search, and it closes on resume
        // Pulls down from near the top by half the layout's height.
        drag(layout, 10, 10 + layout.getHeight() / 2);
        assertEquals(View.VISIBLE, home.findViewById(R.id.search_bar).getVisibility());
        // The pull-down search starts within this second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.google.android.googlequicksearchbox.TEXT_ASSIST", started().getAction());
        // Pausing and resuming hides the search bar again and returns the content to its top.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.search_bar).getVisibility());
        assertEquals(0, layout.content.getTop());

        // Robolectric now starts only intents that resolve, so the assist action fails and the
        // registered global search activity is used.
        shadowOf(app).checkActivities(true); // with no assist app, the global search opens
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(GlobalSearch.SEARCH);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(GlobalSearch.SEARCH, new IntentFilter(SearchManager.INTENT_ACTION_GLOBAL_SEARCH));
        drag(layout, 10, 10 + layout.getHeight() / 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(GlobalSearch.SEARCH, started().getComponent());
    }

    private List<ItemInteraction> interactions() {
        return ItemDatabase.getInstance(app).getDao().query(ItemInteraction.class).list();
    }

    private Intent launch(LauncherItem item) {
        // Posts the launch event as a result slot would, with slot 0 as the view, and returns
        // whatever got started.
        EventBus.getDefault().post(new ItemLaunchEvent(item, pane.results.get(0), "test"));
        return started();
    }

    @Test
    public void launchesEachItemTypeAndStoresTheLaunch() throws Exception {
        start("Mail", "");
        started();
        LauncherItem mail = ItemRepository.getInstance(app).itemsSubject.getValue().get("com.example.mail/com.example.mail.Main");
        shortcuts("compose");
        AppShortcutItem compose = new AppShortcutItem(null);
        compose.packageName = app.getPackageName();
        compose.identifier = "compose";
        LegacyShortcutItem web = new LegacyShortcutItem();
        // identifier and intentUri hold the same intent URI string, so the stored identifier below
        // repeats it.
        web.identifier = web.intentUri = "https://example.com#Intent;action=android.intent.action.VIEW;end";
        Uri lookup = Uri.parse("content://com.android.contacts/contacts/lookup/k1/1");
        int seeded = interactions().size(); // db_items comes with launches

        assertEquals(new ComponentName("com.example.mail", "com.example.mail.Main"), launch(mail).getComponent());
        launch(compose);
        assertEquals("compose", Shortcuts.started);
        assertEquals("https://example.com", launch(web).getDataString());
        assertEquals(lookup, launch(new ContactItem("k1", 1, null, lookup, "Mary", new String[0], false, false)).getData());
        // The upgrade item opens UpgradeActivity and is stored with a null identifier and type 4.
        assertEquals(UpgradeActivity.class.getName(), launch(new UpgradeShortcutItem("#Intent;end", "Pro")).getComponent().getClassName());

        // Launches are stored in the background, so the wait covers all five.
        await(() -> interactions().size() == seeded + 5);
        List<ItemInteraction> stored = interactions().subList(seeded, seeded + 5);
        // The TreeSet sorts the identifier:type strings, so the order of storing does not matter.
        assertEquals("[com.example.mail.Main:0, compose:8, " + web.intentUri + ":4, k1:2, null:4]",
                new TreeSet<>(stored.stream().map(i -> i.identifier + ":" + i.type).collect(Collectors.toList())).toString());
        // Each launch is stamped within the last minute and has its day and hour fields filled in.
        assertTrue(stored.stream().allMatch(i -> System.currentTimeMillis() - i.timestamp < 60000 && i.dayOfWeek > 0 && i.hourOfDay > 0));
    }

    @Test
    public void keypadSearchAndSuggestionsFillTheSlots() throws Exception {
        start("Mail Maps Clock", "Clock");
        // Clock is pinned, so with no query it is the only suggestion and fills slot 0 once its
        // icon has loaded.
        await(() -> shown().equals("Clock") && pane.resultViews[0].itemView.getDrawable() != null); // the pinned item is suggested, with its icon
        // iconDrawable is private, so reflection reads the overlay drawn over the icon.
        java.lang.reflect.Field overlay = ItemView.class.getDeclaredField("iconDrawable");
        overlay.setAccessible(true);
        assertEquals(R.drawable.img_overlay_sticky, shadowOf((Drawable) overlay.get(pane.resultViews[0].itemView)).getCreatedFromResId());

        // Index 4 is the L key, so indexes 5 and 1 give M and A, which match Mail and Maps in
        // either order.
        tap(pane.keyViews.get(5));
        tap(pane.keyViews.get(1));
        await(() -> shown().equals("Mail Maps") || shown().equals("Maps Mail"));
        // A non-empty query makes the clear key active and hides the no-results view.
        assertTrue(pane.clearKeyView.keyActive);
        assertEquals(View.GONE, pane.noResultsView.getVisibility());
        // A third key leaves no match, so the no-results view shows and every slot is empty.
        tap(pane.keyViews.get(8));
        await(() -> pane.noResultsView.getVisibility() == View.VISIBLE && shown().isEmpty());
        tap(pane.results.get(0)); // an empty slot hands on nothing
        // Clearing returns to the pinned suggestion and deactivates the clear key.
        tap(pane.clearKeyView);
        await(() -> shown().equals("Clock") && !pane.clearKeyView.keyActive);
    }

    @Test
    public void resultsLaunchOpenSettingsAndFollowTheFinger() throws Exception {
        // Summon mode shows the finger view used below.
        FeaturePrefs.getInstance(app).setSummonEnabled(true);
        start("Mail Clock", "Mail Clock");
        started();
        await(() -> shown().split(" ").length == 2 && pane.fingerView.getVisibility() == View.VISIBLE);
        // The two pinned apps fill slots 0 and 1 in an order the test does not fix, so their
        // packages are read back.
        String first = pane.resultViews[0].item.item.packageName;
        String second = pane.resultViews[1].item.item.packageName;

        tap(pane.results.get(0));
        assertEquals(first, started().getComponent().getPackageName());
        // A long press on a result opens the item dialog under the tag details.
        pane.results.get(1).performLongClick();
        idle();
        assertTrue(home.getFragmentManager().findFragmentByTag("details") instanceof AppSettingsDialog);
        // A long press on the results area itself opens settings.
        pane.resultsView.performLongClick();
        assertEquals(SettingsActivity.class.getName(), started().getComponent().getClassName());

        // the finger lights up the second result, and lifts to launch it; touches come in through the window
        View screen = home.getWindow().getDecorView();
        int[] finger = centre(pane.fingerView);
        int[] target = centre(pane.results.get(1));
        touch(screen, ACTION_DOWN, finger[0], finger[1]);
        touch(screen, ACTION_MOVE, target[0], target[1]);
        // Moving the finger over the second slot presses it before anything launches.
        assertTrue(pane.results.get(1).isPressed());
        // Lifting the finger over that slot launches the second app.
        touch(screen, ACTION_UP, target[0], target[1]);
        idle();
        assertEquals(second, started().getComponent().getPackageName());
        touch(screen, ACTION_DOWN, finger[0], finger[1]); // a quick tap launches the first
        touch(screen, ACTION_UP, finger[0], finger[1]);
        idle();
        assertEquals(first, started().getComponent().getPackageName());
    }

    @Test
    public void dragOverAnAppOpensItsShortcuts() throws Exception {
        shadowOf(app.getSystemService(LauncherApps.class)).setHasShortcutHostPermission(true);
        shortcuts("compose", "inbox");
        start("Mail", "");
        tap(pane.keyViews.get(4)); // L
        // The launcher's own entry is expandable, because its two dynamic shortcuts are listed.
        await(() -> shown().equals("Launcher") && pane.resultViews[0].item.expandable);
        View result = pane.results.get(0);
        touch(result, ACTION_DOWN, result.getWidth() / 2, result.getHeight() / 2);
        // Moving up by a full row height above the view opens the shortcut rows.
        touch(result, ACTION_MOVE, result.getWidth() / 2, -result.getHeight());
        ArrayList<View> rows = new ArrayList<>();
        await(() -> {
            // findViewsWithText appends, so rows holds the INBOX row at index 0 and the COMPOSE
            // row found next at index 1.
            home.getWindow().getDecorView().findViewsWithText(rows, "INBOX", View.FIND_VIEWS_WITH_TEXT);
            return !rows.isEmpty();
        });
        home.getWindow().getDecorView().findViewsWithText(rows, "COMPOSE", View.FIND_VIEWS_WITH_TEXT);

        rows.get(1).performClick();
        assertEquals("compose", Shortcuts.started);
        // A long press on INBOX pins it; the pinned query finds no shortcuts, so the pinned set is
        // just inbox.
        rows.get(0).performLongClick();
        assertEquals(app.getString(R.string.shortcut_pinned), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("inbox"), Shortcuts.pinned);
    }

    /** Long-presses the item as a result does, and returns the item dialog that opens. */
    private AppSettingsDialog details(LauncherItem item) {
        // Posted like a result's long press; idle lets the dialog fragment commit before it is
        // looked up.
        EventBus.getDefault().post(new ItemLongPressEvent(item, pane.results.get(0), "test"));
        idle();
        return (AppSettingsDialog) home.getFragmentManager().findFragmentByTag("details");
    }

    @Test
    public void itemDialogUninstallsOpensDetailsUnpinsAndRemoves() throws Exception {
        start("Mail", "");
        started();
        LauncherItem mail = ItemRepository.getInstance(app).itemsSubject.getValue().get("com.example.mail/com.example.mail.Main");
        tap(details(mail).uninstallView);
        Intent uninstall = started();
        // For an app, uninstall is ACTION_DELETE on its package URI.
        assertEquals(Intent.ACTION_DELETE + " package:com.example.mail", uninstall.getAction() + " " + uninstall.getDataString());
        tap(details(mail).settingsView);
        // The settings view opens the system's app details screen.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.startsWith("Item.LongPress")));

        AppShortcutItem inbox = new AppShortcutItem(null);
        inbox.packageName = app.getPackageName();
        inbox.identifier = "inbox";
        // For an app shortcut, the uninstall view unpins it.
        tap(details(inbox).uninstallView);
        assertEquals(Collections.emptyList(), Shortcuts.pinned); // the pinned set without it

        LegacyShortcutItem web = new LegacyShortcutItem();
        web.packageName = "com.example.web";
        web.identifier = web.intentUri = "https://example.com#Intent;end";
        // replaceShortcut stores the web shortcut, and the repository then publishes it under its
        // unique identifier.
        ItemDatabase.getInstance(app).replaceShortcut(web);
        String key = web.getUniqueIdentifier();
        await(() -> ItemRepository.getInstance(app).itemsSubject.getValue().containsKey(key));
        tap(details(ItemRepository.getInstance(app).itemsSubject.getValue().get(key)).uninstallView);
        // Removing the legacy shortcut drops it from the published items.
        await(() -> !ItemRepository.getInstance(app).itemsSubject.getValue().containsKey(key));
    }

    @Test
    @Config(shadows = {Shortcuts.class, NotAllowed.class})
    public void widgetComesWithTheBetaNotificationAndOneBind() throws Exception {
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        // This provider component is registered as installed, so the launcher can offer a widget
        // from it.
        provider.provider = new ComponentName("com.google.android.googlequicksearchbox",
                "com.google.android.apps.gsa.staticplugins.smartspace.widget.SmartspaceWidgetProvider");
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(provider);
        start("Mail", "");
        // The widget container stays hidden until the widget is enabled.
        assertEquals(View.GONE, pane.widgetContainer.getVisibility());

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The launcher posts a notification at start, and its first action enables the widget.
        notifications.getActiveNotifications()[0].getNotification().actions[0].actionIntent.send();
        idle();
        assertTrue(FeaturePrefs.getInstance(app).isWidgetEnabled());
        List<Intent> binds = new ArrayList<>();
        // Drains every started intent, keeping only the bind requests.
        for (Intent intent; (intent = started()) != null; ) {
            if (AppWidgetManager.ACTION_APPWIDGET_BIND.equals(intent.getAction())) binds.add(intent);
        }
        assertEquals(1, binds.size()); // asked once

        // allowed: the result comes back to the launcher, which posts it and shows the widget
        EventBus.getDefault().register(this);
        // Binds the id from the request, so the shadow has a widget for it before the result
        // arrives.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(binds.get(0).getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1), provider.provider);
        // Delivers RESULT_OK to the activity, which posts it as an ActivityResultEvent.
        shadowOf(home).receiveResult(binds.get(0), Activity.RESULT_OK, null);
        assertTrue(events.get(0) instanceof ActivityResultEvent);
        assertTrue(pane.widgetContainer.getChildAt(0) instanceof AppWidgetHostView);
        assertEquals(View.VISIBLE, pane.widgetContainer.getVisibility());

        notifications.cancelAll();
        // Restarting after the notification is cancelled posts no new one.
        controller.stop().start();
        assertEquals(0, notifications.getActiveNotifications().length); // the notification comes once
    }

    @Test
    public void themeReachesThePane() throws Exception {
        start("Mail", "");
        ThemeSettings theme = new ThemeSettings();
        // Blue keypad, red key text and a black status bar.
        theme.setKeypadBackground(new ThemeColor(Color.BLUE));
        theme.setKeypadText(new ThemeColor(Color.RED));
        theme.setStatusBarColor(Color.BLACK);
        ThemeManager.getInstance(app).setSettings(theme);
        idle();

        assertEquals(Color.BLUE, ((ColorDrawable) pane.keypadView.getBackground()).getColor());
        // A plain color background hides the gradient view.
        assertEquals(View.GONE, pane.keypadGradientBackgroundView.getVisibility());
        // titleColor is private, so reflection reads the key's text color.
        java.lang.reflect.Field text = KeyView.class.getDeclaredField("titleColor");
        text.setAccessible(true);
        assertEquals(Color.RED, text.get(pane.keyViews.get(0)));
        // The decor view carries the light status bar flag.
        assertNotEquals(0, home.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The last slot's text paint is white.
        assertEquals(Color.WHITE, pane.resultViews[7].itemView.getPaint().getColor());
    }
}
