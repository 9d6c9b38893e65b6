package com.google.android.gms;

import com.google.android.gms.common.api.Status;

/**
 * WeatherResult implementation that wraps an afg and provides its value.
 */
final class afb implements WeatherResult {
  afb(afg result) {
    this.aux = result;
  }

  private afg aux;

  /**
   * Returns the completion status from the wrapped holder.
   */
  @Override public final Status Aux() {
    return aux.Aux();
  }

  @Override
  public final Weather aux() {
    // Null without an aes; otherwise the value of its field 10, which may be null too.
    if (aux.aux() == null) {
      return null;
    }
    return aux.aux().AUx;
  }
}
