package com.google.android.gms;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.ActivityRecognitionResult;

/**
 * DetectedActivityResult implementation that wraps an afg and provides its value.
 */
final class aev implements DetectedActivityResult {
  aev(afg result) {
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
   * Returns the ActivityRecognitionResult that was returned in the response.
   */
  @Override
  public final ActivityRecognitionResult aux() {
    // Null when no aes came back; a present aes can still hold a null result.
    if (aux.aux() == null) {
      return null;
    }
    return aux.aux().aux;
  }
}
