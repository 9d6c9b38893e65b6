/*
 * Seeds a Robolectric app with ten installed apps, two contacts, a launch history and three item
 * settings, then drives a SearchController built from the same collaborators the home screen uses.
 * Results reach an anonymous ThemeView that flattens them into the volatile shown string, and the
 * tests poll that string with await, so every expectation waits for the background search instead
 * of checking at once. The final await in setUp holds back the controller's creation until the
 * repository has published all twelve items and the three settings.
 */
package com.quaretec.launcher;

import static com.quaretec.launcher.LauncherTestSupport.await;
import static com.quaretec.launcher.LauncherTestSupport.installApp;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.android.gms.ContactsPreferences;
import com.google.android.gms.ContextSampler;
import com.google.android.gms.ContextSnapshot;
import com.google.android.gms.InteractionItemSource;
import com.google.android.gms.ItemDatabase;
import com.google.android.gms.ItemSearcher;
import com.google.android.gms.RankedItem;
import com.google.android.gms.SearchController;
import com.google.android.gms.SuggestionSources;
import com.google.android.gms.ThemeContract;
import com.google.android.gms.ItemRepository;
import com.google.android.gms.ShortcutProviders;
import com.google.android.gms.FeaturePrefs;
import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;
import com.quaretec.launcher.data.model.item.data.ItemSetting;
import com.quaretec.launcher.data.model.theme.data.ThemeSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The keypad search and the suggestions, through SearchController as HomeFragment makes it. */
@RunWith(RobolectricTestRunner.class)
public class SearchControllerTest {
    private static final String[] APPS = {"Mail", "Maps", "Manual", "Clock", "Radio", "Game", "Bank", "Still", "Walk", "Notes"};
    private final App app = (App) RuntimeEnvironment.getApplication();
    private final ContextSnapshot now = new ContextSnapshot();
    private SearchController controller;
    /**
     * Written from the view callbacks and read by await's polling, hence volatile; the initial
     * empty string never equals an expected result.
     */
    private volatile String shown = "";

    /** The 8 result slots: records what reaches them, "+" marking an item with shortcuts. */
    private final ThemeContract.ThemeView view = new ThemeContract.ThemeView() {
        public void applyTheme(ThemeSettings theme) { }
        public void hideLoading() { shown = "no results"; }
        public int getItemCount() { return 8; }
        public void setLoading(boolean loading) { }
        public void showItems(List<RankedItem> items, boolean summon) {
            List<String> text = new ArrayList<>();
            for (RankedItem item : items) {
                // Each slot becomes label:priority, with a trailing + when the item is expandable;
                // for example, an expandable Mary Ann at priority 16 gives Mary Ann:16+.
                text.add(item.item.label + ":" + item.priority + (item.expandable ? "+" : ""));
            }
            shown = String.join(", ", text);
        }
    };

    private static String pkg(String label) {
        return "com.example." + label.toLowerCase();
    }

    private void install(String label, long installed) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg(label);
        info.firstInstallTime = installed;
        installApp(info, label);
    }

    /** A launch stored now-like in time, with the given activity probabilities. */
    private void launch(String pkg, String id, int type, long time, float walking, float still) {
        ItemInteraction launch = new ItemInteraction(pkg, id, type, 0);
        launch.timestamp = time;
        // Copying the snapshot's hour and weekday puts every seeded launch in the current time
        // slot, whatever its timestamp.
        launch.hourOfDay = now.hourOfDay;
        launch.dayOfWeek = now.dayOfWeek;
        launch.activityWalking = walking;
        launch.activityStill = still;
        ItemDatabase.getInstance(app).saveInteraction(launch);
    }

    private void launch(String label, long time, float walking, float still) {
        // App launches use type 0 and the id package + .Main, the same component id that set()
        // uses for settings.
        launch(pkg(label), pkg(label) + ".Main", 0, time, walking, still);
    }

    private void set(String label, int bits) {
        ItemSetting setting = new ItemSetting(pkg(label), pkg(label) + ".Main");
        setting.setting = bits;
        ItemDatabase.getInstance(app).saveSetting(setting);
    }

    @Before
    public void setUp() throws Exception {
        ContextSampler.fillTimeFields(now);
        long t = now.timestamp;
        // Waits until a receiver for ACTION_PACKAGE_ADDED is registered before installing, so the
        // installs below have a listener.
        await(() -> shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x"))));
        for (String label : APPS) {
            // Every app except Notes gets a firstInstallTime 1000 ms after the epoch, far older
            // than Notes.
            install(label, label.equals("Notes") ? t - 3600000 : 1000); // Notes came an hour ago
        }
        Robolectric.setupContentProvider(ContactsProviderTest.Contacts.class, ContactsContract.AUTHORITY);
        ContactsProviderTest.add(1, "Mary Ann", 1, 1, 1);
        ContactsProviderTest.add(2, "Mark", 0, 0, 1);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactsPreferences prefs = ContactsPreferences.getInstance(app);
        // The contacts switch is written with commit, so it is stored before the observable
        // re-emits the same prefs object to its subscribers.
        prefs.preferences.edit().putBoolean("settings.contacts.enabled", true).commit();
        prefs.observable.onNext(prefs);

        // Six app launches one millisecond apart, newest first from Radio; Still and Walk carry a
        // high still and walking probability respectively.
        launch("Radio", t, 0, 0);
        launch("Game", t - 1, 0, 0);
        launch("Bank", t - 2, 0, 0);
        launch("Mail", t - 3, 0, 0);
        launch("Still", t - 4, 0, 0.9f);
        launch("Walk", t - 5, 1, 0);
        // Contacts launch as type 2 under the contacts authority: k1 twice and k2 once, all at
        // time 1000.
        for (String contact : new String[]{"k1", "k1", "k2"}) {
            launch(ContactsContract.AUTHORITY, contact, 2, 1000, 0, 0);
        }
        set("Manual", 0x10);
        set("Clock", 0x22);
        set("Radio", 0x08);
        // The settings were saved straight to the database, so the repository reloads them before
        // the wait below.
        ItemRepository.getInstance(app).reloadSettings();
        await(() -> {
            Map<String, ?> items = ItemRepository.getInstance(app).itemsSubject.getValue();
            Map<String, ?> settings = ItemRepository.getInstance(app).settingsSubject.getValue();
            // Twelve matching keys are needed, the ten apps under com.example. plus the two
            // contacts under the contacts authority, and all three settings must have arrived.
            return items != null && settings != null && settings.size() == 3 && APPS.length + 2 == items.keySet().stream()
                    .filter(key -> key.startsWith("com.example.") || key.startsWith(ContactsContract.AUTHORITY)).count();
        });

        controller = new SearchController(SuggestionSources.getInstance(app), new ItemSearcher(app),
                ShortcutProviders.getProvider(app), FeaturePrefs.getInstance(app), ItemRepository.getInstance(app));
        controller.callback = view;
        EventBus.getDefault().register(controller);
    }

    private void type(String digits) {
        for (char digit : digits.toCharArray()) {
            // Each digit is appended and triggers its own update, as separate key presses would,
            // so the intermediate searches run too.
            controller.query.append(digit);
            controller.updateResults();
        }
    }

    private void expect(String results) throws Exception {
        // Waits until the flattened slots equal the expected text exactly, order included.
        await(() -> results.equals(shown));
    }

    @Test
    public void typedDigitsGiveRankedMatches() throws Exception {
        // the launch history is read in the background
        await(() -> !InteractionItemSource.getInstance(app).retrieveItems(1, new ArrayList<>(), ItemRepository.getInstance(app).itemsSubject.getValue()).isEmpty());
        // On a phone keypad 6 carries M and 2 carries A, so 62 fits Mail, Maps, Mary Ann and Mark;
        // Manual, which also begins with Ma, is left out.
        type("62");
        expect("Mail:16, Mary Ann:16+, Maps:16, Mark:16");
        // Adding 7 (P, Q, R, S) keeps Mary Ann, Mark and Maps and drops Mail.
        type("7");
        expect("Mary Ann:16+, Mark:16, Maps:16");
        // 62799 matches nothing, so hideLoading sets the no-results text.
        type("99");
        expect("no results");
        // Clearing the query switches back to suggestions, which are led by Clock.
        controller.resetQuery();
        await(() -> shown.startsWith("Clock:1"));
        // 266 spells A, N, N, which begins no name but does begin the second word of Mary Ann, so
        // it is the only result.
        type("266");
        expect("Mary Ann:16+");
    }

    @Test
    public void emptyQueryGivesSuggestions() throws Exception {
        controller.resetQuery();
        // Suggestions list seven of the ten apps with these priorities and in this order; Radio,
        // Maps and Manual do not appear.
        expect("Clock:1, Game:2, Bank:2, Notes:4, Mail:8, Still:8, Walk:8");
    }
}
