/*
 * Remote service interface with one call that takes a callback, three strings and an afe.
 */
package com.google.android.gms;

import android.os.IInterface;
import android.os.RemoteException;

public interface agy extends IInterface {
    void aux(final agw contextManagerPendingResult, final String s, final String s2, final String s3, final afe segmentCollection) throws RemoteException;
}
