package com.google.android.gms;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for Play services' Awareness entry point (not served): its API key, whose client
 * never connects, and its snapshot API, which is never reached.
 */
public final class Awareness {
    public static final Api<AwarenessOptions> API = new Api<>(new Api.AbstractClientBuilder<Api.Client, AwarenessOptions>() {
        @Override
        public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, AwarenessOptions options, ApiConnectionCallbacks connected, ApiConnectionCallbacks failed) {
            return new Api.Client() {
            };
        }
    });
    public static SnapshotApi snapshotApi;
}
