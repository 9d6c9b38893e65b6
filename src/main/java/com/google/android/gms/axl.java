package com.google.android.gms;

public interface axl {
    boolean aUx();
}
