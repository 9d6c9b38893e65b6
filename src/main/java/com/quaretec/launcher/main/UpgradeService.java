package com.quaretec.launcher.main;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.android.gms.avk;
import com.google.android.gms.axu;
import com.google.android.gms.axv;

import org.solovyev.android.checkout.Inventory;

import java.util.Set;

public class UpgradeService extends Service implements Inventory.Callback {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart after the process is killed delivers a null intent. The service then
        // stops instead of staying alive.
        if (intent == null) {
            stopSelf();
        } else {
            axv.aux(this, this);
        }
        return Service.START_STICKY;
    }

    @Override
    public final void onLoaded(Inventory.Products purchases) {
        Set<String> skus = axu.aux(purchases, "honeypot");
        // Passes whether the purchased skus contain axv.aux, then stops itself, so each start
        // handles one result.
        avk.aux(this).aux(skus.contains(axv.aux));
        stopSelf();
    }
}
