/*
 * Base for fluent event builders. Each builder owns ValidationLimits, set from the Logger's
 * fail-fast mode, and a CustomAttributes that shares those limits.
 */
package com.google.android.gms;

public abstract class EventBuilder<T extends EventBuilder> {
    public final ValidationLimits limits = new ValidationLimits(Logger.isFailFast());
    final CustomAttributes attributes = new CustomAttributes(this.limits);

    public final T addAttribute(String key, String value) {
        this.attributes.setAttributeChecked(key, value);
        // Returns this cast to the subclass type so calls can be chained.
        return (T) this;
    }
}
