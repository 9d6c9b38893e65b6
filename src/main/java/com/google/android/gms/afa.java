package com.google.android.gms;

/**
 * Adapter that wraps results as afb.
 */
final class afa extends aon {
  afa(PendingResult status) {
    super(status);
  }

  /**
   * Converts a result holder returned by the API proxy to a result instance.
   */
  @Override protected final Result aux(Result result) {
    // Throws ClassCastException if the result is not an afg.
    return new afb((afg) result);
  }
}
