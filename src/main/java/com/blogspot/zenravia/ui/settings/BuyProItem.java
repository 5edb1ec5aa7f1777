/*
 * Immutable holder for the SKU, description and price of a purchasable item, made parcelable so
 * Android can pass it between components. Its creator rebuilds an item by reading the three
 * strings back in the same order that writeToParcel writes them.
 */
package com.blogspot.zenravia.ui.settings;

import android.os.Parcel;
import android.os.Parcelable;

import checks.ParameterChecks;

public final class BuyProItem implements Parcelable {
    public static final Parcelable.Creator<BuyProItem> CREATOR = new Creator<BuyProItem>() {
        @Override
        public final BuyProItem createFromParcel(Parcel parcel) {
            ParameterChecks.checkNotNull(parcel, "parcel");
            // The read order of sku, description and price must match writeToParcel, and the
            // values then go through the constructor's checks.
            return new BuyProItem(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final BuyProItem[] newArray(int size) {
            return new BuyProItem[size];
        }
    };
    private final String description;
    private final String price;
    private final String sku;

    public BuyProItem(String sku, String description, String price) {
        ParameterChecks.checkNotNull(sku, "sku");
        ParameterChecks.checkNotNull(description, "description");
        ParameterChecks.checkNotNull(price, "price");
        this.sku = sku;
        this.description = description;
        this.price = price;
    }

    @Override
    public int describeContents() {
        // Zero because only plain strings are written, with no file descriptors.
        return 0;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getPrice() {
        return this.price;
    }

    public final String getSku() {
        return this.sku;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParameterChecks.checkNotNull(out, "out");
        // This order must match createFromParcel. Because all three fields are strings, swapping
        // two of them would silently mix up the fields rather than fail.
        out.writeString(this.sku);
        out.writeString(this.description);
        out.writeString(this.price);
    }
}
