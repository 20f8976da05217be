/*
 * Lists plain strings in item_bottom_select rows, putting each string into the row's
 * textViewTitle.
 */
package cn.zalritra.view.dialog;

import cn.zalritra.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class BottomSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BottomSelectAdapter() {
        super(R.layout.item_bottom_select);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.textViewTitle, item);
    }
}
