package com.google.android.gms;

import android.content.Intent;

/**
 * Request code, result code and data from an activity result, handled by axx.
 */
public final class axw {
    final int aux;
    final int Aux;
    final Intent aUx;

    public axw(int requestCode, int resultCode, Intent data) {
        this.aux = requestCode;
        this.Aux = resultCode;
        this.aUx = data;
    }
}
