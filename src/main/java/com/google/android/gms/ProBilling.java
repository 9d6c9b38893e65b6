/*
 * Builds billing objects for the single in-app product proSku, always from the application context
 * rather than the caller's. createController wraps it in a BillingController with no subscription
 * products. queryPurchases instead builds its own Billing and Checkout, starts the checkout and
 * loads all purchases plus the proSku in-app details, handing the result to the supplied callback.
 */
package com.google.android.gms;

import android.content.Context;

import java.util.Collections;

import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;

public final class ProBilling {

    /**
     * Both methods read this static field at call time, so both use its current value.
     */
    public static String proSku = "com.quaretec.launcher.inapp.pro";

    public static BillingController createController(Context context) {
            Context applicationContext = context.getApplicationContext();
            return new BillingController(applicationContext,
                    "honeypot",
                    "YOUR_BASE64_PUBLIC_KEY",
                    Collections.singletonList(proSku),
                    Collections.emptyList()
            );
    }

    public static void queryPurchases(Context context, Inventory.Callback onQueryFinishedListener) {
        Context applicationContext = context.getApplicationContext();

        Billing billing = new Billing(applicationContext,
                new Billing.DefaultConfiguration() { public String getPublicKey() { return "YOUR_BASE64_PUBLIC_KEY"; } });

        Checkout checkout = Checkout.forApplication(
                billing
        );
        // The checkout is started before makeInventory() is called on it.
        checkout.start();

        // Subscriptions are requested with an empty SKU list, so only the in-app product gets
        // details loaded.
        checkout.makeInventory().load(Inventory.Request.create().loadAllPurchases()
                        .loadSkus("inapp", Collections.singletonList(proSku))
                        .loadSkus("subs", Collections.<String>emptyList()),
                onQueryFinishedListener
        );
    }
}
