/*
 * Holds one tariff record: scalar fields plus a string-to-string params map, from which numeric
 * settings such as prices, levels, benefits and fraction digits are parsed on every call, falling
 * back to zero when a key is absent or unparsable. Instances cross Android component boundaries as
 * a Parcel: writeToParcel emits the fields in a fixed order, and Creator.createFromParcel reads
 * them back in that same order into the eight-argument constructor. New instances come from copy
 * or copy$default, and several predicates test the type code against fixed groups. Every field has
 * a setter, so equality and hash follow the current state, not the state at construction.
 */
package com.blogspot.zenravia.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Class describes tariff.
 */
public final class Tariff implements Parcelable {

    /**
     * Single shared instance; it is built through the marker constructor, which only delegates to
     * the private one and holds no state.
     */
    public static final Companion Companion = new Companion(null);

    private int id;
    @NonNull
    private String name;
    @NonNull
    private String unitMeasure;
    private int enable;
    private int type;
    /**
     * Every typed getter casts the looked-up value to String, so a non-String value placed in this
     * raw map fails with ClassCastException when that getter runs, not when it is inserted.
     */
    @NonNull
    private Map params;
    /**
     * May be null: the parcel carries null through writeSerializable, equals compares it with
     * Objects.equals, and hashCode counts null as 0.
     */
    @Nullable
    private BigDecimal sumCoefficient;
    @NonNull
    private String comment;

    /**
     * Android finds the factory of a Parcelable through this public static field named CREATOR, so
     * the name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<Tariff> CREATOR = new Tariff.Creator();

    public static final class Creator implements Parcelable.Creator<Tariff> {

        @Override
        public final Tariff createFromParcel(@NonNull final Parcel parcel) {
            // Reads must mirror writeToParcel exactly: id, name, unit measure, enable, type, map
            // size, the key/value pairs, sumCoefficient, comment. Moving any read shifts every
            // later one onto the wrong data.
            final int id = parcel.readInt();
            final String name = parcel.readString();
            final String um = parcel.readString();
            final int enable = parcel.readInt();
            final int type = parcel.readInt();

            // The entry count comes before the pairs. LinkedHashMap keeps insertion order, so
            // entries written in the order a, b iterate in the order a, b again after the read.
            final int size = parcel.readInt();
            final Map<String, String> map = new LinkedHashMap<>(size);
            for (int i = 0; i != size; ++i) {
                map.put(parcel.readString(), parcel.readString());
            }

            // A null coefficient written by writeSerializable reads back as null, so the nullable
            // field survives the round trip.
            final BigDecimal sumCoefficient = (BigDecimal) parcel.readSerializable();

            final String comment = parcel.readString();

            return new Tariff(id, name, um, enable, type, map, sumCoefficient, comment);
        }

        @Override
        public final Tariff[] newArray(final int size) {
            // Parcelable contract: an array of the requested length with every slot null.
            return new Tariff[size];
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public Tariff() {
        // Mask 0xff sets all eight bits, so every argument is replaced: id -1, name, unit measure
        // and comment "", enable 1, type 0, a new empty LinkedHashMap and a null coefficient.
        this(0, null, null, 0, 0, null, null, null, 0xff, null);
    }

    /**
     * Stores the references as given; the params map is not copied, so later changes the caller
     * makes to that map show through this tariff.
     */
    public Tariff(final int id, @NonNull final String name, @NonNull final String um, final int enable,
                  final int type, @NonNull final Map params, @Nullable final BigDecimal sumCoefficient,
                  @NonNull final String comment) {
        this.id = id;
        this.name = name;
        this.unitMeasure = um;
        this.enable = enable;
        this.type = type;
        this.params = params;
        this.sumCoefficient = sumCoefficient;
        this.comment = comment;
    }

    @NotNull
    public final String getComment() {
        return this.comment;
    }

    public final int getEnable() {
        return this.enable;
    }

    public final int getId() {
        return this.id;
    }

    @NotNull
    public final BigDecimal getLevel1T0() {
        // Pattern shared by every BigDecimal getter: the value is parsed anew on each call; "0.35"
        // yields 0.35, while a missing key, "" or "n/a" all yield BigDecimal.ZERO, so callers
        // cannot tell unset from zero.
        final String value = (String) this.params.get("level_1_t0");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getLevel1T1() {
        final String value = (String) this.params.get("level_1_t1");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getLevel1T2() {
        final String value = (String) this.params.get("level_1_t2");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getLevel2T0() {
        final String value = (String) this.params.get("level_2_t0");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getLevel2T1() {
        final String value = (String) this.params.get("level_2_t1");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getLevel2T2() {
        final String value = (String) this.params.get("level_2_t2");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final Map<String, String> getParams() {
        // Returns the live map, not a copy; putting into it changes what the numeric getters
        // return and what equals and hashCode see.
        return this.params;
    }

    public final int getPercentFractionDigits() {
        // Integer parse with zero fallback: "2" gives 2, while "2.5" or a missing key gives 0,
        // since toIntOrNull accepts only whole numbers.
        final String value = (String) this.params.get("percent_fraction_digits");
        if (value != null) {
            final Integer number = StringsKt.toIntOrNull(value);
            if (number != null) {
                return number.intValue();
            }
        }

        return 0;
    }

    @NotNull
    public final BigDecimal getPrice0T0() {
        final String value = (String) this.params.get("price_0_t0");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getPrice0T1() {
        final String value = (String) this.params.get("price_0_t1");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getPrice0T2() {
        final String value = (String) this.params.get("price_0_t2");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getPrice1T0() {
        final String value = (String) this.params.get("price_1_t0");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getPrice1T1() {
        final String value = (String) this.params.get("price_1_t1");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getPrice1T2() {
        final String value = (String) this.params.get("price_1_t2");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getPrice2T0() {
        final String value = (String) this.params.get("price_2_t0");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getPrice2T1() {
        final String value = (String) this.params.get("price_2_t1");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getPrice2T2() {
        final String value = (String) this.params.get("price_2_t2");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @Nullable
    public final BigDecimal getSumCoefficient() {
        return this.sumCoefficient;
    }

    public final int getType() {
        return this.type;
    }

    @NotNull
    public final String getUnitMeasure() {
        return this.unitMeasure;
    }

    public final int getUsedFractionDigits() {
        // Same parsing as getPercentFractionDigits, using its own key.
        final String value = (String) this.params.get("used_fraction_digits");
        if (value != null) {
            final Integer number = StringsKt.toIntOrNull(value);
            if (number != null) {
                return number.intValue();
            }
        }

        return 0;
    }

    public final boolean isEnabled() {
        // Only exactly 1 counts as enabled; 0, 2 and -1 all give false.
        return this.enable == 1;
    }

    public final boolean isEnabledType4() {
        // True only when both hold: enable is 1 and type is 4; enable 1 with type 5 gives false.
        if (this.enable == 1) {
            final int type = this.type;
            if (type == 4) {
                return true;
            }
        }

        return false;
    }

    public final boolean isTypeGroupA() {
        final int type = this.type;
        // Accepts exactly the types 13, 14 and 18, the same set isTypeGroupB tests.
        if (type == 13 || type == 14 || type == 18) {
            return true;
        } else {
            return false;
        }
    }

    @NotNull
    public final Tariff copy(final int id, @NonNull final String name, @NonNull final String um, final int enable,
                                      final int type, @NonNull final Map params, @Nullable final BigDecimal sumCoefficient,
                                      @NonNull final String comment) {
        // Builds a new instance, but the params map and the other references are shared with the
        // arguments, not duplicated.
        return new Tariff(id, name, um, enable, type, params, sumCoefficient, comment);
    }

    // Each bit set in mask takes the value from the given tariff instead of the argument.
    public static Tariff copy$default(Tariff tariff, int id, String name, String um, int enable, int type,
                                      Map params, BigDecimal sumCoefficient, String comment, int mask,
                                      Object marker) {
        // Mask bits follow field order, 1 for id up to 0x80 for comment. For example, mask 0x21
        // keeps this tariff's id and params and takes the other six values from the arguments. The
        // marker argument is not read.
        return tariff.copy((mask & 1) != 0 ? tariff.id : id,
                (mask & 2) != 0 ? tariff.name : name,
                (mask & 4) != 0 ? tariff.unitMeasure : um,
                (mask & 8) != 0 ? tariff.enable : enable,
                (mask & 0x10) != 0 ? tariff.type : type,
                (mask & 0x20) != 0 ? tariff.params : params,
                (mask & 0x40) != 0 ? tariff.sumCoefficient : sumCoefficient,
                (mask & 0x80) != 0 ? tariff.comment : comment);
    }

    @NotNull
    @Override
    public String toString() {
        // Prints the whole params map, so the output grows with the number of entries.
        return "Tariff(id=" + this.id + ", name='" + this.name + "', um='" + this.unitMeasure + "', enable=" + this.enable + ", type=" + this.type + ", params=" + this.params + ", sumCoefficient='" + this.sumCoefficient + ", comment='" + this.comment + "')";
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags apply.
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Order here defines the wire layout that createFromParcel reads; the two must change
        // together.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.unitMeasure);
        dest.writeInt(this.enable);
        dest.writeInt(this.type);

        final Map<String, String> map = this.params;
        // The size goes first so that the reader knows how many key/value pairs follow.
        dest.writeInt(map.size());

        // Pairs are written in the map's own iteration order, which the reader's LinkedHashMap
        // then keeps.
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }

        dest.writeSerializable(this.sumCoefficient);
        dest.writeString(this.comment);
    }

    public final boolean isTypeGroupC() {
        final int type = this.type;
        // Nineteen listed codes count as group C; 3, 7, 8, 17, 19, negatives and anything above 23
        // do not. Every group A or B code (13, 14, 18) is in this set too.
        if (type == 0 || type == 1 || type == 2 || type == 4 || type == 5
                || type == 6 || type == 9 || type == 10 || type == 11
                || type == 12 || type == 13 || type == 14 || type == 15
                || type == 16 || type == 18 || type == 20 || type == 21
                || type == 22 || type == 23) {
            return true;
        } else {
            return false;
        }
    }

    public final boolean isTypeGroupB() {
        final int type = this.type;
        // Same three codes as isTypeGroupA, so the two always return the same result.
        if (type == 13 || type == 14 || type == 18) {
            return true;
        } else {
            return false;
        }
    }

    @NotNull
    public final BigDecimal getBenefit0T1() {
        // Benefit getters use the same lookup and zero fallback as the price and level getters,
        // each reading one fixed key.
        final String value = (String) this.params.get("benefit_0_t1");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getBenefit0T2() {
        final String value = (String) this.params.get("benefit0_t2");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getBenefit1T1() {
        final String value = (String) this.params.get("benefit_1_t1");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getBenefit1T2() {
        final String value = (String) this.params.get("benefit_1_t2");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getBenefit2T1() {
        final String value = (String) this.params.get("benefit_2_t1");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getBenefit2T2() {
        final String value = (String) this.params.get("benefit_2_t2");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getBenefitPercent0T0() {
        final String value = (String) this.params.get("benefit_percent_0_t0");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getBenefitPercent1T0() {
        final String value = (String) this.params.get("benefit_percent_1_t0");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getBenefitPercent2T0() {
        final String value = (String) this.params.get("benefit_percent_2_t0");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getBenefitQuantity0T0() {
        final String value = (String) this.params.get("benefit_quantity_0_t0");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @NotNull
    public final BigDecimal getBenefitSum0T0() {
        final String value = (String) this.params.get("benefit_sum_0_t0");
        if (value != null) {
            final BigDecimal decimal = StringsKt.toBigDecimalOrNull(value);
            if (decimal != null) {
                return decimal;
            }
        }

        return BigDecimal.ZERO;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares all eight fields; params match by map content, so two distinct maps with equal
        // entries compare equal.
        if (this == obj) return true;
        if (!(obj instanceof Tariff)) return false;

        Tariff other = (Tariff) obj;

        if (this.id != other.id) return false;
        if (!this.name.equals(other.name)) return false;
        if (!this.unitMeasure.equals(other.unitMeasure)) return false;
        if (this.enable != other.enable) return false;
        if (this.type != other.type) return false;
        if (!this.params.equals(other.params)) return false;
        if (!java.util.Objects.equals(this.sumCoefficient, other.sumCoefficient)) return false;
        if (!this.comment.equals(other.comment)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, combined with the usual multiply-by-31 scheme, so
        // equal tariffs always hash alike.
        int result = this.id;
        result = 31 * result + this.name.hashCode();
        result = 31 * result + this.unitMeasure.hashCode();
        result = 31 * result + this.enable;
        result = 31 * result + this.type;
        result = 31 * result + this.params.hashCode();
        result = 31 * result + (sumCoefficient != null ? sumCoefficient.hashCode() : 0);
        result = 31 * result + this.comment.hashCode();
        return result;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public Tariff(int id, String name, String unitMeasure, int enable, int type, Map params,
                  BigDecimal sumCoefficient, String comment, int mask, DefaultConstructorMarker marker) {
        // Mask bits follow field order as in copy$default. For example, mask 0x09 replaces only id
        // with -1 and enable with 1 and keeps the other six arguments. The marker is not read.
        this((mask & 1) != 0 ? -1 : id,
                (mask & 2) != 0 ? "" : name,
                (mask & 4) != 0 ? "" : unitMeasure,
                (mask & 8) != 0 ? 1 : enable,
                (mask & 0x10) != 0 ? 0 : type,
                (mask & 0x20) != 0 ? new LinkedHashMap() : params,
                (mask & 0x40) != 0 ? null : sumCoefficient,
                (mask & 0x80) != 0 ? "" : comment);
    }

    /**
     * Setters change fields in place. Because equals and hashCode read these fields, a tariff
     * mutated while stored as a HashMap key or in a HashSet can no longer be found there.
     */
    public final void setComment(@NonNull final String comment) {
        this.comment = comment;
    }

    public final void setEnable(int enable) {
        this.enable = enable;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(@NonNull final String name) {
        this.name = name;
    }

    public final void setParams(@NonNull final Map<String, String> params) {
        // Stores the caller's map itself, so later changes to that map show through the getters.
        this.params = params;
    }

    public final void setSumCoefficient(@Nullable final BigDecimal sumCoefficient) {
        this.sumCoefficient = sumCoefficient;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUnitMeasure(@NonNull final String unitMeasure) {
        this.unitMeasure = unitMeasure;
    }
}
