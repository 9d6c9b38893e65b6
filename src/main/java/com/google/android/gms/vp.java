/*
 * Declares vp, an interface with no members.
 */
package com.google.android.gms;

public interface vp {
}
