package com.quaretec.launcher.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.axu;
import com.google.android.gms.axv;

import org.solovyev.android.checkout.RequestListener;

public class UpgradeActivity extends Activity implements RequestListener {
    private axu upgradeController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and again in finish(), so the screen fades both in and out.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        super.onCreate(savedInstanceState);
        upgradeController = axv.aux(this);
        upgradeController.aux(this);
        upgradeController.aux(axv.aux);
    }

    @Override
    protected void onDestroy() {
        upgradeController.AUx.stop();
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
        // Forwards the result to upgradeController after super has handled it.
        upgradeController.aux(requestCode, resultCode, data);
    }

    @Override
    public final void onSuccess(Object result) {
        finish();
    }
}
