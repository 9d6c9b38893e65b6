/*
 * Any result object that exposes a Status describing its outcome.
 */
package com.google.android.gms;

import com.google.android.gms.common.api.Status;

public interface Result {
    Status getStatus();
}
