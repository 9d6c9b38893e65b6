package com.google.android.gms;

import android.content.Intent;

/**
 * Exception pairing a message with an Intent, kept in aux.
 */
public class vh extends Exception {
    private final Intent aux;

    public vh(String message, Intent intent) {
        super(message);
        this.aux = intent;
    }
}
