package com.google.android.gms;

public final class agh {
    private static up Aux = un.aux;
    private static vi.com3<agp> aUx = new vi.com3<>();
    private static uq AUx = un.Aux;
    /**
     * Public value handed to the superclass by agn's constructor.
     */
    public static final vi<uo> aux = un.aUx;
}
