/*
 * Client proxy for the service descriptor given to the base class; aux writes its arguments into
 * the parcel from aUx and sends them through this.Aux with code 15.
 */
package com.google.android.gms;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class agz extends aob implements agy {
    agz(final IBinder binder) {
        super(binder, "com.google.android.gms.contextmanager.internal.IContextManagerService");
    }

    @Override
    public final void aux(final agw contextManagerPendingResult, final String s, final String s2, final String s3, final afe segmentCollection) throws RemoteException {
        final Parcel parcel = this.aUx();
        // The argument order must match the service's read order: the callback, then the three
        // strings, then the afe.
        aod.aux(parcel, contextManagerPendingResult);
        parcel.writeString(s);
        parcel.writeString(s2);
        parcel.writeString(s3);
        aod.aux(parcel, segmentCollection);
        this.Aux(15, parcel);
    }
}
