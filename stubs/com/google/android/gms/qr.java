package com.google.android.gms;

import android.util.Log;

/**
 * Stand-in for Answers (not served): events are logged locally.
 */
public final class qr extends aze {
    private static final qr instance = new qr();

    /**
     * Whether Answers is disabled; never here.
     */
    public boolean aux_3;
    /**
     * Receives purchase events.
     */
    public con Aux = event -> Log.i("Answers", event.toString());

    public static qr aUx() {
        return instance;
    }

    public static void aux(String method) {
        Log.w("Answers", method + " skipped: Answers is disabled");
    }

    public final void aux(rd event) {
        Log.i("Answers", event.toString());
    }

    public final void aux(rc event) {
        Log.i("Answers", event.toString());
    }

    public interface con {
        void aux(rn event);
    }
}
