/*
 * Holds one item's icon bytes, keyed by package, identifier and item type, with the icon pack it
 * belongs to and a modification time; update replaces the bytes and time together.
 */
package com.quaretec.launcher.data.model.icon.data;

public class ItemIcon {
    public String packageName;
    public String identifier;
    public int itemType;
    public long lastModified;

    public String iconPack;

    public ItemIcon(String packageName, String identifier,
                    int itemType, long lastModified,
                    String iconPack,
                    byte[] bytes) {
        this.packageName = packageName;
        this.identifier = identifier;
        this.itemType = itemType;
        this.lastModified = lastModified;
        this.iconPack = iconPack;
        icon = bytes;
    }

    public ItemIcon() { }

    public byte[] icon;

    public void update(long lastModified, byte[] bytes) {
        this.lastModified = lastModified;
        icon = bytes;
    }

    /**
     * Boxed, so the id stays null until one is assigned.
     */
    @SuppressWarnings("unused")
    public Long _id;
}
