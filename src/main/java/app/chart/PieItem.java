package app.chart;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable value holding a slice amount, its label and a colour int, with value-based equality.
 */
public final class PieItem {

    private final float value;

    private final String label;

    private final int color;

    public final int getColor() {
        return this.color;
    }

    public final String getLabel() {
        return this.label;
    }

    public final float getValue() {
        return this.value;
    }

    public PieItem(float value, String label, int color) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.value = value;
        this.label = label;
        this.color = color;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PieItem)) {
            return false;
        } else {
            PieItem item = (PieItem)other;
            // Float.compare makes NaN equal to NaN and treats 0.0 and -0.0 as different, matching
            // floatToIntBits in hashCode.
            if (Float.compare(this.value, item.value) != 0) {
                return false;
            } else if (!Intrinsics.areEqual(this.label, item.label)) {
                return false;
            } else {
                return this.color == item.color;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the three fields with the multiplier 31 so that equal items hash alike.
        return ((Float.floatToIntBits(this.value) * 31 + this.label.hashCode()) * 31 + this.color);
    }

    @Override
    public String toString() {
        return "PieItem(value=" + this.value + ", label=" + this.label + ", color=" + this.color + ')';
    }
}
