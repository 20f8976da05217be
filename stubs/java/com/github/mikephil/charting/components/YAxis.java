/**
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served), a chart renderer,
 * so a plain stand-in: a y axis of a bar chart.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
