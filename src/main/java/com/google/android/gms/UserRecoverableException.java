package com.google.android.gms;

import android.content.Intent;

/**
 * Exception pairing a message with an Intent, kept in intent.
 */
public class UserRecoverableException extends Exception {
    private final Intent intent;

    public UserRecoverableException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }
}
