package com.google.android.gms;

/** Stand-in for Play services' sign-in options (not served): only the defaults exist. */
public final class SignInOptions implements Api.ApiOptions {
    public static final SignInOptions DEFAULT = new SignInOptions();
}
