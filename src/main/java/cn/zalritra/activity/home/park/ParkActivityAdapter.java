/*
 * Binds recommended activity entries to rows that show a picture and a title. The image view gets
 * a large loading drawable as its fallback picture.
 */
package cn.zalritra.activity.home.park;

import cn.zalritra.R;
import cn.zalritra.module.business.HomeActivityBean;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 推荐活动列表
 */
public class ParkActivityAdapter extends BaseQuickAdapter<HomeActivityBean, BaseViewHolder> implements IBusinessConst {
    public ParkActivityAdapter() {
        super(R.layout.item_park_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeActivityBean item) {
        // A null entry skips binding, so a reused row keeps the previous entry's picture and
        // title.
        if (item != null) {
            ((SmartImageView) helper.getView(R.id.imageViewIcon)).setPictureId(item.getImageId(), R.drawable.bg_default_big_loading);
            helper.setText(R.id.textViewTitle, item.getTitle());
        }
    }
}
