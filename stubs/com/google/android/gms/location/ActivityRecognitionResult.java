package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' ActivityRecognitionResult (not served): no activity is
 * recognised, so every confidence is 0.
 */
public final class ActivityRecognitionResult {
    public int getActivityConfidence(int activityType) {
        return 0;
    }
}
