/*
 * Binder stub for the callback descriptor set in the constructor; it decodes each incoming
 * transaction code into a call on the agw methods, which subclasses implement.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public abstract class agx extends aoc implements agw {

    public agx() {
        this.attachInterface(this, "com.google.android.gms.contextmanager.internal.IContextManagerPendingResult");
    }

    @Override
    public boolean onTransact(final int code, final Parcel parcel, final Parcel reply, final int flags) throws RemoteException {
        // The base class gets the first chance at the transaction; if it handles it, nothing below
        // runs and no reply is written here.
        if (this.aux(code, parcel, reply, flags)) {
            return true;
        }
        switch (code) {
            default: {
                // Unknown codes return false, so the transaction counts as unhandled and no reply
                // is written.
                return false;
            }
            case 1: {
                this.aux(aod.aux(parcel, Status.CREATOR));
                break;
            }
            case 2: {
                // The arguments are read but not passed on.
                aod.aux(parcel, Status.CREATOR);
                aod.aux(parcel, DataHolder.CREATOR);
                aod.aux(parcel, DataHolder.CREATOR);
                this.aux();
                break;
            }
            case 3: {
                // Reads must follow the sender's write order, with the Status first; the values
                // are dropped because Aux takes no arguments.
                aod.aux(parcel, Status.CREATOR);
                aod.aux(parcel, aha.CREATOR);
                this.Aux();
                break;
            }
            case 5: {
                aod.aux(parcel, Status.CREATOR);
                aod.aux(parcel, DataHolder.CREATOR);
                this.aUx();
                break;
            }
            case 6: {
                this.aux(aod.aux(parcel, Status.CREATOR), aod.aux(parcel, aes.CREATOR));
                break;
            }
            case 7: {
                this.aux(aod.aux(parcel, Status.CREATOR), aod.aux(parcel, agl.CREATOR));
                break;
            }
            case 8: {
                aod.aux(parcel, Status.CREATOR);
                aod.aux(parcel, agj.CREATOR);
                this.AUx();
                break;
            }
        }
        // Every handled code ends with an empty success reply and returns true.
        reply.writeNoException();
        return true;
    }
}
