/*
 * Callback interface whose seven methods are the targets that agx.onTransact dispatches incoming
 * codes to; only three of them receive arguments.
 */
package com.google.android.gms;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public interface agw extends IInterface {
    void AUx() throws RemoteException;

    void Aux() throws RemoteException;

    void aUx() throws RemoteException;

    void aux() throws RemoteException;

    void aux(final Status status) throws RemoteException;

    void aux(final Status status, final aes result) throws RemoteException;

    void aux(final Status status, final agl bundle) throws RemoteException;
}
