package com.google.android.gms;

/**
 * Stand-in for Answers' event attributes (not served), over CustomAttributes and
 * ValidationLimits.
 */
public final class AnswersAttributes {
    public final AnswersEventValidator validator;
    private final CustomAttributes attributes;

    AnswersAttributes(CustomAttributes attributes, AnswersEventValidator validator) {
        this.attributes = attributes;
        this.validator = validator;
    }

    public final void putAttribute(String key, Object value) {
        attributes.putAttribute(key, value);
    }

    /**
     * The validator: isNull(value, name) is true when the value is null and must be skipped.
     */
    public static final class AnswersEventValidator {
        private final ValidationLimits limits;

        AnswersEventValidator(ValidationLimits limits) {
            this.limits = limits;
        }

        public final boolean isNull(Object value, String name) {
            return limits.checkNotNull(value, name);
        }

        public final String limitStringLength(String value) {
            return limits.truncate(value);
        }
    }
}
