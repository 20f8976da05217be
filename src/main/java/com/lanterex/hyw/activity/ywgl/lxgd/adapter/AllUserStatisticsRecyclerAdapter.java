/*
 * Shows one card per department, team or person entry, each with a spinner of that entry's device
 * types and a donut pie chart of completed versus not completed tasks. Choosing a type in the
 * spinner redraws the pie and the percentage and total labels, and records the chosen index. The
 * detail button then opens DepartmentStatisticsActivity with the entry, the current date, that
 * index, the user level and the patrol type. A date changed through updateSelectDate is read when
 * the button is clicked, so rows that are already bound pick it up without being rebound.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.lxgd.DepartmentStatisticsActivity;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.AllStatisticsBean;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.DeviceStatisticsBean;
import com.lanterex.hyw.utils.SpinnerUtil;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 所有人员的巡更设备完成情况(统计)
 */
public class AllUserStatisticsRecyclerAdapter extends RecyclerView.Adapter<AllUserStatisticsRecyclerAdapter.MyViewHolder> {
    /**
     * Stored as passed in, not copied, so changes the caller makes to this list are seen by
     * getItemCount and onBindViewHolder.
     */
    private ArrayList<AllStatisticsBean> dataList;//源数据
    private int userLevel;//用户级别
    private int patrolType;//巡更类型ID
    private String selectDate;//选择的时间

    public AllUserStatisticsRecyclerAdapter(@NonNull ArrayList<AllStatisticsBean> pDataList, @NonNull String selectDate, int userLevel, int patrolType) {
        this.dataList = pDataList;
        this.selectDate = selectDate;
        this.userLevel = userLevel;
        this.patrolType = patrolType;
    }

    /**
     * 更新日期
     *
     * @param selectDate 选择的时间
     */
    public void updateSelectDate(@NonNull String selectDate) {
        // Only the field is changed and no rebind is requested; the click listeners read this
        // field when they run, so the next detail click sends the new date.
        this.selectDate = selectDate;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // The parent's context is kept in the holder because it is needed later for pie colours
        // and for starting the detail activity.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_all_user_statistics, parent, false), parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final AllStatisticsBean statisticsBean = dataList.get(position);
        // The spinner entries are built from getDevice() in list order, so a spinner position is
        // also an index into getDevice().
        SpinnerUtil.initSpinnerBean(holder.getContext(), getDeviceBeanList(statisticsBean), holder.typeSpinner);
        // A one-element array lets the anonymous spinner listener write a value that the click
        // listener reads, since captured locals cannot be reassigned; it stays 0 until a selection
        // is reported.
        final int[] currentDeviceTypeIndex = new int[1];
        holder.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This position is the spinner position and shadows the adapter position; it is
                // valid only because the spinner list and getDevice() have the same order and
                // length.
                DeviceStatisticsBean dsBean = statisticsBean.getDevice().get(position);
                currentDeviceTypeIndex[0] = position;//当前选择设备类型下标
                String departmentName = statisticsBean.getDepName();
                // Removes every occurrence of "团队" from the centre label, so a name like "维修团队一组"
                // is shown as "维修一组"; the name on the bean itself is not changed.
                if (departmentName.contains("团队"))
                    departmentName = departmentName.replace("团队", "");
                setPie(holder.getContext(), holder.detailCountTV, holder.detailTV, holder.pieChart,
                        dsBean.getCompletedCount(), dsBean.getNotCompletedCount(), departmentName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        holder.detailBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The whole bean is passed, so the detail screen receives the counts for every
                // device type and not only the selected one.
                bundle.putParcelable("result", statisticsBean);//部门|班组|人员|...的名称、ID、及每个巡检类型（设备）的总数、已完成、未完成信息
                bundle.putString("selectDate", selectDate);//选择的时间
                bundle.putInt("currentDeviceType", currentDeviceTypeIndex[0]);//当前选择设备类型
                bundle.putInt("userLevel", userLevel);//用户级别
                bundle.putInt("PATROL_TYPE", patrolType);//巡更类型ID
                Intent intent = new Intent();
                intent.setClass(holder.context, DepartmentStatisticsActivity.class);
                intent.putExtras(bundle);
                holder.context.startActivity(intent);
            }
        });
    }

    @NonNull
    private List<HashMap<String, String>> getDeviceBeanList(@NonNull AllStatisticsBean statisticsBean) {
        // Each device becomes a map with keys "id" and "name", the form passed to
        // SpinnerUtil.initSpinnerBean; an entry with no devices gives an empty list.
        List<HashMap<String, String>> deviceBeanList = new ArrayList<>();
        List<DeviceStatisticsBean> deviceStatisticsBeans = statisticsBean.getDevice();
        for (DeviceStatisticsBean deviceStatisticsBean : deviceStatisticsBeans) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("id", deviceStatisticsBean.getDeviceTypeId());
            hashMap.put("name", deviceStatisticsBean.getDeviceType());
            deviceBeanList.add(hashMap);
        }
        return deviceBeanList;
    }

    /**
     * Caches the row's views so onBindViewHolder does not look them up again on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout allUserStatisticsLL;
        PieChart pieChart;
        Spinner typeSpinner;
        TextView detailTV;
        TextView detailCountTV;
        Button detailBTN;
        TextView pieChartNoDateTV;
        private Context context;

        public MyViewHolder(@NonNull View itemView, @NonNull Context context) {
            super(itemView);
            this.context = context;
            allUserStatisticsLL = itemView.findViewById(R.id.all_user_statistics_ll);
            pieChart = (PieChart) itemView.findViewById(R.id.pie_chart);
            typeSpinner = (Spinner) itemView.findViewById(R.id.type_spinner);
            detailTV = (TextView) itemView.findViewById(R.id.detail_tv);
            detailCountTV = (TextView) itemView.findViewById(R.id.detail_count_tv);
            detailBTN = (Button) itemView.findViewById(R.id.detail_btn);
            pieChartNoDateTV = (TextView) itemView.findViewById(R.id.pie_chart_no_date);
            setListener();
        }

        /**
         * 设置监听器
         */
        private void setListener() {
        }

        @NonNull
        Context getContext() {
            return context;
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * 设置饼状图
     *
     * @param context
     * @param count_tv          任务总数文本框
     * @param tv                完成度界面文本框
     * @param pieChart          饼状图
     * @param completedCount    完成数量
     * @param notCompletedCount 未完成数量
     * @param name              中心文字(部门名称)
     */
    private void setPie(@NonNull Context context, @NonNull TextView count_tv, @NonNull TextView tv, @NonNull PieChart pieChart,
                        int completedCount, int notCompletedCount, @NonNull String name) {
        // Styling is applied again on every selection, because recycled holders may carry settings
        // and data from an earlier row.
        pieChart.setUsePercentValues(true);
        pieChart.setDescription(null);
        pieChart.setExtraOffsets(2, 2, 2, 2);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawCenterText(true);
        pieChart.setCenterTextSize(12f);
        pieChart.setCenterTextColor(ContextCompat.getColor(context, R.color.white_pie_text));
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(ContextCompat.getColor(context, R.color.blue_dark_pie));
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleAlpha(0);
        pieChart.setTransparentCircleRadius(48f);
        pieChart.setRotationEnabled(true);
        pieChart.setRotationAngle(10f);
        pieChart.setHighlightPerTapEnabled(true);

        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);   //图例默认显示，这里我们设置不显示

        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelTextSize(10f);
        // The chart animates along the Y axis for 3400 ms each time a type is chosen.
        pieChart.animateY(3400, Easing.EasingOption.EaseInQuad); //设置动画

        //设置值
        ArrayList<PieEntry> pieEntries = new ArrayList<>();

        //确保数据不为负数
        if (completedCount < 0)
            completedCount = 0;
        // Negative counts are clamped to 0 so the slices and the total cannot go below zero; for
        // example -2 completed and 5 not completed is drawn as 0 and 5.
        if (notCompletedCount < 0)
            notCompletedCount = 0;
        // Entry order matters: index 0 is completed and index 1 is not completed, which setData
        // relies on for both the colours and the percentage.
        PieEntry pieEntry = new PieEntry(completedCount, "");
        pieEntries.add(pieEntry);

        pieEntry = new PieEntry(notCompletedCount, "");
        pieEntries.add(pieEntry);

        // Both slice labels are empty, so the centre text is the only text drawn on the chart
        // itself.
        pieChart.setCenterText(name);
        setData(context, count_tv, tv, pieChart, pieEntries);
    }

    private void setData(@NonNull Context context, @NonNull TextView count_tv, @NonNull TextView tv, @NonNull PieChart pieChart, @NonNull ArrayList<PieEntry> pieEntries) {
        // Builds the chart data from the two entries and writes the summary text below the chart.
        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        // Colours are matched to entries by position: light blue for completed (index 0), red for
        // not completed (index 1).
        colors.add(ContextCompat.getColor(context, R.color.blue_light_pie));
        colors.add(ContextCompat.getColor(context, R.color.red_pie));
        dataSet.setColors(colors);
        // A value text size of 0 hides the numbers on the slices; the percentage is shown in the
        // separate text view.
        dataSet.setValueTextSize(0f);

        PieData data = new PieData();
        data.setDataSet(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(0f);
        pieChart.setData(data);

        // Clears any slice highlighted under the previous data before the new values are shown.
        pieChart.highlightValues(null);
        float completed = pieEntries.get(0).getValue();//已完成
        float notCompleted = pieEntries.get(1).getValue();//未完成
        float total = completed + notCompleted;
        // For example, 3 completed and 1 not completed gives 3 / 4 * 100 = 75; when both are 0 the
        // percent is 0 rather than the result of dividing by zero.
        float percent = total > 0 ? completed / total * 100f : 0f;//已完成百分比，无任务时为0
        // Formats the percent with one decimal place, so 75 is shown as "已完成:75.0%".
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        tv.setText(MessageFormat.format("已完成:{0}%", decimalFormat.format(percent)));
        // Both values are whole numbers converted from int, so casting the float sum back to int
        // keeps the exact task count, e.g. 4.
        int count = (int) (completed + notCompleted);
        count_tv.setText(MessageFormat.format("任务总数：{0}", count));
        // Forces a redraw so the new data and centre text appear immediately.
        pieChart.invalidate();
    }

}
