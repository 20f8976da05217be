/*
 * Renders each day option as a text cell in the haircut option layout, coloring it by the option's
 * status.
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

public class HaircutDayOptionAdapter extends BaseQuickAdapter<OptionBean, BaseViewHolder> implements IMultiTypeConst,
        IBusinessConst, IDateFormat {
    public HaircutDayOptionAdapter() {
        super(R.layout.item_find_haircut_option);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionBean item) {
        TextView textView = helper.getView(R.id.tv_option);
        textView.setText(item.getTitle());
        Resources res = textView.getResources();
        // Any status other than 0 or 2 is drawn as selected, for example the 1 set by
        // selectDayOption. Status is read on each bind, so callers change it on the bean and then
        // call notifyDataSetChanged.
        if (item.getStatus() == 2) {//不能选择
            textView.setBackgroundResource(R.drawable.shape_rectangle_661ea6f3);
            textView.setTextColor(res.getColor(R.color.white));
        } else if (item.getStatus() != 0) {//已选择
            textView.setBackgroundResource(R.drawable.shape_rectangle_1ea6f3);
            textView.setTextColor(res.getColor(R.color.white));
        } else {//未选择
            textView.setBackgroundResource(R.drawable.shape_rectangle_gray_white);
            textView.setTextColor(res.getColor(R.color.black_333333));
        }
    }
}
