/*
 * Stores up to limits.maxAttributes key-value attributes in a concurrent map and renders them as a
 * JSON object string.
 */
package com.google.android.gms;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class CustomAttributes {
    final Map<String, Object> attributes = new ConcurrentHashMap<>();
    public final ValidationLimits limits;

    public CustomAttributes(ValidationLimits limits) {
        this.limits = limits;
    }

    public final void setAttributeChecked(String key, String value) {
        // checkNotNull returns true for null, so both calls must return false for the attribute to
        // be stored. The key is checked first, so with a null key the value is never checked. In
        // fail-fast mode the check throws instead.
        if (!this.limits.checkNotNull(key, "key") && !this.limits.checkNotNull(value, "value")) {
            putAttribute(this.limits.truncate(key), this.limits.truncate(value));
        }
    }

    public final void putAttribute(String key, Object value) {
        boolean skipped;
        // An existing key can always be overwritten, even at the limit. With 20 attributes stored,
        // a 21st new key is reported and skipped, but replacing one of the 20 succeeds.
        if (this.attributes.size() < this.limits.maxAttributes || this.attributes.containsKey(key)) {
            skipped = false;
        } else {
            this.limits.report(new IllegalArgumentException(String.format(Locale.US, "Limit of %d attributes reached, skipping attribute", this.limits.maxAttributes)));
            skipped = true;
        }
        if (!skipped) {
            this.attributes.put(key, value);
        }
    }

    public final String toString() {
        return new JSONObject(this.attributes).toString();
    }
}
