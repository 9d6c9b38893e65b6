package com.google.android.gms;

import com.google.android.gms.location.ActivityRecognitionResult;

/** Stand-in for the Awareness DetectedActivityResult of Play services (not served). */
public interface DetectedActivityResult extends Result {
    ActivityRecognitionResult getActivityRecognitionResult();
}
