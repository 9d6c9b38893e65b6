/*
 * Exception reporting API availability. It holds a map from yu keys to ConnectionResult, lets
 * callers look up one API's result, and builds a message listing every entry in the map.
 */
package com.google.android.gms;

import android.text.TextUtils;

import java.util.ArrayList;

public final class vk extends Exception {

    public final az<yu<?>, ConnectionResult> aux;

    public final ConnectionResult aux(vm<? extends Api.ApiOptions> api) {
        yu<? extends Api.ApiOptions> key = api.Aux;
        // Throws if the API's key has no entry or maps to null, rather than returning null.
        Preconditions.checkState(this.aux.get(key) != null, "The given API was not part of the availability request.");
        return this.aux.get(key);
    }

    @Override
    public final String getMessage() {
        ArrayList parts = new ArrayList();
        // Stays true unless some result's Aux() is true. For example, two entries that both return
        // false give the "None of the queried APIs" prefix.
        boolean noneAvailable = true;
        for (yu<?> key : this.aux.keySet()) {
            ConnectionResult result = this.aux.get(key);
            if (result.Aux()) {
                noneAvailable = false;
            }
            String apiName = key.aux.aux;
            String resultText = String.valueOf(result);
            // Each entry becomes "name: result", and the entries are later joined with "; ".
            parts.add(new StringBuilder(2 + String.valueOf(apiName).length() + String.valueOf(resultText).length()).append(apiName).append(": ").append(resultText).toString());
        }
        return (noneAvailable ? "None of the queried APIs are available. " : "Some of the queried APIs are unavailable. ") + TextUtils.join("; ", parts);
    }

    public vk(az<yu<?>, ConnectionResult> results) {
        this.aux = results;
    }
}
