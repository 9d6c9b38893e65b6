package com.google.android.gms;

/** Stand-in for Play services' sign-in API (not served): there is no sign-in here. */
public final class SignIn {
    public static Api.AbstractClientBuilder<SignInClient, SignInOptions> clientBuilder;
    public static Api<SignInOptions> api;
}
