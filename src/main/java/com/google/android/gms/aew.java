package com.google.android.gms;

/**
 * Adapter that wraps results as aex.
 */
final class aew extends aon {
  aew(PendingResult status) {
    super(status);
  }

  /**
   * Converts a result holder returned by the API proxy to a result instance.
   */
  @Override protected final Result aux(Result result) {
    // Throws ClassCastException if the result is not an afg.
    return new aex((afg) result);
  }
}
