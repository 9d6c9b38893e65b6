/*
 * Tests both shortcut providers that ShortcutProviders can return. On the current API level, the
 * LauncherApps-based provider reads dynamic shortcuts from the Robolectric LauncherApps shadow,
 * publishes the pinned one to ItemRepository and lists every shortcut per package. On API 24, the
 * manifest-based provider parses the shortcuts XML named in an activity's meta-data, read through
 * a Resources subclass whose strings and XML are fixed here. The chosen provider is held in a
 * static field, so the second test clears that field after lowering SDK_INT and restores SDK_INT
 * in a finally block.
 */
package com.quaretec.launcher;

import static com.quaretec.launcher.LauncherTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Xml;

import com.google.android.gms.AppInfoEntry;
import com.google.android.gms.ItemRepository;
import com.google.android.gms.LauncherItem;
import com.google.android.gms.AppShortcutItem;
import com.google.android.gms.LauncherAppsShortcutProvider;
import com.google.android.gms.ManifestShortcutProvider;
import com.google.android.gms.ShortcutProviders;
import com.google.android.gms.ShortcutList;
import com.quaretec.launcher.data.model.item.data.LegacyShortcutItem;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

/** App shortcuts (API 25+): per-app lists, and pinned ones as type-8 items; manifest shortcuts before API 25. */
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
        assertTrue(ShortcutProviders.getProvider(app) instanceof LauncherAppsShortcutProvider);
        LauncherApps launcherApps = (LauncherApps) app.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        // Grants shortcut-host permission, which LauncherApps requires of a caller before it
        // returns shortcuts.
        shadowOf(launcherApps).setHasShortcutHostPermission(true);
        ShortcutInfo pinned = shortcut("compose", "Compose");
        // Compose carries the pinned flag and is looked up as an item below, while inbox is only a
        // dynamic shortcut.
        pinned.addFlags(ShortcutInfo.FLAG_PINNED);
        shadowOf(launcherApps).addDynamicShortcut(pinned);
        shadowOf(launcherApps).addDynamicShortcut(shortcut("inbox", "Inbox"));
        // Observing starts after both shortcuts are added, so the first load already sees them.
        ShortcutProviders.getProvider(app).startObserving();

        // Pinned items are keyed by owning package and shortcut id, not by activity.
        String key = LauncherItem.getUniqueIdentifier(app.getPackageName(), "compose");
        await(() -> ItemRepository.getInstance(app).itemsSubject.getValue() != null && ItemRepository.getInstance(app).itemsSubject.getValue().containsKey(key));
        AppShortcutItem item = (AppShortcutItem) ItemRepository.getInstance(app).itemsSubject.getValue().get(key);
        assertEquals(8, item.type);
        // appIdentifier joins the package and the shortcut's activity class with a slash.
        assertEquals("com.quaretec.launcher/com.quaretec.launcher.main.LauncherActivity", item.appIdentifier);

        await(() -> {
            // observeShortcuts emits a map from package name to that package's shortcuts; the wait
            // lasts until both of this app's shortcuts are listed.
            List<AppShortcutItem> shortcuts = ShortcutProviders.getProvider(app).observeShortcuts().toBlocking().first().get(app.getPackageName());
            return shortcuts != null && shortcuts.size() == 2;
        });
        AppInfoEntry appItem = new AppInfoEntry();
        appItem.packageName = app.getPackageName();
        ShortcutList list = ShortcutProviders.getShortcutList(app, appItem).toBlocking().first();
        assertEquals(2, list.items.size());
        assertTrue(list.pinnable);
    }

    /** Compiled manifest XML names its label by resource id: the mail app's string 2 is "Compose". */
    private static final String SHORTCUTS = "<shortcuts xmlns:android=\"http://schemas.android.com/apk/res/android\">"
            + "<shortcut android:shortcutId=\"compose\" android:shortcutShortLabel=\"2\"><intent android:action=\"android.intent.action.MAIN\""
            + " android:targetPackage=\"com.example.mail\" android:targetClass=\"com.example.mail.Inbox\"/></shortcut></shortcuts>";

    @Test
    public void manifestShortcutsBeforeApi25() throws Exception {
        ComponentName inbox = new ComponentName("com.example.mail", "com.example.mail.Inbox");
        PackageInfo info = new PackageInfo();
        info.packageName = inbox.getPackageName();
        shadowOf(app.getPackageManager()).installPackage(info);
        // Inbox becomes an exported launcher activity of com.example.mail whose meta-data names
        // the shortcuts resource by id 1.
        ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(inbox);
        activity.exported = true;
        activity.metaData = new Bundle();
        activity.metaData.putInt("android.app.shortcuts", 1);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(inbox, launcher);
        // The shadow package manager's resources map gives this Resources subclass as
        // com.example.mail's resources, so the provider reads that package's strings and XML from
        // here.
        ShadowPackageManager.resources.put(inbox.getPackageName(), new Resources(app.getAssets(), app.getResources().getDisplayMetrics(), null) {
            @Override
            public String getString(int id) {
                // Every string id answers Compose, so the short label 2 in SHORTCUTS resolves to
                // it.
                return "Compose";
            }

            @Override
            public XmlResourceParser getXml(int id) {
                // Each getXml call gets a fresh parser over SHORTCUTS, whatever the id; namespace
                // processing is on so that android: attributes are matched by namespace.
                XmlPullParser xml = Xml.newPullParser();
                try {
                    xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                    xml.setInput(new StringReader(SHORTCUTS));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                AttributeSet attributes = Xml.asAttributeSet(xml);
                // XmlResourceParser extends both XmlPullParser and AttributeSet, so the proxy
                // sends AttributeSet methods to the attribute view and all others to the parser,
                // and it turns close into a no-op.
                return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{XmlResourceParser.class},
                        (proxy, method, args) -> method.getName().equals("close") ? null
                                : method.invoke(method.getDeclaringClass() == AttributeSet.class ? attributes : xml, args));
            }
        });
        AppInfoEntry mail = new AppInfoEntry();
        mail.packageName = inbox.getPackageName();

        // API 24 is set before the provider is chosen, so ShortcutProviders picks the manifest
        // provider.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 24);
        try {
            ReflectionHelpers.setStaticField(ShortcutProviders.class, "provider", null); // chosen again, as at a start on API 24
            assertTrue(ShortcutProviders.getProvider(app) instanceof ManifestShortcutProvider);
            // load reads the manifest shortcuts and the list fills asynchronously, hence the wait.
            ShortcutProviders.getProvider(app).load();
            await(() -> ShortcutProviders.getShortcutList(app, mail).toBlocking().first().hasItems());
            LegacyShortcutItem compose = ShortcutProviders.getShortcutList(app, mail).toBlocking().first().items.get(0);
            assertEquals("Compose", compose.label);
            // The shortcut's intent URI resolves back to the Inbox component given by
            // targetPackage and targetClass.
            assertEquals(inbox, Intent.parseUri(compose.intentUri, 0).getComponent());
        } finally {
            // Restores SDK_INT to 35 even when an assertion fails, so later tests see the usual
            // level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
    }
}
