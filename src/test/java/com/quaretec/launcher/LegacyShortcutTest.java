/*
 * Sends the legacy install-shortcut broadcast twice with a target intent, a name and a 4x4 bitmap,
 * then waits for ItemRepository to publish the item under the key built from the target package
 * and the target's URI. It then checks the item's type and label, checks that the item database
 * holds a single LegacyShortcutItem row despite the repeated broadcast, and checks that the icon
 * database stored an icon under the item's identifier.
 */
package com.quaretec.launcher;

import static com.quaretec.launcher.LauncherTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.ItemDatabase;
import com.google.android.gms.ItemRepository;
import com.google.android.gms.IconDatabase;
import com.google.android.gms.LauncherItem;
import com.quaretec.launcher.data.model.icon.data.ItemIcon;
import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install-shortcut broadcast stores a type-4 item once, with its icon, and ItemRepository shows it. */
@RunWith(RobolectricTestRunner.class)
public class LegacyShortcutTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void installBroadcastAddsShortcutOnce() throws Exception {
        Intent target = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com")).setPackage("com.example.web");
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, target)
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example Site")
                .putExtra(Intent.EXTRA_SHORTCUT_ICON, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        app.sendBroadcast(install);
        // The same intent is sent a second time; the single-row assertion below depends on this
        // repeat being merged into one row, not added as a second.
        app.sendBroadcast(install);
        // The key pairs the target package with target.toUri(0), so the stored item must be keyed
        // from these same two values for the lookup below to find it.
        String key = LauncherItem.getUniqueIdentifier("com.example.web", target.toUri(0));

        await(() -> ItemRepository.getInstance(app).itemsSubject.getValue() != null && ItemRepository.getInstance(app).itemsSubject.getValue().containsKey(key));
        LauncherItem item = ItemRepository.getInstance(app).itemsSubject.getValue().get(key);
        assertEquals(4, item.type);
        assertEquals("Example Site", item.label);
        List<LegacyShortcutItem> rows = ItemDatabase.getInstance(app).getDao().query(LegacyShortcutItem.class).list();
        assertEquals(1, rows.size());
        assertNotNull(IconDatabase.getInstance(app).getDao().query(ItemIcon.class).withSelection("identifier = ?", item.identifier).get().icon);
    }
}
