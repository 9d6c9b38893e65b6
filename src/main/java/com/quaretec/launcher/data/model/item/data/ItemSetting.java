package com.quaretec.launcher.data.model.item.data;

/**
 * app settings
 */
public class ItemSetting {

    /**
     * app key to identify the app
     */
    public String identifier;

    /**
     * name of package
     */
    public String packageName;

    public int setting;

    /**
     * hour range of the day, 0 to 24 by default
     */
    public int hourFrom, hourTo;

    /**
     * By default the range covers the whole day, hour 0 up to 24, with setting 0.
     */
    public ItemSetting() {
        hourFrom = 0;
        hourTo = 24;
        setting = 0;
    }

    public ItemSetting(String packageName, String identifier) {
        this();
        this.packageName = packageName;
        this.identifier = identifier;
    }

    @SuppressWarnings("unused")
    public Long _id;

    @Override
    public boolean equals(Object o) {
        if (o instanceof ItemSetting) {
            // Only identifier decides equality, and it must be non-null on the receiving object.
            return identifier.equals(((ItemSetting) o).identifier);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return identifier == null ? 0 : identifier.hashCode();
    }
}
