/*
 * Rebuilds an aes from a parcel, undoing aes.writeToParcel field by field. It scans headers until
 * the position reaches the end bound from aft.aux, decodes field ids 2 through 12 with the
 * matching CREATOR, sends any other id to aft.Aux, then calls aft.COn with the same bound before
 * building the aes.
 */
package com.google.android.gms;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.location.ActivityRecognitionResult;

/**
 * Parcelable.Creator for aes.
 */
public final class afd
    implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Every field starts null, so a field missing from the parcel reaches the aes constructor as
    // null, and the result wrapper reading that field returns null too.
    ActivityRecognitionResult activityResult = null;
    aeg listHolder = null;
    aek intHolder = null;
    Location location = null;
    aem intPair = null;
    DataHolder dataHolder = null;
    aeo intDoublePair = null;
    aeq countHolder = null;
    afk condition = null;
    afh timeIntervals = null;
    age extraInfo = null;

    int size = aft.aux(parcel);
    while (parcel.dataPosition() < size) {
      int header = parcel.readInt();
      // Each case assigns its own local, so fields may appear in any order and a repeated id keeps
      // the last value decoded.
      switch (0xffff & header) {
        case 2 /* activityResult */:
          activityResult = aft.aux(parcel, header,
              ActivityRecognitionResult.CREATOR);
          break;
        case 3 /* listHolder */:
          listHolder = aft.aux(parcel, header, aeg.CREATOR);
          break;
        case 4 /* intHolder */:
          intHolder = aft.aux(parcel, header, aek.CREATOR);
          break;
        case 5 /* location */:
          location = aft.aux(parcel, header, Location.CREATOR);
          break;
        case 6 /* intPair */:
          intPair = aft.aux(parcel, header, aem.CREATOR);
          break;
        case 7 /* dataHolder */:
          dataHolder = aft.aux(parcel, header, DataHolder.CREATOR);
          break;
        case 8 /* intDoublePair */:
          intDoublePair = aft.aux(parcel, header, aeo.CREATOR);
          break;
        case 9 /* countHolder */:
          countHolder = aft.aux(parcel, header, aeq.CREATOR);
          break;
        case 10 /* condition */:
          condition = aft.aux(parcel, header, afk.CREATOR);
          break;
        case 11 /* timeIntervals */:
          timeIntervals = aft.aux(parcel, header, afh.CREATOR);
          break;
        case 12 /* extraInfo */:
          extraInfo = aft.aux(parcel, header, age.CREATOR);
          break;
        default:
          aft.Aux(parcel, header);
          break;
      }
    }

    aft.COn(parcel, size);
    // The argument order matches the aes constructor, which stores each value in the field written
    // back under the same id.
    return new aes(activityResult, listHolder, intHolder, location, intPair,
        dataHolder, intDoublePair, countHolder, condition, timeIntervals, extraInfo);
  }

  @Override
  public final Object[] newArray(int size) {
    return new aes[size];
  }
}
