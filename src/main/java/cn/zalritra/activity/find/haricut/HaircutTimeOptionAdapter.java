/*
 * Renders each time slot option as a text cell colored by its status, with the same three-way
 * mapping as the day adapter. It also holds a list of taken slot titles given by setOrdered.
 */
package cn.zalritra.activity.find.haricut;

import android.content.res.Resources;
import android.widget.TextView;

import cn.zalritra.R;
import cn.zalritra.core.util.IDateFormat;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.module.business.OptionBean;
import cn.zalritra.publicvalue.IBusinessConst;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HaircutTimeOptionAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> implements IMultiTypeConst,
        IBusinessConst, IDateFormat {
    /**
     * Starts as an empty list. setOrdered replaces it with the caller's own list object, so later
     * in-place changes by the caller show here.
     */
    private List<String> orderedTimes=new ArrayList<>();
    public HaircutTimeOptionAdapter() {
        super(R.layout.item_find_haircut_option);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        TextView textView=helper.getView(R.id.tv_option);
        textView.setText(item.getTitle());
        helper.setText(R.id.tv_option,item.getTitle());
        Resources res=textView.getResources();
        // Status 2 marks a taken slot, set by the fragment's changeOrderedDay; any other non-zero
        // value is drawn as selected.
        if(item.getStatus()==2){//不能选择
            textView.setBackgroundResource(R.drawable.shape_rectangle_661ea6f3);
            textView.setTextColor(res.getColor(R.color.white));
        }else if(item.getStatus()!=0){//已选择
            textView.setBackgroundResource(R.drawable.shape_rectangle_1ea6f3);
            textView.setTextColor(res.getColor(R.color.white));
        }else{//未选择
            textView.setBackgroundResource(R.drawable.shape_rectangle_gray_white);
            textView.setTextColor(res.getColor(R.color.black_333333));
        }
    }

    /**
     * Stores the given reference as it is; the fragment passes its mOrderedTimes, which it later
     * clears and refills.
     */
    public void setOrdered(List<String> orderedTimes) {
        this.orderedTimes = orderedTimes;
    }
}
