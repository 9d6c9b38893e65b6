/*
 * Checks what App sets up when Robolectric creates it before the test: a log under the "Fabric"
 * tag, the item subject, four providers and a bus subscriber for shortcut changes. It then checks
 * what onTerminate tears down, and that memory warnings empty Glide's bitmap pool.
 */
package com.quaretec.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.google.android.gms.LegacyShortcutProvider;
import com.google.android.gms.ProviderRegistry;
import com.google.android.gms.ItemRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** App starts the analytics stand-in, the bus, the repository and the providers, stops them, and trims Glide. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void startsAndStops() {
        // App logs under this tag while it starts.
        assertFalse(ShadowLog.getLogsForTag("Fabric").isEmpty());
        assertNotNull(ItemRepository.getInstance(app).itemsSubject);
        assertEquals(4, ProviderRegistry.getInstance(app).providers.size());
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(LegacyShortcutProvider.ShortcutsChangedEvent.class));
        // The bus App installs rethrows a subscriber's exception as EventBusException. The failing
        // subscriber is unregistered in the catch so it cannot break later posts.
        Failing failing = new Failing();
        EventBus.getDefault().register(failing);
        try {
            EventBus.getDefault().post("boom");
            throw new AssertionError("subscriber exceptions are thrown");
        } catch (EventBusException expected) {
            EventBus.getDefault().unregister(failing);
        }

        app.onTerminate();

        assertNull(ItemRepository.getInstance(app).itemsSubject);
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(LegacyShortcutProvider.ShortcutsChangedEvent.class));
    }

    /**
     * Throws on any String event, with the event as the message.
     */
    public static class Failing {
        @Subscribe
        public void onEvent(String event) {
            throw new IllegalStateException(event);
        }
    }

    @Test
    public void memoryWarningsClearGlide() {
        // Each step puts an 8x8 bitmap into the pool and checks that a matching get finds nothing
        // after the warning, first for TRIM_MEMORY_COMPLETE and then for onLowMemory.
        BitmapPool pool = Glide.get(app).getBitmapPool();
        pool.put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertNull(pool.get(8, 8, Bitmap.Config.ARGB_8888));

        pool.put(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        app.onLowMemory();
        assertNull(pool.get(8, 8, Bitmap.Config.ARGB_8888));
    }
}
