package com.google.android.gms;

import android.location.Location;

import com.google.android.gms.common.api.Status;

/**
 * LocationResult implementation that wraps an afg and provides its value.
 */
final class aez implements LocationResult {
  aez(afg result) {
    this.aux = result;
  }

  private afg aux;

  /**
   * Returns the completion status from the wrapped holder.
   */
  @Override public final Status Aux() {
    return aux.Aux();
  }

  /**
   * Returns the Location that was returned in the response.
   */
  @Override
  public final Location aux() {
    // Null when no aes came back; otherwise the Location from field 5, itself possibly null.
    if (aux.aux() == null) {
      return null;
    }
    return aux.aux().aUx;
  }
}
