package com.google.android.gms;

import java.io.IOException;

/**
 * An IOException subtype that carries only a message, no cause.
 */
public final class avi extends IOException {
    public avi(String message) {
        super(message);
    }
}
