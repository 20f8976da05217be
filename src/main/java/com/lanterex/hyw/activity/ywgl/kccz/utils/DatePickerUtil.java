/*
 * Builds a year-month-day wheel picker shown as a dialog, taking its initial date and its allowed
 * range from optional "yyyy-MM-dd" strings. If the selection is empty or unparsable, the picker
 * stays on the current date. An empty or unparsable bound falls back to 1900-01-01 for the start
 * or 2900-12-31 for the end. When a date is picked, it is formatted back to "yyyy-MM-dd" and
 * written into the view passed to the callback.
 */
package com.lanterex.hyw.activity.ywgl.kccz.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bigkoo.pickerview.TimePickerView;
import com.lanterex.hyw.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerUtil {
    /**
     * 初始化年月日的日期选择滚轮界面
     */
    public static TimePickerView initTimePicker(@NonNull Context context,@Nullable String selected,
                                                  @Nullable String start, @Nullable String end) {
        // One format object handles both the parsing below and the output in the selection
        // callback. That is why it is final.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        final Calendar selectedDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(selected)) {
            try {
                // If parsing fails, selectedDate keeps the current date and time from
                // Calendar.getInstance.
                selectedDate.setTime(format.parse(selected));
            } catch (ParseException e) {
                e.printStackTrace();
                Logger.e("只能是 yyyy-MM-dd");
            }
        }
        final Calendar startDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(start)) {
            try {
                Date date = format.parse(start);
                startDate.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
                Logger.e("TimePickerView StartDate format is error.");
                // Calendar months are zero-based, so (1900, 0, 1) is 1 January 1900 and (2900, 11,
                // 31) below is 31 December 2900. set leaves the current time of day as it is.
                startDate.set(1900, 0, 1);
            }
        } else startDate.set(1900, 0, 1);
        final Calendar endDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(end)) {
            try {
                Date date = format.parse(end);
                endDate.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
                Logger.e("TimePickerView EndDate format is error.");
                endDate.set(2900, 11, 31);
            }
        } else endDate.set(2900, 11, 31);
        //时间选择器
        TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The callback casts v to TextView, so the picker must be shown for a TextView or
                // a subclass of it.
                TextView btn = (TextView) v;
                btn.setText(format.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setLabel("", "", "", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDate(selectedDate)// 设置选中日期
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setDecorView(null)//非Dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .isDialog(true)//是否显示为对话框样式
                .build();
        return pvTime;
    }
}
