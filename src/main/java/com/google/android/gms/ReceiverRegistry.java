/*
 * Lets BroadcastSubscription register and unregister receivers without holding a Context itself.
 */
package com.google.android.gms;

import android.content.BroadcastReceiver;

interface ReceiverRegistry {
    void register(BroadcastReceiver broadcastReceiver);

    void unregister(BroadcastReceiver broadcastReceiver);
}
