/**
 * Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview, not served): a date/time picker
 * dialog built from the platform DatePicker and TimePicker. The builder's type flags
 * {year, month, day, hour, minute, second} choose which pickers show; fields not shown take their
 * lowest value (month January, day 1, time 0). "确定" hands the chosen date to the
 * OnTimeSelectListener together with the view given to show(View), then closes the dialog;
 * "取消" only closes it. The platform pickers draw their own labels, so setLabel/isCenterLabel
 * and the decor view are accepted without effect.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnDismissListener;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = new boolean[]{true, true, true, true, true, true};
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        /**
         * Either end may be null (open).
         */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        /**
         * Ignored: the picker is always shown in a Dialog, whereas the library shows it inside the
         * decor view unless isDialog(true) is set.
         */
        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final Builder mBuilder;
    private final Dialog mDialog;
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private View mClickView;
    private OnDismissListener mOnDismissListener;

    private TimePickerView(Builder builder) {
        mBuilder = builder;
        boolean[] type = builder.type;
        Context context = builder.context;
        Calendar selected = builder.date != null ? builder.date : Calendar.getInstance();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button submit = new Button(context);
        submit.setText("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // One platform DatePicker shows year, month and day whenever any of those flags is set,
        // though unset month and day are later read as January and 1, while the library shows only
        // the wheels whose flags are set.
        if (type[0] || type[1] || type[2]) {
            mDatePicker = new DatePicker(context);
            if (builder.startDate != null) {
                mDatePicker.setMinDate(builder.startDate.getTimeInMillis());
            }
            if (builder.endDate != null) {
                mDatePicker.setMaxDate(builder.endDate.getTimeInMillis());
            }
            mDatePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                    selected.get(Calendar.DAY_OF_MONTH));
            root.addView(mDatePicker);
        } else {
            mDatePicker = null;
        }
        if (type[3] || type[4]) {
            mTimePicker = new TimePicker(context);
            mTimePicker.setIs24HourView(true);
            mTimePicker.setHour(selected.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setMinute(selected.get(Calendar.MINUTE));
            root.addView(mTimePicker);
        } else {
            mTimePicker = null;
        }

        mDialog = new Dialog(context);
        mDialog.setContentView(root);
        mDialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        mDialog.setOnDismissListener(dialog -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(TimePickerView.this);
            }
        });
        cancel.setOnClickListener(v -> mDialog.dismiss());
        submit.setOnClickListener(v -> {
            if (mBuilder.listener != null) {
                mBuilder.listener.onTimeSelect(getChosenDate(), mClickView);
            }
            mDialog.dismiss();
        });
    }

    private Date getChosenDate() {
        boolean[] type = mBuilder.type;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        if (mDatePicker != null) {
            calendar.set(Calendar.YEAR, mDatePicker.getYear());
            calendar.set(Calendar.MONTH, type[1] ? mDatePicker.getMonth() : 0);
            calendar.set(Calendar.DAY_OF_MONTH, type[2] ? mDatePicker.getDayOfMonth() : 1);
        }
        // The seconds flag type[5] is never read, so no seconds picker shows and seconds stay 0,
        // unlike the library, which shows a seconds wheel when that flag is set.
        if (mTimePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, type[3] ? mTimePicker.getHour() : 0);
            calendar.set(Calendar.MINUTE, type[4] ? mTimePicker.getMinute() : 0);
        }
        return calendar.getTime();
    }

    public void show() {
        show(null);
    }

    /**
     * v is handed back to the OnTimeSelectListener.
     */
    public void show(View v) {
        mClickView = v;
        mDialog.show();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }
}
