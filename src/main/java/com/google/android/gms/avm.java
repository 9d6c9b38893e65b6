package com.google.android.gms;

/**
 * Equality compares only the package, while ordering compares only the label, ignoring case.
 */
public final class avm implements Comparable {
    public String aux;
    public String Aux;

    public avm(String label, String packageName) {
        this.aux = label;
        this.Aux = packageName;
    }

    @Override
    public final String toString() {
        return this.aux;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof avm) && this.Aux.equals(((avm) obj).Aux);
    }

    @Override
    public final int compareTo(Object obj) {
        avm appLabel = (avm) obj;
        // Returns 1 when the other entry has no package, so such entries sort first.
        return appLabel.Aux == null ? 1 : this.aux.compareToIgnoreCase(appLabel.aux);
    }
}
