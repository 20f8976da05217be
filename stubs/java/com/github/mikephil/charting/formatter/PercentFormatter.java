/**
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served), a chart renderer,
 * so a plain stand-in: labels a value as a percentage with one decimal, e.g.
 * 42.5 gives "42.5 %".
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.Locale;

public class PercentFormatter implements IValueFormatter {

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // No digit grouping here: 1234.5 gives 1234.5 %, not 1,234.5 %.
        return String.format(Locale.ROOT, "%.1f %%", value);
    }
}
