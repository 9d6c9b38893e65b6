/*
 * An empty final class whose only trait is implementing up.
 */
package com.google.android.gms;

public final class agi implements up {
}
