package com.google.android.gms;

public final class axk {

    private final String key = "updates";
}
