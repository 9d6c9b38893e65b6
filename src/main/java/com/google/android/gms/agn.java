/*
 * Base for calls on the agh.aux Api, whose failure result is an ago that carries only the status.
 */
package com.google.android.gms;

import com.google.android.gms.common.api.Status;

public abstract class agn extends ApiMethodImpl {
    public agn(final GoogleApiClient googleApiClient) {
        super(agh.aux, googleApiClient);
    }

    @Override
    public final Result Aux(final Status status) {
        return new ago(status);
    }

    @Override
    public final void aux(final Object o) {
        super.aux((afg) o);
    }
}
