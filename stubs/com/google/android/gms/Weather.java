package com.google.android.gms;

/** Stand-in for the Awareness Weather of Play services (not served): temperature in a unit, conditions. */
public interface Weather {
    float getTemperature(int unit);

    int[] getConditions();
}
