/**
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served), a chart renderer,
 * so a plain stand-in: a list of entries with the colours they are drawn in
 * (cycled when there are fewer colours than entries). Value-label settings are accepted without
 * effect (values are not drawn).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

    private final List<T> mValues;
    private List<Integer> mColors = new ArrayList<>();

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mColors.add(0xFF8CEAFF);
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    /**
     * The label is not kept here, unlike MPAndroidChart, which stores it for the legend.
     */
    public void setValueFormatter(IValueFormatter formatter) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }

    /**
     * Ignored here, while MPAndroidChart uses it to allow tap highlighting.
     */
    public void setHighlightEnabled(boolean enabled) {
    }
}
