package com.google.android.gms;

import android.app.Activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.subscriptions.CompositeSubscription;

/**
 * Connects the billing helper to a callback for the pro state and price.
 */
public final class axx {

    public boolean Aux;
    final aux aux;
    private axu aUx;
    private CompositeSubscription AUx = new CompositeSubscription();

    public axx(aux callback) {
        this.aux = callback;
    }

    public void aux(Activity activity) {
        // Earlier subscriptions are cleared first so repeated calls do not stack. The
        // subscriptions are made before the query starts, so the first result is observed.
        AUx.clear();
        aUx = axv.aux(activity);
        AUx.add(aUx.auX.map(skus -> skus.contains(axv.aux))
                .subscribe(newVal -> {
                    if (aux != null) {
                        Aux = newVal;
                        aux.a_(Aux);
                    }
                }));

        AUx.add(aUx.Aux(axv.aux)
                .subscribe(details -> {
                    if (aux != null) {
                        aux.aux(details.price);
                    }
                })
        );

        aUx.aux(activity);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityResultEvent(axw event) {
        if (aUx == null) {
            return;
        }
        aUx.aux(event.aux, event.Aux, event.aUx);
    }

    public void aux() {
        if (aUx == null) return;

        // Does nothing until aux(Activity) has run.
        aUx.aux(axv.aux);
    }

    public void Aux() {
        // Must follow aux(Activity), because aUx is dereferenced without a check.
        EventBus.getDefault().unregister(this);
        aUx.AUx.stop();
        AUx.clear();
    }

    // Receives the pro purchase state and the formatted price.
    public interface aux {
        void a_(boolean isPurchased);

        void aux(String formattedPrice);
    }
}
