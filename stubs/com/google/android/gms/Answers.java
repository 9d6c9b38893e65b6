package com.google.android.gms;

import android.util.Log;

/**
 * Stand-in for Answers (not served): events are logged locally.
 */
public final class Answers extends Kit {
    private static final Answers instance = new Answers();

    /**
     * Whether Firebase mode is on, in which Answers logs nothing; never here.
     */
    public boolean firebaseEnabled;
    /**
     * Receives purchase events.
     */
    public SessionAnalyticsManager analyticsManager = event -> Log.i("Answers", event.toString());

    public static Answers getInstance() {
        return instance;
    }

    public static void logFirebaseModeEnabledWarning(String method) {
        Log.w("Answers", method + " skipped: Answers is disabled");
    }

    public final void logCustom(CustomEvent event) {
        Log.i("Answers", event.toString());
    }

    public final void logContentView(ContentViewEvent event) {
        Log.i("Answers", event.toString());
    }

    public interface SessionAnalyticsManager {
        void onPredefined(PurchaseEvent event);
    }
}
