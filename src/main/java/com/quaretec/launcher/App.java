package com.quaretec.launcher;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.google.android.gms.ProviderRegistry;
import com.google.android.gms.ItemRepository;
import com.google.android.gms.Fabric;
import com.google.android.gms.Kit;
import com.google.android.gms.Answers;
import com.google.android.gms.CrashlyticsCore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

public class App
        extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Two kits are passed in: Answers and a CrashlyticsCore built from kitBuilder.
        Fabric.Builder builder = new Fabric.Builder(this);
        Kit[] kits = new Kit[2];
        kits[0] = new Answers();
        CrashlyticsCore.Builder kitBuilder = new CrashlyticsCore.Builder();
        // a negative value falls back to the default
        if (kitBuilder.delay < 0.0F) {
            kitBuilder.delay = 1.0F;
        }
        // kitBuilder.delay is never below zero here, because the check above replaced any negative
        // value with 1.
        kits[1] = new CrashlyticsCore(kitBuilder.delay, kitBuilder.listener, kitBuilder.pinningInfoProvider, kitBuilder.disabled);
        builder.kits(kits);
        builder.debuggable = false;
        Fabric.with(builder.build());

        EventBusBuilder eventBusBuilder = EventBus.builder();
        eventBusBuilder.throwSubscriberException(true);
        eventBusBuilder.installDefaultEventBus();

        ItemRepository.getInstance(this).start();

        // Providers start only after ItemRepository has run.
        for (ProviderRegistry.LifecycleCallbacks provider : ProviderRegistry.getInstance(this).providers) {
            provider.load();
        }
    }

    @Override
    public void onTerminate() {
        // Shutdown runs in the reverse order of onCreate: providers stop first, then ItemRepository.
        for (ProviderRegistry.LifecycleCallbacks provider : ProviderRegistry.getInstance(this).providers) {
            provider.stopObserving();
        }

        ItemRepository.getInstance(this).stop();

        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // The trim level is passed on to Glide.
        Glide.get(this)
                .trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        Glide.get(this)
                .clearMemory();
    }

}
