/*
 * Binds each DatePickBean to a row of item_date_pic_horizontal and marks one row as selected by
 * comparing the adapter position with mSelectIndex. The selected row shows its background and
 * point images and puts both text views into the selected state. The number text is hidden when
 * the bean's number is empty.
 */
package cn.zalritra.view.datepick;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.module.adapter.DatePickBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DateAdapter extends BaseQuickAdapter<DatePickBean, BaseViewHolder> {

    public DateAdapter() {
        super(R.layout.item_date_pic_horizontal);
    }

    /**
     * Starts at 0, so the first row is highlighted until setSelectIndex is called.
     */
    long mSelectIndex = 0;

    public void setSelectIndex(long id) {
        mSelectIndex = id;
        // Rebinding every row also clears the highlight on the previously selected row.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DatePickBean item) {
        if (StringHelper.isEmpty(item.getNumber())) {
            ViewHelper.goneView(helper.getView(R.id.textViewNumber));
        } else {
            ViewHelper.showView(helper.getView(R.id.textViewNumber));
        }

        boolean isSelected = helper.getPosition() == mSelectIndex;
        helper.setText(R.id.textViewDay, item.getDay());
        helper.setVisible(R.id.imageViewBg, isSelected);

        EwTextView dayTextView = helper.getView(R.id.textViewDay);
        EwTextView numberTextView = helper.getView(R.id.textViewNumber);

        numberTextView.setText(item.getNumber());


        dayTextView.setSelected(isSelected);
        numberTextView.setSelected(isSelected);

        helper.setVisible(R.id.imageViewPoint, helper.getPosition() == mSelectIndex);

    }
}
