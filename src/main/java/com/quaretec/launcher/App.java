package com.quaretec.launcher;

import android.app.Application;

import com.google.android.gms.avk;
import com.google.android.gms.avw;
import com.google.android.gms.ayy;
import com.google.android.gms.aze;
import com.google.android.gms.bds;
import com.google.android.gms.bdt;
import com.google.android.gms.il;
import com.google.android.gms.qr;
import com.google.android.gms.st;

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

        bdt settings = bds.Aux();
        settings.auX = true;
        settings.Aux();

        avk.aux(this).aux();

        // Providers start only after avk has run.
        for (avw.aux provider : avw.aux(this).aux) {
            provider.aux();
        }
    }

    @Override
    public void onTerminate() {
        // Shutdown runs in the reverse order of onCreate: providers stop first, then avk.
        for (avw.aux provider : avw.aux(this).aux) {
            provider.aUx();
        }

        avk.aux(this).Aux();

        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // The trim level is passed on to il.
        il.aux(this)
                .aux(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        il.aux(this)
                .aux();
    }

}
