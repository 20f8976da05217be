/*
 * Binds contact list rows of three view types to their layouts: employee rows get an avatar, a
 * name and action buttons, and group rows get a name with an optional member count. The action
 * buttons' click listeners are registered here, so the owning screen receives those taps as child
 * clicks. The constructor flag decides whether the buttons are shown at all.
 */
package cn.zalritra.activity.space.contact.list;

import cn.zalritra.R;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.adapter.ContactMultiBean;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ContactListAdapter extends BaseMultiItemQuickAdapter<ContactMultiBean, BaseViewHolder> implements IMultiTypeConst, IBusinessConst {
    /**
     * When true, every employee row hides its call, message and chat buttons, whatever the
     * contact's data. It is set only in the constructor.
     */
    boolean mHideButton = false;

    public ContactListAdapter(boolean hideButton) {
        // Starts with no rows; data is supplied later by the owning screen.
        super(null);
        this.mHideButton = hideButton;
        // 19: group, 8: tip, 5: employee
        addItemType(19, R.layout.item_contact_group);
        addItemType(8, R.layout.item_contact_tip);
        addItemType(5, R.layout.item_contact_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, ContactMultiBean item) {

        switch (helper.getItemViewType()) {
            case 5:
                SmartImageView imageView = helper.getView(R.id.ivContactAvatar);
                imageView.setPictureId(item.getHeadImgId(), R.drawable.ic_svg_no_login_default);
                helper.setText(R.id.tvContactName, item.getName());
                // Registering these ids sends taps on the three buttons to the item-child click
                // listener instead of the row's item click.
                helper.addOnClickListener(R.id.ivContactMsg)
                        .addOnClickListener(R.id.ivContactCall)
                        .addOnClickListener(R.id.ivContactChat);
                if (mHideButton) {
                    helper.setVisible(R.id.ivContactCall, false);
                    helper.setVisible(R.id.ivContactMsg, false);
                    helper.setVisible(R.id.ivContactChat, false);
                } else {
                    // Call and message show only for a contact whose isPublic is 1 and whose
                    // employee mobile is non-empty. For example, isPublic 0 or an empty mobile
                    // hides both.
                    helper.setVisible(R.id.ivContactCall, item.getIsPublic() == 1 && StringHelper.isNotEmpty(item.getEmployee().getMobile()));
                    helper.setVisible(R.id.ivContactMsg, (item.getIsPublic() == 1 && StringHelper.isNotEmpty(item.getEmployee().getMobile())));
                }
                break;
            case 19:
                // The count is shown in parentheses only when it is non-empty: name Sales with
                // count 12 gives Sales(12), and an empty count leaves just Sales.
                if (StringHelper.isNotEmpty(item.getCount()))
                    helper.setText(R.id.tvContactGroup, String.format("%s(%s)", item.getName(), item.getCount()));
                else
                    helper.setText(R.id.tvContactGroup, item.getName());
                break;

        }
    }


}
