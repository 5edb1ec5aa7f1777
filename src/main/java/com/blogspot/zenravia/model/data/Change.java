/*
 * Version record with a name, a date, a numeric code and a list of item strings, which can be read
 * from JSON through its Gson key mappings and moved between components as a Parcelable. The
 * defaulting constructor fills skipped arguments according to a bit mask. equals and hashCode
 * compare all four fields, and writeToParcel and the Creator must keep the same field order.
 */
package com.blogspot.zenravia.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class Change implements Parcelable {
	public static final Parcelable.Creator<Change> CREATOR = new Creator();
	/**
	 * The JSON keys differ from the field names, so renaming a field keeps the mapping, while
	 * changing an annotation value stops existing JSON from filling that field.
	 */
	@com.google.gson.annotations.SerializedName("items")
	private ArrayList<String> items;
	@com.google.gson.annotations.SerializedName("version_code")
	private int versionCode;
	@com.google.gson.annotations.SerializedName("version_date")
	private String versionDate;
	@com.google.gson.annotations.SerializedName("version_name")
	private final String versionName;

	public Change() {
		// Mask 15 sets bits 1, 2, 4 and 8, so every argument is replaced: empty name and date,
		// code 0 and a fresh empty list, leaving no field null.
		this(null, null, 0, null, 15, null);
	}

	public Change(String versionName, String versionDate, int versionCode, ArrayList<String> items) {
		Intrinsics.checkNotNullParameter(versionName, "versionName");
		Intrinsics.checkNotNullParameter(versionDate, "versionDate");
		Intrinsics.checkNotNullParameter(items, "items");
		this.versionName = versionName;
		this.versionDate = versionDate;
		this.versionCode = versionCode;
		this.items = items;
	}

	public Change(String versionName, String versionDate, int versionCode, ArrayList<String> items, int mask, DefaultConstructorMarker marker) {
		// Each mask bit picks the default for one parameter in declaration order: bit 1 the name,
		// bit 2 the date, bit 4 the code, bit 8 the list. The marker argument is ignored.
		this((mask & 1) != 0 ? "" : versionName, (mask & 2) != 0 ? "" : versionDate, (mask & 4) != 0 ? 0 : versionCode, (mask & 8) != 0 ? new ArrayList() : items);
	}

	@Override
	public int hashCode() {
		// Folds all four fields with multiplier 31. For an empty name and date, code 3 and an
		// empty list (hash 1) it gives ((0*31+0)*31+3)*31+1 = 94.
		return (((((this.versionName.hashCode() * 31) + this.versionDate.hashCode()) * 31) + this.versionCode) * 31) + this.items.hashCode();
	}

	@Override
	public String toString() {
		return "Change(versionName=" + this.versionName + ", versionDate=" + this.versionDate + ", versionCode=" + this.versionCode + ", items=" + this.items + ")";
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Change)) {
			return false;
		}
		Change change = (Change) obj;
		if (!Intrinsics.areEqual(this.versionName, change.versionName)) {
			return false;
		}
		if (!Intrinsics.areEqual(this.versionDate, change.versionDate)) {
			return false;
		}
		if (this.versionCode != change.versionCode) {
			return false;
		}
		if (!Intrinsics.areEqual(this.items, change.items)) {
			return false;
		}
		return true;
	}

	public final String getVersionName() {
		return this.versionName;
	}

	public final String getVersionDate() {
		return this.versionDate;
	}

	public final int getVersionCode() {
		return this.versionCode;
	}

	public final ArrayList<String> getItems() {
		return this.items;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		Intrinsics.checkNotNullParameter(parcel, "dest");
		parcel.writeString(this.versionName);
		parcel.writeString(this.versionDate);
		parcel.writeInt(this.versionCode);
		parcel.writeStringList(this.items);
	}

	public static final class Creator implements Parcelable.Creator<Change> {
		@Override
		public final Change createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			return new Change(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.createStringArrayList());
		}

		@Override
		public final Change[] newArray(int i) {
			return new Change[i];
		}
	}
}
