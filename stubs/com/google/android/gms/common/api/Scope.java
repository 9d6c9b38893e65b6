package com.google.android.gms.common.api;

/** Stand-in for Google Play services' OAuth Scope (not served); no scope is ever requested. */
public final class Scope {
}
