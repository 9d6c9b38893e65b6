package com.google.android.gms;

import android.content.Intent;

/**
 * Request code, result code and data from an activity result, handled by UpgradePresenter.
 */
public final class ActivityResultEvent {
    final int requestCode;
    final int resultCode;
    final Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
