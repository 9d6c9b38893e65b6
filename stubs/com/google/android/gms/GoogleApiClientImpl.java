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
public final class GoogleApiClientImpl extends GoogleApiClient {

    public GoogleApiClientImpl(Context context, Lock lock, Looper looper, ClientSettings settings, GoogleApiAvailability availability,
            Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> signIn, Map<Api<?>, Boolean> apiFlags,
            ArrayList<GoogleApiClient.ConnectionCallbacks> connectionCallbacks, ArrayList<GoogleApiClient.OnConnectionFailedListener> failedListeners,
            Map<Object, Api.Client> clients, int clientId, int signInMode, ArrayList<ApiConnectionCallbacks> callbacks) {
    }

    /** The sign-in mode of the clients: none here. */
    public static int selectSignInMode(Collection<?> clients) {
        return 3;
    }

    @Override
    public ConnectionResult blockingConnect() {
        return new ConnectionResult();
    }

    @Override
    public void disconnect() {
    }

    @Override
    public void registerConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
    }

    @Override
    public void connect() {
    }

    @Override
    public void unregisterConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
    }
}
