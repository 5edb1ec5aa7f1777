/*
 * Bundles one chart's payload with the periods it covers and the decimals and currency used to
 * print a selected amount. The main constructor points dataSets at the same object as chartData,
 * so both getters return one shared object.
 */
package app.chart;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ChartData {

    private Object chartData;

    /**
     * Boxed numbers that ChartTabFragment reads as year * 100 + month period codes; must not be
     * null.
     */
    private final ArrayList months;

    private final int decimals;

    private final String valuta;

    private Object dataSets;

    public final Object getChartData() {
        return this.chartData;
    }

    public final Object getDataSets() {
        return this.dataSets;
    }

    public final int getDecimals() {
        return this.decimals;
    }

    public final ArrayList getMonths() {
        return this.months;
    }

    public final String getValuta() {
        return this.valuta;
    }

    public ChartData(Object chartData, ArrayList months, int decimals, String valuta) {
        Intrinsics.checkNotNullParameter(months, "months");
        Intrinsics.checkNotNullParameter(valuta, "valuta");
        this.chartData = chartData;
        this.months = months;
        this.decimals = decimals;
        this.valuta = valuta;
        // dataSets is not a copy: it is the very object passed as chartData.
        this.dataSets = this.chartData;
    }

    // The Kotlin callers' form with every default: empty months, 0 decimals, no valuta
    public ChartData(Object chartData) {
        this(chartData, new ArrayList(), 0, "");
    }

    // Uses default values for the arguments flagged in mask
    public ChartData(Object chartData, ArrayList months, int decimals, String valuta, int mask, DefaultConstructorMarker marker) {
        // Bit 2 swaps in an empty months list, bit 4 sets decimals to 0 and bit 8 sets valuta to
        // ""; for example mask 6 keeps only the given valuta.
        this(chartData, (mask & 2) != 0 ? new ArrayList() : months, (mask & 4) != 0 ? 0 : decimals, (mask & 8) != 0 ? "" : valuta);
    }
}
