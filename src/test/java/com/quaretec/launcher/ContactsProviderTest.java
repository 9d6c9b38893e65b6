/*
 * Serves a contacts table from an in-memory SQLite database under the contacts authority, then
 * flips the contacts preferences and waits for the repository's type-2 items to match. The rows
 * cover starred, with-phone, plain and hidden contacts, so each filter combination has its own
 * expected set. Once the provider observes, a change notification on the contacts URI must bring
 * in a new row.
 */
package com.quaretec.launcher;

import static com.quaretec.launcher.LauncherTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.android.gms.ContactsPreferences;
import com.google.android.gms.ProviderRegistry;
import com.google.android.gms.ItemRepository;
import com.google.android.gms.ContactItem;
import com.google.android.gms.LauncherItem;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Visible contacts become type-2 items, with the preferences' filters, reloaded on changes. */
@RunWith(RobolectricTestRunner.class)
public class ContactsProviderTest {
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Static so that add() writes into the same database that the registered provider queries;
     * each provider onCreate replaces it.
     */
    private static SQLiteDatabase contacts;

    /** The contacts table, queried with the provider's own selection. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            contacts = SQLiteDatabase.create(null);
            contacts.execSQL("CREATE TABLE c (_id INTEGER, lookup TEXT, display_name TEXT, starred INTEGER,"
                    + " photo_thumb_uri TEXT, has_phone_number INTEGER, in_visible_group INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return contacts.query("c", projection, selection, args, null, null, order);
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * The lookup key is "k" plus the id, and the photo is always NULL.
     */
    static void add(int id, String name, int starred, int phone, int visible) {
        contacts.execSQL("INSERT INTO c VALUES (?, ?, ?, ?, NULL, ?, ?)", new Object[]{id, "k" + id, name, starred, phone, visible});
    }

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Ann is starred without a phone, Bob has a phone without a star, Cy has neither, and
        // Hidden has both but is outside a visible group.
        add(1, "Ann Star", 1, 0, 1);
        add(2, "Bob Phone", 0, 1, 1);
        add(3, "Cy Plain", 0, 0, 1);
        add(4, "Hidden", 1, 1, 0);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    /**
     * The TreeSet sorts the labels, so the joined string is alphabetical; with no map yet the set
     * stays empty and joins to "".
     */
    private Set<String> contactsShown() {
        Set<String> labels = new TreeSet<>();
        if (ItemRepository.getInstance(app).itemsSubject.getValue() != null) {
            for (LauncherItem item : ItemRepository.getInstance(app).itemsSubject.getValue().values()) {
                if (item instanceof ContactItem && item.type == 2) {
                    labels.add(item.label);
                }
            }
        }
        return labels;
    }

    /**
     * The preference is committed before prefs is pushed on its observable, so the reload that the
     * push starts reads the new value.
     */
    private void expect(String shown, String key, boolean value) throws Exception {
        ContactsPreferences prefs = ContactsPreferences.getInstance(app);
        prefs.preferences.edit().putBoolean(key, value).commit();
        prefs.observable.onNext(prefs);
        await(() -> shown.equals(String.join(",", contactsShown())));
    }

    @Test
    public void loadsFiltersAndReloadsContacts() throws Exception {
        expect("Ann Star,Bob Phone,Cy Plain", "settings.contacts.enabled", true);
        expect("Ann Star", "settings.contacts.filter.with_star", true);
        // With both filters on, Ann and Bob show, so a contact passes if it is starred or has a
        // phone. Cy fails both, and Hidden never shows.
        expect("Ann Star,Bob Phone", "settings.contacts.filter.with_phone_number", true);
        expect("", "settings.contacts.enabled", false);
        // Turning contacts back on keeps the two filters set before.
        expect("Ann Star,Bob Phone", "settings.contacts.enabled", true);

        ProviderRegistry.getInstance(app).providers.get(3).startObserving();
        add(5, "Dee New", 1, 1, 1);
        app.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        await(() -> contactsShown().contains("Dee New"));
        // The item key is the authority, a slash and the lookup key, and the lookup key is also
        // the item's identifier.
        assertEquals("k5", ((ContactItem) ItemRepository.getInstance(app).itemsSubject.getValue().get(ContactsContract.AUTHORITY + "/k5")).identifier);
    }
}
