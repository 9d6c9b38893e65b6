/*
 * Each subscription creates and registers its own receiver, so several subscribers to one
 * Observable get separate receivers; the receiver field keeps only the latest.
 */
package com.google.android.gms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Bridges a ReceiverRegistry into an Observable. The receiver is registered on subscribe and
 * unregistered when the subscriber is unsubscribed.
 */
final class BroadcastSubscription implements Observable.OnSubscribe {
    final ReceiverRegistry registry;
    BroadcastReceiver receiver;

    @Override
    public void call(Object o) {
        final Subscriber subscriber = (Subscriber) o;
        final BroadcastReceiver receiver = this.receiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // Intents that arrive after unsubscription but before unregister has run are
                // dropped rather than delivered.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(intent);
                }
            }
        };
        this.registry.register(this.receiver);
        // The unregister action captures the local receiver, not the field, so each subscription
        // removes the receiver it registered even after another subscription has overwritten the
        // field.
        subscriber.add(Subscriptions.create(new Action0() {
            public void call() {
                BroadcastSubscription.this.registry.unregister(receiver);
            }
        }));
    }

    BroadcastSubscription(ReceiverRegistry registry) {
        this.registry = registry;
    }
}
