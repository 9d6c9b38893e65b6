/*
 * Rebuilds an afh from a parcel, taking field 2 as an int array through aft.cOn and passing every
 * other id to aft.Aux.
 */
package com.google.android.gms;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator for afh.
 */
public final class afi implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int size = aft.aux(parcel);
    // Stays null when field 2 is absent, which afh.toString then prints as unknown; a repeated
    // field 2 keeps the last array read.
    int[] intervals = null;

    while (parcel.dataPosition() < size) {
      int header = parcel.readInt();
      switch (0xffff & header) {
        case 2 /* intervals */:
          intervals = aft.cOn(parcel, header);
          break;
        default:
          aft.Aux(parcel, header);
          break;
      }
    }

    aft.COn(parcel, size);
    return new afh(intervals);
  }

  @Override
  public final Object[] newArray(int size) {
    return new afh[size];
  }
}
