/*
 * Checked IOException that carries only a message.
 */
package com.google.android.gms;

import java.io.IOException;

public final class MalformedJsonException extends IOException {
    public MalformedJsonException(String message) {
        super(message);
    }
}
