/*
 * Supplies certificate pins, plus a key store stream and the password that opens it.
 */
package com.google.android.gms;

import java.io.InputStream;

public interface PinningInfoProvider {
    String[] getPins();

    InputStream getKeyStoreStream();

    String getKeyStorePassword();
}
