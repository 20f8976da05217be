/*
 * Renders report grid cells: a bean with a nonzero icon id shows its icon and title, and a zero
 * icon id hides both, leaving a blank cell.
 */
package cn.zalritra.activity.space.report;

import cn.zalritra.R;
import cn.zalritra.module.adapter.GridBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GridAdapter extends BaseQuickAdapter<GridBean, BaseViewHolder>{
    public GridAdapter() {
        super(R.layout.item_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, GridBean item) {
        // Both views are set on either branch because holders are recycled; otherwise a blank cell
        // reusing a filled holder would keep the old icon and title.
        if(item.getIconResId() != 0){
            helper.setVisible(R.id.imageViewIcon, true);
            helper.setVisible(R.id.textViewTitle, true);
            helper.setImageResource(R.id.imageViewIcon, item.getIconResId());
            helper.setText(R.id.textViewTitle, item.getStrResId());
        }else {
            helper.setVisible(R.id.imageViewIcon, false);
            helper.setVisible(R.id.textViewTitle, false);
        }
    }
}
