/*
 * Immutable record of a start time and an end time with an identifier and a label; the constructor
 * stores each value as given.
 */
package com.google.android.gms;

final class ts {

    public final long startTime;
    public final long endTime;
    public final String identifier;
    public final String label;

    public ts(long startTime, long endTime, String identifier, String label){
        this.startTime = startTime;
        this.endTime = endTime;
        this.identifier = identifier;
        this.label = label;
    }

}
