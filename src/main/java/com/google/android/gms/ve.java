package com.google.android.gms;

/**
 * Exception that carries only an integer code, public as aux.
 */
public final class ve extends Exception {

    public final int aux;

    public ve(int code) {
        this.aux = code;
    }
}
