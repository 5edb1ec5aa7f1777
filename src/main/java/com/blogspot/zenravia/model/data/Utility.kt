/*
 * Holds one month's charge data for one service at one address: three pairs of previous and
 * current readings, a price and a coefficient, the period, links to the address and tariff, a paid
 * date and a comment. It is passed between Android components as a Parcelable, with writeToParcel
 * and Creator.createFromParcel handling the sixteen values in one fixed order. Equality and
 * hashing use only id, so records that differ in any other field still compare equal.
 */
package com.blogspot.zenravia.model.data

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal
import java.util.Date

/**
 * Entity contain data for one utility service for one address
 */
data class Utility(
	var id: Int = -1,

	var serviceId: Int = -1,

	var previousReadingC1: BigDecimal? = null,
	var currentReadingC1: BigDecimal? = null,

	var previousReadingC2: BigDecimal? = null,
	var currentReadingC2: BigDecimal? = null,

	var previousReadingC3: BigDecimal? = null,
	var currentReadingC3: BigDecimal? = null,

	var pricePerUnit: BigDecimal? = null,
	var sumCoefficient: BigDecimal? = null,

	var year: Int = -1,
	var month: Int = -1,

	var addressId: Int = -1,
	var tariffId: Int = -1,

	var paidDate: Date? = null,
	var comment: String = ""

) : Parcelable {

	/**
	 * Compares against a packed year * 100 + month key; year Y and month 7 match Y * 100 + 7, and
	 * an unset record (-1, -1) only matches -101.
	 */
	fun matchesYearMonth(value: Int): Boolean = value == (year * 100) + month

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// We just need to write each field into the
		// parcel. When we read from parcel, they
		// will come back in the same order
		dest.writeInt(id)
		dest.writeInt(serviceId)
		dest.writeSerializable(previousReadingC1)
		dest.writeSerializable(currentReadingC1)
		dest.writeSerializable(previousReadingC2)
		dest.writeSerializable(currentReadingC2)
		dest.writeSerializable(previousReadingC3)
		dest.writeSerializable(currentReadingC3)
		dest.writeSerializable(pricePerUnit)
		dest.writeSerializable(sumCoefficient)
		dest.writeInt(year)
		dest.writeInt(month)
		dest.writeInt(addressId)
		dest.writeInt(tariffId)
		// Date is Serializable, so a null paidDate is kept and read back as Date?.
		dest.writeSerializable(paidDate)
		dest.writeString(comment)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other?.javaClass != javaClass) return false

		other as Utility

		return id == other.id
	}

	override fun hashCode(): Int {
		return id
	}

	class Creator : Parcelable.Creator<Utility> {
		override fun createFromParcel(parcel: Parcel): Utility {
			// Reads must mirror the write order exactly; the four ints after the eight BigDecimals
			// are year, month, addressId and tariffId.
			return Utility(
				parcel.readInt(),
				parcel.readInt(),
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readSerializable() as BigDecimal?,
				parcel.readInt(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readInt(),
				parcel.readSerializable() as Date?,
				parcel.readString()!!
			)
		}

		override fun newArray(size: Int): Array<Utility?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Utility> = Creator()
	}
}
