package com.google.android.gms;

import java.io.File;
import java.util.Map;

interface Report {

    /**
     * Two type codes, 1 and 2. values() returns a copy, so callers can't change the shared array.
     */
    final class Type {
        public static final int NATIVE = 2;

        public static final int JAVA = 1;
        private static final int[] VALUES = new int[] { JAVA, NATIVE };

        public static int[] values() {
            return VALUES.clone();
        }

        protected Type() {
        }
    }

    File getFile();

    Map<String, String> getCustomHeaders();

    String getFileName();

    String getIdentifier();

    File[] getFiles();

    void remove();

    int getType();
}
