/*
 * Exception that carries a Status, with a message built from the status code and text.
 */
package com.google.android.gms;

import com.google.android.gms.common.api.Status;

public final class vj extends Exception {
    protected final Status aux;

    public vj(Status status) {
        // Message is "<status code>: <status message>"
        super(new StringBuilder(13 + String.valueOf(status.AUX != null ? status.AUX : "").length())
                .append(status.aUX).append(": ").append(status.AUX != null ? status.AUX : "").toString());
        // Keeps the whole status so callers can read it later.
        this.aux = status;
    }
}
