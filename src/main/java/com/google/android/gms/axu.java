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

import org.json.JSONException;

/**
 * Keeps the in-app and subscription SKU lists, the purchased SKU set, and the details per SKU. It
 * forwards purchase events to the current activity.
 */
public final class axu implements bfd.aux, bfu {
    final String aux_3;
    public bej AUx;
    bkz<Set<String>> auX = bkz.AUx();
    private final ben AuX;
    private bkz<HashMap<String, bgb>> con = bkz.AUx();
    final List<String> Aux;
    private final List<String> aUX;
    private bfd AUX;

    public axu(
            Context context,
            String developerPayload,
            String base64PublicKey,
            List<String> inAppSkus,
            List<String> subscriptionSkus) {
        this.AuX = new ben(context, (ben.nul) () -> base64PublicKey);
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
        AUx = new bej(activity, AuX);
        AUx.aux(this);
        AUx.aUx();
        AUX = AUx.AUx();

        AUX.aux(new bfd.prn().aux().aux("inapp", Aux).aux("subs", aUX), this);
    }

    public void aux(int requestCode, int resultCode, Intent data) {
        bfo flow = AUx.aux.get(requestCode);
        // A request code with no registered flow is dropped silently.
        if (flow == null) {
            new StringBuilder("Purchase flow doesn't exist for requestCode=").append(requestCode)
                    .append(". Have you forgotten to create it?");
            return;
        }
        try {
            if (data == null) {
                // A result without data is reported as response 10003.
                flow.aux(10003);
                return;
            }
            // A missing RESPONSE_CODE counts as 0. A purchase is parsed only for RESULT_OK (-1)
            // together with response 0, and any other result is passed to the flow as a failure.
            int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
            if (resultCode == -1 && responseCode == 0) {
                bfm purchase = bfm.aux(data.getStringExtra("INAPP_PURCHASE_DATA"),
                        data.getStringExtra("INAPP_DATA_SIGNATURE"));
                flow.aux.aux(Collections.singletonList(purchase), flow.new aux((byte) 0));
                return;
            }
            flow.aux(responseCode);
        } catch (RuntimeException | JSONException e) {
            flow.aux(e);
        }
    }

    public void aux(String sku) {
        AUx.aux(request -> {
            // Any SKU outside the in-app list is requested as a subscription.
            if (Aux.contains(sku)) {
                request.aux("inapp", sku, aux_3,
                        AUx.Aux());
            } else {
                request.aux("subs", sku, aux_3,
                        AUx.Aux());
            }
        });
    }

    @Override
    public void aux(int resultCode, Exception exception) {
        // Nothing happens without an activity. When there is one, the toast is shown even after
        // the activity's own listener has run.
        if (aUx == null) {
            return;
        }

        if (aUx instanceof bfu) {
            bfu listener = (bfu) aUx;
            listener.aux(resultCode, exception);
        }

        Toast.makeText(aUx, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
    }

    Activity aUx;

    @Override
    public void aux(Object o) {
        // The inventory is queried again so the purchased set and pro flag reflect the new
        // purchase, and then the activity is notified.
        bfm purchase = (bfm) o;

        Aux(purchase.aux_3).aUx().aux(skuDetails -> {
            avk.aux(aUx).aux(true);
            BigDecimal itemPrice = new BigDecimal(skuDetails.aUx.Aux).divide(new BigDecimal(1000 * 1000), 4);
            qr analytics = qr.aUx();

            rn event = new rn();
            if (!event.Aux.aux(itemPrice, "itemPrice")) {
                qs attributes = event.AUx;
                Long priceMicros = rn.aux.multiply(itemPrice).longValue();
                if (!attributes.aux.aux("itemPrice", "key") && !attributes.aux.aux(priceMicros, "value")) {
                    attributes.aux(attributes.aux.aux("itemPrice"), priceMicros);
                }
            }
            Currency currency = Currency.getInstance(skuDetails.aUx.aUx);
            if (!event.Aux.aux(currency, "currency")) {
                event.AUx.aux("currency", currency.getCurrencyCode());
            }
            event.AUx.aux("itemId", purchase.aux_3);
            event.AUx.aux("itemName", skuDetails.AUx);
            event.AUx.aux("itemType", "inapp");
            event.AUx.aux("success", Boolean.toString(true));

            if (analytics.aux_3) {
                qr.aux("logPurchase");
            } else if (analytics.Aux != null) {
                analytics.Aux.aux(event);
            }
        });

        AUX.aux(new bfd.prn().aux().aux("inapp", Aux).aux("subs", aUX), axu.this);


        if (aUx instanceof bfu) {
            bfu listener = (bfu) aUx;
            listener.aux(purchase);
        }
    }

    @Override
    public void aux(bfd.nul inventory) {
        final Set<String> purchasedProducts = aux(inventory, aux_3);

        HashMap<String, bgb> detailsBySku = new HashMap<>();
        // Details are keyed by SKU. A subscription sharing an in-app SKU overwrites that entry.
        for (bgb details : inventory.aux("inapp").AUx) {
            detailsBySku.put(details.aux.Aux, details);
        }
        for (bgb details : inventory.aux("subs").AUx) {
            detailsBySku.put(details.aux.Aux, details);
        }
        con.Aux(detailsBySku);

        auX.Aux(purchasedProducts);
        // The pro flag is recomputed from every inventory result, so it is cleared when the pro
        // SKU is no longer owned.
        boolean hasPro = purchasedProducts.contains(axv.aux);

        avk.aux(aUx).aux(hasPro);
    }

    // Collects the SKUs of purchased items whose payload matches.
    public static Set<String> aux(bfd.nul inventory, String payload) {
        // Only PURCHASED items whose payload equals the given one count. The payload must be
        // non-null, and purchases with a null payload never match.
        Set<String> ownedSkus = new HashSet<>();

        for (bfm purchase : inventory.aux("inapp").aUx) {
            boolean matchesPayload = payload.equals(purchase.AuX);

            if (purchase.auX == bfm.aux.PURCHASED
                    && matchesPayload
            ) {
                ownedSkus.add(purchase.aux_3);
            }
        }

        for (bfm purchase : inventory.aux("subs").aUx) {
            if (purchase.auX == bfm.aux.PURCHASED
                    && payload.equals(purchase.AuX)) {
                ownedSkus.add(purchase.aux_3);
            }
        }
        return ownedSkus;
    }

    public bgi<bgb> Aux(String sku) {
        // Emits details only for SKUs present in the latest map.
        return con.aux(map -> map.containsKey(sku))
                .Aux(map -> map.get(sku));
    }
}
