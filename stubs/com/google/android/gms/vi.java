package com.google.android.gms;

import android.content.Context;
import android.os.Looper;

/** Stand-in for Play services' Api (not served): a key that builds the client of one API. */
public final class vi<O extends vi.aux> {
    private final con<?, O> aux;

    public vi(con<?, O> builder) {
        aux = builder;
    }

    public con<?, O> aux() {
        return aux;
    }

    /** The key that the built client is filed under. */
    public Object Aux() {
        return this;
    }

    public interface aux {
    }

    public interface nul {
    }

    public interface com2 extends nul {
    }

    public abstract static class con<C extends com2, O> {
        public abstract C aux(Context context, Looper looper, abo settings, O options, zg connected, zg failed);
    }
}
