/*
 * Immutable parcelable holding an int array, written as field 2 and read back by afi; toString
 * prints it as a bracketed, comma-separated list.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder for an array of time intervals.
 */
public final class afh extends afs {
  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int header = afv.aux(out, 20293);
    afv.aux(out, 2 /* intervals */, aux);
    afv.Aux(out, header);
  }

  private final int[] aux;

  public static final Parcelable.Creator<afh> CREATOR =
      new afi();

  public afh(int[] intervals) {
    this.aux = intervals;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("TimeIntervals=");
    // A null array prints as "TimeIntervals=unknown" while an empty one prints "TimeIntervals=[]";
    // the array {3, 5} prints "TimeIntervals=[3, 5]".
    if (aux == null) {
      builder.append("unknown");
    } else {
      builder.append("[");
      boolean first = true;
      for (int activity : aux) {
        if (!first) {
          builder.append(", ");
        }
        builder.append(activity);
        first = false;
      }
      builder.append("]");
    }

    return builder.toString();
  }
}
