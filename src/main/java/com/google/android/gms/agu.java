/*
 * Holds an agl and a status; only the status is exposed, through Aux.
 */
package com.google.android.gms;

import com.google.android.gms.common.api.Status;

final class agu implements ur {
    private agl aux;
    private Status Aux;

    agu(final agl updates, final Status status) {
        this.aux = updates;
        this.Aux = status;
    }

    @Override
    public final Status Aux() {
        return this.Aux;
    }
}
