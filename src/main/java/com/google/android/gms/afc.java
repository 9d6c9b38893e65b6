package com.google.android.gms;

import android.os.RemoteException;

/**
 * An API operation that sends a request identified by its request code.
 */
final class afc extends agn {
  private int AUx;

  /**
   * Creates but does not execute an operation for the given request code.
   * An instance of this class can be executed by passing it to GoogleApiClient#aux.
   *
   * @param requestCode code of the requested value
   */
  afc(GoogleApiClient client, int requestCode) {
    super(client);
    this.AUx = requestCode;
  }

  /**
   * Sends an afe carrying only the request code, with null segments; the cast fails unless client
   * is an agp.
   */
  @Override
  protected final void Aux(Api.AnyClient client) throws RemoteException {
    ((agp) client).aux(this,
        new afe(AUx, null));
  }
}
