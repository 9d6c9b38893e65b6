/*
 * Wraps the Checkout billing library for one activity. start opens checkout, registers this object
 * for purchase results and loads owned purchases plus SKU details for the in-app and subscription
 * lists. onLoaded publishes a SKU-to-details map and the set of owned SKUs through
 * BehaviorSubjects, and sets the pro flag in ItemRepository from whether ProBilling.proSku is
 * owned. purchase picks the product type from inAppSkus. onSuccess logs the sale to Answers,
 * reloads the inventory and forwards the result to the activity when it is a RequestListener;
 * onError forwards the same way before showing a toast.
 */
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

public final class BillingController implements Inventory.Callback, RequestListener {
    final String developerPayload;
    public ActivityCheckout checkout;
    /**
     * Replays the latest owned-SKU set to new subscribers, and holds nothing until the first
     * onLoaded.
     */
    BehaviorSubject<Set<String>> purchasedSkus = BehaviorSubject.create();
    private final Billing billing;
    private BehaviorSubject<HashMap<String, Sku>> skuDetailsBySku = BehaviorSubject.create();
    final List<String> inAppSkus;
    private final List<String> subscriptionSkus;
    private Inventory inventory;

    public BillingController(
            Context context,
            String developerPayload,
            String base64PublicKey,
            List<String> inAppSkus,
            List<String> subscriptionSkus) {
        // The public key is supplied by overriding DefaultConfiguration; other settings come from
        // that class.
        this.billing = new Billing(context, new Billing.DefaultConfiguration() { public String getPublicKey() { return base64PublicKey; } });
        this.developerPayload = developerPayload;
        this.inAppSkus = inAppSkus;
        this.subscriptionSkus = subscriptionSkus;
    }

    /**
     * Must run before any other instance method, because it creates checkout and inventory. The listener is
     * registered before the query for both SKU lists starts.
     */
    public void start(Activity activity) {
        this.activity = activity;
        checkout = Checkout.forActivity(activity, billing);
        // Registers this object as the purchase-flow listener, so purchase results reach onSuccess
        // and onError.
        checkout.createPurchaseFlow(this);
        checkout.start();
        inventory = checkout.makeInventory();

        // Results arrive in onLoaded; the same request is repeated after each successful purchase.
        inventory.load(Inventory.Request.create().loadAllPurchases().loadSkus("inapp", inAppSkus).loadSkus("subs", subscriptionSkus), this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be forwarded from the activity so checkout can finish a purchase flow it started.
        checkout.onActivityResult(requestCode, resultCode, data);
    }

    public void purchase(String sku) {
        // whenReady defers the request until checkout is ready.
        checkout.whenReady(new Checkout.EmptyListener() { @Override public void onReady(BillingRequests request) {
            // Any SKU not listed in inAppSkus, including one in neither list, is bought as a
            // subscription.
            if (inAppSkus.contains(sku)) {
                request.purchase("inapp", sku, developerPayload,
                        checkout.getPurchaseFlow());
            } else {
                request.purchase("subs", sku, developerPayload,
                        checkout.getPurchaseFlow());
            }
        }});
    }

    @Override
    public void onError(int resultCode, Exception exception) {
        // Before start sets the activity there is nowhere to report the failure, so it is dropped.
        if (activity == null) {
            return;
        }

        if (activity instanceof RequestListener) {
            RequestListener listener = (RequestListener) activity;
            listener.onError(resultCode, exception);
        }

        Toast.makeText(activity, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
    }

    Activity activity;

    @Override
    public void onSuccess(Object result) {
        Purchase purchase = (Purchase) result;

        // first() takes one details value: at once if the last loaded map holds this SKU, else at
        // the next load that has it. The pro flag is set before analytics runs.
        observeSkuDetails(purchase.sku).first().subscribe(skuDetails -> {
            ItemRepository.getInstance(activity).setPro(true);
            // The price amount is divided by 1,000,000, rounding half up, before being stored as
            // itemPrice.
            BigDecimal itemPrice = new BigDecimal(skuDetails.detailedPrice.amount).divide(new BigDecimal(1000 * 1000), BigDecimal.ROUND_HALF_UP);
            Answers analytics = Answers.getInstance();

            PurchaseEvent event = new PurchaseEvent();
            if (!event.validator.isNull(itemPrice, "itemPrice")) {
                AnswersAttributes attributes = event.predefinedAttributes;
                Long priceMicros = PurchaseEvent.MICRO_CONSTANT.multiply(itemPrice).longValue();
                if (!attributes.validator.isNull("itemPrice", "key") && !attributes.validator.isNull(priceMicros, "value")) {
                    attributes.putAttribute(attributes.validator.limitStringLength("itemPrice"), priceMicros);
                }
            }
            Currency currency = Currency.getInstance(skuDetails.detailedPrice.currency);
            if (!event.validator.isNull(currency, "currency")) {
                event.predefinedAttributes.putAttribute("currency", currency.getCurrencyCode());
            }
            event.predefinedAttributes.putAttribute("itemId", purchase.sku);
            event.predefinedAttributes.putAttribute("itemName", skuDetails.title);
            event.predefinedAttributes.putAttribute("itemType", "inapp");
            event.predefinedAttributes.putAttribute("success", Boolean.toString(true));

            // With Firebase mode on, only a warning is logged and the purchase event is not sent.
            if (analytics.firebaseEnabled) {
                Answers.logFirebaseModeEnabledWarning("logPurchase");
            } else if (analytics.analyticsManager != null) {
                analytics.analyticsManager.onPredefined(event);
            }
        });

        // Reloading refreshes purchasedSkus, the details map and the pro flag from the store.
        inventory.load(Inventory.Request.create().loadAllPurchases().loadSkus("inapp", inAppSkus).loadSkus("subs", subscriptionSkus), this);


        if (activity instanceof RequestListener) {
            RequestListener listener = (RequestListener) activity;
            listener.onSuccess(purchase);
        }
    }

    @Override
    public void onLoaded(Inventory.Products products) {
        final Set<String> purchasedProducts = getPurchasedSkus(products, developerPayload);

        HashMap<String, Sku> detailsBySku = new HashMap<>();
        // In-app details go in first, so a code present in both lists keeps the subscription's
        // details.
        for (Sku details : products.get("inapp").getSkus()) {
            detailsBySku.put(details.id.code, details);
        }
        for (Sku details : products.get("subs").getSkus()) {
            detailsBySku.put(details.id.code, details);
        }
        skuDetailsBySku.onNext(detailsBySku);

        purchasedSkus.onNext(purchasedProducts);
        // Pro is granted only when the pro SKU is owned with the matching payload; otherwise the
        // flag is cleared.
        boolean hasPro = purchasedProducts.contains(ProBilling.proSku);

        ItemRepository.getInstance(activity).setPro(hasPro);
    }

    // Collects the SKUs of purchased items whose payload matches.
    public static Set<String> getPurchasedSkus(Inventory.Products products, String payload) {
        Set<String> ownedSkus = new HashSet<>();

        for (Purchase purchase : products.get("inapp").getPurchases()) {
            // payload must be non-null here; a purchase with a null or different payload is left
            // out. Example: a PURCHASED item carrying another payload is not counted.
            boolean matchesPayload = payload.equals(purchase.payload);

            if (purchase.state == Purchase.State.PURCHASED
                    && matchesPayload
            ) {
                ownedSkus.add(purchase.sku);
            }
        }

        for (Purchase purchase : products.get("subs").getPurchases()) {
            if (purchase.state == Purchase.State.PURCHASED
                    && payload.equals(purchase.payload)) {
                ownedSkus.add(purchase.sku);
            }
        }
        return ownedSkus;
    }

    public Observable<Sku> observeSkuDetails(String sku) {
        // Skips maps lacking the SKU, so the stream stays silent until a load includes it, then
        // emits on each later load that does.
        return skuDetailsBySku.filter(map -> map.containsKey(sku))
                .map(map -> map.get(sku));
    }
}
