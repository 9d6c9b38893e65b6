package com.google.android.gms;

import java.util.Calendar;

/**
 * Location fields are boxed Floats, so null means no fix was taken. Every other field stays 0,
 * false or null until it is filled.
 */
public final class ContextSnapshot {
    // Time
    public long timestamp;
    public float hourOfDay;
    public float dayOfWeek;
    // Geography
    public Float locationLat;
    public Float locationLng;
    // Weather
    public float temperature;
    public int[] weatherConditions;
    // Motion Activity
    public float activityInVehicle;
    public float activityOnBicycle;
    public float activityOnFoot;
    public float activityRunning;
    public float activityWalking;
    public float activityStill;
    // Audio
    public boolean headphonesConnected;

    /**
     * Uses the same formulas as ContextSampler.fillTimeFields, so a new snapshot already carries
     * time values.
     */
    public ContextSnapshot() {
        // Get time values. (the rest are asynchronous)
        Calendar now = Calendar.getInstance();
        timestamp = now.getTimeInMillis();
        // Fill fields of interaction with data.
        hourOfDay = (now.get(Calendar.HOUR_OF_DAY) + (now.get(Calendar.MINUTE) / 60.0F)) / 24.0F;
        dayOfWeek = (now.get(Calendar.DAY_OF_WEEK) + hourOfDay) / 7.0f;
    }
}
