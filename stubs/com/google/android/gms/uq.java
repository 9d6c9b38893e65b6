package com.google.android.gms;

/** Stand-in for the Awareness SnapshotApi of Play services (not served): activity, headphones, location, weather. */
public interface uq {
    vo<ut> aux(vn client);

    vo<uu> Aux(vn client);

    vo<uv> aUx(vn client);

    vo<uw> AUx(vn client);
}
