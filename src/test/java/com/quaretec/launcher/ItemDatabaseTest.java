/*
 * Checks the item database's seeded rows and interaction counts, how per-item settings hide items
 * under a bit mask, and the key helpers.
 */
package com.quaretec.launcher;

import static com.quaretec.launcher.LauncherTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.android.gms.ItemDatabase;
import com.google.android.gms.ItemRepository;
import com.google.android.gms.LauncherItem;
import com.google.android.gms.AppShortcutItem;
import com.google.android.gms.KeypadKeyGenerator;
import com.quaretec.launcher.data.model.interaction.data.ItemInteraction;
import com.quaretec.launcher.data.model.item.data.ItemSetting;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** db_items: seed rows, interactions, settings, and the rules the items rest on. */
@RunWith(RobolectricTestRunner.class)
public class ItemDatabaseTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void seedsAndCountsInteractions() {
        ItemDatabase db = ItemDatabase.getInstance(app);
        // A fresh database starts with seeded interaction rows for ten items, counted per
        // "package/class" key.
        HashMap<String, Integer> counts = db.countByItem();
        assertEquals(10, counts.size());
        assertEquals(Integer.valueOf(1), counts.get("com.android.chrome/com.google.android.apps.chrome.Main"));

        // One more saved interaction raises the Chrome count from 1 to 2.
        db.saveInteraction(new ItemInteraction("com.android.chrome", "com.google.android.apps.chrome.Main", 0, 0));
        assertEquals(Integer.valueOf(2), db.countByItem().get("com.android.chrome/com.google.android.apps.chrome.Main"));
    }

    @Test
    public void settingsHideItemsSharingAMaskBit() throws Exception {
        Map<String, LauncherItem> items = new HashMap<>();
        for (String name : new String[]{"a", "b", "c"}) {
            AppShortcutItem item = new AppShortcutItem(null);
            item.packageName = "com.example." + name;
            item.identifier = "Main";
            items.put(item.getUniqueIdentifier(), item);
        }
        ItemRepository repository = ItemRepository.getInstance(app);
        repository.replaceItemsOfType(8, items); // no provider loads type 8 at start
        await(() -> repository.settingsSubject.getValue() != null); // the settings loaded at start
        ItemSetting hidden = new ItemSetting("com.example.a", "Main");
        // Item a gets bits 0x10 and 0x02, b below gets only 0x20, and c has no setting row.
        hidden.setting = 0x10 | 0x02;
        ItemDatabase.getInstance(app).saveSetting(hidden);
        ItemSetting other = new ItemSetting("com.example.b", "Main");
        other.setting = 0x20;
        ItemDatabase.getInstance(app).saveSetting(other);
        repository.reloadSettings();
        // Waiting for exactly two settings makes sure the reload has read both rows just saved.
        await(() -> repository.settingsSubject.getValue() != null && repository.settingsSubject.getValue().size() == 2);

        // Mask 0x10: a has 0x12 & 0x10 = 0x10, so it is hidden; b has 0x20 & 0x10 = 0 and c has no
        // bits, so both show.
        assertEquals("[com.example.b/Main, com.example.c/Main]", shown(repository, 0x10));
        // Mask 0x30: a gives 0x10 and b gives 0x20, both non-zero, so only c shows.
        assertEquals("[com.example.c/Main]", shown(repository, 0x30));
    }

    /**
     * Blocks for the first filtered map and keeps only the com.example keys, so other items in the
     * repository do not affect the result.
     */
    private static String shown(ItemRepository repository, int mask) {
        TreeSet<String> keys = new TreeSet<>(repository.getFilteredItems(mask).toBlocking().first().keySet());
        keys.removeIf(key -> !key.startsWith("com.example."));
        return keys.toString();
    }

    @Test
    public void keys() {
        assertEquals("com.example/com.example.Main", LauncherItem.getUniqueIdentifier("com.example", "com.example.Main"));
        // The second form parses a component name written the way ComponentName's toString prints
        // it; a string without a slash gives null.
        assertEquals("com.example/com.example.Main", LauncherItem.getUniqueIdentifier("ComponentInfo{com.example/com.example.Main}"));
        assertNull(LauncherItem.getUniqueIdentifier("com.example"));
        // The label's three words give three keys; the double space adds no empty key.
        assertArrayEquals(new String[]{"6277", "4663", "22331"}, new KeypadKeyGenerator().generateKeys("Maps  Home Café-1"));
    }
}
