/*
 * Keeps the given bbu in a package-visible field and has no behaviour of its own.
 */
package com.google.android.gms;

import android.annotation.SuppressLint;

@SuppressLint("CommitPrefEdits")
final class tr {
    final bbu aux;

    public tr(bbu preferences){
        this.aux = preferences;
    }
}
