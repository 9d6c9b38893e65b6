package com.quaretec.launcher;

import static com.quaretec.launcher.LauncherTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;

import com.google.android.gms.AppInfoEntry;
import com.google.android.gms.avk;
import com.google.android.gms.awa;
import com.google.android.gms.awc;
import com.google.android.gms.awk;
import com.google.android.gms.awm;
import com.google.android.gms.awn;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App shortcuts (API 25+): per-app lists, and pinned ones as type-8 items. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutProviderTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    private ShortcutInfo shortcut(String id, String label) {
        return new ShortcutInfo.Builder(app, id).setShortLabel(label)
                .setActivity(new ComponentName(app, "com.quaretec.launcher.main.LauncherActivity"))
                .setIntent(new Intent(Intent.ACTION_VIEW)).build();
    }

    @Test
    public void listsAndPinsShortcuts() throws Exception {
        assertTrue(awm.aux(app) instanceof awk);
        LauncherApps launcherApps = (LauncherApps) app.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        shadowOf(launcherApps).setHasShortcutHostPermission(true);
        ShortcutInfo pinned = shortcut("compose", "Compose");
        pinned.addFlags(ShortcutInfo.FLAG_PINNED);
        shadowOf(launcherApps).addDynamicShortcut(pinned);
        shadowOf(launcherApps).addDynamicShortcut(shortcut("inbox", "Inbox"));
        awm.aux(app).startObserving();

        String key = awa.getUniqueIdentifier(app.getPackageName(), "compose");
        await(() -> avk.aux(app).AUx.getValue() != null && avk.aux(app).AUx.getValue().containsKey(key));
        awc item = (awc) avk.aux(app).AUx.getValue().get(key);
        assertEquals(8, item.type);
        assertEquals("com.quaretec.launcher/com.quaretec.launcher.main.LauncherActivity", item.appIdentifier);

        await(() -> {
            List<awc> shortcuts = awm.aux(app).AUx().toBlocking().first().get(app.getPackageName());
            return shortcuts != null && shortcuts.size() == 2;
        });
        AppInfoEntry appItem = new AppInfoEntry();
        appItem.packageName = app.getPackageName();
        awn list = awm.aux(app, appItem).toBlocking().first();
        assertEquals(2, list.aux.size());
        assertTrue(list.Aux);
    }
}
