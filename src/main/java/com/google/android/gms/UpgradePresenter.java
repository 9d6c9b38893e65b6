/*
 * Connects a Callback to the billing for the pro upgrade. start(Activity) builds a controller,
 * subscribes to the purchased SKUs and to the pro SKU's details, then starts billing and registers
 * on EventBus for activity results. Those results are passed to billing, purchasePro() starts a
 * purchase, and stop() unregisters, stops the checkout and clears the subscriptions.
 */
package com.google.android.gms;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subscriptions.CompositeSubscription;

public final class UpgradePresenter {

    public boolean proPurchased;
    final Callback callback;
    private BillingController billing;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public UpgradePresenter(Callback callback) {
        this.callback = callback;
    }

    public void start(Activity activity) {
        // Clearing first drops the subscriptions of an earlier start, so a repeated start does not
        // deliver each update twice.
        subscriptions.clear();
        billing = ProBilling.createController(activity);
        subscriptions.add(billing.purchasedSkus.map(skus -> skus.contains(ProBilling.proSku))
                .subscribe(purchased -> {
                    if (callback != null) {
                        // proPurchased is updated only while a callback exists.
                        proPurchased = purchased;
                        callback.onProStateChanged(proPurchased);
                    }
                }));

        subscriptions.add(billing.observeSkuDetails(ProBilling.proSku)
                .subscribe(details -> {
                    if (callback != null) {
                        callback.onPriceLoaded(details.price);
                    }
                })
        );

        billing.start(activity);
        // Registering last means results are delivered only once billing exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityResultEvent(ActivityResultEvent event) {
        if (billing == null) {
            return;
        }
        billing.onActivityResult(event.requestCode, event.resultCode, event.data);
    }

    public void purchasePro() {
        if (billing == null) return;

        // Does nothing until start(Activity) has run.
        billing.purchase(ProBilling.proSku);
    }

    public void stop() {
        // Must follow start(Activity), because billing is dereferenced without a check.
        EventBus.getDefault().unregister(this);
        billing.checkout.stop();
        // Clearing rather than unsubscribing keeps the composite usable for a later start.
        subscriptions.clear();
    }

    // Receives the pro purchase state and the formatted price.
    public interface Callback {
        void onProStateChanged(boolean isPurchased);

        void onPriceLoaded(String formattedPrice);
    }
}
