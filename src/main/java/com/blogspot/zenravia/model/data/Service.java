/*
 * Mutable named item with an id, an image string, a color int, an account id and a comment,
 * offering value equality, ordering by name and Parcelable transfer. The defaulting constructor
 * fills skipped arguments according to a six-bit mask. The setters keep the string fields
 * non-null, and writeToParcel and the Creator share one field order.
 */
package com.blogspot.zenravia.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Service implements Parcelable, Comparable<Service> {
	public static final Parcelable.Creator<Service> CREATOR = new Creator();
	private int accountId;
	private int color;
	private String comment;
	private String image;
	private String name;
	private int serviceId;

	public Service() {
		// Mask 63 selects every default: id -1, empty name, image and comment, color 0 and account
		// id -1.
		this(0, null, null, 0, 0, null, 63, null);
	}

	public Service(int serviceId, String name, String image, int color, int accountId, String comment) {
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(image, "image");
		Intrinsics.checkNotNullParameter(comment, "comment");
		this.serviceId = serviceId;
		this.name = name;
		this.image = image;
		this.color = color;
		this.accountId = accountId;
		this.comment = comment;
	}

	public Service(int serviceId, String name, String image, int color, int accountId, String comment, int mask, DefaultConstructorMarker marker) {
		// -1 is the default for both serviceId and accountId, while color defaults to 0. Bits 1
		// through 32 follow the parameter order.
		this((mask & 1) != 0 ? -1 : serviceId, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? "" : image, (mask & 8) != 0 ? 0 : color, (mask & 16) != 0 ? -1 : accountId, (mask & 32) != 0 ? "" : comment);
	}

	@Override
	public int hashCode() {
		// All six fields feed the fold with multiplier 31, including comment, although toString
		// leaves it out.
		return (((((((((this.serviceId * 31) + this.name.hashCode()) * 31) + this.image.hashCode()) * 31) + this.color) * 31) + this.accountId) * 31) + this.comment.hashCode();
	}

	@Override
	public String toString() {
		// Prints accountId as aId and omits comment. The single quotes around name and image make
		// empty strings show as ''.
		return "Service(id=" + this.serviceId + ", name='" + this.name + '\'' + ", image='" + this.image + '\'' + ", color=" + this.color + ", aId=" + this.accountId + ")";
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Service)) {
			return false;
		}
		Service service = (Service) obj;
		if (this.serviceId != service.serviceId) {
			return false;
		}
		if (!Intrinsics.areEqual(this.name, service.name)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.image, service.image)) {
			return false;
		}
		if (this.color != service.color) {
			return false;
		}
		if (this.accountId != service.accountId) {
			return false;
		}
		if (!Intrinsics.areEqual(this.comment, service.comment)) {
			return false;
		}
		return true;
	}

	public final int getServiceId() {
		return this.serviceId;
	}

	public final String getName() {
		return this.name;
	}

	public final String getImage() {
		return this.image;
	}

	public final int getColor() {
		return this.color;
	}

	public final int getAccountId() {
		return this.accountId;
	}

	public final String getComment() {
		return this.comment;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	public final void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public final void setName(String name) {
		Intrinsics.checkNotNullParameter(name, "<set-?>");
		this.name = name;
	}

	public final void setImage(String image) {
		Intrinsics.checkNotNullParameter(image, "<set-?>");
		this.image = image;
	}

	public final void setColor(int color) {
		this.color = color;
	}

	public final void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public final void setComment(String comment) {
		Intrinsics.checkNotNullParameter(comment, "<set-?>");
		this.comment = comment;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		Intrinsics.checkNotNullParameter(parcel, "dest");
		parcel.writeInt(this.serviceId);
		parcel.writeString(this.name);
		parcel.writeString(this.image);
		parcel.writeInt(this.color);
		parcel.writeInt(this.accountId);
		// Comment is written last and must be read last by the Creator, so adding a field means
		// changing both sides together.
		parcel.writeString(this.comment);
	}

	@Override
	public int compareTo(Service service) {
		Intrinsics.checkNotNullParameter(service, "other");
		// Orders by name alone with String.compareTo, which is case-sensitive and compares by
		// UTF-16 code unit, so "Zeta" sorts before "alpha". Two services with the same name
		// compare as 0 even when other fields differ.
		return this.name.compareTo(service.name);
	}

	public static final class Creator implements Parcelable.Creator<Service> {
		@Override
		public final Service createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// A null string from the parcel for name, image or comment fails the constructor's
			// not-null checks.
			return new Service(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readString());
		}

		@Override
		public final Service[] newArray(int i) {
			return new Service[i];
		}
	}
}
