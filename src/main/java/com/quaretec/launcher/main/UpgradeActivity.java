/*
 * Runs a pro-upgrade purchase: onCreate starts the billing controller and immediately requests
 * ProBilling.proSku, and either listener result, success or error, finishes the activity with a
 * fade. Purchase results arriving in onActivityResult are forwarded to the controller, and its
 * checkout is stopped in onDestroy.
 */
package com.quaretec.launcher.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.BillingController;
import com.google.android.gms.ProBilling;

import org.solovyev.android.checkout.RequestListener;

public class UpgradeActivity extends Activity implements RequestListener {
    private BillingController upgradeController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super so the fade applies when the activity opens; finish sets the same pair
        // for closing.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onCreate(savedInstanceState);
        upgradeController = ProBilling.createController(this);
        upgradeController.start(this);
        upgradeController.purchase(ProBilling.proSku);
    }

    @Override
    protected void onDestroy() {
        upgradeController.checkout.stop();
        super.onDestroy();
    }

    @Override
    public final void onError(int resultCode, Exception e) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        upgradeController.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onSuccess(Object result) {
        finish();
    }
}
