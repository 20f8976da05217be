/*
 * Creates a date-only wheel picker whose starting wheels come from a yyyy-MM-dd string, and writes
 * the result back in the same pattern into the view the picker is shown for. One SimpleDateFormat,
 * captured as final, serves both the parse of the incoming text and the formatting in the select
 * listener, so the two always agree.
 */
package com.lanterex.hyw.activity.ywgl.utils;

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

/**
 * Year-month-day picker of the stock search dialogs. The picked date is written as yyyy-MM-dd
 * into the TextView given to show(View); startDate / endDate bound the range, null leaves that
 * end open.
 */
public class TimePickerUtils {

    /**
     * Returns the built picker without showing it; the view passed to show must be a TextView, or
     * the cast in the listener throws ClassCastException.
     */
    public static TimePickerView initTimePicker(@NonNull Context context, @Nullable String selected,
                                                @Nullable Calendar startDate, @Nullable Calendar endDate) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar selectedDate = Calendar.getInstance();
        // An empty or unparsable text leaves the selection at today.
        if (!TextUtils.isEmpty(selected)) {
            try {
                // SimpleDateFormat is lenient by default, so out-of-range parts roll over instead
                // of failing: a month of 13 is read as January of the next year. Only text that
                // does not match the pattern at all reaches the catch.
                selectedDate.setTime(format.parse(selected));
            } catch (ParseException e) {
                Logger.e("只能是 yyyy-MM-dd");
            }
        }
        return new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                ((TextView) v).setText(format.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(false)
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .isDialog(true)
                .build();
    }
}
