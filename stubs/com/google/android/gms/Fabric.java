package com.google.android.gms;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric (not served): holds the kits and logs the start locally.
 */
public final class Fabric {
    final Kit[] kits;

    Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static Fabric with(Fabric fabric) {
        Log.i("Fabric", "started with " + fabric.kits.length + " kits");
        return fabric;
    }

    /**
     * Fabric.Builder, with its debuggable flag and kits.
     */
    public static final class Builder {
        public boolean debuggable;
        private Kit[] kits = new Kit[0];

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
