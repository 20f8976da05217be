/*
 * Draws a horizontal bar chart with one row per year, each row holding an actual-value bar on top
 * and a budget bar below, both laid over a full-width shaded track. The constructor reads sizes
 * and colours from styled attributes, then builds one Paint per chart element. onMeasure derives
 * the height from the year count, and onDraw lays out the axes, a scale in steps of 200, the bars
 * with square markers and value labels, and a three-entry legend. Three setters replace the data
 * lists by reference, but only setYearList requests a new layout and redraw, so the two value
 * lists should be set before it.
 */
package com.lanterex.hyw.view.chartview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图
 */

public class DoubleHistogramView extends View {

    private static final String TAG = DoubleHistogramView.class.getSimpleName();

    /* ---------------属性 - 颜色 - 默认值----------------*/
    /** 坐标轴颜色 - 灰1色 */
    @ColorInt
    private int axisColor = ContextCompat.getColor(getContext(), R.color.grey1);
    /** 刻度颜色 - 灰1色 */
    @ColorInt
    private int scaleColor = ContextCompat.getColor(getContext(), R.color.grey1);
    /** 柱状图数值颜色 - 灰1色 */
    @ColorInt
    private int valueTextColor = ContextCompat.getColor(getContext(), R.color.grey1);
    /** 柱状图阴影颜色 - 灰1色 */
    @ColorInt
    private int barShadowColor = ContextCompat.getColor(getContext(), R.color.grey1);
    /** 柱状图上条颜色 - 灰1色 */
    @ColorInt
    private int barUpColor = ContextCompat.getColor(getContext(), R.color.grey1);
    /** 柱状图下条颜色 - 灰1色 */
    @ColorInt
    private int barDownColor = ContextCompat.getColor(getContext(), R.color.grey1);
    /** 柱状图下条未产生颜色 - 灰1色 */
    @ColorInt
    private int barDownNotColor = ContextCompat.getColor(getContext(), R.color.grey1);
    /** 图例文本颜色 - 灰1色 */
    @ColorInt
    private int legendTextColor = ContextCompat.getColor(getContext(), R.color.grey1);

    /* ---------------属性 - 尺寸 - 默认值----------------*/
    /** 年份间距 - 默认80 */
    private float interval = 80;
    /** 柱状图宽度 - 默认50 */
    private float barWidth = 50;
    /** 左边距 */
    private float leftSide;
    /** 顶边距 */
    private float paddingTop;
    /** 底边距 */
    private float paddingBottom;

    /** X坐标刻度线长度 - 默认30 */
    private float scaleForXAxis = 30;
    /** Y坐标刻度线长度 - 默认20 */
    private float scaleForYAxis = 20;
    /** 刻度数值字号 - 默认20 */
    private float scaleValueSize = 20;
    /** 图例文本字号 - 默认20 */
    private float legendTextSize = 20;
    /** 刻度柱状图数值字号 - 默认20 */
    private float valueTextSize = 20;
    /** 柱状图与数值文字间距 - 默认50*/
    private float valueForBar = 50;
    /** 图例与文字间距 - 默认50*/
    private float textForLegend = 50;

    /* ---------------变量定义----------------*/
    /** 坐标轴 */
    private Paint coordinateAxisPaint;
    /** 刻度值paint */
    private Paint coordinateScalePaint;
    /** 柱状图阴影paint */
    private Paint barShadowPaint;
    /** 柱状图上条paint */
    private Paint barUpPaint;
    /** 柱状图下条paint */
    private Paint barDownPaint;
    /** 柱状图数值paint */
    private Paint valueTextPaint;
    /** 图例数值paint */
    private Paint legendTextPaint;
    /** rectF对象 */
    private RectF rectF;

    //---------数据------------
    /** 年份集合 */
    private List<Integer> yearList = new ArrayList<>();
    /** 预算值集合 */
    private List<Double> yBudgetDataList = new ArrayList<>();
    /** 实际值集合 */
    private List<Double> yRealDataList = new ArrayList<>();

    /**
     * All three constructors end here. Attributes are read before init() because each Paint takes
     * its colour and text size from the fields that getAttrs fills. The field initializers call
     * getContext(), which works because they run after super returns.
     */
    public DoubleHistogramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(attrs);

        init();
    }

    public DoubleHistogramView(Context context) {
        this(context, null);
    }

    public DoubleHistogramView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 获取自定义属性
     *
     * @param attrs 负责加载进新创建的View类中，做操作
     */
    private void getAttrs(AttributeSet attrs) {
        // Each attribute falls back to the current field value, so an attribute absent from the
        // layout keeps its field default. getDimension returns pixels, so the dimension fields and
        // the chart maths all work in pixels.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.DoubleHistogramView);

        interval = typedArray.getDimension(R.styleable.DoubleHistogramView_interval, interval);
        barWidth = typedArray.getDimension(R.styleable.DoubleHistogramView_barWidth, barWidth);
        scaleForXAxis = typedArray.getDimension(R.styleable.DoubleHistogramView_scaleForXAxis, scaleForXAxis);
        scaleForYAxis = typedArray.getDimension(R.styleable.DoubleHistogramView_scaleForYAxis, scaleForYAxis);
        legendTextSize = typedArray.getDimension(R.styleable.DoubleHistogramView_legendTextSize, legendTextSize);
        textForLegend = typedArray.getDimension(R.styleable.DoubleHistogramView_textForLegend, textForLegend);
        scaleValueSize = typedArray.getDimension(R.styleable.DoubleHistogramView_scaleValueSize, scaleValueSize);
        valueTextSize = typedArray.getDimension(R.styleable.DoubleHistogramView_valueTextSize, valueTextSize);
        valueForBar = typedArray.getDimension(R.styleable.DoubleHistogramView_valueForBar, valueForBar);
        leftSide = typedArray.getDimension(R.styleable.DoubleHistogramView_leftSide, leftSide);
        legendTextColor = typedArray.getColor(R.styleable.DoubleHistogramView_legendTextColor, legendTextColor);
        axisColor = typedArray.getColor(R.styleable.DoubleHistogramView_axisColor, axisColor);
        scaleColor = typedArray.getColor(R.styleable.DoubleHistogramView_scaleColor, scaleColor);
        valueTextColor = typedArray.getColor(R.styleable.DoubleHistogramView_valueTextColor, valueTextColor);
        barShadowColor = typedArray.getColor(R.styleable.DoubleHistogramView_barShadowColor, barShadowColor);
        barUpColor = typedArray.getColor(R.styleable.DoubleHistogramView_barUpColor, barUpColor);
        barDownColor = typedArray.getColor(R.styleable.DoubleHistogramView_barDownColor, barDownColor);
        barDownNotColor = typedArray.getColor(R.styleable.DoubleHistogramView_barDownNotColor, barDownNotColor);

        typedArray.recycle();

        // 上下边距
        paddingTop = getPaddingTop();
        // The padding is captured only once, at construction. onMeasure and onDraw read these
        // fields rather than the view's current padding, so padding set later has no effect on the
        // chart.
        paddingBottom = getPaddingBottom();
    }

    /**
     * 初始化
     */
    private void init() {
        // These paints are built once and reused on every draw. onDraw later changes two of them:
        // barDownPaint switches between barDownColor and barDownNotColor, and coordinateScalePaint
        // switches its text alignment.
        coordinateAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coordinateAxisPaint.setAntiAlias(true);
        coordinateAxisPaint.setColor(axisColor);

        coordinateScalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        coordinateScalePaint.setAntiAlias(true);
        coordinateScalePaint.setColor(scaleColor);
        coordinateScalePaint.setTextSize(scaleValueSize);

        barShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barShadowPaint.setAntiAlias(true);
        barShadowPaint.setColor(barShadowColor);
        barShadowPaint.setStyle(Paint.Style.FILL);

        barUpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barUpPaint.setAntiAlias(true);
        barUpPaint.setColor(barUpColor);
        barUpPaint.setStyle(Paint.Style.FILL);

        barDownPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barDownPaint.setAntiAlias(true);
        barDownPaint.setColor(barDownColor);
        barDownPaint.setStyle(Paint.Style.FILL);

        valueTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valueTextPaint.setAntiAlias(true);
        valueTextPaint.setColor(valueTextColor);
        // Left alignment lets each value label start exactly at the x position computed after its
        // marker.
        valueTextPaint.setTextAlign(Paint.Align.LEFT);
        valueTextPaint.setTextSize(valueTextSize);

        legendTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        legendTextPaint.setAntiAlias(true);
        legendTextPaint.setColor(legendTextColor);
        legendTextPaint.setTextSize(legendTextSize);

    }

    /**
     * Drawing happens in coordinates shifted by leftSide and paddingTop. Year row i starts at
     * xAxisX + (2 * barWidth + interval) * i and is two bars tall, with the actual bar on top and
     * the budget bar below. With the defaults of barWidth 50 and interval 80, the row pitch is
     * 180.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getMeasuredWidth();
        Logger.i(TAG, "This width is " + width);
        // One RectF is created lazily and reused for every rectangle, so each drawRect must follow
        // its own set call.
        if (null == rectF) {
            rectF = new RectF();
        }
        canvas.translate(leftSide, paddingTop);
        canvas.save();

        //绘制左侧坐标系
        float maxScaleWidth = coordinateScalePaint.measureText(2026 + "");
        float xAxisStartX = maxScaleWidth + scaleForXAxis;
        // The plot area's top leaves room for the legend row. The canvas is already shifted by
        // paddingTop, so top padding is counted twice, which matches the 2 * paddingTop used in
        // onMeasure.
        float xAxisX = legendTextSize + paddingTop;
        // The baseline sits a third of an interval below the last row's pitch. For example, with 3
        // years and the defaults it lies at xAxisX + 540 - 26.67.
        float yAxisY = xAxisX + (barWidth * 2 + interval) * yearList.size() - interval/3;
        // Subtracting leftSide twice keeps a right margin equal to the left one, since the canvas
        // is already shifted by leftSide.
        float xAxisEndX = width - leftSide * 2;
        // These lines are a vertical line at the left edge of the bars and a horizontal baseline
        // under the last row.
        canvas.drawLine(xAxisStartX, xAxisX, xAxisStartX, yAxisY, coordinateAxisPaint); //x轴
        canvas.drawLine(xAxisStartX, yAxisY, xAxisEndX, yAxisY, coordinateAxisPaint);  //y轴
        // With no budget data, only the two axis lines are drawn; the scale, bars and legend are
        // all skipped.
        if (yBudgetDataList.isEmpty()) {
            return;
        }
        //获取最大值
        double maxBudget = NumberUtils.findMax(yBudgetDataList);
        double maxReal = NumberUtils.findMax(yRealDataList);
        double maxYValue = maxBudget > maxReal ? maxBudget : maxReal;
        Logger.i(TAG,"This max is "+ maxYValue);
        // The scale counts 200-wide steps and always adds one more than the number of whole steps
        // in the maximum. For example, a maximum of 450 gives 3 steps and a full scale of 600, and
        // so does a maximum of exactly 400.
        int yCount = (int) (maxYValue / 200) + 1;
        Logger.i(TAG,"This yCount is "+ yCount);
        //y轴总长度-50
        float totalLength = xAxisEndX - xAxisStartX - 50;
        //再除以yCount
        float value = totalLength / yCount;
        // maxVal is the full-scale value that maps onto totalLength, which is the axis length less
        // 50 px kept free on the right.
        int maxVal = 200 * yCount;
        Logger.i(TAG,"This maxY is "+ maxVal);
        //绘制y轴刻度值  yCount+1
        for (int i = 0; i <= yCount; i++) {
            // The alignment is reset on every pass because the bar loop sets the same paint to
            // LEFT for the year labels.
            coordinateScalePaint.setTextAlign(Paint.Align.CENTER);
            // The labels read 0, 200w, 400w and so on, placed at i * value so that the last one
            // lands at the end of totalLength. Each is vertically centred scaleForYAxis plus one
            // text height below the baseline.
            String biasY = i == 0 ? "0" : String.valueOf(200 * i) + "w";
            canvas.drawText(biasY, xAxisStartX + i * value, getTextDrawVertical(coordinateScalePaint,
                    yAxisY + scaleForYAxis + getRealTextHeight(coordinateScalePaint)), coordinateScalePaint);

        }
        // With budget data but no years, the scale is drawn while the rows and legend are skipped.
        if (yearList.isEmpty()) {
            return;
        }
        //绘制柱状图
        for (int i = 0; i < yearList.size(); i++) {
            // The budget list is read at the same index as the year, so it must hold at least as
            // many entries as yearList. The year label is centred on the row's middle, where the
            // two bars meet.
            int pos = (int) yearList.get(i);
            //年份
            coordinateScalePaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(String.valueOf(pos), 0, getTextDrawVertical(coordinateScalePaint, legendTextSize +
                    paddingTop + barWidth + (barWidth * 2 + interval) * i), coordinateScalePaint);
            //绘制预算阴影柱状图
            rectF.set(xAxisStartX, xAxisX + (barWidth * 2 + interval) * i,
                    xAxisStartX + totalLength, xAxisX + barWidth * 2 + (barWidth * 2 + interval) * i);
            // The track spans the full totalLength and both bar heights, so each bar shows how far
            // its value falls short of full scale.
            canvas.drawRect(rectF, barShadowPaint);
            //绘制实际值 矩形 和 标记
            float stopX = (float) (yBudgetDataList.get(i) / maxVal * totalLength);
            // When an actual value exists at this index, the actual bar fills the top half and the
            // budget bar uses barDownColor. When the actual list is shorter, the budget bar uses
            // barDownNotColor instead. A zero value skips its bar, its marker and its label.
            if (i<yRealDataList.size()) {
              if (yRealDataList.get(i) !=0 ){
                float stopRealX = (float) (totalLength * (yRealDataList.get(i) / maxVal));
                rectF.set(xAxisStartX, xAxisX + (barWidth * 2 + interval) * i,
                xAxisStartX + stopRealX ,
                xAxisX + barWidth + (barWidth * 2 + interval) * i);
                canvas.drawRect(rectF, barUpPaint);
                // The marker is a square of side barWidth / 5, centred on the bar's middle and
                // placed valueForBar past the bar's end. The label starts a further valueForBar /
                // 3 to the right. With barWidth 50, valueForBar 50 and a 250 px bar, the marker
                // spans +300 to +310 and the label starts at about +326.67.
                rectF.set(xAxisStartX + stopRealX + valueForBar,
                (barWidth * 2 + interval) * i + xAxisX + barWidth / 2 - barWidth / 10,
                xAxisStartX + stopRealX + valueForBar + barWidth * 2 / 10,
                (barWidth * 2 + interval) * i + xAxisX + barWidth / 2 + barWidth / 10);
                canvas.drawRect(rectF, barUpPaint);
                canvas.drawText(String.valueOf(yRealDataList.get(i)) + "w", xAxisStartX + stopRealX + valueForBar + barWidth * 2 / 10 + valueForBar / 3,
                getTextDrawVertical(valueTextPaint, xAxisX + barWidth / 2 + (barWidth * 2 + interval) * i), valueTextPaint);
                }
                if (yBudgetDataList.get(i) !=0 ) {
                    rectF.set(xAxisStartX, xAxisX + barWidth + (barWidth * 2 + interval) * i,
                    xAxisStartX + stopX  ,
                    xAxisX + barWidth * 2 + (barWidth * 2 + interval) * i);
                    // The colour is set before each lower bar because the same paint is switched
                    // to barDownNotColor in the other branch and in the legend.
                    barDownPaint.setColor(barDownColor);
                    canvas.drawRect(rectF, barDownPaint);
                    rectF.set(xAxisStartX + stopX  + valueForBar,
                    (barWidth * 2 + interval) * i + xAxisX + barWidth * 3 / 2 - barWidth / 10,
                    xAxisStartX + stopX +valueForBar + barWidth * 2 / 10,(barWidth * 2 + interval) * i + xAxisX + barWidth * 3 / 2 + barWidth / 10);
                    canvas.drawRect(rectF, barDownPaint);
                    }

            } else {
                    // This branch is reached only when the actual list has no entry for this year.
                    if (yBudgetDataList.get(i) != 0) {
                    rectF.set(xAxisStartX, xAxisX + barWidth + (barWidth * 2 + interval) * i,
                    xAxisStartX + stopX ,
                    xAxisX + barWidth * 2 + (barWidth * 2 + interval) * i);
                    barDownPaint.setColor(barDownNotColor);
                    canvas.drawRect(rectF, barDownPaint);
                    rectF.set(xAxisStartX + stopX + valueForBar,
                    (barWidth * 2 + interval) * i + xAxisX + barWidth * 3 / 2 - barWidth / 10,
                    xAxisStartX + stopX + valueForBar + barWidth * 2 / 10, (barWidth * 2 + interval) * i + xAxisX + barWidth * 3 / 2 + barWidth / 10);
                    canvas.drawRect(rectF, barDownPaint);
                    }
             }

            // The budget label is drawn after either branch and centred on the middle of the lower
            // bar, at barWidth * 3 / 2 into the row.
            if (yBudgetDataList.get(i)!=0) {
               //绘制预算值 标记
                canvas.drawText(String.valueOf(yBudgetDataList.get(i)) + "w", xAxisStartX + stopX  + valueForBar + barWidth * 2 / 10 + valueForBar / 3,
                        getTextDrawVertical(valueTextPaint, xAxisX + barWidth * 3 / 2 + (barWidth * 2 + interval) * i), valueTextPaint);

            }

        }

        canvas.restore();
        /**---------------- 绘制图例 --------------------*/
        canvas.translate(xAxisStartX, 0);
        canvas.save();

        // The legend is drawn in coordinates shifted by xAxisStartX, so it runs from the axis to
        // totalLength, level with the tracks.
        float widthForReal = legendTextPaint.measureText("实际值");
        float widthForPerByFacility = legendTextPaint.measureText("预测值（已产生）");
        float widthForPerByNot = legendTextPaint.measureText("预测值（未产生）");
        // The legend squares are 4 px shorter than the text height and run from y 2 to 2 + ly.
        float ly = getRealTextHeight(legendTextPaint) - 4;

        // In the left entry, the square sits at x 0 and the text starts textForLegend past the
        // square's edge.
        rectF.set(0, 2, ly, 2 + ly);
        canvas.drawRect(rectF, barUpPaint);
        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("实际值", textForLegend + ly, getTextDrawVertical(legendTextPaint, getRealTextHeight(
                legendTextPaint) / 2), legendTextPaint);
        //未产生
        rectF.set(totalLength - widthForPerByNot - textForLegend - ly,
                2, totalLength - widthForPerByNot - textForLegend,  2 + ly);
        // The right entry's text ends exactly at totalLength through RIGHT alignment, with its
        // square textForLegend before the text.
        barDownPaint.setColor(barDownNotColor);
        canvas.drawRect(rectF, barDownPaint);
        legendTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText("预测值（未产生）", totalLength, getTextDrawVertical(legendTextPaint, getRealTextHeight(
                legendTextPaint) / 2), legendTextPaint);

        //已产生图例居中于两侧图例之间的间距
        float l = (totalLength - widthForPerByNot - textForLegend - ly -
                (ly + textForLegend + widthForReal) - (ly + textForLegend + widthForPerByFacility))/2;
        // l is the equal gap on each side of the middle entry. For example, with totalLength 600,
        // ly 16, textForLegend 50 and text widths 48, 128 and 128, the right entry starts at 406,
        // the left entry is 114 wide and the middle entry is 194 wide. That gives l = 49, so the
        // middle square starts at 163 and its text ends at 357, 49 before 406.
        rectF.set(ly + textForLegend + widthForReal + l,
                2, textForLegend + ly + widthForReal + l + ly,  2 + ly);
        barDownPaint.setColor(barDownColor);
        canvas.drawRect(rectF, barDownPaint);
        legendTextPaint.setTextAlign(Paint.Align.LEFT);
        // The middle text starts textForLegend after the end of the middle square.
        canvas.drawText("预测值（已产生）", textForLegend + ly + widthForReal + l + ly + textForLegend, getTextDrawVertical(legendTextPaint, getRealTextHeight(
                legendTextPaint) / 2), legendTextPaint);

        canvas.restore();
    }

    /**
     * The height mirrors the vertical extent of onDraw: 2 * paddingTop, the legend row, the year
     * rows, and the scale offset and text size, plus paddingBottom. The width is taken from
     * widthMeasureSpec as it is.
     */
    @SuppressWarnings("SuspiciousNameCombination")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Logger.i("");
        int width = widthMeasureSpec;
        // The cast truncates. For example, with paddingTop 10, paddingBottom 10, 3 years and the
        // other defaults, 20 + 20 + 540 - 26.67 + 20 + 20 + 10 = 603.33 gives 603.
        int height = (int) (2 * paddingTop + legendTextSize + (barWidth * 2 + interval) * yearList.size() -
                interval/3 + scaleForYAxis + scaleValueSize + paddingBottom);
        setMeasuredDimension(width, height);
    }

    /**
     * 获取文字的真实高度
     */
    private float getRealTextHeight(@NonNull Paint textPaint) {
        // Ascent is negative, so this is |ascent| minus descent. For example, an ascent of -18 and
        // a descent of 5 give 13. This value sizes the legend squares and sets the offset of the
        // scale labels.
        return -(textPaint.getFontMetrics().descent + textPaint.getFontMetrics().ascent);
    }

    /**
     * 根据文字垂直中心计算绘制的 baseLine
     */
    private float getTextDrawVertical(@NonNull Paint textPaint, float textCenterVertical) {
        // The baseline is placed so that the span from ascent to descent is centred on the given
        // y. For example, with a centre of 100, an ascent of -18 and a descent of 5, the baseline
        // is 106.5, the top 88.5 and the bottom 111.5.
        return textCenterVertical - (textPaint.getFontMetrics().descent +
                textPaint.getFontMetrics().ascent) / 2;
    }

    /**
     * 设置年份数据
     *
     * @param yearList 年份集合
     */
    public void setYearList(@NonNull List<Integer> yearList) {
        // The caller's list is kept as it is, so later changes to that list appear on the next
        // draw.
        this.yearList = yearList;
        // A new layout is needed because the measured height depends on the number of years.
        // postInvalidate also allows this setter to be called from a thread other than the UI
        // thread.
        requestLayout();
        postInvalidate();
    }

    /**
     * 设置预算值数据
     *
     * @param dataList 预算值
     */
    public void setYBudgetDataList(@NonNull List<Double> dataList) {
        // This does not trigger a redraw; the new values appear on the next draw, such as the one
        // setYearList requests.
        this.yBudgetDataList = dataList;
    }

    /**
     * 设置实际值数据
     *
     * @param dataList 实际值
     */
    public void setYRealDataList(@NonNull List<Double> dataList) {
        // As with the budget list, nothing is redrawn here. An index past this list's end makes
        // onDraw colour that year's budget bar with barDownNotColor.
        this.yRealDataList = dataList;
    }
}
