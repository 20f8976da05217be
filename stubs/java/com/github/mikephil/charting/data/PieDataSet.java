/**
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served), a chart renderer,
 * so a plain stand-in: the slices of a pie chart.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /**
     * Ignored here, unlike MPAndroidChart, which spaces the slices apart.
     */
    public void setSliceSpace(float spaceDp) {
    }

    public void setSelectionShift(float shift) {
    }
}
