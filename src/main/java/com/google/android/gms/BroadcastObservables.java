package com.google.android.gms;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class BroadcastObservables {
    /**
     * The receiver for this filter is registered on subscribe and unregistered on unsubscribe.
     */
    public static DataStream<Intent> observeBroadcast(Context context, IntentFilter filter) {
        return DataStream.create(new BroadcastSubscription(new ContextReceiverRegistry(context, filter)));
    }
}
