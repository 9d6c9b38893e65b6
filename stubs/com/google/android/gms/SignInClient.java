package com.google.android.gms;

/** Stand-in for Play services' sign-in client (not served). */
public interface SignInClient extends Api.Client {
}
