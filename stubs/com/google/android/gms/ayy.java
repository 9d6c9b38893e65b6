package com.google.android.gms;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Fabric (not served): holds the kits and logs the start locally.
 */
public final class ayy {
    final aze[] kits;

    ayy(aze[] kits) {
        this.kits = kits;
    }

    public static ayy aux(ayy fabric) {
        Log.i("Fabric", "started with " + fabric.kits.length + " kits");
        return fabric;
    }

    /**
     * Fabric.Builder: aux is the debuggable flag.
     */
    public static final class aux {
        public boolean aux;
        private aze[] kits = new aze[0];

        public aux(Context context) {
        }

        public aux aux(aze... kits) {
            this.kits = kits;
            return this;
        }

        public ayy aux() {
            return new ayy(kits);
        }
    }
}
