package com.quaretec.launcher.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.FeaturePrefs;

/**
 * Receives the actions of the update notifications that LauncherActivity posts.
 */
public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // what 2 is the "new beta feature" notification: its action turns the widget on.
        if (intent.getIntExtra("what", 0) == 2) {
            FeaturePrefs.getInstance(context).setWidgetEnabled(true);
        }
    }
}
