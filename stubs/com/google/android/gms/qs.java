package com.google.android.gms;

/**
 * Stand-in for Answers' event attributes (not served), over CustomAttributes and
 * ValidationLimits.
 */
public final class qs {
    public final con aux;
    private final CustomAttributes attributes;

    qs(CustomAttributes attributes, con validator) {
        this.attributes = attributes;
        this.aux = validator;
    }

    public final void aux(String key, Object value) {
        attributes.putAttribute(key, value);
    }

    /**
     * The validator: aux(value, name) is true when the value is null and must be skipped.
     */
    public static final class con {
        private final ValidationLimits limits;

        con(ValidationLimits limits) {
            this.limits = limits;
        }

        public final boolean aux(Object value, String name) {
            return limits.checkNotNull(value, name);
        }

        public final String aux(String value) {
            return limits.truncate(value);
        }
    }
}
