package com.google.android.gms;

import java.math.BigDecimal;

/**
 * Stand-in for Answers' PurchaseEvent (not served), built on EventBuilder.
 */
public final class rn extends EventBuilder<rn> {
    public static final BigDecimal aux = BigDecimal.valueOf(1000000L);
    public final qs.con Aux = new qs.con(limits);
    public final qs AUx = new qs(attributes, Aux);

    @Override
    public String toString() {
        return "purchase " + attributes;
    }
}
