/*
 * Lets the user pick a contiguous range of unbooked time slots in a horizontal list. setData loads
 * TimeInfoMultiEntity rows into TimePickAdapter. Taps go through onItemClick, which moves the
 * adapter's start and end indices, redraws the list and reports the range to the ChangeListener as
 * start and end strings. getStartTime, getEndTime and getTimePickCount read the same indices, so
 * they always reflect the latest tap.
 */
package cn.zalritra.view.timepick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.publicvalue.IBusinessConst;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class TimePickHorizontal extends BaseCustomViewHelper implements IMultiTypeConst, IBusinessConst {
    RecyclerView mRecycleView;
    TimePickAdapter mAdapter;

    public TimePickHorizontal(Context context) {
        super(context);
    }

    public TimePickHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePickHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_recyclerview;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        mAdapter = new TimePickAdapter();
        mRecycleView = mView.findViewById(R.id.recyclerView);
        mRecycleView.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    /**
     * A scrollPosition of -1 keeps the current selection, and any other value clears it. Only
     * values above 0 scroll, and they target the slot before it; for example, 5 scrolls to index
     * 4, while 0 clears the selection without scrolling.
     */
    public void setData(List<TimeInfoMultiEntity> list, int scrollPosition) {
        if (scrollPosition != -1) {
            mAdapter.setStartIndex(-1);
            mAdapter.setEndIndex(-1);
        }
        mAdapter.setNewData(list);
        if (null != mRecycleView && scrollPosition > 0) {
            mRecycleView.smoothScrollToPosition(scrollPosition - 1);
        }
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TimePickAdapter timePickAdapter = (TimePickAdapter) adapter;
        TimeInfoMultiEntity timeInfoMultiEntity = (TimeInfoMultiEntity) timePickAdapter.getItem(position);
        // Only slots of types 13 and 14 react to taps; types 8 and 17 are ignored, and a tap on a
        // booked slot only shows a toast.
        if ((timeInfoMultiEntity.getItemType() == 13 || timeInfoMultiEntity.getItemType() == 14)) {
            if (timeInfoMultiEntity.isBook()) {
                ToastHelper.getInstance().showLongToast(R.string.timeSelectIsBook);
                return;
            }

            // With no start yet, this tap becomes the start and the timePickEnd toast is shown.
            if (timePickAdapter.getStartIndex() == -1) {
                timePickAdapter.setStartIndex(position);
                ToastHelper.getInstance().showLongToast(R.string.timePickEnd);
                timePickAdapter.setEndIndex(-1);
            } else if (position == timePickAdapter.getStartIndex()) {
                if(timePickAdapter.getEndIndex() != -1){
                    timePickAdapter.setStartIndex(position);
                }else{
                    timePickAdapter.setStartIndex(-1);
                }
                timePickAdapter.setEndIndex(-1);
            } else {
                // A second tap becomes the end, swapped if it lies before the start, and the range
                // is then cut just before the first booked slot. For example, start 5 and a tap on
                // 2 give start 2, end 5; if slot 4 is booked, the end becomes 3.
                if (timePickAdapter.getEndIndex() == -1) {
                    timePickAdapter.setEndIndex(position);
                    if (timePickAdapter.getStartIndex() > timePickAdapter.getEndIndex()) {
                        int temp = timePickAdapter.getStartIndex();
                        timePickAdapter.setStartIndex(timePickAdapter.getEndIndex());
                        timePickAdapter.setEndIndex(temp);
                    }
                    for (int i = timePickAdapter.getStartIndex(); i <= timePickAdapter.getEndIndex(); i++) {
                        if (timePickAdapter.getItem(i).isBook()) {
                            ToastHelper.getInstance().showLongToast(R.string.timeSelectHasBook);
                            timePickAdapter.setEndIndex(i - 1);
                            break;
                        }
                    }
                } else {
                    // A full range already exists, so this tap starts a new selection.
                    ToastHelper.getInstance().showLongToast(R.string.timePickEnd);
                    timePickAdapter.setStartIndex(position);
                    timePickAdapter.setEndIndex(-1);
                }
            }
            int selectRangeIndex = timePickAdapter.getEndIndex() >= 0 ? timePickAdapter.getEndIndex() : timePickAdapter.getStartIndex();
            // The whole list is refreshed because any cell between the old and new indices can
            // change its highlight.
            adapter.notifyDataSetChanged();

            // mChangeListener must be set before the first tap on a selectable slot.
            mChangeListener.onChange(getStartTime(), getEndTime());
        }
    }

    /**
     * Formats the start slot's hour and minute with HourMin, passing the minute through
     * NumberHelper.format2zero; returns an empty string when there is no start.
     */
    public String getStartTime() {
        String ret = "";
        if (mAdapter.getStartIndex() >= 0) {
            TimeInfoMultiEntity item = mAdapter.getItem(mAdapter.getStartIndex());
            ret = BaseApplication.getApplication().getString(R.string.HourMin, item.getTime(), NumberHelper.format2zero(item.getMinuter()));
        }
        return ret;
    }

    /**
     * Uses the end slot, or the start slot when no end is set, plus 30 minutes: 14:30 gives 15:00
     * and 9:00 gives 9:30. Any minute other than 30 becomes 30 in the same hour.
     */
    public String getEndTime() {
        String ret = "";
        TimeInfoMultiEntity item = null;
        if (mAdapter.getEndIndex() >= 0) {
            item = mAdapter.getItem(mAdapter.getEndIndex());
        } else if (mAdapter.getStartIndex() >= 0) {
            item = mAdapter.getItem(mAdapter.getStartIndex());
        }
        if (null != item) {
            int time = item.getTime();
            int minite = item.getMinuter();
            if (item.getMinuter() == 30) {
                minite = 0;
                time++;
            } else {
                minite = 30;
            }
            ret = BaseApplication.getApplication().getString(R.string.HourMin, time, NumberHelper.format2zero(minite));
        }
        return ret;
    }

    /**
     * Counts slots inclusively; for example, start 2 and end 5 gives 4. A single slot, or no
     * selection at all, gives 1.
     */
    public int getTimePickCount(){
        if(mAdapter.getEndIndex() > mAdapter.getStartIndex()){
            return mAdapter.getEndIndex() - mAdapter.getStartIndex() + 1;
        }else{
            return 1;
        }
    }

    ChangeListener mChangeListener;

    public void setOnChangeListener(ChangeListener listener) {
        mChangeListener = listener;
    }

    public interface ChangeListener {
        void onChange(String start, String end);
    }
}
