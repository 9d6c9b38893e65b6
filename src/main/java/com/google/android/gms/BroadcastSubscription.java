package com.google.android.gms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Bridges a ReceiverRegistry into a DataStream. The receiver is registered on subscribe and
 * unregistered when the subscriber is unsubscribed.
 */
final class BroadcastSubscription implements DataStream.OnSubscribe {
    final ReceiverRegistry registry;
    BroadcastReceiver receiver;

    @Override
    public void onSubscribe(Object o) {
        final Subscriber subscriber = (Subscriber) o;
        this.receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive after unsubscription but before unregistration are
                // dropped here.
                if (!subscriber.subscriptions.unsubscribed) {
                    subscriber.onNext(intent);
                }
            }
        };
        this.registry.register(this.receiver);
        subscriber.add(Actions.create(new Action0() {
            public void call() {
                BroadcastSubscription.this.registry.unregister(BroadcastSubscription.this.receiver);
            }
        }));
    }

    BroadcastSubscription(ReceiverRegistry registry) {
        this.registry = registry;
    }
}
