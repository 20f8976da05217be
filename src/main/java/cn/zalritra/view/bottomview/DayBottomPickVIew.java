/*
 * Picker for a day and a half-hour slot: the left wheel offers 365 days starting today and the
 * right wheel 48 slots, two per hour. initData builds the day list on an io thread and delivers it
 * on the main thread, where it fills both wheels and aims the right wheel at the current half hour
 * through scrollTo. A listener on the left wheel restores the full slot list, and the getters join
 * the chosen day and slot into display or timestamp strings.
 */
package cn.zalritra.view.bottomview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import cn.zalritra.R;
import cn.zalritra.core.util.DateHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.WheelView;
import cn.zalritra.publicvalue.IBusinessConst;

import com.google.common.collect.Lists;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;

public class DayBottomPickVIew extends BaseBottomWheelView implements IBusinessConst {
    public DayBottomPickVIew(Context context) {
        super(context);
    }


    @Override
    protected void initView(AttributeSet attrs) {
        super.initView(attrs);
        // The day list from initData arrives in a later main-thread message, so this listener is
        // already in place when the wheels are first filled.
        mWheelViewLeft.setOnWheelViewListener((selectedIndex, item) -> {
            if (mWheelViewLeft.getSeletedIndex() == 0){
                mWheelViewRight.setItems(get12Hour());
            }else {
                // For any day but the first, the slots are reset and the first slot selected only
                // if the wheel holds fewer than the 48 entries get12Hour returns; otherwise the
                // current slot stays.
                if (ListHelper.getListSize(mWheelViewRight.getItems()) < 48){
                    mWheelViewRight.setItems(get12Hour());
                    mWheelViewRight.setSeletion(0);
                }
            }
        });
    }

    /**
     * Cache for get12Hour, built on first use and then shared by every call.
     */
    private List<WheelView.Info> mHourList;

    @Override
    void initData() {
        Observable.create((ObservableEmitter<List<WheelView.Info>> e) -> {
            e.onNext(get12MonthData());
            e.onComplete();
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(e -> {
            mWheelViewLeft.setItems(e);
            mWheelViewLeft.setSeletion(0);

            mWheelViewRight.setItems(get12Hour());

            Calendar calendar = Calendar.getInstance();
            // The slot index is twice the hour, plus one past the half hour: at 14:45 it is 29,
            // the second slot of hour 14, while at 14:30 it stays 28.
            int hour = calendar.get(Calendar.HOUR_OF_DAY) * 2;
            boolean is30M = calendar.get(Calendar.MINUTE) > 30;
            if (is30M) {
                hour ++;
            }

            mWheelViewRight.setItems(get12Hour());

            scrollTo(hour);
        });
    }

    /**
     * Re-posted every 100 ms while the wheel reports no scroll, because a selection made before
     * layout has no effect; it stops once scrolled, after one pass for slot zero, or once the view is unbound.
     */
    private void scrollTo(int hour){
        //在滚动生效前每隔一段时间重复选中指定时段
        new Handler().postDelayed(() -> {
            // The binding's unbind sets this field to null, so a post that runs after the view is
            // torn down does nothing.
            if(mWheelViewRight != null) {
                if (mWheelViewRight.getScrollTop() <= 0) {
                    mWheelViewRight.setSeletion(hour);
                    if (hour > 0) {
                        scrollTo(hour);
                    }
                }
            }
        }, 100);
    }

    public List<WheelView.Info> get12Hour() {
        if (mHourList == null) {
            mHourList = Lists.newArrayList();

            // Each hour adds its pickHourTime00 entry and then its pickHourTime30 entry, so hour h
            // sits at indices 2h and 2h+1; title and data are the same string.
            for (int i = 0; i < 24; i++) {
                String tim00 = getResources().getString(R.string.pickHourTime00, i);
                mHourList.add(new WheelView.Info(tim00, tim00));

                String tim30 = getResources().getString(R.string.pickHourTime30, i);
                mHourList.add(new WheelView.Info(tim30, tim30));
            }
        }

        return mHourList;
    }

    /**
     * Builds slots from the current one to the end of the day: at 14:10 it starts with both
     * hour-14 entries, at 14:40 with only the second.
     */
    public List<WheelView.Info> getNow12Hour() {
        List<WheelView.Info> list = Lists.newArrayList();

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        //当前时间
        if (calendar.get(Calendar.MINUTE) < 30) {
            String tim00 = getResources().getString(R.string.pickHourTime00, hour);
            list.add(new WheelView.Info(tim00, tim00));
        }

        String tim30 = getResources().getString(R.string.pickHourTime30, hour);
        list.add(new WheelView.Info(tim30, tim30));

        for (int i = hour + 1; i < 24; i++) {
            String tim00 = getResources().getString(R.string.pickHourTime00, i);
            list.add(new WheelView.Info(tim00, tim00));

            String tim302 = getResources().getString(R.string.pickHourTime30, i);
            list.add(new WheelView.Info(tim302, tim302));
        }

        return list;
    }

    public List<WheelView.Info> get12MonthData() {
        List<WheelView.Info> list = Lists.newArrayList();
        String[] weekDays = getContext().getResources().getStringArray(R.array.weeks);

        Calendar calendar = Calendar.getInstance();

        for (int i = 1; i <= 365; i++) {
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Calendar.MONTH is zero-based, hence the +1; DAY_OF_WEEK runs from 1 for Sunday, so
            // the weeks array is read at week - 1 and needs seven entries beginning with Sunday.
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

            // Adding by DATE rolls over month and year ends, so the list covers 365 consecutive
            // days from today.
            calendar.add(Calendar.DATE, 1);
        }

        return list;
    }

    public String getSelectTime() {
        return mWheelViewLeft.getSeletedItem().getTitle() + " " + mWheelViewRight.getSeletedItem().getTitle();
    }

    public String getYMH() {
        return StringHelper.valeOfString(mWheelViewLeft.getSeletedItem().getData());
    }

    public String getYMDHM() {
        return StringHelper.valeOfString(mWheelViewLeft.getSeletedItem().getData()) + " " + mWheelViewRight.getSeletedItem().getTitle();
    }

    /**
     * Empty when either wheel has no selection; otherwise the day's date string, a space, the slot
     * string and ':00'.
     */
    public String getFullTime(){
        if (mWheelViewLeft.getSeletedItem() == null) return "";
        if (mWheelViewRight.getSeletedItem() == null) return "";
        return StringHelper.valeOfString(mWheelViewLeft.getSeletedItem().getData()).
                concat(" ").
                concat(StringHelper.valeOfString(mWheelViewRight.getSeletedItem().getData())).
                concat(":00");
    }
}
