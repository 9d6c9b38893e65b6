package com.google.android.gms;

/**
 * Stand-in for Fabric's Kit (not served): a part handed to Fabric at start.
 */
public abstract class Kit {
}
