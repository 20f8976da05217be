/*
 * Adapter for the chip strip. Each SearchImageBean row loads its head image id into a
 * SmartImageView and passes a default drawable along with it.
 */
package cn.zalritra.view.groupsearch;

import cn.zalritra.R;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ViewImageAdapter extends BaseQuickAdapter<SearchImageBean, BaseViewHolder> {
    public ViewImageAdapter() {
        super(R.layout.item_im_group_search_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchImageBean item) {
        SmartImageView smartImageView = helper.getView(R.id.imageView);
        smartImageView.setPictureId(item.getHeadImageId(), R.drawable.ic_svg_no_login_default);
    }
}
