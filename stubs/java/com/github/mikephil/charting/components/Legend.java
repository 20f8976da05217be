/**
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served), a chart renderer,
 * so a plain stand-in: the legend of a chart; its layout settings are accepted
 * without effect (no legend is drawn).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendPosition {
        BELOW_CHART_CENTER
    }

    public void setPosition(LegendPosition position) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }
}
