/*
 * Abstract handle on a result R. The result is obtained by blocking in await or by a registered
 * ResultCallback. Subclasses must also supply cancellation.
 */
package com.google.android.gms;

public abstract class PendingResult<R extends Result> {

    public interface StatusListener {
        void onComplete();
    }

    /**
     * Throws UnsupportedOperationException unless a subclass overrides it.
     */
    public Integer AUx() {
        throw new UnsupportedOperationException();
    }

    public abstract void cancel();

    public abstract boolean isCanceled();

    public abstract R await();

    /**
     * Subclasses must override this, or registering a listener fails.
     */
    public void addStatusListener(StatusListener callback) {
        throw new UnsupportedOperationException();
    }

    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
