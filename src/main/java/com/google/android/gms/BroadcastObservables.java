/*
 * Turns broadcasts matching an IntentFilter into an Observable of Intents: it registers on the
 * application context when subscribed and unregisters on unsubscribe.
 */
package com.google.android.gms;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import rx.Observable;

public final class BroadcastObservables {
    public static Observable<Intent> observeBroadcast(Context context, IntentFilter filter) {
        return Observable.create(new BroadcastSubscription(new ContextReceiverRegistry(context, filter)));
    }
}
