package com.google.android.gms;

import android.content.Intent;

public final class vf extends vh {
    private final int aux;

    /**
     * Keeps an integer code alongside the message and intent that vh holds.
     */
    public vf(int code, String message, Intent intent) {
        super(message, intent);
        this.aux = code;
    }
}
