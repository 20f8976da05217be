/*
 * Drives a three-wheel year, month and day picker that offers dates from today onward. The left
 * wheel holds the current year and the next three. Listeners registered in initView rebuild the
 * middle wheel's months when the year changes, and the right wheel's days when the month changes.
 * getFullTime and getShowStr read the three selections back as one year-month-day string.
 */
package cn.zalritra.view.bottomview;

import android.content.Context;
import android.util.AttributeSet;

import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.WheelView;

import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.List;

public class YearBottomPickView extends BaseBottom3WheelView {

    public YearBottomPickView(Context context) {
        super(context);
    }

    /**
     * 设置集合
     */
    public void setList() {
        Calendar calendar = Calendar.getInstance();
        List<WheelView.Info> mYear = Lists.newArrayList();
        List<WheelView.Info> mMonth = Lists.newArrayList();
        List<WheelView.Info> mDay = Lists.newArrayList();
        final int year = calendar.get(Calendar.YEAR);
        for (int i = 0; i < 4; i++) {
            String tmpYear = StringHelper.valeOfString(year + i);
            mYear.add(new WheelView.Info(tmpYear, year + i));
        }
        // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12; only the current month through
        // December is listed, for example 7 entries when the current month is 6.
        final int month = calendar.get(Calendar.MONTH) + 1;
        for (int i = month; i <= 12; i++) {
            String tmpMonth = NumberHelper.format2zero(i);
            mMonth.add(new WheelView.Info(tmpMonth, i));
        }
        int day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int dayMax = calendar.get(Calendar.DATE);
        for (int i = day; i < dayMax; i++) {
            String tmpDay = NumberHelper.format2zero(day);
            mDay.add(new WheelView.Info(tmpDay, day));
        }
        mWheelViewLeft.setItems(mYear);
        mWheelViewMiddle.setItems(mMonth);
        mWheelViewRight.setItems(mDay);
        mWheelViewLeft.setSeletion(0);
        // The right wheel's full day range is built by the middle wheel's listener in initView,
        // which reads the month selected here.
        mWheelViewMiddle.setSelectionCallBack(0);
    }

    @Override
    void initData() {
    }

    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        // Index 0 is the current year, so its months start at the current month; any later year
        // starts at January. With the current month 6, index 0 gives months 6 to 12 and index 2
        // gives 1 to 12.
        mWheelViewLeft.setOnWheelViewListener((selectedIndex, item) -> {
            Calendar calendar = Calendar.getInstance();
            int month = 1;

            // the current year only offers the remaining months
            if (selectedIndex == 0) {
                month = calendar.get(Calendar.MONTH) + 1;
            }
            List<WheelView.Info> mMonth = Lists.newArrayList();
            for (int i = month; i <= 12; i++) {
                String tmpMonth = NumberHelper.format2zero(i);
                mMonth.add(new WheelView.Info(tmpMonth, i));
            }
            mWheelViewMiddle.setItems(mMonth);
            mWheelViewMiddle.setSelectionCallBack(0);
            mWheelViewRight.setSelectionCallBack(0);
        });
        mWheelViewMiddle.setOnWheelViewListener((selectedIndex, item) -> {
            Integer month = (Integer) mWheelViewMiddle.getSeletedItem().getData();
            Calendar dayCalendar = Calendar.getInstance();
            int nowMonth = dayCalendar.get(Calendar.MONTH) + 1;
            int day = 1;
            // Only the current month of the current year starts at today's date; every other month
            // starts at day 1. On the 15th of month 6, month 6 lists 15 to 30 and month 7 lists 1
            // to 31.
            if (mWheelViewLeft.getSeletedIndex() == 0 && nowMonth == month) {
                day = dayCalendar.get(Calendar.DATE);
            }


            // month is 1-based, Calendar.MONTH is 0-based
            dayCalendar.set(Calendar.DAY_OF_MONTH, 1);
            dayCalendar.set(Calendar.MONTH, month - 1);
            // The day was set to 1 before the month, so a lenient Calendar on the 31st cannot roll
            // into the following month when a 30-day month is set. The maximum read here therefore
            // belongs to the chosen month.
            int maxDay = dayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

            List<WheelView.Info> tmpMonth = Lists.newArrayList();

            for (int i = day; i <= maxDay; i++) {
                String tmpDay = NumberHelper.format2zero(i);
                tmpMonth.add(new WheelView.Info(tmpDay, i));
            }

            Integer data = (Integer) mWheelViewLeft.getSeletedItem().getData();

            mWheelViewRight.setItems(tmpMonth);
            mWheelViewRight.setSeletion(0);
        });
    }

    /**
     * 返回完整的时间，格式为 年-月-日
     */
    public String getFullTime() {
        // Returns null while any wheel has no selected item; otherwise it joins each item's data
        // value rather than its label.
        if (mWheelViewLeft.getSeletedItem() == null
                || mWheelViewMiddle.getSeletedItem() == null
                || mWheelViewRight.getSeletedItem() == null) {
            return null;
        }
        return StringHelper.valeOfString(mWheelViewLeft.getSeletedItem().getData()) +
                "-" +
                StringHelper.valeOfString(mWheelViewMiddle.getSeletedItem().getData()) +
                "-" +
                StringHelper.valeOfString(mWheelViewRight.getSeletedItem().getData());
    }

    public String getShowStr() {
        return StringHelper.valeOfString(mWheelViewLeft.getSeletedItem().getData()) +
                "-" +
                StringHelper.valeOfString(mWheelViewMiddle.getSeletedItem().getData()) +
                "-" +
                StringHelper.valeOfString(mWheelViewRight.getSeletedItem().getData());
    }

}
