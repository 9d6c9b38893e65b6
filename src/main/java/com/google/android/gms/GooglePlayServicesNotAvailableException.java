package com.google.android.gms;

/**
 * Exception that carries only an integer code, public as errorCode.
 */
public final class GooglePlayServicesNotAvailableException extends Exception {

    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int code) {
        this.errorCode = code;
    }
}
