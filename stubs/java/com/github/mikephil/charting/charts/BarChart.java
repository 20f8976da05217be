/**
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served), a chart renderer,
 * so a plain stand-in: a bar chart view; it draws the first data set's bars
 * scaled to the tallest one. Axis, scale and shadow settings are accepted without effect.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends Chart<BarData> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSets().isEmpty()) {
            return;
        }
        BarDataSet set = mData.getDataSets().get(0);
        List<BarEntry> values = set.getValues();
        float max = 0f;
        for (BarEntry entry : values) {
            max = Math.max(max, entry.getY());
        }
        if (max <= 0f) {
            return;
        }
        float slot = getWidth() / (float) values.size();
        float half = slot * mData.getBarWidth() / 2f;
        for (int i = 0; i < values.size(); i++) {
            // Bars are placed by their order in the list, evenly across the full width with no
            // axis margins, while the library places each bar at its entry's x value on the x
            // axis.
            float center = slot * (i + 0.5f);
            float top = getHeight() * (1f - values.get(i).getY() / max);
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(center - half, top, center + half, getHeight(), mPaint);
        }
    }
}
