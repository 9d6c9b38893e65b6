package com.google.android.gms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.quaretec.launcher.R;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;
import org.solovyev.android.checkout.Sku;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Keeps the in-app and subscription SKU lists, the purchased SKU set, and the details per SKU. It
 * forwards purchase events to the current activity.
 */
public final class axu implements Inventory.Callback, RequestListener {
    final String aux_3;
    public ActivityCheckout AUx;
    BehaviorSubject<Set<String>> auX = BehaviorSubject.create();
    private final Billing AuX;
    private BehaviorSubject<HashMap<String, Sku>> con = BehaviorSubject.create();
    final List<String> Aux;
    private final List<String> aUX;
    private Inventory AUX;

    public axu(
            Context context,
            String developerPayload,
            String base64PublicKey,
            List<String> inAppSkus,
            List<String> subscriptionSkus) {
        this.AuX = new Billing(context, new Billing.DefaultConfiguration() { public String getPublicKey() { return base64PublicKey; } });
        this.aux_3 = developerPayload;
        this.Aux = inAppSkus;
        this.aUX = subscriptionSkus;
    }

    /**
     * Must run before any other instance method, because it creates AUx and AUX. The listener is
     * registered before the query for both SKU lists starts.
     */
    public void aux(Activity activity) {
        this.aUx = activity;
        AUx = Checkout.forActivity(activity, AuX);
        AUx.createPurchaseFlow(this);
        AUx.start();
        AUX = AUx.makeInventory();

        AUX.load(Inventory.Request.create().loadAllPurchases().loadSkus("inapp", Aux).loadSkus("subs", aUX), this);
    }

    public void aux(int requestCode, int resultCode, Intent data) {
        AUx.onActivityResult(requestCode, resultCode, data);
    }

    public void aux(String sku) {
        AUx.whenReady(new Checkout.EmptyListener() { @Override public void onReady(BillingRequests request) {
            // Any SKU outside the in-app list is requested as a subscription.
            if (Aux.contains(sku)) {
                request.purchase("inapp", sku, aux_3,
                        AUx.getPurchaseFlow());
            } else {
                request.purchase("subs", sku, aux_3,
                        AUx.getPurchaseFlow());
            }
        }});
    }

    @Override
    public void onError(int resultCode, Exception exception) {
        // Nothing happens without an activity. When there is one, the toast is shown even after
        // the activity's own listener has run.
        if (aUx == null) {
            return;
        }

        if (aUx instanceof RequestListener) {
            RequestListener listener = (RequestListener) aUx;
            listener.onError(resultCode, exception);
        }

        Toast.makeText(aUx, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
    }

    Activity aUx;

    @Override
    public void onSuccess(Object o) {
        // The inventory is queried again so the purchased set and pro flag reflect the new
        // purchase, and then the activity is notified.
        Purchase purchase = (Purchase) o;

        Aux(purchase.sku).first().subscribe(skuDetails -> {
            avk.aux(aUx).aux(true);
            BigDecimal itemPrice = new BigDecimal(skuDetails.detailedPrice.amount).divide(new BigDecimal(1000 * 1000), 4);
            qr analytics = qr.aUx();

            rn event = new rn();
            if (!event.Aux.aux(itemPrice, "itemPrice")) {
                qs attributes = event.AUx;
                Long priceMicros = rn.aux.multiply(itemPrice).longValue();
                if (!attributes.aux.aux("itemPrice", "key") && !attributes.aux.aux(priceMicros, "value")) {
                    attributes.aux(attributes.aux.aux("itemPrice"), priceMicros);
                }
            }
            Currency currency = Currency.getInstance(skuDetails.detailedPrice.currency);
            if (!event.Aux.aux(currency, "currency")) {
                event.AUx.aux("currency", currency.getCurrencyCode());
            }
            event.AUx.aux("itemId", purchase.sku);
            event.AUx.aux("itemName", skuDetails.title);
            event.AUx.aux("itemType", "inapp");
            event.AUx.aux("success", Boolean.toString(true));

            if (analytics.aux_3) {
                qr.aux("logPurchase");
            } else if (analytics.Aux != null) {
                analytics.Aux.aux(event);
            }
        });

        AUX.load(Inventory.Request.create().loadAllPurchases().loadSkus("inapp", Aux).loadSkus("subs", aUX), axu.this);


        if (aUx instanceof RequestListener) {
            RequestListener listener = (RequestListener) aUx;
            listener.onSuccess(purchase);
        }
    }

    @Override
    public void onLoaded(Inventory.Products inventory) {
        final Set<String> purchasedProducts = aux(inventory, aux_3);

        HashMap<String, Sku> detailsBySku = new HashMap<>();
        // Details are keyed by SKU. A subscription sharing an in-app SKU overwrites that entry.
        for (Sku details : inventory.get("inapp").getSkus()) {
            detailsBySku.put(details.id.code, details);
        }
        for (Sku details : inventory.get("subs").getSkus()) {
            detailsBySku.put(details.id.code, details);
        }
        con.onNext(detailsBySku);

        auX.onNext(purchasedProducts);
        // The pro flag is recomputed from every inventory result, so it is cleared when the pro
        // SKU is no longer owned.
        boolean hasPro = purchasedProducts.contains(axv.aux);

        avk.aux(aUx).aux(hasPro);
    }

    // Collects the SKUs of purchased items whose payload matches.
    public static Set<String> aux(Inventory.Products inventory, String payload) {
        // Only PURCHASED items whose payload equals the given one count. The payload must be
        // non-null, and purchases with a null payload never match.
        Set<String> ownedSkus = new HashSet<>();

        for (Purchase purchase : inventory.get("inapp").getPurchases()) {
            boolean matchesPayload = payload.equals(purchase.payload);

            if (purchase.state == Purchase.State.PURCHASED
                    && matchesPayload
            ) {
                ownedSkus.add(purchase.sku);
            }
        }

        for (Purchase purchase : inventory.get("subs").getPurchases()) {
            if (purchase.state == Purchase.State.PURCHASED
                    && payload.equals(purchase.payload)) {
                ownedSkus.add(purchase.sku);
            }
        }
        return ownedSkus;
    }

    public Observable<Sku> Aux(String sku) {
        // Emits details only for SKUs present in the latest map.
        return con.filter(map -> map.containsKey(sku))
                .map(map -> map.get(sku));
    }
}
