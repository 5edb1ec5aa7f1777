/*
 * Mutable row model for the drawer list, made of a type code, image, id, title, subtitle and a
 * selection flag. Three constructors lead into the full one: one built from an Address (type 1,
 * not selected), one from a type alone with blank data, and one driven by a mask where each set
 * bit replaces its argument with a default. Equality and hashing cover all six fields, including
 * isSelected, so toggling the selection changes both.
 */
package app.menu;

import com.blogspot.zenravia.model.data.Address;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItem2 {
    public static final Companion Companion = new Companion(null);

    private int type;
    private String image;
    private int id;
    private String title;
    private String subtitle;
    private boolean isSelected;

    public MenuItem2(
            int type,
            String image,
            int id,
            String title,
            String subtitle,
            boolean isSelected
    ) {

        // Null strings are rejected here, so hashCode can call hashCode on these fields without a
        // null check.
        Intrinsics.checkNotNullParameter(image, "image");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(subtitle, "subtitle");

        this.type = type;
        this.image = image;
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.isSelected = isSelected;
    }

    public MenuItem2(Address address) {
        // Mask 32 sets only the last bit, so only isSelected takes its default of false, and the
        // other five values come from the address.
        this(1, address.getImage(), address.getId(), address.getName(), address.getComment(), false, 32, null);
    }

    public MenuItem2(int i, String str, int i2, String str2, String str3, boolean z, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bits 1, 2, 4, 8, 16 and 32 stand for type, image, id, title, subtitle and isSelected, in
        // that order. Example: mask 24 keeps type, image and id, sets title and subtitle to empty
        // strings, and keeps the given selection flag.
        this((mask & 1) != 0 ? 0 : i, (mask & 2) != 0 ? "" : str, (mask & 4) != 0 ? 0 : i2, (mask & 8) != 0 ? "" : str2, (mask & 16) != 0 ? "" : str3, (mask & 32) != 0 ? false : z);
    }

    // start: a drawer row of one type without data (header, divider, space, menu entries), as MainViewModel builds them
    public MenuItem2(int type) {
        this(type, "", 0, "", "", false);
    }

    public final int getId() {
        return this.id;
    }


    public final String getImage() {
        return this.image;
    }


    public final String getSubtitle() {
        return this.subtitle;
    }


    public final String getTitle() {
        return this.title;
    }


    public final int getType() {
        return this.type;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    /**
     * Address clicks change this flag in place. Because equals and hashCode read it, an item
     * stored in a hash set or used as a map key can no longer be found after it is toggled.
     */
    public final void setSelected(boolean z) {
        this.isSelected = z;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuItem2)) {
            return false;
        }
        MenuItem2 menuItem = (MenuItem2) obj;
        if (this.type != menuItem.type) {
            return false;
        }
        if (!Intrinsics.areEqual(this.image, menuItem.image)) {
            return false;
        }
        if (this.id != menuItem.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, menuItem.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subtitle, menuItem.subtitle)) {
            return false;
        }
        return this.isSelected == menuItem.isSelected;
    }

    public int hashCode() {
        return (((((((((this.type * 31) + this.image.hashCode()) * 31) + this.id) * 31) + this.title.hashCode()) * 31) + this.subtitle.hashCode()) * 31) + Boolean.hashCode(this.isSelected);
    }

    public String toString() {
        return "MenuItem(type=" + this.type + ", image=" + this.image + ", id=" + this.id + ", title=" + this.title + ", subtitle=" + this.subtitle + ", isSelected=" + this.isSelected + ")";
    }

    /**
     * Has no members of its own, and its constructor that takes the marker only calls the private
     * one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
