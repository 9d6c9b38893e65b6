/*
 * Records one interaction with a launcher item: which item (package plus identifier), its action
 * and type codes, a timestamp, and context such as hour, weekday, activity levels, location and
 * headphone state. Equality and hashing look only at package and identifier, so all interactions
 * with the same item compare equal.
 */
package com.quaretec.launcher.data.model.interaction.data;

import com.google.android.gms.LauncherItem;

/**
 * stats for how an item is being interacted with
 */
public class ItemInteraction {

    /**
     * package name e.g. com.android.calendar
     */
    public String packageName;

    /**
     * item key
     */
    public String identifier;

    public float hourOfDay;

    public float dayOfWeek;

    public float activityInVehicle, activityOnBicycle, activityOnFoot,
                 activityRunning, activityStill, activityWalking;

    /**
     * Boxed so that an unknown location can stay null rather than read as zero.
     */
    public Float locationLat, locationLng;

    public boolean headphonesConnected;

    public int action;

    public int type;

    public long timestamp;

    /**
     * The combined package and identifier key from LauncherItem.
     */
    public String getUniqueItemIdentifier() {
        return LauncherItem.getUniqueIdentifier(packageName, identifier);
    }

    /**
     * The context fields stay zero or null until they are set.
     */
    public ItemInteraction(String packageName, String identifier,
                           int type,
                           int action) {
        this.packageName = packageName;
        this.identifier = identifier;
        this.type = type;
        this.action = action;
    }

    @SuppressWarnings("unused")
    public Long _id;

    public ItemInteraction() { }

    @Override
    public boolean equals(Object obj) {
        // An instance missing either key field equals nothing, not even itself.
        if (packageName == null || identifier == null) return false;

        if (obj instanceof ItemInteraction) {
            ItemInteraction other = (ItemInteraction) obj;
            return packageName.equals(other.packageName)
                    && identifier.equals(other.identifier);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Returns 0 when either key field is null; for example, package "a" and identifier "b"
        // hash to 97 * 31 + 98 = 3105.
        return packageName == null || identifier == null ? 0 : packageName.hashCode() * 31 + identifier.hashCode();
    }
}
