/*
 * Shows AlertDialogs in which the user picks a date or a 24-hour time, then writes the choice as
 * zero-padded text into a given TextView. Each dialog method inflates its layout, stores the
 * picker in a field, sets it to the current date or time, and builds a new dialog in the adb
 * field. The Set listeners read the picker field only when clicked, so at that moment the field
 * must still hold that dialog's picker; a later dialog call on the same instance replaces it.
 * Cancel changes only the TextView hint and leaves its text as it was.
 */
package com.lanterex.hyw.activity.ywgl.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lanterex.hyw.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;


public class DatePickerDialog {

    private static final String TAG = "DatePickerDialog";

    /**
     * Its LayoutInflater inflates the dialog layouts, and it is also the context for each
     * AlertDialog.Builder.
     */
    private Activity activity;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private AlertDialog.Builder adb;


    public DatePickerDialog(Activity activity) {
        this.activity = activity;
    }

    // 在 DatePicker 初始化时当前的 "年月日"
    public void init(DatePicker datePicker) {
        // Calendar.MONTH is zero-based, the same convention DatePicker.init expects, so the month
        // passes through unchanged. The null listener means no callback runs when the date
        // changes.
        Calendar calendar = Calendar.getInstance();
        datePicker.init(calendar.get(Calendar.YEAR), calendar
                .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
    }

    // 初始化时当前时间
    public void init(TimePicker timePicker) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // In 24-hour mode, HOUR_OF_DAY (0 to 23) can be set directly.
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    // 供调用的 DatePicker 选择对话框
    @SuppressLint("InflateParams")
    public void datePicKDialog(final TextView due_date_et) {
        // Inflated with a null parent because the view is handed to the dialog through setView.
        final LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(
                R.layout.idc_dialog_date_choose, null);
        datePicker = dateTimeLayout.findViewById(R.id.date_picker);
        init(datePicker);

        // 日期选择
        adb = new AlertDialog.Builder(activity);
        adb.setTitle("日期选择");
        adb.setView(dateTimeLayout);

        adb.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            // 日期格式
            StringBuilder date = null;

            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();

                // 日期样式
                int mYear = datePicker.getYear();
                // DatePicker months run from 0 to 11, so adding 1 gives the calendar month. A
                // month of 2 becomes 3 and is padded to "03"; with day 7 the text reads
                // year-03-07.
                int mMonth = datePicker.getMonth() + 1;
                int mDay = datePicker.getDayOfMonth();

                String month;
                String day;
                if (mMonth < 10) {
                    // "月"字段
                    month = "0" + mMonth;
                } else {
                    month = mMonth + "";
                }
                if (mDay < 10) {
                    // "日"字段
                    day = "0" + mDay;
                } else {
                    day = mDay + "";
                }

                date = new StringBuilder(mYear + "-" + month + "-" + day);
                due_date_et.setText(date);
                due_date_et.clearFocus();
            }
        });
        adb.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Only the hint changes; any text already in the field stays.
                due_date_et.setHint("请选择日期");
            }
        });
        adb.show();
    }


    @SuppressLint("InflateParams")
    public AlertDialog dateTimePicKDialog(final TextView due_date_et) {
        final LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(
                R.layout.idc_dialog_date_choose, null);
        datePicker = dateTimeLayout.findViewById(R.id.date_picker);
        init(datePicker);

        Calendar calendar = Calendar.getInstance() ;
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Formatting now as yyyy-MM-dd and parsing it back drops the time of day, which gives
        // midnight at the start of today. Today therefore stays selectable while earlier days are
        // blocked.
        Date curDate = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String curTime = sdf.format(curDate);
        try {
            Date parse = sdf.parse(curTime);
            datePicker.setMinDate((parse).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 日期选择
        adb = new AlertDialog.Builder(activity);
        adb.setTitle("日期选择");
        adb.setView(dateTimeLayout);
        adb.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            // 日期格式
            StringBuilder date = null;

            public void onClick(DialogInterface dialog, int whichButton) {
                // cancel() also fires the OnCancelListener set below, so the hint is reset here
                // too. The text is set just after, so the hint does not show.
                dialog.cancel();

                // 日期样式
                int mYear = datePicker.getYear();
                int mMonth = datePicker.getMonth() + 1;
                int mDay = datePicker.getDayOfMonth();

                String month;
                String day;
                if (mMonth < 10) {
                    // "月"字段
                    month = "0" + mMonth;
                } else {
                    month = mMonth + "";
                }
                if (mDay < 10) {
                    // "日"字段
                    day = "0" + mDay;
                } else {
                    day = mDay + "";
                }

                date = new StringBuilder(mYear + "-" + month + "-" + day);
                due_date_et.setText(date);
                due_date_et.clearFocus();
            }
        });
        adb.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                due_date_et.setHint("请选择日期");
            }
        });
        // Runs whenever the dialog is cancelled, including by the back key, so the hint is set
        // even when no button is pressed.
        adb.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                due_date_et.setHint("请选择日期");
            }
        });

        // The dialog is created before it is shown so the caller gets the instance back and can
        // dismiss it.
        AlertDialog ad = adb.create();
        ad.show();
        return ad;
    }

    //供调用的 TimePicker 选择对话框
    @SuppressLint("InflateParams")
    public void timePicKDialog(final TextView due_date_et) {
        final LinearLayout timeLayout = (LinearLayout) activity.getLayoutInflater().inflate(
                R.layout.idc_dialog_time_choose, null);
        timePicker = timeLayout.findViewById(R.id.time_picker);
        init(timePicker);

        // 时间选择
        adb = new AlertDialog.Builder(activity);
        adb.setTitle("时间选择");
        adb.setView(timeLayout);
        adb.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            // 日期格式
            StringBuilder date = null;

            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();

                // With the 24-hour mode set by init, getCurrentHour gives 0 to 23.
                int mHour = timePicker.getCurrentHour();
                int mMinute = timePicker.getCurrentMinute();

                String hour;
                String minuteStr;
                if (mHour < 10) {
                    // "时"字段
                    hour = "0" + mHour;
                } else {
                    hour = mHour + "";
                }
                if (mMinute < 10) {
                    // "分"字段
                    minuteStr = "0" + mMinute;
                } else {
                    minuteStr = mMinute + "";
                }

                // The separator has a space on each side, so 9 hours and 5 minutes reads "09 :
                // 05".
                date = new StringBuilder(hour + " : " + minuteStr);
                due_date_et.setText(date);
                due_date_et.clearFocus();
            }
        });
        adb.setNegativeButton("取消",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                due_date_et.setHint("请选择时间");
            }
        });
        adb.show();
    }

}
