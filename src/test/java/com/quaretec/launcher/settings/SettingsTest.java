/*
 * Drives the settings screens under Robolectric the way a user reaches them: each test builds
 * SettingsActivity through openSettings, finds a preference by its string key, fires its click or
 * change listener directly, and follows the intent that was started into the next screen with
 * start. Clicks on views go through tap, so queued main-looper work runs after each one. Pro-only
 * behaviour is reached through pro, which uses reflection to reach a screen's presenter and
 * billing controller and pushes an owned pro SKU. Results are read back from shared singletons
 * such as ThemeManager, FeaturePrefs, ItemRepository and ContactsPreferences.
 */
package com.quaretec.launcher.settings;

import static com.quaretec.launcher.LauncherTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.design.widget.TabLayout;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.AppInfoEntry;
import com.google.android.gms.ContactsPreferences;
import com.google.android.gms.ItemDatabase;
import com.google.android.gms.ItemTypeFilter;
import com.google.android.gms.ItemRepository;
import com.google.android.gms.ThemeManager;
import com.google.android.gms.FeaturePrefs;
import com.google.android.gms.BillingController;
import com.google.android.gms.ProBilling;
import com.google.android.gms.UpgradePresenter;
import com.quaretec.launcher.App;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.item.data.ItemSetting;
import com.quaretec.launcher.data.model.theme.WallpaperColorService;
import com.quaretec.launcher.data.model.theme.data.WallpaperColors;
import com.quaretec.launcher.settings.appdetail.AppSettingsDialog;
import com.quaretec.launcher.settings.applist.ItemSettingsActivity;
import com.quaretec.launcher.settings.contacts.ContactsSettingsActivity;
import com.quaretec.launcher.settings.keypad.KeypadSettingsActivity;
import com.quaretec.launcher.settings.main.SettingsActivity;
import com.quaretec.launcher.util.widget.ChooseColorView;
import com.quaretec.launcher.welcome.WelcomeActivity;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import rx.subjects.BehaviorSubject;

/** The settings screens, started from SettingsFragment's preferences as the program starts them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The cast requires the test application to be App; otherwise every test fails while the class
     * is being constructed.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Replaced on each openSettings call, so a test that calls it again reads preferences from the
     * new fragment.
     */
    private PreferenceFragment settings;

    @Before
    public void openSettings() {
        // setup drives the activity through its lifecycle, so the preference fragment at
        // android.R.id.content exists and has its preferences when the lookup runs.
        settings = (PreferenceFragment) Robolectric.buildActivity(SettingsActivity.class).setup().get()
                .getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * Returns null for a key the fragment lacks, so a missing preference surfaces as a
     * NullPointerException in the caller.
     */
    private Preference pref(int key) {
        return settings.findPreference(app.getString(key));
    }

    /**
     * Invokes the listener directly instead of a view click and then takes one intent off the
     * started-activity queue; it returns null when the click started nothing, as with the licence
     * dialog or the not-found toast.
     */
    private Intent click(int key) {
        pref(key).getOnPreferenceClickListener().onPreferenceClick(pref(key));
        return shadowOf(settings.getActivity()).getNextStartedActivity();
    }

    /**
     * The class-name check fails a wrong route with a readable mismatch before Robolectric builds
     * the activity.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** ButterKnife takes one click per frame: a tap runs the frame. */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A test's own call: once the real check has answered, the screen's billing helper reports pro as owned. */
    private static void pro(Object screen) throws Exception {
        // getDeclaredField searches only the exact class, so the screen's own class must declare
        // "presenter" and UpgradePresenter must declare "billing"; renaming either field fails at
        // run time with NoSuchFieldException.
        Object billing = field(UpgradePresenter.class, "billing").get(field(screen.getClass(), "presenter").get(screen));
        BehaviorSubject<Object> owned = (BehaviorSubject<Object>) field(BillingController.class, "purchasedSkus").get(billing);
        // Waiting until the real check has emitted makes the owned set pushed next the latest
        // value, so the real answer cannot arrive later and replace it.
        await(owned::hasValue);
        owned.onNext(Collections.singleton(ProBilling.proSku));
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void preferencesDoWhatTheyCode() {
        // Picking "B" must set the theme's status bar colour to black and change the summary to
        // the dark label.
        ListPreference statusBar = (ListPreference) pref(R.string.setting_statusbar_color);
        statusBar.getOnPreferenceChangeListener().onPreferenceChange(statusBar, "B");
        assertEquals(Color.BLACK, ThemeManager.getInstance(app).settings.getStatusBarColor());
        assertEquals(app.getString(R.string.dark), statusBar.getSummary());
        // The sender is null because only the new value is read for this switch.
        pref(R.string.setting_beta_summon).getOnPreferenceChangeListener().onPreferenceChange(null, true);
        assertTrue(FeaturePrefs.getInstance(app).isSummonEnabled());
        AppWidgetProviderInfo widget = new AppWidgetProviderInfo(); // the widget switch is there once its provider is
        widget.provider = new ComponentName("com.google.android.googlequicksearchbox",
                "com.google.android.apps.gsa.staticplugins.smartspace.widget.SmartspaceWidgetProvider");
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(widget);
        // Rebuilt so the fragment is created after the provider above was installed; the earlier
        // instance was built without it.
        openSettings();
        pref(R.string.setting_widget).getOnPreferenceChangeListener().onPreferenceChange(null, true);
        assertTrue(FeaturePrefs.getInstance(app).isWidgetEnabled());
        // Turning the widget on also asks for permission to bind a widget, which shows up as the
        // next started intent.
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, shadowOf(settings.getActivity()).getNextStartedActivity().getAction());

        assertEquals(WelcomeActivity.class.getName(), click(R.string.setting_about).getComponent().getClassName());
        assertEquals("https://feedback.example/", click(R.string.setting_feedback).getDataString());
        assertEquals("market://details?id=" + app.getPackageName(), click(R.string.setting_rate_app).getDataString());
        // The licence entry starts no activity; its result is ignored and the dialog it shows is
        // checked instead.
        click(R.string.setting_licence_info);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // From here, startActivity fails for intents that no installed activity resolves, so the
        // wallpaper entry shows the not-found toast instead of starting.
        shadowOf(app).checkActivities(true);
        click(R.string.setting_wallpaper);
        assertEquals(app.getString(R.string.activity_not_found), ShadowToast.getTextOfLatestToast());
        // A browser that handles http VIEW intents is registered so the rate entry has a handler
        // for its second address.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With the market scheme unresolved in checking mode, the rate entry falls back to the
        // http store address handled by the browser above.
        assertEquals("http://play.google.com/store/apps/details?id=" + app.getPackageName(), click(R.string.setting_rate_app).getDataString());
    }

    @Test
    public void keypadColoursPreviewChooseAndSave() {
        KeypadSettingsActivity keypad = start(KeypadSettingsActivity.class, click(R.string.setting_keypad));
        // Opening the keypad screen also starts the wallpaper colour service, which is checked as
        // the first started service.
        assertEquals(WallpaperColorService.class.getName(), shadowOf(keypad).getNextStartedService().getComponent().getClassName());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so
        // position 0 is the first tab's page.
        View page = keypad.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView();
        View black = page.findViewById(R.id.swatch5);
        View preview = keypad.findViewById(R.id.keypad);
        // The first tap previews the swatch on the keypad background.
        tap(black);
        assertEquals(Color.BLACK, ((ColorDrawable) preview.getBackground()).getColor());
        // A second tap on the already chosen swatch opens the custom editor; hidden tabs are how
        // the test sees that it is open.
        tap(black);
        assertEquals(View.GONE, keypad.findViewById(R.id.tabs).getVisibility());
        tap(keypad.findViewById(R.id.colors_custom_save));
        assertEquals("Save keeps the opened swatch", Color.BLACK, ((ColorDrawable) preview.getBackground()).getColor());

        tap(black);
        ChooseColorView chooser = page.findViewById(R.id.color_chooser);
        // The listener is called by hand with fromUser true, because setting the progress alone
        // does not reach it.
        chooser.onProgressChanged(chooser.alphaSeekbar, 50, true);
        assertEquals(50, chooser.alphaSeekbar.getProgress());
        // Progress 50 turns the black swatch into alpha 0x7F with RGB still zero; only the alpha
        // changes.
        assertEquals(0x7F000000, chooser.getColor());
        tap(keypad.findViewById(R.id.colors_custom_save));
        // The editor's own save only updates the preview; the screen's save writes the colour to
        // the theme and finishes the activity.
        tap(keypad.findViewById(R.id.save));
        assertEquals(0x7F000000, ThemeManager.getInstance(app).settings.getKeypadBackground().getColor());
        assertTrue(keypad.isFinishing());
    }

    @Test
    public void keysTabTakesAWallpaperColourAndDiscardKeepsTheTheme() {
        ThemeManager.getInstance(app).settings.wallpaperColors.vibrantColors = new int[] { Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, Color.MAGENTA };
        // Each round opens a new screen, so the discard round starts from the green that the save
        // round wrote.
        for (int button : new int[] { R.id.save, R.id.discard }) { // the current colour comes first: green, then blue
            KeypadSettingsActivity keypad = start(KeypadSettingsActivity.class, click(R.string.setting_keypad));
            ((TabLayout) keypad.findViewById(R.id.tabs)).getTabAt(1).select();
            // Running the looper lets the pager switch to page 1 and attach its fragment before
            // the lookup by tag.
            shadowOf(Looper.getMainLooper()).idle();
            View keys = keypad.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1").getView();
            // In the save round swatch1 is green; in the discard round swatch2 is blue and is
            // thrown away, so the keypad text stays green after both rounds.
            tap(keys.findViewById(button == R.id.save ? R.id.swatch1 : R.id.swatch2));
            tap(keypad.findViewById(button));
            assertTrue(keypad.isFinishing());
            assertEquals(Color.GREEN, ThemeManager.getInstance(app).settings.getKeypadText().getColor());
        }
    }

    /** The apps Mail and camera, listed by SettingsFragment's apps entry; returns the row of the given label. */
    private View appRow(String label) throws Exception {
        // Entries are keyed by getUniqueIdentifier, the key the repository uses for each app.
        HashMap<String, AppInfoEntry> apps = new HashMap<>();
        for (String name : new String[] { "Mail", "camera" }) {
            AppInfoEntry app = new AppInfoEntry();
            app.packageName = "com.example." + name;
            app.identifier = "Main";
            app.label = name;
            apps.put(app.getUniqueIdentifier(), app);
        }
        // Replaces every item of type 0 with these two apps, so entries left by other tests do not
        // add rows.
        ItemRepository.getInstance(app).replaceItemsOfType(0, apps);
        RecyclerView rows = start(ItemSettingsActivity.class, click(R.string.setting_apps)).findViewById(R.id.list);
        // The list binds its rows asynchronously, so the row count is polled.
        await(() -> rows.getChildCount() == 2);
        TextView first = rows.getChildAt(0).findViewById(R.id.label);
        // This checks the row order, camera first and Mail second, which the returned index
        // depends on.
        assertEquals("camera", first.getText().toString());
        return rows.getChildAt(label.equals("camera") ? 0 : 1);
    }

    private static AppSettingsDialog dialog(View row) {
        tap(row);
        Activity list = (Activity) row.getContext();
        // The dialog fragment is added by a pending transaction; without running it now, the
        // lookup by tag returns null.
        list.getFragmentManager().executePendingTransactions();
        return (AppSettingsDialog) list.getFragmentManager().findFragmentByTag("dialog-app");
    }

    /**
     * Reads the flags saved for the Mail package from the item database, so checks see what was
     * persisted rather than what the dialog shows.
     */
    private int stored() {
        return ItemDatabase.getInstance(app).getDao().query(ItemSetting.class)
                .withSelection("packageName = ?", "com.example.Mail").get().setting;
    }

    private int shown(int mask) {
        // Counts type-0 items that pass the filter for this mask, blocking on the filter's first
        // emission.
        return new ItemTypeFilter(ItemRepository.getInstance(app), 0, mask).getFilteredItems().toBlocking().first().size();
    }

    @Test
    public void appListOpensTheItemDialogThatPinsAndHidesBehindPro() throws Exception {
        AppSettingsDialog dialog = dialog(appRow("Mail"));
        assertEquals("Mail", dialog.labelTextView.getText().toString());
        // The sticky toggle is saved right away.
        tap(dialog.stickyView);
        assertEquals(0x02, stored());

        tap(dialog.visibility);
        // Without pro, turning a visibility switch hides the done button, so the change cannot be
        // confirmed.
        tap(dialog.appDrawerVisibilitySwitch);
        assertEquals(View.GONE, dialog.doneView.getVisibility());
        pro(dialog);
        tap(dialog.appDrawerVisibilitySwitch);
        tap(dialog.recommendationsVisibilitySwitch);
        // The visibility switches are not written until done is tapped; only the sticky flag is
        // stored so far.
        assertEquals(0x02, stored());
        tap(dialog.doneView);
        assertEquals(0x2A, stored());

        // The filter reads the repository's settings stream, so the test waits until Mail's key
        // has been published there.
        await(() -> ItemRepository.getInstance(app).settingsSubject.getValue().containsKey("com.example.Mail/Main"));
        // Masks 0x20 and 0x08 each leave out Mail, one of the two apps; mask 0x10 leaves out
        // neither.
        assertEquals(1, shown(0x20));
        assertEquals(1, shown(0x08));
        assertEquals(2, shown(0x10));
    }

    @Test
    public void contactsSettingsAskThenFilterBehindPro() throws Exception {
        ContactsSettingsActivity contacts = start(ContactsSettingsActivity.class, click(R.string.setting_contacts));
        // The permission panel appears asynchronously while the permission is still missing.
        await(() -> contacts.findViewById(R.id.permission).getVisibility() == View.VISIBLE);
        tap(contacts.findViewById(R.id.grant_permission));
        assertArrayEquals(new String[] { Manifest.permission.READ_CONTACTS },
                shadowOf(contacts).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The permission is granted before the callback is called by hand with empty arrays, so
        // the screen finds it granted when it checks.
        contacts.onRequestPermissionsResult(1024, new String[0], new int[0]);
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.settings).getVisibility());
        View starred = contacts.findViewById(R.id.filter_starred_contacts);
        // The starred-contacts filter stays disabled until pro is owned.
        assertFalse(starred.isEnabled());
        pro(contacts);
        assertEquals(View.GONE, contacts.findViewById(R.id.upgrade).getVisibility());
        tap(starred);
        tap(contacts.findViewById(R.id.show_contacts));
        assertTrue(ContactsPreferences.getInstance(app).isStarFilterEnabled());
        // Showing contacts starts an activity whose "type" extra must be 2.
        assertEquals(2, shadowOf(contacts).getNextStartedActivity().getIntExtra("type", 0));

        // Turning contacts off disables the starred filter again.
        tap(contacts.findViewById(R.id.contacts_enabled_view));
        assertFalse(starred.isEnabled());
        AtomicBoolean told = new AtomicBoolean(); // ContactsProvider follows this stream
        // skip(1) drops the first emission, so told is set only by an emission that comes later.
        ContactsPreferences.getInstance(app).observable.skip(1).subscribe(prefs -> told.set(true));
        // Finishing the screen is what saves the contacts switch and sends the update that sets
        // told.
        contacts.finish();
        assertFalse(ContactsPreferences.getInstance(app).isContactsEnabled());
        assertTrue(told.get());
    }

    /** Robolectric keeps the wallpaper that is set but gives no drawable for it. */
    @Implements(WallpaperManager.class)
    public static class Wallpaper extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // Returns the bitmap passed to setBitmap, so the colour analysis reads the pixels
            // drawn by the test.
            return new BitmapDrawable(getBitmap(WallpaperManager.FLAG_SYSTEM));
        }
    }

    @Test
    @Config(shadows = Wallpaper.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wallpaperColoursPickReadableTextAndRoundTripAsJson() throws Exception {
        WallpaperColors colors = null;
        // Each round draws a 100×200 wallpaper: the whole bitmap in 0xFF1565C0, then only the top
        // 100×100 in the round's colour, limited by the clip.
        for (int top : new int[] { 0xFF263238, 0xFFFFEB3B }) {
            Bitmap wallpaper = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(wallpaper);
            canvas.drawColor(0xFF1565C0);
            canvas.clipRect(0, 0, 100, 100);
            canvas.drawColor(top);
            WallpaperManager.getInstance(app).setBitmap(wallpaper);
            // Clearing the stored colours makes each round's result come only from its own
            // wallpaper.
            ThemeManager.getInstance(app).settings.wallpaperColors = new WallpaperColors();

            ThemeManager.getInstance(app).analyzeWallpaperIfChanged(); // as the home screen starts: a changed wallpaper starts the service
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(WallpaperColorService.class.getName(), started.getComponent().getClassName());
            // The service is built and started by hand because Robolectric records the start
            // intent without running the service.
            WallpaperColorService service = Robolectric.buildService(WallpaperColorService.class, started)
                    .create().startCommand(0, 1).get();
            // The service stopping itself marks the end of the analysis.
            await(() -> shadowOf(service).isStoppedBySelf());
            colors = ThemeManager.getInstance(app).settings.wallpaperColors;
            // The status bar text follows the top half: the first top colour must give white text,
            // the second black.
            assertEquals(top == 0xFF263238 ? Color.WHITE : Color.BLACK, colors.statusBarTextColor);
            // The keypad text colour and background colour must differ by a contrast ratio above
            // 2.5 in both rounds.
            assertTrue(ColorUtils.calculateContrast(colors.keypadTextColor, colors.keypadBackgroundColor) > 2.5);
        }
        ThemeManager.getInstance(app).analyzeWallpaperIfChanged();
        assertNull(shadowOf(app).getNextStartedService()); // the same wallpaper again
        // Clearing the singleton forces ThemeManager to reload its settings, so the next checks
        // test what was persisted against the last round's colours.
        field(ThemeManager.class, "instance").set(null, null);
        assertEquals(Color.BLACK, ThemeManager.getInstance(app).settings.wallpaperColors.statusBarTextColor);
        assertArrayEquals(colors.allColors, ThemeManager.getInstance(app).settings.wallpaperColors.allColors);
    }
}
