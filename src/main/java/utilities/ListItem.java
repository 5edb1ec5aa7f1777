/*
 * Models the rows of a utilities list as a closed set of item types: a shared Divider row, and a
 * UtilityItem row that carries one utility with its tariff, service and computed figures.
 * UtilityItem behaves like a data class. Its equality, hash and string form are built from all
 * eleven fields, and a bitmask constructor fills defaults for its seven trailing arguments.
 * buildReadingsText picks how many current readings to show from the tariff type.
 */
package utilities;

import android.content.Context;

import app.model.ChartData;
import app.model.UtilityKind;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Service;
import com.blogspot.zenravia.model.data.Tariff;
import com.blogspot.zenravia.model.data.Utility;

import app.billing.tariff.NumberFormatter;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.math.BigDecimal;
import java.util.Arrays;

public abstract class ListItem {

	/**
	 * Nested subclasses reach this private constructor directly; code outside ListItem can only
	 * subclass through the marker constructor below, which ignores its argument.
	 */
	private ListItem() {
	}

	public ListItem(DefaultConstructorMarker marker) {
		this();
	}

	public final static class Divider extends ListItem {

		/**
		 * The only Divider, since its constructor is private, so rows can be matched against it by
		 * identity.
		 */
		public final static Divider INSTANCE = new Divider();

		private Divider() {
		}

	}

	public final static class UtilityItem extends ListItem {

		private UtilityKind viewType;
		private Utility utility;
		private Tariff tariff;
		private Service service;
		private BigDecimal used;
		private String sumDetail;
		/**
		 * Set to 2 when the bitmask constructor defaults it; setModulo changes it later.
		 */
		private int modulo;
		private String valuta;
		private BigDecimal sum;
		private ChartData sumDiff;
		private boolean showDivider;

		/**
		 * Every reference argument except used is checked for null. used is also the only field
		 * that hashCode treats as possibly null.
		 */
		public UtilityItem(UtilityKind viewType, Utility utility, Tariff tariff, Service service, BigDecimal used, String sumDetail, int modulo, String valuta, BigDecimal sum, ChartData sumDiff, boolean showDivider) {
			Intrinsics.checkNotNullParameter(viewType, "viewType");
			Intrinsics.checkNotNullParameter(utility, "utility");
			Intrinsics.checkNotNullParameter(tariff, "tariff");
			Intrinsics.checkNotNullParameter(service, "service");
			Intrinsics.checkNotNullParameter(sumDetail, "sumDetail");
			Intrinsics.checkNotNullParameter(valuta, "valuta");
			Intrinsics.checkNotNullParameter(sum, "sum");
			Intrinsics.checkNotNullParameter(sumDiff, "sumDiff");
			this.viewType = viewType;
			this.utility = utility;
			this.tariff = tariff;
			this.service = service;
			this.used = used;
			this.sumDetail = sumDetail;
			this.modulo = modulo;
			this.valuta = valuta;
			this.sum = sum;
			this.sumDiff = sumDiff;
			this.showDivider = showDivider;
		}

		/**
		 * Each mask bit from 16 to 1024 replaces one trailing argument, in order, with its
		 * default. Bits below 16 are never tested, so the first four arguments are always taken as
		 * passed. For example, mask 48 (16 + 32) makes used null and sumDetail empty, while modulo
		 * through showDivider come from the call.
		 */
		public UtilityItem(UtilityKind utilityKind, Utility utility, Tariff tariff, Service service, BigDecimal bigDecimal, String str, int i, String str2, BigDecimal bigDecimal2, ChartData chartData, boolean z, int i2, DefaultConstructorMarker defaultConstructorMarker) {
			this(utilityKind, utility, tariff, service, (i2 & 16) != 0 ? null : bigDecimal, (i2 & 32) != 0 ? "" : str, (i2 & 64) != 0 ? 2 : i, (i2 & 128) != 0 ? "" : str2, (i2 & 256) != 0 ? BigDecimal.ZERO : bigDecimal2, (i2 & 512) != 0 ? new ChartData(null, null, 0, null) : chartData, (i2 & 1024) != 0 ? false : z);
		}

		/** The row of a bill before its figures are set (the Kotlin default arguments of the list's view model). */
		public UtilityItem(UtilityKind viewType, Utility utility, Tariff tariff, Service service) {
			// 2032 is 16 + 32 + 64 + 128 + 256 + 512 + 1024, so all seven defaults apply and the
			// placeholder values passed here are ignored. The result has used null, sumDetail and
			// valuta empty, modulo 2, sum zero, a ChartData built from nulls and 0, and no
			// divider.
			this(viewType, utility, tariff, service, null, null, 0, null, null, null, false, 2032, null);
		}

		public final int getModulo() {
			return this.modulo;
		}

		/**
		 * Returns the readings line for this row, or null when the tariff type has no readings
		 * layout.
		 */
		public final String buildReadingsText(Context context) {
			Intrinsics.checkNotNullParameter(context, "context");
			int type = this.tariff.getType();
			String str = null;
			// A labelled break out of this block skips the two-reading format at its end. Cases 9
			// to 14 and 23 use plain breaks instead, so they reach that format.
			str2: {
				// Types 0, 1, 2 and 5 show only the first reading, followed by the tariff's unit.
				if (type == 0 || type == 1 || type == 2 || type == 5) {
					StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
					String str3 = "%s %s";
					Object[] objArr = new Object[2];
					objArr[0] = NumberFormatter.formatNegativeAmount(this.utility.getCurrentReadingC1());
					objArr[1] = this.tariff.getUnitMeasure();
					str = String.format(str3, Arrays.copyOf(objArr, 2));
					Intrinsics.checkNotNullExpressionValue(str, "format(...)");
				} else {
					switch (type) {
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
						// Falls out of the outer switch into the two-reading format below.
						break;
					case 15:
					case 16:
					case 17:
					case 18:
					case 19:
						// Types 15 to 19 show three readings, each followed by the same unit, as
						// in C1 unit C2 unit C3 unit.
						StringCompanionObject stringCompanion2 = StringCompanionObject.INSTANCE;
						String str4 = "%s %s %s %s %s %s";
						Object[] objArr2 = new Object[6];
						objArr2[0] = NumberFormatter.formatNegativeAmount(this.utility.getCurrentReadingC1());
						objArr2[1] = this.tariff.getUnitMeasure();
						objArr2[2] = NumberFormatter.formatNegativeAmount(this.utility.getCurrentReadingC2());
						objArr2[3] = this.tariff.getUnitMeasure();
						objArr2[4] = NumberFormatter.formatNegativeAmount(this.utility.getCurrentReadingC3());
						objArr2[5] = this.tariff.getUnitMeasure();
						str = String.format(str4, Arrays.copyOf(objArr2, 6));
						Intrinsics.checkNotNullExpressionValue(str, "format(...)");
						break str2;
					default:
						switch (type) {
						// Types 21 and 22 share the single-reading layout of types 0, 1, 2 and 5.
						case 21:
						case 22:
							StringCompanionObject stringCompanion3 = StringCompanionObject.INSTANCE;
							String str5 = "%s %s";
							Object[] objArr3 = new Object[2];
							objArr3[0] = NumberFormatter.formatNegativeAmount(this.utility.getCurrentReadingC1());
							objArr3[1] = this.tariff.getUnitMeasure();
							str = String.format(str5, Arrays.copyOf(objArr3, 2));
							Intrinsics.checkNotNullExpressionValue(str, "format(...)");
							break str2;
						case 23:
							// Leaves only the inner switch. Because this is the last label of the
							// outer switch, control then falls through into the two-reading
							// format.
							break;
						default:
							// Every type not listed, such as 3, 4, 6 to 8, 20, 24 or a negative
							// value, leaves str null.
							break str2;
						}
					}

					// Reached only for types 9 to 14 and 23: the first two readings, each with the
					// tariff's unit.
					StringCompanionObject stringCompanion4 = StringCompanionObject.INSTANCE;
					String str6 = "%s %s %s %s";
					Object[] objArr4 = new Object[4];
					objArr4[0] = NumberFormatter.formatNegativeAmount(this.utility.getCurrentReadingC1());
					objArr4[1] = this.tariff.getUnitMeasure();
					objArr4[2] = NumberFormatter.formatNegativeAmount(this.utility.getCurrentReadingC2());
					objArr4[3] = this.tariff.getUnitMeasure();
					str = String.format(str6, Arrays.copyOf(objArr4, 4));
					Intrinsics.checkNotNullExpressionValue(str, "format(...)");
				}
			}
			// The chosen text fills the utilities_readings string resource; a null str skips the
			// lookup and returns null.
			return str != null ? context.getString(R.string.utilities_readings, str) : null;
		}

		public final Service getService() {
			return this.service;
		}

		public final boolean isShowDivider() {
			return this.showDivider;
		}

		public final BigDecimal getSum() {
			return this.sum;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (!(obj instanceof UtilityItem)) {
				return false;
			}
			// viewType is compared by reference, and every other object field through
			// Intrinsics.areEqual, which also treats two nulls as equal.
			if (this.viewType != ((UtilityItem) obj).viewType) {
				return false;
			}
			if (!Intrinsics.areEqual(this.utility, ((UtilityItem) obj).utility)) {
				return false;
			}
			if (!Intrinsics.areEqual(this.tariff, ((UtilityItem) obj).tariff)) {
				return false;
			}
			if (!Intrinsics.areEqual(this.service, ((UtilityItem) obj).service)) {
				return false;
			}
			if (!Intrinsics.areEqual(this.used, ((UtilityItem) obj).used)) {
				return false;
			}
			if (!Intrinsics.areEqual(this.sumDetail, ((UtilityItem) obj).sumDetail)) {
				return false;
			}
			if (this.modulo != ((UtilityItem) obj).modulo) {
				return false;
			}
			if (!Intrinsics.areEqual(this.valuta, ((UtilityItem) obj).valuta)) {
				return false;
			}
			if (!Intrinsics.areEqual(this.sum, ((UtilityItem) obj).sum)) {
				return false;
			}
			if (Intrinsics.areEqual(this.sumDiff, ((UtilityItem) obj).sumDiff)) {
				return this.showDivider == ((UtilityItem) obj).showDivider;
			}
			return false;
		}

		public final String getSumDetail() {
			return this.sumDetail;
		}

		public final ChartData getSumDiff() {
			return this.sumDiff;
		}

		public final Tariff getTariff() {
			return this.tariff;
		}

		@Override
		public int hashCode() {
			// Combines the fields in the same order as equals with a multiply-by-31 chain, and int
			// overflow simply wraps. The setters change fields used here, so an item mutated while
			// held as a key in a hash-based collection is no longer found under its old hash.
			int iHashCode = ((((((((this.viewType.hashCode() * 31) + this.utility.hashCode()) * 31) + this.tariff.hashCode()) * 31) + this.service.hashCode()) * 31) + (this.used == null ? 0 : this.used.hashCode())) * 31;
			Object obj = this.sumDetail;
			return ((((((((((iHashCode + obj.hashCode()) * 31) + this.modulo) * 31) + this.valuta.hashCode()) * 31) + this.sum.hashCode()) * 31) + this.sumDiff.hashCode()) * 31) + Boolean.hashCode(this.showDivider);
		}

		public final BigDecimal getUsed() {
			return this.used;
		}

		public final Utility getUtility() {
			return this.utility;
		}

		public final String getValuta() {
			return this.valuta;
		}

		public final UtilityKind getViewType() {
			return this.viewType;
		}

		public final void setModulo(int i) {
			this.modulo = i;
		}

		public final void setShowDivider(boolean z) {
			this.showDivider = z;
		}

		/**
		 * Checked for null like the matching constructor argument. setUsed and the primitive
		 * setters are the only ones without the check.
		 */
		public final void setSum(BigDecimal bigDecimal) {
			Intrinsics.checkNotNullParameter(bigDecimal, "<set-?>");
			this.sum = bigDecimal;
		}

		public final void setSumDetail(String str) {
			Intrinsics.checkNotNullParameter(str, "<set-?>");
			this.sumDetail = str;
		}

		public final void setSumDiff(ChartData chartData) {
			Intrinsics.checkNotNullParameter(chartData, "<set-?>");
			this.sumDiff = chartData;
		}

		public final void setUsed(BigDecimal bigDecimal) {
			this.used = bigDecimal;
		}

		public final void setValuta(String str) {
			Intrinsics.checkNotNullParameter(str, "<set-?>");
			this.valuta = str;
		}

		@Override
		public String toString() {
			// The text starts with Utility( rather than the class name.
			return "Utility(viewType=" + this.viewType + ", utility=" + this.utility + ", tariff=" + this.tariff + ", service=" + this.service + ", used=" + this.used + ", sumDetail=" + this.sumDetail + ", modulo=" + this.modulo + ", valuta=" + this.valuta + ", sum=" + this.sum + ", sumDiff=" + this.sumDiff + ", showDivider=" + this.showDivider + ")";
		}
	}

}
