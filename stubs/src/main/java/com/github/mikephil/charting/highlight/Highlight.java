// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served here): only what the app calls.
package com.github.mikephil.charting.highlight;

/** A selected value of a chart (the app only passes it on). */
public class Highlight {
}
