/*
 * Mutable reminder record with an id, a name, a type, a periodicity, an enabled flag, an optional
 * date and a repeat count, supporting value equality, copying and parceling. The defaulting
 * constructor fills skipped arguments according to a seven-bit mask, and copy$default reuses the
 * source's values for masked parameters. writeToParcel and the Creator exchange the fields in one
 * fixed order. The date is the only nullable field, so hashCode, equals and parceling each allow
 * for a missing date.
 */
package com.blogspot.zenravia.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class Reminder implements Parcelable {
	/**
	 * Created once in the static initializer; the nested class defines only constructors.
	 */
	public static final Companion Companion;
	public static final Parcelable.Creator<Reminder> CREATOR = new Creator();
	private Date date;
	private boolean enabled;
	private String name;
	private int periodicity;
	private int repeat;
	private int reminderId;
	private int reminderType;

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	static {
		Companion = new Companion(null);
	}

	public Reminder() {
		// Mask 127 sets all seven bits, giving id -1, an empty name, type 0, periodicity 1,
		// enabled true, no date and repeat 0.
		this(0, null, 0, 0, false, null, 0, 127, null);
	}

	public Reminder(int reminderId, String name, int reminderType, int periodicity, boolean enabled, Date date, int repeat) {
		Intrinsics.checkNotNullParameter(name, "name");
		this.reminderId = reminderId;
		this.name = name;
		this.reminderType = reminderType;
		this.periodicity = periodicity;
		this.enabled = enabled;
		this.date = date;
		this.repeat = repeat;
	}

	public Reminder(int reminderId, String name, int reminderType, int periodicity, boolean enabled, Date date, int repeat, int mask, DefaultConstructorMarker marker) {
		// enabled defaults to true and date to null, so a default reminder starts enabled but
		// without a date.
		this((mask & 1) != 0 ? -1 : reminderId, (mask & 2) != 0 ? "" : name, (mask & 4) != 0 ? 0 : reminderType, (mask & 8) != 0 ? 1 : periodicity, (mask & 16) != 0 ? true : enabled, (mask & 32) != 0 ? null : date, (mask & 64) != 0 ? 0 : repeat);
	}

	public static /* synthetic */ Reminder copy$default(Reminder reminder, int reminderId, String name, int reminderType, int periodicity, boolean enabled, Date date, int repeat, int mask, Object marker) {
		// A set bit keeps the source value. Mask 126 with a new id copies everything else, giving
		// an otherwise identical reminder under another id.
		return reminder.copy((mask & 1) != 0 ? reminder.reminderId : reminderId, (mask & 2) != 0 ? reminder.name : name, (mask & 4) != 0 ? reminder.reminderType : reminderType, (mask & 8) != 0 ? reminder.periodicity : periodicity, (mask & 16) != 0 ? reminder.enabled : enabled, (mask & 32) != 0 ? reminder.date : date, (mask & 64) != 0 ? reminder.repeat : repeat);
	}

	public final Reminder copy(int reminderId, String name, int reminderType, int periodicity, boolean enabled, Date date, int repeat) {
		Intrinsics.checkNotNullParameter(name, "name");
		return new Reminder(reminderId, name, reminderType, periodicity, enabled, date, repeat);
	}

	@Override 
	public int hashCode() {
		// Boolean.hashCode gives 1231 for true and 1237 for false. A null date adds 0 in the next
		// step, so reminders without a date still hash consistently.
		int i = ((((((this.reminderId * 31) + this.name.hashCode()) * 31) + this.reminderType) * 31 + this.periodicity) * 31 + Boolean.hashCode(this.enabled)) * 31;
		Date date = this.date;
		return (i + (date == null ? 0 : date.hashCode())) * 31 + this.repeat;
	}

	@Override 
	public String toString() {
		return "Reminder(id=" + this.reminderId + ", name=" + this.name + ", type=" + this.reminderType + ", periodicity=" + this.periodicity + ", enable=" + this.enabled + ", date=" + this.date + ", repeat=" + this.repeat + ")";
	}

	@Override 
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Reminder)) {
			return false;
		}
		Reminder reminder = (Reminder) obj;
		if (this.reminderId != reminder.reminderId) {
			return false;
		}
		if (!Intrinsics.areEqual(this.name, reminder.name)) {
			return false;
		}
		if (this.reminderType != reminder.reminderType) {
			return false;
		}
		if (this.periodicity != reminder.periodicity) {
			return false;
		}
		if (this.enabled != reminder.enabled) {
			return false;
		}
		// Intrinsics.areEqual treats two null dates as equal, so reminders that both lack a date
		// can still match.
		if (!Intrinsics.areEqual(this.date, reminder.date)) {
			return false;
		}
		return this.repeat == reminder.repeat;
	}

	@Override 
	public final int describeContents() {
		return 0;
	}

	public final int getReminderId() {
		return this.reminderId;
	}

	public final String getName() {
		return this.name;
	}

	public final int getReminderType() {
		return this.reminderType;
	}

	public final int getPeriodicity() {
		return this.periodicity;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final Date getDate() {
		return this.date;
	}

	public final int getRepeat() {
		return this.repeat;
	}

	/**
	 * True for a reminder built with the defaulting constructor, since it sets reminderType to 0
	 * unless given one.
	 */
	public final boolean isTypeZero() {
		return this.reminderType == 0;
	}

	public final boolean isTypeOne() {
		return this.reminderType == 1;
	}

	public final void setName(String name) {
		Intrinsics.checkNotNullParameter(name, "<set-?>");
		this.name = name;
	}

	public final void setReminderType(int reminderType) {
		this.reminderType = reminderType;
	}

	public final void setPeriodicity(int periodicity) {
		this.periodicity = periodicity;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final void setDate(Date date) {
		this.date = date;
	}

	public final void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	public final void setReminderId(int reminderId) {
		this.reminderId = reminderId;
	}

	@Override 
	public final void writeToParcel(Parcel parcel, int i) {
		Intrinsics.checkNotNullParameter(parcel, "dest");
		parcel.writeInt(this.reminderId);
		parcel.writeString(this.name);
		parcel.writeInt(this.reminderType);
		parcel.writeInt(this.periodicity);
		// The flag travels as an int, 1 or 0, and the Creator treats any non-zero value as true.
		parcel.writeInt(this.enabled ? 1 : 0);
		// writeSerializable accepts a null date and readSerializable returns null for it, so a
		// reminder without a date survives the round trip.
		parcel.writeSerializable(this.date);
		parcel.writeInt(this.repeat);
	}

	public static final class Creator implements Parcelable.Creator<Reminder> {
		@Override 
		public final Reminder createFromParcel(Parcel parcel) {
			Intrinsics.checkNotNullParameter(parcel, "parcel");
			// Reads must follow the write order exactly. A null name from the parcel fails the
			// constructor's not-null check.
			return new Reminder(parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt() != 0, (Date) parcel.readSerializable(), parcel.readInt());
		}

		@Override 
		public final Reminder[] newArray(int i) {
			return new Reminder[i];
		}
	}
}
