package com.google.android.gms;

/**
 * Adapter that wraps results as aev.
 */
final class aeu extends aon {
  aeu(PendingResult status) {
    super(status);
  }

  /**
   * Converts a result holder returned by the API proxy to a result instance.
   */
  @Override protected final Result aux(Result result) {
    // Throws ClassCastException if the result is not an afg.
    return new aev((afg) result);
  }
}
