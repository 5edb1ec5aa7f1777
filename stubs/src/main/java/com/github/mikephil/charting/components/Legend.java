// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only what the app calls.
package com.github.mikephil.charting.components;

import java.util.List;

/** The legend of a chart; custom entries replace the ones taken from the data. */
public class Legend extends ComponentBase {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    private LegendEntry[] entries = new LegendEntry[0];

    public LegendEntry[] getEntries() { return entries; }

    public void setCustom(List<LegendEntry> entries) {
        this.entries = entries.toArray(new LegendEntry[0]);
    }

    public void setWordWrapEnabled(boolean enabled) { }

    public void setVerticalAlignment(LegendVerticalAlignment value) { }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) { }

    public void setOrientation(LegendOrientation value) { }

    public void setDrawInside(boolean value) { }

    public void setXEntrySpace(float space) { }
}
