package com.quaretec.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.google.android.gms.ContactsPreferences;
import com.google.android.gms.InteractionItemSource;
import com.google.android.gms.ItemDatabase;
import com.google.android.gms.ProviderRegistry;
import com.google.android.gms.SuggestionSources;
import com.google.android.gms.ThemeRegistry;
import com.google.android.gms.ItemRepository;
import com.google.android.gms.IconDatabase;
import com.google.android.gms.ShortcutProviders;
import com.google.android.gms.ThemeManager;
import com.google.android.gms.FeaturePrefs;
import com.google.android.gms.AppPrefs;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test support for every test. Robolectric runs App.onCreate before each test in one JVM, and
 * App installs the default EventBus, which throws once one exists. As a Robolectric plugin
 * (META-INF/services) this runs before each test's application is made and clears EventBus's
 * default instance, the launcher's singletons and Glide (Robolectric has already called the
 * previous App's onTerminate).
 * Tests need nothing for that; await() waits for work that runs on the Rx schedulers, and
 * installApp() installs an app the way the launcher sees one.
 */
public final class LauncherTestSupport implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            awaitIoIdle();
            clear(ProviderRegistry.class, "instance");
            clear(EventBus.class, "defaultInstance");
            clear(ItemRepository.class, "instance");
            clear(ItemDatabase.class, "instance");
            clear(IconDatabase.class, "instance");
            clear(ContactsPreferences.class, "instance");
            clear(ShortcutProviders.class, "provider");
            clear(Glide.class, "glide");
            clear(ThemeManager.class, "instance");
            clear(FeaturePrefs.class, "instance");
            clear(AppPrefs.class, "preferences");
            clear(ThemeRegistry.class, "cachedInstance");
            clear(SuggestionSources.class, "instance");
            clear(InteractionItemSource.class, "instance");
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Launcher code of the previous test that still runs on Rx's io threads would build the
     * singletons again with that test's context: it may finish first, for at most 5 seconds.
     */
    private static void awaitIoIdle() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            boolean busy = false;
            for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                for (StackTraceElement frame : thread.getValue()) {
                    busy |= thread.getKey().getName().startsWith("RxIoScheduler")
                            && frame.getClassName().startsWith("com.google.android.gms.");
                }
            }
            if (!busy) {
                return;
            }
        }
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds, for at most 20 seconds (a cold JVM loads slowly).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Installs the package with one launcher activity, package + ".Main", under the label, and
     * sends the package-added broadcast.
     */
    public static ActivityInfo installApp(PackageInfo info, String label) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName main = new ComponentName(info.packageName, info.packageName + ".Main");
        shadowOf(app.getPackageManager()).installPackage(info);
        ActivityInfo activity = shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        activity.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName)));
        return activity;
    }
}
