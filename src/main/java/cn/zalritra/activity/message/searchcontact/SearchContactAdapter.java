/*
 * Renders contact search rows by view type: 8 is a spacer line, 1 a section title, 5 a friend with
 * head image, name and info line, and 21 a more row. These are the same type numbers
 * SearchContactPresenter assigns when it builds the list.
 */
package cn.zalritra.activity.message.searchcontact;

import android.content.res.Resources;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.module.adapter.ImSearchFriendMultiBean;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SearchContactAdapter extends BaseMultiItemQuickAdapter<ImSearchFriendMultiBean, BaseViewHolder> implements IMultiTypeConst, IConst {

    public SearchContactAdapter() {
        // Passing null starts the adapter with no rows; the list is supplied later.
        super(null);
        addItemType(8, R.layout.item_empty_line);
        addItemType(1, R.layout.item_im_search_title);
        addItemType(5, R.layout.item_im_base_friend);
        addItemType(21, R.layout.item_im_search_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImSearchFriendMultiBean item) {

        // Type 8 has no case here because its layout takes no data.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.textViewTitle, item.getStringResId());
                break;
            case 5:
                IMFriend friend=item.getImFriend();
                SmartImageView imageView = helper.getView(R.id.imageViewHead);
                // The drawable passed with the picture id is ic_svg_no_login_default.
                imageView.setPictureId(friend.getHeadImgId(), R.drawable.ic_svg_no_login_default);
                helper.setText(R.id.textViewName, item.getName());
                Resources resources = BaseApplication.getApplication().getResources();
                // Position and company go through StringHelper.formatString before they fill the
                // two format arguments of imBaseInfo.
                helper.setText(R.id.textViewInfo, resources.getString(R.string.imBaseInfo, StringHelper.formatString(friend.getPosition()), StringHelper.formatString(friend.getCompany())));
                break;
            case 21:
                helper.setText(R.id.textViewTitle, item.getStringResId());
                break;
        }
    }
}
