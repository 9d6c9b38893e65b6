package com.google.android.gms;

import com.google.android.gms.common.api.Status;

/**
 * HeadphoneStateResult implementation that wraps an afg and provides its value.
 */
final class aex implements HeadphoneStateResult {
  aex(afg result) {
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
  public final HeadphoneState aux() {
    // Null when the holder carries no aes; otherwise its aek from field 4.
    if (aux.aux() == null) {
      return null;
    }
    return aux.aux().Aux;
  }
}
