/*
 * Key made of an action string, a package name, a component and an int. It builds an Intent from
 * those fields, and equals and hashCode both use all four. The constructor rejects null strings
 * through Preconditions.checkNotNull and leaves the component null.
 */
package com.google.android.gms;

import android.content.ComponentName;
import android.content.Intent;

import java.util.Arrays;

public final class zy {
    final int aUx;
    final String aux;
    final ComponentName Aux;
    private final String AUx;

    public zy(String s, String s1, int i) {
        AUx = Preconditions.checkNotNull(s);
        aux = Preconditions.checkNotNull(s1);
        Aux = null;
        aUx = i;
    }

    /**
     * With an action set, the Intent carries it and is restricted to package aux; otherwise it is
     * addressed to component Aux.
     */
    public final Intent aux() {
        return AUx != null
                ? (new Intent(AUx)).setPackage(aux)
                : (new Intent()).setComponent(Aux);
    }

    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        } else if(!(obj instanceof zy)) {
            return false;
        } else {
            zy key = (zy)obj;
            return aas.aux(AUx, key.AUx)
                    && aas.aux(aux, key.aux)
                    && aas.aux(Aux, key.Aux)
                    && aUx == key.aUx;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the same four fields that equals compares, so equal keys hash alike.
        return Arrays.hashCode(new Object[]{
                AUx, aux, Aux, Integer.valueOf(aUx)
        });
    }

    @Override
    public final String toString() {
        return AUx == null ? Aux.flattenToString() : AUx;
    }
}
