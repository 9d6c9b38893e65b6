/*
 * Runs the purchase and pro-check paths with no billing service available, then reads the pro flag
 * through ItemRepository.proSubject. UpgradeActivity is expected to finish with the
 * purchase-failed toast. UpgradeService is expected to clear a flag set beforehand and to stop
 * itself, also when started with a null intent. The last test installs a fixed contacts provider
 * and compares a contact's shortcut list with pro off and on.
 */
package com.quaretec.launcher.main;

import static com.quaretec.launcher.LauncherTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.android.gms.ItemRepository;
import com.google.android.gms.ContactItem;
import com.google.android.gms.UpgradeShortcutItem;
import com.google.android.gms.ShortcutProviders;
import com.google.android.gms.ShortcutList;
import com.quaretec.launcher.App;
import com.quaretec.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** With no billing service here the purchase fails and the pro check leaves the launcher unpaid. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    private boolean pro() {
        // Blocks for the subject's first emission, which is its current value.
        return ItemRepository.getInstance(app).proSubject.toBlocking().first();
    }

    @Test
    public void purchaseWithoutBillingFinishesThroughTheErrorPath() throws Exception {
        UpgradeActivity activity = Robolectric.buildActivity(UpgradeActivity.class).setup().get();
        // The activity finishes on its own once the purchase fails, and await polls until
        // isFinishing is true.
        await(activity::isFinishing);
        assertEquals(app.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(pro());
    }

    @Test
    public void proCheckClearsTheFlagAndStops() throws Exception {
        ItemRepository.getInstance(app).setPro(true);
        // The flag is set to true first, so the assertion below shows that the service itself
        // cleared it.
        UpgradeService service = Robolectric.buildService(UpgradeService.class, new Intent()).create().startCommand(0, 1).get();
        await(() -> shadowOf(service).isStoppedBySelf());
        assertFalse(pro());

        UpgradeService restarted = Robolectric.buildService(UpgradeService.class).create().get();
        // A null intent, as a system restart of a sticky service delivers, must still end in
        // stopSelf.
        restarted.onStartCommand(null, 0, 2);
        assertTrue(shadowOf(restarted).isStoppedBySelf());
    }

    /** Every contacts query answers one raw contact, 7, with the number 555. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns are named a and b, and the uri, projection and selection are ignored, so
            // any caller reading by position gets 7 and 555.
            MatrixCursor cursor = new MatrixCursor(new String[] { "a", "b" });
            cursor.addRow(new Object[] { "7", "555" });
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void proEnablesAContactsSmsEntry() {
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The contact is built with k7 and 7, matching the 7 that the provider answers for every
        // query.
        ContactItem contact = new ContactItem("k7", 7, null, null, "Ann", null, false, true);
        ShortcutList unpaid = ShortcutProviders.getShortcutList(app, contact).toBlocking().first();
        // Unpaid, the list holds a disabled first entry followed by an UpgradeShortcutItem.
        assertEquals(2, unpaid.items.size());
        assertFalse(unpaid.items.get(0).enabled);
        assertTrue(unpaid.items.get(1) instanceof UpgradeShortcutItem);

        ItemRepository.getInstance(app).setPro(true);
        ShortcutList paid = ShortcutProviders.getShortcutList(app, contact).toBlocking().first();
        // With pro on, the upgrade entry is gone and the single SMS entry is enabled.
        assertEquals(1, paid.items.size());
        assertEquals("SMS", paid.items.get(0).label);
        assertTrue(paid.items.get(0).enabled);
    }
}
