/*
 * Immutable parcelable bundling eleven response values, among them an activity recognition result,
 * a Location and a DataHolder, each of which may be null because afd leaves unseen fields null.
 * writeToParcel writes them as fields 2 through 12, the ids afd reads back. The fields aux, Aux,
 * aUx and AUx are package-visible so that the result wrappers aev, aex, aez and afb can each
 * return one of them after checking that their afg holds an aes.
 */
package com.google.android.gms;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.location.ActivityRecognitionResult;

/**
 * Parcelable holder for the values returned by a request.
 */
public final class aes extends afs {
  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    // The header from afv.aux is passed back to afv.Aux after field 12, so each field write must
    // stay between these two calls and keep the id afd expects.
    int header = afv.aux(dest, 20293);
    afv.aux(dest, 2 /* activityResult */, aux, flags);
    afv.aux(dest, 3 /* listHolder */, auX, flags);
    afv.aux(dest, 4 /* intValue */, Aux, flags);
    afv.aux(dest, 5 /* location */, aUx, flags);
    afv.aux(dest, 6 /* intPair */, AuX, flags);
    afv.aux(dest, 7 /* dataHolder */, aUX, flags);
    afv.aux(dest, 8 /* intDoublePair */, AUX, flags);
    afv.aux(dest, 9 /* countHolder */, con, flags);
    afv.aux(dest, 10 /* extraData */, AUx, flags);
    afv.aux(dest, 11 /* timeIntervals */, Con, flags);
    afv.aux(dest, 12 /* extraInfo */, cOn, flags);
    afv.Aux(dest, header);
  }

  final ActivityRecognitionResult aux;
  private final aeg auX;
  final aek Aux;
  final Location aUx;
  private final aem AuX;
  private final DataHolder aUX;
  private final aeo AUX;
  private final aeq con;
  final afk AUx;
  private final afh Con;
  private final age cOn;

  public static final Parcelable.Creator<aes> CREATOR =
      new afd();

  public aes(ActivityRecognitionResult activityResult,
      aeg listHolder, aek intHolder, Location location, aem intPair,
      DataHolder dataHolder, aeo intDoublePair, aeq countHolder,
      afk condition, afh timeIntervals, age extraInfo) {
    this.aux = activityResult;
    this.auX = listHolder;
    this.Aux = intHolder;
    this.aUx = location;
    this.AuX = intPair;
    this.aUX = dataHolder;
    this.AUX = intDoublePair;
    this.con = countHolder;
    this.AUx = condition;
    this.Con = timeIntervals;
    this.cOn = extraInfo;
  }
}
