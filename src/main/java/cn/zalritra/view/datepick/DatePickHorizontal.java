/*
 * Shows a three-column grid of upcoming weekdays from a start time and reports the chosen one to
 * an ISelectPick callback. init builds the adapter only on its first call and fills it through
 * setList. It then reports the first day as position 0 before any tap, and each later tap reports
 * the tapped bean and moves the adapter's highlight. getPickDate turns one Calendar day into a
 * DatePickBean holding the formatted date, the month name, a month/day number and the weekday
 * name.
 */
package cn.zalritra.view.datepick;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.module.adapter.DatePickBean;

import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.List;

public class DatePickHorizontal extends BaseCustomViewHelper {

    @BindView(R.id.dayRecyclerView)
    RecyclerView mRecycleView;

    public DatePickHorizontal(Context context) {
        super(context);
    }

    public DatePickHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePickHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    DateAdapter mAdapter;

    @Override
    protected void initView(AttributeSet attrs) {
    }

    public void init(ISelectPick selectPick, long startTime) {
        if (mAdapter == null) {
            mAdapter = new DateAdapter();
            // setList hands its list to mAdapter, so it must run after the adapter is created.
            setList(startTime);
            mRecycleView.setAdapter(mAdapter);
            mRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));

            mAdapter.setOnItemClickListener((adapter, view, position) -> {
                DatePickBean bean = mAdapter.getItem(position);
                selectPick.onChange(bean, position);
                mAdapter.setSelectIndex(position);
            });

            // The first day is reported at once, matching the adapter's default highlight of row
            // 0.
            selectPick.onChange(mAdapter.getItem(0), 0);
        }
    }

    /**
     * 获取推荐时间
     */
    private void setList(long startTime) {
        String[] weekDays = getContext().getResources().getStringArray(R.array.weeks);
        String[] months = getContext().getResources().getStringArray(R.array.month);
        List<DatePickBean> list = Lists.newArrayList();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        long SIZE = 5;
        // Scans at most five consecutive days from startTime. Five days hold at most one Saturday
        // and one Sunday, so three weekdays are always found; starting on a Friday, it adds
        // Friday, Monday and Tuesday.
        for (int i = 0; i < SIZE; i++) {
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers Sunday as 1 and Saturday as 7, so weekends are skipped.
            if (dayOfWeek != 1 && dayOfWeek != 7) {
                list.add(getPickDate(calendar, weekDays, months, 0));
                if (ListHelper.getListSize(list) == SIZE - 2) {
                    break;
                }
            }
            calendar.add(Calendar.DATE, 1);
        }
        mAdapter.setNewData(list);
    }

    private DatePickBean getPickDate(Calendar calendar, String[] weekDays, String[] months, int resId) {
        DatePickBean day = new DatePickBean();
        int month = calendar.get(Calendar.MONTH) + 1;
        day.setDate(getResources().getString(R.string.roomTimePick, calendar.get(Calendar.YEAR), month, calendar.get(Calendar.DAY_OF_MONTH)));
        day.setMonth(months[calendar.get(Calendar.MONTH)]);
        if (resId == 0) {
            // For example, the 15th of month 6 gives the number 6/15.
            day.setNumber(month + "/" + StringHelper.valeOfString(calendar.get(Calendar.DAY_OF_MONTH)));
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 indexes the weeks array
            // from 0.
            day.setDay(weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
        } else {
            day.setDay(getResources().getString(resId));
        }
        return day;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_date_pick_horizontal;
    }


    public interface ISelectPick {
        void onChange(DatePickBean bean, int position);
    }
}
