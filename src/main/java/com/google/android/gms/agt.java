/*
 * A result that pairs a status with an aes value; both are fixed at construction and returned
 * unchanged by Aux and aux.
 */
package com.google.android.gms;

import com.google.android.gms.common.api.Status;

final class agt implements afg {
    private Status aux;
    private aes Aux;

    agt(final Status status, final aes activityResult) {
        this.aux = status;
        this.Aux = activityResult;
    }

    @Override
    public final Status Aux() {
        return this.aux;
    }

    @Override
    public final aes aux() {
        return this.Aux;
    }
}
