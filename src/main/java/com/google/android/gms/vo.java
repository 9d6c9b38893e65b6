package com.google.android.gms;

public abstract class vo<R extends vq> {

    public interface aux {
        void aux();
    }

    /**
     * Throws UnsupportedOperationException unless a subclass overrides it.
     */
    public Integer AUx() {
        throw new UnsupportedOperationException();
    }

    public abstract void Aux();

    public abstract boolean aUx();

    public abstract R aux();

    public void aux(aux callback) {
        throw new UnsupportedOperationException();
    }

    public abstract void aux(vr<? super R> callback);
}
