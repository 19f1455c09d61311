/*
 * An immutable profile-list row holding its kind, a label and a value; either text may be null, as
 * in section and divider rows.
 */
package app.ui.model;

/**
 * A row of the profile list.
 */
public class ProfileItem {
    public enum ItemType {
        Item, Section, Divider, Item_Avatar, Item_Button
    }

    public final ItemType type;
    public final String label;
    public final String value;

    public ProfileItem(ItemType type, String label, String value) {
        this.type = type;
        this.label = label;
        this.value = value;
    }
}
