/*
 * Maps ApprovalMultiBean items to two layouts by item type and fills in title and value text for
 * data rows only.
 */
package cn.zalritra.activity.space.schedule.detail;

import cn.zalritra.R;
import cn.zalritra.module.adapter.ApprovalMultiBean;
import cn.zalritra.module.adapter.IMultiTypeConst;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * "Name: value" rows of the approval detail, with blank rows as separators.
 */
public class ApprovalDetailAdapter extends BaseMultiItemQuickAdapter<ApprovalMultiBean, BaseViewHolder> implements IMultiTypeConst {

    public ApprovalDetailAdapter() {
        // Starts with no data; the rows arrive later through setNewData.
        super(null);
        addItemType(ITEM, R.layout.item_approval_detail_info);
        addItemType(EMPTY, R.layout.item_empty_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalMultiBean item) {
        // EMPTY rows have nothing to bind; their layout alone makes the gap.
        if (item.getItemType() == ITEM) {
            helper.setText(R.id.textViewTitle, item.getTitle());
            helper.setText(R.id.textViewInfo, item.getValue());
        }
    }
}
