/*
 * Adapter that draws search results as two row types. Type 1 is a title row whose text comes from
 * a string resource. Type 5 is a friend row with an avatar, a name and a position/company line.
 * Items must report one of these two type numbers to be drawn.
 */
package cn.zalritra.activity.message.add;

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

public class AddSearchAdapter extends BaseMultiItemQuickAdapter<ImSearchFriendMultiBean, BaseViewHolder> implements IMultiTypeConst, IConst {

    public AddSearchAdapter() {
        // Starts with no data, and the fragment fills it later through setNewData.
        super(null);
        addItemType(1, R.layout.item_im_search_title);
        addItemType(5, R.layout.item_im_base_friend);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImSearchFriendMultiBean multiBean) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.textViewTitle, multiBean.getStringResId());
                break;
            case 5:
                IMFriend item = multiBean.getImFriend();
                SmartImageView smartImageView = helper.getView(R.id.imageViewHead);
                // Falls back to the default drawable when the friend has no usable head image.
                smartImageView.setPictureId(item.getHeadImgId(), R.drawable.ic_svg_no_login_default);
                // Uses the bean's name rather than the friend's name, because the presenter stores
                // a version of the name coloured where the search key matches.
                helper.setText(R.id.textViewName, multiBean.getName());

                Resources resources = BaseApplication.getApplication().getResources();
                // Position and company pass through formatString before they are placed into the
                // imBaseInfo format string.
                helper.setText(R.id.textViewInfo, resources.getString(R.string.imBaseInfo, StringHelper.formatString(item.getPosition()), StringHelper.formatString(item.getCompany())));
                break;
            // Any other type is left as inflated, with no data bound.
            default:
                break;
        }
    }
}
