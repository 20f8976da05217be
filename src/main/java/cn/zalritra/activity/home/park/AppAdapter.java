/*
 * Binds application entries to list rows. Each row shows the entry's icon, with a default app
 * drawable passed as fallback, its name, and a point marker that appears only when the entry has
 * unread items.
 */
package cn.zalritra.activity.home.park;

import cn.zalritra.R;
import cn.zalritra.module.business.ApplicationBean;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 应用列表适配器
 */
public class AppAdapter extends BaseQuickAdapter<ApplicationBean, BaseViewHolder> {
    public AppAdapter() {
        super(R.layout.item_app);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplicationBean item) {
        if (item != null) {
            ((SmartImageView) helper.getView(R.id.imageViewIcon)).setPictureId(item.getImageId(), R.drawable.ic_svg_app_default);
            helper.setText(R.id.textViewTitle, item.getName());
            // Only a count above zero shows the marker, so zero or a negative count hides it.
            helper.setVisible(R.id.textViewPoint, item.getNoReadCount() > 0);
        }
    }
}
