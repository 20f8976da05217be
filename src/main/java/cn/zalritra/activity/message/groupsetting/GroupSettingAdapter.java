/*
 * Binds group-setting grid items to views by item type. Member cells show an avatar and a name,
 * and the two tool cells show an icon. The list is filled later by GroupSettingPresenter, which
 * appends the tool beans after the members.
 */
package cn.zalritra.activity.message.groupsetting;

import cn.zalritra.R;
import cn.zalritra.module.adapter.GroupFriendMultiBean;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GroupSettingAdapter extends BaseMultiItemQuickAdapter<GroupFriendMultiBean, BaseViewHolder> implements IMultiTypeConst {
    public GroupSettingAdapter() {
        // Passing null starts the adapter with no data, so the grid is empty until the view
        // receives a list.
        super(null);
        // 5: group member, 19: add member tool, 20: remove member tool
        addItemType(5, R.layout.item_im_gride);
        addItemType(19, R.layout.item_im_gride_tool);
        addItemType(20, R.layout.item_im_gride_tool);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupFriendMultiBean item) {
        // Types 19 and 20 share one layout and differ only by the image resource carried in the
        // bean; any other type is left unbound.
        switch (helper.getItemViewType()) {
            case 5:
                SmartImageView smartImageView = helper.getView(R.id.imageViewHead);
                smartImageView.setPictureId(item.getImFriend().getHeadImgId(), R.drawable.ew_ease_default_avatar);
                helper.setText(R.id.textViewName, item.getImFriend().getName());
                break;
            case 19:
            case 20:
                helper.setImageResource(R.id.imageView, item.getImageResId());
                break;
        }

    }
}
