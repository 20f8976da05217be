/*
 * Binds resident-enterprise entries to rows that show only the entry's picture, passing a default
 * drawable as fallback. A null entry leaves the row as it was.
 */
package cn.zalritra.activity.home.park;

import cn.zalritra.R;
import cn.zalritra.module.business.EnterpriseBean;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 入驻企业
 */
public class EnterpriseAdapter extends BaseQuickAdapter<EnterpriseBean, BaseViewHolder> {
    public EnterpriseAdapter() {
        super(R.layout.item_park_enterprise);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseBean item) {
        if (item != null) {
            ((SmartImageView) helper.getView(R.id.imageViewIcon)).setPictureId(item.getImageId(), R.drawable.ic_svg_no_login_default);
        }
    }
}
