/*
 * Abstract base holding one int given at construction, with three abstract aux callbacks for
 * subclasses. A static helper turns a RemoteException into a Status with code 8.
 */
package com.google.android.gms;

import android.os.Build;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;

public abstract class vv {
    private int aux;

    // Wraps a failed remote call in a status with code 8.
    static Status access$200(RemoteException e) {
        StringBuilder builder = new StringBuilder();
        // The prefix is added only on API 15 and later, where TransactionTooLargeException exists.
        if (Build.VERSION.SDK_INT >= 15 && e instanceof TransactionTooLargeException) {
            builder.append("TransactionTooLargeException: ");
        }
        builder.append(e.getLocalizedMessage());
        return new Status(8, builder.toString());
    }

    public vv(int value) {
        this.aux = value;
    }

    public abstract void aux(xe<?> call) throws DeadObjectException;

    public abstract void aux(vz target, boolean flag);

    public abstract void aux(Status status);
}
