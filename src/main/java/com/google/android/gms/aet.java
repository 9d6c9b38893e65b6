/*
 * Issues snapshot requests by code: each public method builds an afc for its code (10002 activity,
 * 10004 headphone state, 10005 location, 10007 weather), hands it to client.aux, and wraps the
 * returned ApiMethodImpl in the adapter that turns the shared afg result into that method's result
 * type. The methods share no state and can be called in any order.
 */
package com.google.android.gms;

/**
 * Implementation of SnapshotApi that issues requests by their request code.
 */
public final class aet implements SnapshotApi {
  /**
   * Creates the API operation for the given request code.
   */
  private static agn aux(GoogleApiClient client, int requestCode) {
    return new afc(client, requestCode);
  }

  @Override
  public final PendingResult<DetectedActivityResult> aux(GoogleApiClient client) {
    ApiMethodImpl pending = client.aux(aux(client, 10002));
    return new aeu(pending);
  }
  @Override
  public final PendingResult<HeadphoneStateResult> Aux(GoogleApiClient client) {
    ApiMethodImpl pending = client.aux(aux(client, 10004));
    return new aew(pending);
  }
  @Override
  public final PendingResult<LocationResult> aUx(GoogleApiClient client) {
    ApiMethodImpl pending = client.aux(aux(client, 10005));
    return new aey(pending);
  }
  @Override
  public final PendingResult<WeatherResult> AUx(GoogleApiClient client) {
    ApiMethodImpl pending = client.aux(aux(client, 10007));
    return new afa(pending);
  }
}
