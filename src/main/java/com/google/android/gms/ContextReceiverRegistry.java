/*
 * Registers and unregisters receivers for one IntentFilter on the application context, so a
 * registration is not tied to a single Activity's lifetime.
 */
package com.google.android.gms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

final class ContextReceiverRegistry implements ReceiverRegistry {
    private final Context context;
    private final IntentFilter filter;

    ContextReceiverRegistry(Context context, IntentFilter filter) {
        this.context = context.getApplicationContext();
        this.filter = filter;
    }

    public void register(BroadcastReceiver receiver) {
        this.context.registerReceiver(receiver, this.filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        // Android throws IllegalArgumentException for a receiver that is not registered, so each
        // receiver must be unregistered exactly once.
        this.context.unregisterReceiver(receiver);
    }
}
