/*
 * Formats chart values compactly: the fraction is dropped, then numbers of 1000 or more are scaled
 * by powers of a thousand with one decimal and a suffix, and smaller ones are printed with
 * grouping.
 */
package app.chart;

import kotlin.jvm.internal.Intrinsics;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class CompactValueFormatter extends ValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        return this.formatCompact(value);
    }

    protected final String formatCompact(float value) {
        long wholeValue = (long)value;
        char[] suffixes = new char[]{' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        // For 0, log10 gives negative infinity, and the int cast makes exp Integer.MIN_VALUE, so
        // zero takes the plain branch and prints "0".
        int exp = (int)Math.floor(Math.log10((double) Math.abs(wholeValue)));
        int scalar = exp / 3;
        String compactStr;
        // 1500 gives exp 3 and scalar 1, so 1.5 plus 'k' = "1.5k"; 12345678 gives exp 7 and scalar
        // 2, so "12.3M"; 999.9 truncates to 999 and prints "999".
        if (exp >= 3 && scalar < 7) {
            compactStr = (new DecimalFormat("#0.0")).format((double)wholeValue / Math.pow((double)10L, (double)(3 * scalar))) + suffixes[scalar];
        } else {
            compactStr = (new DecimalFormat("#,##0")).format(wholeValue);
            Intrinsics.checkNotNull(compactStr);
        }

        return compactStr;
    }

}
