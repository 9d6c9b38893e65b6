package com.google.android.gms;

/** Stand-in for the Awareness Weather of Play services (not served): temperature in a unit, conditions. */
public interface uz {
    float aux(int unit);

    int[] aux();
}
