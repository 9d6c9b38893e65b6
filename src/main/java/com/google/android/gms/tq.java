package com.google.android.gms;

import java.io.InputStream;

/**
 * Three accessors: a string array, an input stream and a string.
 */
public interface tq {
    String[] aUx();

    InputStream aux();

    String Aux();
}
