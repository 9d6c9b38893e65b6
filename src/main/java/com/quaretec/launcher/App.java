package com.quaretec.launcher;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.google.android.gms.ProviderRegistry;
import com.google.android.gms.avk;
import com.google.android.gms.ayy;
import com.google.android.gms.aze;
import com.google.android.gms.qr;
import com.google.android.gms.st;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

public class App
        extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Two kits are passed in: qr and an st built from kitBuilder.
        ayy.aux builder = new ayy.aux(this);
        aze[] kits = new aze[2];
        kits[0] = new qr();
        st.aux kitBuilder = new st.aux();
        // a negative value falls back to the default
        if (kitBuilder.aux < 0.0F) {
            kitBuilder.aux = 1.0F;
        }
        // kitBuilder.aux is never below zero here, because the check above replaced any negative
        // value with 1.
        kits[1] = new st(kitBuilder.aux, kitBuilder.Aux, kitBuilder.aUx, kitBuilder.AUx);
        ayy.aux logger = builder.aux(kits);
        logger.aux = false;
        ayy.aux(logger.aux());

        EventBusBuilder settings = EventBus.builder();
        settings.throwSubscriberException(true);
        settings.installDefaultEventBus();

        avk.aux(this).aux();

        // Providers start only after avk has run.
        for (ProviderRegistry.LifecycleCallbacks provider : ProviderRegistry.getInstance(this).providers) {
            provider.load();
        }
    }

    @Override
    public void onTerminate() {
        // Shutdown runs in the reverse order of onCreate: providers stop first, then avk.
        for (ProviderRegistry.LifecycleCallbacks provider : ProviderRegistry.getInstance(this).providers) {
            provider.stopObserving();
        }

        avk.aux(this).Aux();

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
