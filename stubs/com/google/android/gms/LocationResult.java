package com.google.android.gms;

import android.location.Location;

/** Stand-in for the Awareness LocationResult of Play services (not served). */
public interface LocationResult extends Result {
    Location getLocation();
}
