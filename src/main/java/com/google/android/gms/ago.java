/*
 * A status-only result: Aux returns the status given at construction, and aux always returns null.
 */
package com.google.android.gms;

import com.google.android.gms.common.api.Status;

final class ago implements afg {
    private Status aux;

    ago(final Status status) {
        this.aux = status;
    }

    @Override
    public final Status Aux() {
        return this.aux;
    }

    @Override
    public final aes aux() {
        return null;
    }
}
