package com.google.android.gms;

import android.app.Activity;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Connects the billing helper to a callback for the pro state and price.
 */
public final class axx {

    public boolean Aux;
    final aux aux;
    private axu aUx;
    private blf AUx = new blf();

    public axx(aux callback) {
        this.aux = callback;
    }

    public void aux(Activity activity) {
        // Earlier subscriptions are cleared first so repeated calls do not stack. The
        // subscriptions are made before the query starts, so the first result is observed.
        AUx.aUx();
        aUx = axv.aux(activity);
        AUx.aux(aUx.auX.Aux(skus -> skus.contains(axv.aux))
                .aux(newVal -> {
                    if (aux != null) {
                        Aux = newVal;
                        aux.a_(Aux);
                    }
                }));

        AUx.aux(aUx.Aux(axv.aux)
                .aux(details -> {
                    if (aux != null) {
                        aux.aux(details.Aux);
                    }
                })
        );

        aUx.aux(activity);
        bds.aux().aux(this);
    }

    @bec(aux = ThreadMode.MAIN)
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
        bds.aux().Aux(this);
        aUx.AUx.aux();
        AUx.aUx();
    }

    // Receives the pro purchase state and the formatted price.
    public interface aux {
        void a_(boolean isPurchased);

        void aux(String formattedPrice);
    }
}
