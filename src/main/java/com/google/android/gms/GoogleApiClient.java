/*
 * Defines the client base type and its Builder. The Builder gathers APIs and their options,
 * scopes, callbacks, account and popup settings. build turns them into one ClientSettings, asks
 * each API's client builder for a client, and wraps them all in a GoogleApiClientImpl that shares
 * one lock and looper. Every built client is kept in a weakly held static set, and a non-negative
 * clientId also hands it to AutoManageHelper. Methods not declared abstract throw
 * UnsupportedOperationException unless a subclass overrides them.
 */
package com.google.android.gms;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.view.View;

import com.google.android.gms.common.api.Scope;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantLock;

public abstract class GoogleApiClient {
    /**
     * Backed by a WeakHashMap, so a client leaves this set once nothing else refers to it; writes
     * lock on the set.
     */
    private static final Set<GoogleApiClient> allClients = Collections.newSetFromMap(new WeakHashMap());

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private int gravityForPopups;
        private LifecycleActivity lifecycleActivity;
        private final Context context;
        private OnConnectionFailedListener unresolvedConnectionFailedListener;
        private String realClientPackageName;
        private String realClientClassName;
        private Looper looper;
        /**
         * Negative means none; only values of 0 or more register the client with AutoManageHelper when built.
         */
        private int clientId = -1;
        private GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        /**
         * Used to build the sign-in client that GoogleApiClientImpl receives.
         */
        private Api.AbstractClientBuilder<? extends SignInClient, SignInOptions> signInClientBuilder = SignIn.clientBuilder;

        public final Set<Scope> allRequestedScopes = new HashSet();

        public final Set<Scope> requiredScopes = new HashSet();
        /**
         * Holds per-API optional settings for ClientSettings; an API with an entry here is flagged
         * true in build.
         */
        private final Map<Api<?>, OptionalApiSettings> optionalApiSettings = new ArrayMap();
        public final Map<Api<?>, Api.ApiOptions> apis = new ArrayMap();
        private final ArrayList<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
        private final ArrayList<OnConnectionFailedListener> connectionFailedListeners = new ArrayList<>();
        private Account account;
        private View viewForPopups;

        public Builder(Context context) {
            this.context = context;
            // Callbacks and clients default to the main looper; the package and class names come
            // from the given context.
            this.looper = context.getMainLooper();
            this.realClientPackageName = context.getPackageName();
            this.realClientClassName = context.getClass().getName();
        }

        // Builds one client per added API and registers the combined client.
        public final GoogleApiClient build() {
            Preconditions.checkState(!this.apis.isEmpty(), "must call addApi() to add at least one API");
            SignInOptions options = SignInOptions.DEFAULT;
            // Uses the options added for SignIn.api if present, else the default SignInOptions.DEFAULT.
            if (this.apis.containsKey(SignIn.api)) {
                options = (SignInOptions) this.apis.get(SignIn.api);
            }
            // One ClientSettings object is shared by every per-API client built below.
            ClientSettings clientSettings = new ClientSettings(this.account, this.requiredScopes, this.optionalApiSettings, this.gravityForPopups, this.viewForPopups, this.realClientPackageName, this.realClientClassName, options);
            Map apiSettings = clientSettings.optionalApiSettings;
            ArrayMap apiFlags = new ArrayMap();
            ArrayMap apiClients = new ArrayMap();
            ArrayList<ApiConnectionCallbacks> callbacks = new ArrayList<>();
            for (Api<?> api : this.apis.keySet()) {
                Api.ApiOptions apiOptions = this.apis.get(api);
                // True when the API has an optional-settings entry; the flag goes both to apiFlags
                // and to that API's callbacks.
                boolean inSettings = apiSettings.get(api) != null;
                apiFlags.put(api, inSettings);
                ApiConnectionCallbacks callback = new ApiConnectionCallbacks(api, inSettings);
                callbacks.add(callback);
                // One ApiConnectionCallbacks object is passed for both callback arguments.
                Api.Client apiClient = ((Api.AbstractClientBuilder) api.getClientBuilder()).buildClient(this.context, this.looper, clientSettings, apiOptions, callback, callback);
                // Clients are keyed by client key, so two APIs sharing a key leave only the last
                // one built.
                apiClients.put(api.getClientKey(), apiClient);
            }
            // The sign-in mode is chosen from all built clients before the combined client is
            // made.
            int mode = GoogleApiClientImpl.selectSignInMode(apiClients.values());
            GoogleApiClientImpl client = new GoogleApiClientImpl(this.context, new ReentrantLock(), this.looper, clientSettings, this.apiAvailability, this.signInClientBuilder, apiFlags, this.connectionCallbacks, this.connectionFailedListeners, apiClients, this.clientId, mode, callbacks);
            // Locking the set keeps concurrent builds from writing its WeakHashMap at once.
            synchronized (GoogleApiClient.allClients) {
                GoogleApiClient.allClients.add(client);
            }
            // With the default clientId of -1 this step is skipped; otherwise the client is
            // auto-managed under that id with the unresolved-failure listener.
            if (this.clientId >= 0) {
                AutoManageHelper.getInstance(this.lifecycleActivity).startAutoManage(this.clientId, client, this.unresolvedConnectionFailedListener);
            }
            return client;
        }
    }

    public abstract void disconnect();

    /**
     * Throws unless a subclass overrides it; the same holds for Aux, getLooper, connect(int),
     * execute and enqueue.
     */
    public void aux(SignInConnectionListener callbacks) {
        throw new UnsupportedOperationException();
    }

    public abstract void registerConnectionFailedListener(OnConnectionFailedListener listener);

    public abstract void connect();

    public abstract void unregisterConnectionFailedListener(OnConnectionFailedListener listener);

    public void Aux(SignInConnectionListener callbacks) {
        throw new UnsupportedOperationException();
    }

    public abstract boolean isConnected();

    public abstract ConnectionResult blockingConnect();

    public Looper getLooper() {
        throw new UnsupportedOperationException();
    }

    public void connect(int cause) {
        throw new UnsupportedOperationException();
    }

    public <A extends Api.AnyClient, T extends ApiMethodImpl<? extends Result, A>> T execute(T call) {
        throw new UnsupportedOperationException();
    }

    public <A extends Api.AnyClient, R extends Result, T extends ApiMethodImpl<R, A>> T enqueue(T call) {
        throw new UnsupportedOperationException();
    }

    public abstract void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);
}
