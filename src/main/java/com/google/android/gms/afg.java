package com.google.android.gms;

/**
 * Result that carries an aes.
 */
public interface afg extends Result {
  /**
   * May return null; every adapter checks for that before reading a field.
   */
  aes aux();
}
