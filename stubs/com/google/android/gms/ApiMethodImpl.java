package com.google.android.gms;

/** Stand-in for Play services' ApiMethodImpl (not served): no API call is ever made. */
public abstract class ApiMethodImpl<R extends Result, A extends Api.AnyClient> {
}
