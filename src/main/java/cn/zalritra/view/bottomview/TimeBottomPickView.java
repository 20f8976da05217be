/*
 * Picker for a date, an hour and a minute on three wheels: 365 days from today, hours 0 to 23 and
 * minutes 0 to 59. setList fills all three and selects today at the current hour and minute.
 * getFullTime and getShowStr join the selections into a timestamp with or without seconds.
 */
package cn.zalritra.view.bottomview;

import android.content.Context;
import android.util.AttributeSet;

import cn.zalritra.R;
import cn.zalritra.core.util.DateHelper;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.WheelView;

import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.List;

public class TimeBottomPickView extends BaseBottom3WheelView {

    public TimeBottomPickView(Context context) {
        super(context);
    }

    public void setList() {
        Calendar calendar = Calendar.getInstance();
        mWheelViewLeft.setItems(get12MonthData());

        // leftList holds the hours for the middle wheel and middleList the minutes for the right
        // wheel.
        List<WheelView.Info> leftList = Lists.newArrayList();
        for (int i=0; i<24; i++) {
            String value = NumberHelper.format2zero(i);
            leftList.add(new WheelView.Info(value, value));
        }

        List<WheelView.Info> middleList = Lists.newArrayList();
        for (int i=0; i<60; i++) {
            String value = NumberHelper.format2zero(i);
            middleList.add(new WheelView.Info(value, value));
        }
        mWheelViewMiddle.setItems(leftList);
        mWheelViewRight.setItems(middleList);

        //默认
        mWheelViewLeft.setSeletion(0);

        // Both lists start at 0, so an index equals its value: at 9:07 the middle wheel selects
        // index 9 and the right wheel index 7.
        mWheelViewMiddle.setSeletion(calendar.get(Calendar.HOUR_OF_DAY));
        mWheelViewRight.setSeletion(calendar.get(Calendar.MINUTE));
    }

    @Override
    void initData() {

    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
    }

    public String getFullTime(){
        // Joins the date string, a space, the hour, a colon, the minute and ':00'; any exception
        // while reading the selections returns an empty string instead.
        try {
            return StringHelper.valeOfString(mWheelViewLeft.getSeletedItem().getData()) + " "
                    + StringHelper.valeOfString(mWheelViewMiddle.getSeletedItem().getData()) + ":"
                    + StringHelper.valeOfString(mWheelViewRight.getSeletedItem().getData()) + ":00";
        }catch (Exception e) {
            return "";
        }
    }

    public String getShowStr() {
        // Same as getFullTime without the seconds, but a missing selection is checked up front
        // rather than caught.
        if (mWheelViewLeft.getSeletedItem() != null && mWheelViewMiddle.getSeletedItem() != null && mWheelViewRight.getSeletedItem() != null) {
            return StringHelper.valeOfString(mWheelViewLeft.getSeletedItem().getData()) + " " +
                    StringHelper.valeOfString(mWheelViewMiddle.getSeletedItem().getData()) + ":" +
                    StringHelper.valeOfString(mWheelViewRight.getSeletedItem().getData());
        }
        return "";
    }

    /**
     * Same day list as in DayBottomPickVIew: titles combine month, day and weekday name, and the
     * data is the DateHelper date string.
     */
    public List<WheelView.Info> get12MonthData() {
        List<WheelView.Info> list = Lists.newArrayList();
        String[] weekDays = getContext().getResources().getStringArray(R.array.weeks);

        Calendar calendar = Calendar.getInstance();

        for (int i = 1; i <= 365; i++) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, hence the +1; DAY_OF_WEEK is 1 for Sunday, so the
            // weeks array is read at week - 1.
            int month = calendar.get(Calendar.MONTH) + 1;
            int week = calendar.get(Calendar.DAY_OF_WEEK);

            WheelView.Info<String> info = new WheelView.Info<>();

            info.setTitle(getContext().
                    getResources().
                    getString(R.string.pickMonthDay,
                            month,
                            day) + weekDays[week - 1]);

            info.setData(DateHelper.Date2String4yMd(calendar.getTime()));

            list.add(info);

            calendar.add(Calendar.DATE, 1);
        }

        return list;
    }
}
