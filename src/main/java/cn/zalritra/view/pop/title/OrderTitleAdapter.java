/*
 * Binds each OrderTitlePop.Info into an item_pop_order_title row; only the name is shown, in
 * textViewTitle, and the type is not displayed.
 */
package cn.zalritra.view.pop.title;

import cn.zalritra.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderTitleAdapter extends BaseQuickAdapter<OrderTitlePop.Info, BaseViewHolder> {

    public OrderTitleAdapter() {
        super(R.layout.item_pop_order_title);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTitlePop.Info item) {
        helper.setText(R.id.textViewTitle,item.getName());
    }
}
