package com.google.android.gms;

import java.math.BigDecimal;

/**
 * Stand-in for Answers' PurchaseEvent (not served), built on EventBuilder.
 */
public final class PurchaseEvent extends EventBuilder<PurchaseEvent> {
    public static final BigDecimal MICRO_CONSTANT = BigDecimal.valueOf(1000000L);
    public final AnswersAttributes.AnswersEventValidator validator = new AnswersAttributes.AnswersEventValidator(limits);
    public final AnswersAttributes predefinedAttributes = new AnswersAttributes(attributes, validator);

    @Override
    public String toString() {
        return "purchase " + attributes;
    }
}
