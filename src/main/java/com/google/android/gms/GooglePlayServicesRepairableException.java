package com.google.android.gms;

import android.content.Intent;

public final class GooglePlayServicesRepairableException extends UserRecoverableException {
    private final int connectionStatusCode;

    /**
     * Keeps an integer code alongside the message and intent that UserRecoverableException holds.
     */
    public GooglePlayServicesRepairableException(int code, String message, Intent intent) {
        super(message, intent);
        this.connectionStatusCode = code;
    }
}
