package app.chart;

/**
 * Blanks labels for exactly zero values, so empty bars show no text.
 */
public final class ZeroBlankValueFormatter extends CompactValueFormatter {

    @Override
    public String getFormattedValue(float value) {
        // -0.0f also compares equal to 0 and is blanked.
        return (float) 0 == value ? "" : this.formatCompact(value);
    }

}
