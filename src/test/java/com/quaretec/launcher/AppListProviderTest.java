/*
 * Checks that an installed launcher activity appears in the repository's item map under its
 * "package/class" key, with its label, keys and install times. It also checks that the item leaves
 * on removal, survives a replacing update, and that a broadcast stream serves each subscriber
 * separately. Package state is set on Robolectric's package manager shadow and announced with the
 * same broadcasts the system sends.
 */
package com.quaretec.launcher;

import static com.quaretec.launcher.LauncherTestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.AppInfoEntry;
import com.google.android.gms.BroadcastObservables;
import com.google.android.gms.ItemRepository;
import com.google.android.gms.LauncherItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.Subscription;

/** Installed launcher activities become type-0 items, kept current by package broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class AppListProviderTest {
    /**
     * The flattened component name, which is also the key the item map uses for this activity.
     */
    private static final String KEY = "com.example.mail/com.example.mail.Inbox";
    private static final ComponentName INBOX = ComponentName.unflattenFromString(KEY);
    private final App app = (App) RuntimeEnvironment.getApplication();

    /**
     * A broadcast sent before the launcher's package receiver is registered would reach no
     * receiver, so each test first waits until a receiver matches a package-added intent.
     */
    @Before
    public void waitForReceiver() throws Exception {
        await(() -> shadowOf(app).hasReceiverForIntent(broadcast(Intent.ACTION_PACKAGE_ADDED)));
    }

    private static Intent broadcast(String action) {
        return new Intent(action, Uri.parse("package:com.example.mail"));
    }

    /**
     * Null until the repository first emits, which is why the waits check for null before looking
     * up the key.
     */
    private Map<String, LauncherItem> items() {
        return ItemRepository.getInstance(app).itemsSubject.getValue();
    }

    /**
     * The activity needs a MAIN/LAUNCHER filter to count as a launcher entry. The install and
     * update times set here are the 1000 and 2000 that the item's dates are checked against.
     */
    private void install() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.mail";
        info.firstInstallTime = 1000;
        info.lastUpdateTime = 2000;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(INBOX).nonLocalizedLabel = "Mail Box";
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(INBOX, filter);
        app.sendBroadcast(broadcast(Intent.ACTION_PACKAGE_ADDED));
    }

    @Test
    public void addsAndRemovesApps() throws Exception {
        install();
        await(() -> items() != null && items().containsKey(KEY));
        LauncherItem item = items().get(KEY);
        assertTrue(item instanceof AppInfoEntry);
        assertEquals("Mail Box", item.label);
        // One key string for each word of the label "Mail Box".
        assertArrayEquals(new String[]{"6245", "269"}, item.keys);
        assertEquals(1000, item.createdWhen);
        assertEquals(2000, item.modifiedWhen);

        // the shadow keeps a removed package's filters
        shadowOf(app.getPackageManager()).clearIntentFilterForActivity(INBOX);
        shadowOf(app.getPackageManager()).removePackage("com.example.mail");
        app.sendBroadcast(broadcast(Intent.ACTION_PACKAGE_REMOVED));
        await(() -> !items().containsKey(KEY));
    }

    @Test
    public void replacingKeepsTheApp() throws Exception {
        install();
        await(() -> items() != null && items().containsKey(KEY));

        // A removal flagged as replacing is the first half of an update. The package stays
        // installed in the shadow, so after the change broadcast the item must still be in the
        // map.
        app.sendBroadcast(broadcast(Intent.ACTION_PACKAGE_REMOVED).putExtra(Intent.EXTRA_REPLACING, true));
        app.sendBroadcast(broadcast(Intent.ACTION_PACKAGE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(items().containsKey(KEY));
    }

    @Test
    public void aBroadcastStreamKeepsTheReceiverOfEachSubscriber() {
        Observable<Intent> stream = BroadcastObservables.observeBroadcast(app, new IntentFilter(Intent.ACTION_PACKAGE_CHANGED));
        List<Intent> received = new ArrayList<>();
        // The first subscriber does nothing. Unsubscribing it must unregister only its own
        // receiver, so the second subscriber still gets exactly one intent.
        Subscription first = stream.subscribe();
        stream.subscribe(received::add);
        first.unsubscribe();
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }
}
