package com.google.android.gms;

import com.google.android.gms.common.api.Status;

public abstract class agn extends yz {
    public agn(final vn googleApiClient) {
        super(agh.aux, googleApiClient);
    }

    @Override
    public final vq Aux(final Status status) {
        return new ago(status);
    }

    @Override
    public final void aux(final Object o) {
        super.aux((afg) o);
    }
}
