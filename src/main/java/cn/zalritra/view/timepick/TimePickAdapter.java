/*
 * Renders time slots by view type and highlights the selected range between mStartIndex and
 * mEndIndex, which TimePickHorizontal sets. Booked slots are shown gray. Types 13 and 17 show the
 * hour through the timeHour string, and type 8 binds nothing.
 */
package cn.zalritra.view.timepick;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.module.adapter.IMultiTypeConst;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TimePickAdapter extends BaseMultiItemQuickAdapter<TimeInfoMultiEntity, BaseViewHolder> implements IMultiTypeConst {
    public TimePickAdapter() {
        super(null);
        addItemType(8, R.layout.item_empty_white);
        addItemType(13, R.layout.item_time_hour);
        addItemType(17, R.layout.item_time_hour_empty);
        addItemType(14, R.layout.item_time_minuter);
    }

    /**
     * -1 means no start or no end has been chosen; TimePickHorizontal keeps start ≤ end whenever
     * both are set.
     */
    int mStartIndex = -1, mEndIndex = -1;

    @Override
    protected void convert(BaseViewHolder helper, TimeInfoMultiEntity item) {
        switch (helper.getItemViewType()) {
            case 13:
                convertBase(helper, item);
                helper.setText(R.id.textViewNumber, BaseApplication.getApplication().getResources().getString(R.string.timeHour,item.getTime()));
                break;
            case 14:
                convertBase(helper, item);
                break;
            case 17:
                helper.setText(R.id.textViewNumber,  BaseApplication.getApplication().getResources().getString(R.string.timeHour,item.getTime()));
                break;
            case 8:
                break;
        }
    }

    private void convertBase(BaseViewHolder helper, TimeInfoMultiEntity item) {
        // The background is cleared first because holders are recycled; without this, a reused
        // view would keep an earlier highlight.
        helper.setBackgroundRes(R.id.viewBG, 0);
        if (item.isBook()) {
            helper.setBackgroundRes(R.id.viewBG, R.drawable.shape_gray_c0c0c0);
        } else if(helper.getPosition() == getStartIndex()
                || helper.getPosition() == getEndIndex()
                || (helper.getPosition() >= getStartIndex() && helper.getPosition() <= getEndIndex())) {
            // A booked slot stays gray even inside the selection. When end is -1, only the start
            // slot matches; for example, start 3 and end 6 highlights positions 3 through 6.
            helper.setBackgroundRes(R.id.viewBG, R.drawable.shape_origin_f59a73);
        }
    }

    public int getStartIndex() {
        return mStartIndex;
    }

    public void setStartIndex(int startIndex) {
        mStartIndex = startIndex;
    }

    public int getEndIndex() {
        return mEndIndex;
    }

    public void setEndIndex(int endIndex) {
        mEndIndex = endIndex;
    }
}
