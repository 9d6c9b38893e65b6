/*
 * Pairs a display label with a package name: equality goes by package name, toString and ordering
 * go by label ignoring case, and any label sorts before an entry whose package name is null.
 */
package com.google.android.gms;

public final class AppLabel implements Comparable {
    public String label;
    public String packageName;

    public AppLabel(String label, String packageName) {
        this.label = label;
        this.packageName = packageName;
    }

    @Override
    public final String toString() {
        return this.label;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof AppLabel) && this.packageName.equals(((AppLabel) obj).packageName);
    }

    @Override
    public final int compareTo(Object obj) {
        AppLabel other = (AppLabel) obj;
        return other.packageName == null ? 1 : this.label.compareToIgnoreCase(other.label);
    }
}
