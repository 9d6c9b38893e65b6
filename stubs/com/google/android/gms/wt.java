package com.google.android.gms;

import android.content.Context;
import android.os.Looper;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.locks.Lock;

/**
 * Stand-in for Play services' GoogleApiClient implementation (not served). There are no Play
 * services on this machine, so it never connects: a blocking connect fails at once.
 */
public final class wt extends vn {

    public wt(Context context, Lock lock, Looper looper, abo settings, vd availability,
            vi.con<? extends anm, ann> signIn, Map<vi<?>, Boolean> apiFlags,
            ArrayList<vn.con> connectionCallbacks, ArrayList<vn.nul> failedListeners,
            Map<Object, vi.com2> clients, int clientId, int signInMode, ArrayList<zg> callbacks) {
    }

    /** The sign-in mode of the clients: none here. */
    public static int aux(Collection<?> clients) {
        return 3;
    }

    /** blockingConnect */
    @Override
    public vb aUx() {
        return new vb();
    }

    @Override
    public void AUx() {
    }

    @Override
    public void aux(vn.nul listener) {
    }

    @Override
    public void Aux() {
    }

    @Override
    public void Aux(vn.nul listener) {
    }

    @Override
    public boolean auX() {
        return false;
    }

    @Override
    public void aux(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
    }
}
