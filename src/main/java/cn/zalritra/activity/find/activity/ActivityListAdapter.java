/*
 * Fills one item_hot_activity row per HotActivityBean with an image, a title and a content text.
 */
package cn.zalritra.activity.find.activity;

import cn.zalritra.R;
import cn.zalritra.module.business.HotActivityBean;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 园区活动：图片、标题、简介
 */
public class ActivityListAdapter extends BaseQuickAdapter<HotActivityBean, BaseViewHolder> {

    public ActivityListAdapter() {
        // Every row inflates this single layout, and convert fills it.
        super(R.layout.item_hot_activity);
    }

    /**
     * The image is loaded from the bean's image id with the big loading drawable passed as the
     * fallback picture; both text views are set straight from the bean.
     */
    @Override
    protected void convert(BaseViewHolder helper, HotActivityBean item) {
        ((SmartImageView) helper.getView(R.id.imageViewIcon)).setPictureId(item.getImageId(), R.drawable.bg_default_big_loading);
        helper.setText(R.id.textViewTitle, item.getTitle());
        helper.setText(R.id.textViewContent, item.getContent());
    }
}
