/*
 * Installs four apps, hides one through an item setting and adds a type-4 shortcut, then builds
 * LauncherActivity and reads the app list from AppListFragment's RecyclerView adapter. It waits
 * for the labels to arrive sorted without regard to case and for four child views. It checks the
 * grid span and the background against the theme, then taps the first entry to see it launch and
 * log an applist launch event.
 */
package com.quaretec.launcher.main.applist.view;

import static com.quaretec.launcher.LauncherTestSupport.await;
import static com.quaretec.launcher.LauncherTestSupport.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;

import com.google.android.gms.AppListAdapter;
import com.google.android.gms.ItemDatabase;
import com.google.android.gms.ItemRepository;
import com.google.android.gms.ThemeManager;
import com.quaretec.launcher.R;
import com.quaretec.launcher.data.model.item.data.ItemSetting;
import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;
import com.quaretec.launcher.main.LauncherActivity;
import com.quaretec.launcher.util.widget.ItemView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The home screen's app list shows the installed apps that are not hidden, sorted, in a 4-column grid; a tap launches. */
@RunWith(RobolectricTestRunner.class)
public class AppListFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void install(String name, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example." + name;
        // Each app gets a platform drawable as its icon, so the rows have icons to load.
        installApp(info, label).icon = android.R.drawable.ic_delete;
    }

    @Test
    public void showsVisibleAppsSortedInFourColumns() throws Exception {
        // Waiting for the package-added receiver lets the installs below reach the launcher's item
        // list.
        await(() -> shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:x"))));
        install("zoo", "Zoo");
        install("mail", "Mail");
        install("hidden", "Hidden");
        install("atlas", "atlas");
        ItemSetting hidden = new ItemSetting("com.example.hidden", "com.example.hidden.Main");
        // The 0x20 setting keeps Hidden out of the list, as the sorted labels below show.
        hidden.setting = 0x20;
        ItemDatabase.getInstance(app).saveSetting(hidden);
        ItemRepository.getInstance(app).reloadSettings();
        LegacyShortcutItem shortcut = new LegacyShortcutItem();
        shortcut.label = "Bookmark";
        // The shortcut is stored as type 4 under a com.example.zoo key, and its label Bookmark
        // does not appear in the app list.
        ItemRepository.getInstance(app).replaceItemsOfType(4, Collections.singletonMap("com.example.zoo/bookmark", shortcut));

        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppListFragment fragment = (AppListFragment) home.getFragmentManager().findFragmentById(R.id.app_list);
        AppListAdapter adapter = (AppListAdapter) fragment.list.getAdapter();
        // the launcher itself is an installed app too; the apps come in one by one
        List<String> sorted = Arrays.asList("atlas", "Launcher", "Mail", "Zoo");
        // atlas sorts first despite its lower-case a, so the order ignores case; the list must
        // also have laid out all four rows.
        await(() -> adapter.items.stream().map(item -> item.label).collect(Collectors.toList()).equals(sorted)
                && fragment.list.getChildCount() == 4);
        assertEquals(4, ((GridLayoutManager) fragment.list.getLayoutManager()).getSpanCount());
        // The list's background color equals the theme's keypad background color.
        assertEquals(ThemeManager.getInstance(app).settings.getKeypadBackground().getColor(), ((ColorDrawable) fragment.list.getBackground()).getColor());
        ItemView first = (ItemView) fragment.list.getChildAt(0);
        ItemView launcher = (ItemView) fragment.list.getChildAt(1);
        // Icons load after layout, so the wait covers both the first row and the launcher's own
        // row.
        await(() -> first.getDrawable() != null && launcher.getDrawable() != null); // the launcher's own icon too

        shadowOf(home).getNextStartedActivity(); // the welcome screen
        first.performClick();
        // The first row, atlas, starts an activity of com.example.atlas.
        assertEquals("com.example.atlas", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        // The launch is logged under the Answers tag with source applist.
        assertTrue(ShadowLog.getLogsForTag("Answers").stream().anyMatch(log -> log.msg.equals("Item.Launch {\"source\":\"applist\"}")));
    }
}
