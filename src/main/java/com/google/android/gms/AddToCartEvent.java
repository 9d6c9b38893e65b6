/*
 * Analytics event named "addToCart"; MICROS_PER_UNIT holds 1,000,000 as a BigDecimal.
 */
package com.google.android.gms;

import java.math.BigDecimal;

public final class AddToCartEvent extends AnalyticsEvent<AddToCartEvent> {
    static final BigDecimal MICROS_PER_UNIT = BigDecimal.valueOf(1000000L);

    @Override
    final String eventName() {
        return "addToCart";
    }
}
