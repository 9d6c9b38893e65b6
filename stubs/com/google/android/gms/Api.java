package com.google.android.gms;

import android.content.Context;
import android.os.Looper;

/** Stand-in for Play services' Api (not served): a key that builds the client of one API. */
public final class Api<O extends Api.ApiOptions> {
    private final AbstractClientBuilder<?, O> clientBuilder;

    public Api(AbstractClientBuilder<?, O> builder) {
        clientBuilder = builder;
    }

    public AbstractClientBuilder<?, O> getClientBuilder() {
        return clientBuilder;
    }

    /** The key that the built client is filed under. */
    public Object getClientKey() {
        return this;
    }

    public interface ApiOptions {
    }

    public interface AnyClient {
    }

    public interface Client extends AnyClient {
    }

    public abstract static class AbstractClientBuilder<C extends Client, O> {
        public abstract C buildClient(Context context, Looper looper, ClientSettings settings, O options, ApiConnectionCallbacks connected, ApiConnectionCallbacks failed);
    }
}
