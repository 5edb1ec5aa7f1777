// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only what the app calls.
package com.github.mikephil.charting.data;

/** A slice: its value and label. */
public class PieEntry extends Entry {
    private String label;

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public float getValue() { return getY(); }

    public String getLabel() { return label; }

    public void setLabel(String label) { this.label = label; }
}
