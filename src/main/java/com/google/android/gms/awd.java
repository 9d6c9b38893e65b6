package com.google.android.gms;

import android.content.Intent;

/**
 * One &lt;shortcut&gt; of an activity's "android.app.shortcuts" meta-data (read by awi).
 */
public final class awd {
    /**
     * Package and class of the activity that declares the shortcut.
     */
    public String aux, Aux;
    /**
     * Icon resource id in the package.
     */
    public int aUx;
    /**
     * Shortcut id.
     */
    public String AUx;
    /**
     * Long label, used when there is no short label.
     */
    public String auX;
    /**
     * Short label.
     */
    public String AuX;
    public Intent aUX;
}
