package com.google.android.gms;

/** Stand-in for Play services' lifecycle activity holder (not served); auto-manage is never used. */
public final class LifecycleActivity {
}
