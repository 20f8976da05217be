/*
 * Renders each friend request as one row: the sender's avatar, name, and a position-and-company
 * line. The row ends with either an add button or a tip, chosen by the request status.
 */
package cn.zalritra.activity.message.newfriend;

import android.content.res.Resources;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.dao.IMAddFriend;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NewFriendAdapter extends BaseQuickAdapter<IMAddFriend, BaseViewHolder> implements IConst {
    public NewFriendAdapter() {
        super(R.layout.item_im_new_friend);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMAddFriend item) {
        SmartImageView smartImageView = helper.getView(R.id.imageViewHead);
        smartImageView.setPictureId(item.getFromImageId(), R.drawable.ic_svg_no_login_default);
        helper.setText(R.id.textViewName, item.getFromName());
        Resources resources = BaseApplication.getApplication().getResources();
        // Position and company each pass through StringHelper.formatString before filling the two
        // slots of the imBaseInfo format.
        helper.setText(R.id.textViewInfo, resources.getString(R.string.imBaseInfo, StringHelper.formatString(item.getFromPosition()), StringHelper.formatString(item.getFromCompany())));
        // Both are hidden first and exactly one is shown again: status 0 shows the add button, and
        // any other status shows the tip. Resetting matters because row views are reused.
        helper.setVisible(R.id.textViewAdd, false);
        helper.setVisible(R.id.textViewTip, false);
        if (item.getStatus() == 0) {
            helper.setVisible(R.id.textViewAdd, true);
        } else {
            helper.setVisible(R.id.textViewTip, true);
        }
    }
}
