/*
 * Search and threading helpers. The two start methods each fire a new-task activity intent that
 * carries the caller's source bounds, and they return true only if an activity was found.
 * startGlobalSearch first looks up the system's global search activity and forwards app search
 * data to it. isMainThread compares the main looper with the current thread's looper.
 */
package com.google.android.gms;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;

public final class SearchUtils {

    public static void assertBackgroundThread(String reason) {
        boolean isOnMainThread = isMainThread();
        if (isOnMainThread) {
            new StringBuilder().append(reason).append(" not on a background thread");
        }
    }

    public static boolean isMainThread() {
        // myLooper() is null on a thread without a looper, and null never equals the main looper,
        // so such a thread counts as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    public static void unsubscribe(rx.Subscription disposable) {
        // Tolerates null, and unsubscribes only while isUnsubscribed() reports false.
        if (disposable != null && !disposable.isUnsubscribed()) {
            disposable.unsubscribe();
        }
    }

    public static boolean startTextAssist(Context context, Rect sourceBounds) {
        String action = "com.google.android.googlequicksearchbox.TEXT_ASSIST";

        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setSourceBounds(sourceBounds);

        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static boolean startGlobalSearch(Context context, Bundle appSearchData, Rect sourceBounds) {
        final ComponentName globalSearchActivity = ((SearchManager) context.getSystemService(Context.SEARCH_SERVICE))
                .getGlobalSearchActivity();
        // With no global search activity registered, it returns false without starting anything.
        if (globalSearchActivity == null) {
            return false;
        }
        final Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(globalSearchActivity);
        // Copies the caller's bundle rather than editing it; a null bundle becomes an empty one.
        Bundle newAppSearchData = appSearchData == null ? new Bundle() : new Bundle(appSearchData);
        // A source value set by the caller is kept; only a missing key gets this package's name.
        if (!newAppSearchData.containsKey("source")) {
            newAppSearchData.putString("source", context.getPackageName());
        }
        intent.putExtra(SearchManager.APP_DATA, newAppSearchData);
        intent.setSourceBounds(sourceBounds);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
