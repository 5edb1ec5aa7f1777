/*
 * Mutable record tying a payment id to address, service and tariff ids, a periodicity and a date,
 * with value equality and Parcelable support. Instances come from three places: the full
 * constructor, the mask-driven defaulting constructor (ids -1, periodicity 1, current time), or
 * copy. copy$default lets a caller change only selected fields of an existing payment. Setters
 * change the object in place, and hashCode covers every field, so a payment must not be changed
 * while it sits in a hash-based collection.
 */
package com.blogspot.zenravia.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class RegularPayment implements Parcelable {
	public static final Parcelable.Creator<RegularPayment> CREATOR = new Creator();
	private int addressId;
	private Date date;
	private int paymentId;
	private int periodicity;
	private int serviceId;
	private int tariffId;

	public RegularPayment(int paymentId, int addressId, int serviceId, int tariffId, int periodicity, Date date) {
		Intrinsics.checkNotNullParameter(date, "date");
		this.paymentId = paymentId;
		this.addressId = addressId;
		this.serviceId = serviceId;
		this.tariffId = tariffId;
		this.periodicity = periodicity;
		this.date = date;
	}

	// remind: the no-argument constructor of the all-defaults case, as Kotlin callers write RegularPayment()
	public RegularPayment() {
		// Mask 63 is all six bits, so every value comes from the defaults: -1 for the four ids,
		// periodicity 1 and a Date taken when the object is built.
		this(0, 0, 0, 0, 0, null, 63, null);
	}

	public RegularPayment(int paymentId, int addressId, int serviceId, int tariffId, int periodicity, Date date, int mask, DefaultConstructorMarker marker) {
		// Bits 1 to 32 map to the parameters in order. new Date() captures the moment of
		// construction, so two default payments made at different instants are not equal.
		this((mask & 1) != 0 ? -1 : paymentId, (mask & 2) != 0 ? -1 : addressId, (mask & 4) != 0 ? -1 : serviceId, (mask & 8) != 0 ? -1 : tariffId, (mask & 16) != 0 ? 1 : periodicity, (mask & 32) != 0 ? new Date() : date);
	}

	public static RegularPayment copy$default(RegularPayment payment, int paymentId, int addressId, int serviceId, int tariffId, int periodicity, Date date, int mask, Object marker) {
		// Here a set bit means keep the source object's value. Mask 31 with a new date copies the
		// four ids and the periodicity and takes only the date from the arguments.
		return payment.copy((mask & 1) != 0 ? payment.paymentId : paymentId, (mask & 2) != 0 ? payment.addressId : addressId, (mask & 4) != 0 ? payment.serviceId : serviceId, (mask & 8) != 0 ? payment.tariffId : tariffId, (mask & 16) != 0 ? payment.periodicity : periodicity, (mask & 32) != 0 ? payment.date : date);
	}

	public final RegularPayment copy(int paymentId, int addressId, int serviceId, int tariffId, int periodicity, Date date) {
		Intrinsics.checkNotNullParameter(date, "date");
		return new RegularPayment(paymentId, addressId, serviceId, tariffId, periodicity, date);
	}

	@Override
	public int hashCode() {
		// Calls date.hashCode without a null guard; the constructor and setDate both reject null,
		// so the date is always present here.
		return (((((((((this.paymentId * 31) + this.addressId) * 31) + this.serviceId) * 31) + this.tariffId) * 31) + this.periodicity) * 31) + this.date.hashCode();
	}

	@Override
	public String toString() {
		return "RegularPayment(id=" + this.paymentId + ", addressId=" + this.addressId + ", serviceId=" + this.serviceId + ", tariffId=" + this.tariffId + ", periodicity=" + this.periodicity + ", date=" + this.date + ")";
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof RegularPayment)) {
			return false;
		}
		RegularPayment regularPayment = (RegularPayment) obj;
		if (this.paymentId != regularPayment.paymentId) {
			return false;
		}
		if (this.addressId != regularPayment.addressId) {
			return false;
		}
		if (this.serviceId != regularPayment.serviceId) {
			return false;
		}
		if (this.tariffId != regularPayment.tariffId) {
			return false;
		}
		if (this.periodicity != regularPayment.periodicity) {
			return false;
		}
		if (!Intrinsics.areEqual(this.date, regularPayment.date)) {
			return false;
		}
		return true;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	public final int getPaymentId() {
		return this.paymentId;
	}

	public final int getAddressId() {
		return this.addressId;
	}

	public final int getServiceId() {
		return this.serviceId;
	}

	public final int getTariffId() {
		return this.tariffId;
	}

	public final int getPeriodicity() {
		return this.periodicity;
	}

	public final Date getDate() {
		return this.date;
	}

	public final void setDate(Date date) {
		Intrinsics.checkNotNullParameter(date, "<set-?>");
		this.date = date;
	}

	public final void setPaymentId(int paymentId) {
		this.paymentId = paymentId;
	}

	public final void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public final void setServiceId(int serviceId) {
		this.serviceId = serviceId;
	}

	public final void setTariffId(int tariffId) {
		this.tariffId = tariffId;
	}

	public final void setPeriodicity(int periodicity) {
		this.periodicity = periodicity;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		Intrinsics.checkNotNullParameter(parcel, "dest");
		parcel.writeInt(this.paymentId);
		parcel.writeInt(this.addressId);
		parcel.writeInt(this.serviceId);
		parcel.writeInt(this.tariffId);
		parcel.writeInt(this.periodicity);
		// The date is written through Java serialization and must be read back sixth, at the same
		// position, by the Creator.
		parcel.writeSerializable(this.date);
	}

	public static final class Creator implements Parcelable.Creator<RegularPayment> {
		@Override
		public final RegularPayment createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// If the parcel yields a null date, the constructor's not-null check fails instead of
			// producing a payment without a date.
			return new RegularPayment(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), (Date) parcel.readSerializable());
		}

		@Override
		public final RegularPayment[] newArray(int i) {
			return new RegularPayment[i];
		}
	}
}
