/*
 * Checks the user's purchases in the background and records in ItemRepository whether the pro item
 * is owned, stopping once the inventory callback arrives.
 */
package com.quaretec.launcher.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.ItemRepository;
import com.google.android.gms.BillingController;
import com.google.android.gms.ProBilling;

import org.solovyev.android.checkout.Inventory;

import java.util.Set;

public class UpgradeService extends Service implements Inventory.Callback {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a sticky restart with no pending start, and only stops the
        // service; a real start queries purchases with this service as the callback.
        if (intent == null) {
            stopSelf();
        } else {
            ProBilling.queryPurchases(this, this);
        }
        return Service.START_STICKY;
    }

    @Override
    public final void onLoaded(Inventory.Products purchases) {
        Set<String> skus = BillingController.getPurchasedSkus(purchases, "honeypot");
        // Passes whether the purchased skus contain ProBilling.proSku, then stops itself, so each start
        // handles one result.
        ItemRepository.getInstance(this).setPro(skus.contains(ProBilling.proSku));
        stopSelf();
    }
}
