/*
 * Holds a loader's id, its state flags and at most one completion listener and one cancellation
 * listener. toString gives a short class tag followed by the id.
 */
package com.google.android.gms;

import android.support.v4.util.DebugUtils;

public final class Loader<D> {
    public boolean abandoned;
    public OnLoadCanceledListener<D> canceledListener;
    public boolean contentChanged;
    public int id;
    public OnLoadCompleteListener<D> listener;
    public boolean processingChange;
    public boolean reset;
    public boolean started;

    public interface OnLoadCanceledListener<D> {
    }

    public interface OnLoadCompleteListener<D> {
    }

    /**
     * Requires the exact registered instance. It throws IllegalStateException when no listener is
     * registered and IllegalArgumentException for a different one; either way the current listener
     * stays in place.
     */
    public final void unregisterListener(OnLoadCompleteListener<D> onLoadCompleteListener) {
        if (this.listener == null) {
            throw new IllegalStateException("No listener register");
        } else if (this.listener != onLoadCompleteListener) {
            throw new IllegalArgumentException("Attempting to unregister the wrong listener");
        } else {
            this.listener = null;
        }
    }

    /**
     * Applies the same checks as unregisterListener to the cancellation listener.
     */
    public final void unregisterCanceledListener(OnLoadCanceledListener<D> onLoadCanceledListener) {
        if (this.canceledListener == null) {
            throw new IllegalStateException("No listener register");
        } else if (this.canceledListener != onLoadCanceledListener) {
            throw new IllegalArgumentException("Attempting to unregister the wrong listener");
        } else {
            this.canceledListener = null;
        }
    }

    public final String toString() {
        // Builds the short class tag followed by " id=", the id and a closing "}", so for id 3 the
        // result ends with " id=3}".
        StringBuilder stringBuilder = new StringBuilder(64);
        DebugUtils.buildShortClassTag(this, stringBuilder);
        stringBuilder.append(" id=").append(this.id).append("}");
        return stringBuilder.toString();
    }
}
