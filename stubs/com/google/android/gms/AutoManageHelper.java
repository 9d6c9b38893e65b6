package com.google.android.gms;

/**
 * Stand-in for Play services' auto-manage helper (not served). Nothing enables auto-manage, so
 * it is never reached.
 */
public final class AutoManageHelper {
    public static AutoManageHelper getInstance(LifecycleActivity activity) {
        throw new UnsupportedOperationException("no Play services");
    }

    public void startAutoManage(int clientId, GoogleApiClient client, GoogleApiClient.OnConnectionFailedListener listener) {
    }
}
