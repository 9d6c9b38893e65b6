package com.google.android.gms;

import android.content.Context;

import java.util.Collections;

/**
 * Builds billing helpers for the single pro SKU.
 */
public final class axv {

    public static String aux = "com.quaretec.launcher.inapp.pro";

    public static axu aux(Context context) {
            Context applicationContext = context.getApplicationContext();
            // The application context is used so the helper keeps no Activity. There is one in-app
            // SKU and no subscriptions.
            return new axu(applicationContext,
                    "honeypot",
                    "YOUR_BASE64_PUBLIC_KEY",
                    Collections.singletonList(aux),
                    Collections.emptyList()
            );
    }

    /**
     * Queries the inventory without an activity and delivers the result only to the given
     * listener.
     */
    public static void aux(Context context, bfd.aux onQueryFinishedListener) {
        Context applicationContext = context.getApplicationContext();

        ben publicKeyHelper = new ben(applicationContext,
                () -> "YOUR_BASE64_PUBLIC_KEY");

        beu helper = new beu(
                null,
                publicKeyHelper
        );
        helper.aUx();

        helper.AUx().aux(new bfd.prn().aux()
                        .aux("inapp", Collections.singletonList(aux))
                        .aux("subs", Collections.emptyList()),
                onQueryFinishedListener
        );
    }
}
