/*
 * Holds one address's descriptive fields and carries them between Android components as a
 * Parcelable. writeToParcel and Creator.createFromParcel must list the eight fields in the same
 * order with matching types, so any field change has to touch both. Equality and hashing look only
 * at id and name.
 */
package com.blogspot.zenravia.model.data

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * Entity with address information, such as name, image, ...
 */
data class Address(
	var id: Int = -1,

	var name: String = "",
	var image: String = "",
	var comment: String = "",
	var square: BigDecimal? = null,
	var enable: Boolean = true,

	var valuta: String = "",
	var modulo: Int = -1,
) : Parcelable {

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// We just need to write each field into the
		// parcel. When we read from parcel, they
		// will come back in the same order
		dest.writeInt(id)
		dest.writeString(name)
		dest.writeString(image)
		dest.writeString(comment)
		// Written as Serializable so a null square survives the round trip and comes back as
		// BigDecimal?.
		dest.writeSerializable(square)
		// enable travels as 1 or 0 and is read back with != 0.
		dest.writeInt(if (enable) 1 else 0)
		dest.writeString(valuta)
		dest.writeInt(modulo);
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other?.javaClass != javaClass) return false

		other as Address

		if (id != other.id) return false
		if (name != other.name) return false

		return true
	}

	/**
	 * Uses the same two fields as equals; id 3 with name "A" gives 31 * 3 + 65 = 158.
	 */
	override fun hashCode(): Int {
		var result = id
		result = 31 * result + name.hashCode()
		return result
	}

	class Creator : Parcelable.Creator<Address> {
		override fun createFromParcel(parcel: Parcel): Address {
			return Address(
				parcel.readInt(),
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readSerializable() as BigDecimal?,
				parcel.readInt() != 0,
				parcel.readString()!!,
				parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Address> = Creator()
	}
}
