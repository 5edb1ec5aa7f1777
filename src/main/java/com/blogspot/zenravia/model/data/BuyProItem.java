/*
 * Immutable purchase-offer record holding a product id, a description, a display price, a price as
 * a long and a subscription period, passed between Android components as a Parcelable. The
 * constructor rejects null strings. writeToParcel flattens the fields in a fixed order, and the
 * nested Creator rebuilds an item by reading them back in that same order.
 */
package com.blogspot.zenravia.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BuyProItem implements Parcelable {

	public static final Parcelable.Creator<BuyProItem> CREATOR = new Creator();
	private final String sku;
	private final String description;
	private final String price;
	private final long priceMicros;
	private final String subscriptionPeriod;

	public BuyProItem(String sku, String description, String price, long priceMicros, String subscriptionPeriod) {
		Intrinsics.checkNotNullParameter(sku, "sku");
		Intrinsics.checkNotNullParameter(description, "description");
		Intrinsics.checkNotNullParameter(price, "price");
		Intrinsics.checkNotNullParameter(subscriptionPeriod, "subscriptionPeriod");
		this.sku = sku;
		this.description = description;
		this.price = price;
		this.priceMicros = priceMicros;
		this.subscriptionPeriod = subscriptionPeriod;
	}

	public final String getDescription() {
		return description;
	}

	public final String getPrice() {
		return price;
	}

	public final long getPriceMicros() {
		return priceMicros;
	}

	public final String getSku() {
		return sku;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	public final String getSubscriptionPeriod() {
		return subscriptionPeriod;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		Intrinsics.checkNotNullParameter(parcel, "dest");
		Parcel dest = parcel;
		// The order sku, description, price, priceMicros, subscriptionPeriod must match the reads
		// in createFromParcel, because a Parcel stores values by position, not by name.
		dest.writeString(this.sku);
		dest.writeString(this.description);
		dest.writeString(this.price);
		dest.writeLong(this.priceMicros);
		dest.writeString(this.subscriptionPeriod);
	}

	public static final class Creator implements Parcelable.Creator<BuyProItem> {
		@Override
		public final BuyProItem createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// A null string read from the parcel fails the constructor's not-null checks rather
			// than giving an item with a missing field.
			return new BuyProItem(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readString());
		}

		@Override
		public final BuyProItem[] newArray(int i) {
			return new BuyProItem[i];
		}
	}
}
