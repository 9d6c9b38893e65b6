package com.google.android.gms;

import java.io.File;
import java.util.Map;

interface tw {

    /**
     * Two type codes, 1 and 2. aux() returns a copy, so callers can't change the shared array.
     */
    final class aux {
        public static final int Aux = 2;

        public static final int aux = 1;
        private static final int[] aUx = new int[] { aux, Aux };

        public static int[] aux() {
            return aUx.clone();
        }

        protected aux() {
        }
    }

    File aUx();

    Map<String, String> auX();

    String aux();

    String Aux();

    File[] AUx();

    void AuX();

    int aUX();
}
