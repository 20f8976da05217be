/*
 * Shows a wheel-style date picker anchored to a TextView and writes the chosen value back into
 * that view, either as date plus hours and minutes or as date only. Each method seeds the wheels
 * from the view's current text, parsed with the same pattern it later writes, so a value written
 * by one call is read back on the next. The selectable range runs from the current moment to the
 * end of 2900. When the picker closes, empty text or the literal "null" is replaced with the seed
 * date, so the field is not left blank.
 */
package com.lanterex.hyw.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateSelectUtils {

    public static void initTimePicker(Context pContext, @NonNull final TextView pTextView) {
        String selected = pTextView.getText().toString();
        // One formatter serves both parsing the old text and formatting the new selection, which
        // keeps them in step.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        final Calendar selectedDate = Calendar.getInstance();
        // Empty text leaves the seed at the current time; text that fails to parse is logged and
        // also leaves the current time, so bad input never stops the picker from opening.
        if (!TextUtils.isEmpty(selected)) {
            try {
                selectedDate.setTime(format.parse(selected));
            } catch (ParseException e) {
                e.printStackTrace();
                Logger.e("只能是 yyyy-MM-dd HH:mm");
            }
        }
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is December; the upper bound is 31 December 2900
        // with the time of day carried over from now.
        endDate.set(2900, 11, 31);

        final TimePickerView.Builder builder = new TimePickerView.Builder(pContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // v is the view passed to show(), so here it is pTextView; with no view there is
                // nothing to write to.
                if (v == null) {
                    return;
                }

                // This cast holds because show() is always given pTextView, which is a TextView.
                TextView btn = (TextView) v;
                btn.setText(format.format(date));
            }
        });
        // The six flags switch on the year, month, day, hour and minute wheels and hide seconds,
        // matching a pattern that has no seconds.
        builder.setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")//设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false)// 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDate(selectedDate)
                .setRangDate(Calendar.getInstance(), endDate)//起始终止年月日设定
                .setDecorView(null);//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
        // A tap outside closes the picker without a selection, and the dismiss listener below
        // still runs.
        builder.setOutSideCancelable(true);
        TimePickerView timePickerView = builder.build();

        timePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                // Reads the view after any selection has been written, so a chosen value is kept
                // and only a blank field is filled.
                String showDate = pTextView.getText().toString();
                // selectedDate is the parsed seed or the current time, so a blank field receives
                // the value the wheels opened on.
                if (TextUtils.isEmpty(showDate) || TextUtils.equals("null", showDate)) {
                    pTextView.setText(format.format(selectedDate.getTime()));
                }
            }
        });

        // Passing pTextView makes it the v delivered to onTimeSelect.
        timePickerView.show(pTextView);
    }
    /***
     * 日期选择（仅年月日）
     * @param pContext
     * @param pTextView
     */
    public static void initTimePickerPlan(Context pContext, @NonNull final TextView pTextView) {
        String selected = pTextView.getText().toString();
        // Text written by initTimePicker still parses here, because the parser stops after the day
        // and ignores the trailing time.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        final Calendar selectedDate = Calendar.getInstance();
        if (!TextUtils.isEmpty(selected)) {
            try {
                selectedDate.setTime(format.parse(selected));
            } catch (ParseException e) {
                e.printStackTrace();
                Logger.e("只能是 yyyy-MM-dd/HH");
            }
        }
        Calendar endDate = Calendar.getInstance();
        endDate.set(2900, 11, 31);
        // Same selection flow as initTimePicker, but the result is written as year-month-day only.
        final TimePickerView.Builder builder = new TimePickerView.Builder(pContext, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (v == null) {
                    return;
                }

                TextView btn = (TextView) v;
                btn.setText(format.format(date));
            }
        });
        // Only the year, month and day wheels are shown, so the selected Date carries no chosen
        // time of day.
        builder.setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .isCenterLabel(false)// 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDate(selectedDate)
                .setRangDate(Calendar.getInstance(), endDate)//起始终止年月日设定
                .setDecorView(null);//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
        builder.setOutSideCancelable(true);
        TimePickerView timePickerView = builder.build();

        timePickerView.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                String showDate = pTextView.getText().toString();
                if (TextUtils.isEmpty(showDate) || TextUtils.equals("null", showDate)) {
                    // Fills a blank field with the seed day when the picker closes without a
                    // usable value.
                    pTextView.setText(format.format(selectedDate.getTime()));
                }
            }
        });

        timePickerView.show(pTextView);
    }

}
