/**
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served), a chart renderer,
 * so a plain stand-in: a highlighted value; charts here highlight nothing.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
