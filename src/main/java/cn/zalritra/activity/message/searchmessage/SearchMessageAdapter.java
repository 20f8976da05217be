/*
 * Renders search results as a multi-type list: spacer rows, title and "more" rows that show a
 * string resource, and result rows that show a single user head or a grid of group images, plus a
 * title and highlighted text. The presenter builds the typed beans, and this adapter only maps
 * each type code to a layout and binds the bean's fields.
 */
package cn.zalritra.activity.message.searchmessage;

import android.widget.ImageView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.RemoteImageHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.adapter.IMMessageMultiBean;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EwRemoteHelper;

public class SearchMessageAdapter extends BaseMultiItemQuickAdapter<IMMessageMultiBean, BaseViewHolder> implements IMultiTypeConst, IConst {
    /**
     * Slots for group images, filled in index order from the bean's image ids.
     */
    int[] mImageIds = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5,
            R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9};

    public SearchMessageAdapter() {
        // Starts with no data, so items are supplied later.
        super(null);
        // These type codes match those the presenter assigns: 8 is the spacer, 1 the section
        // title, 5 a result row and 21 the more-history row.
        addItemType(8, R.layout.item_empty_line);
        addItemType(1, R.layout.item_im_search_title);
        addItemType(5, R.layout.item_im_group_search);
        addItemType(21,R.layout.item_im_search_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, IMMessageMultiBean item) {
        switch (helper.getItemViewType()) {
            case 1:
            case 21:
                helper.setText(R.id.textViewTitle, item.getStringResId());
                break;
            case 5:
                // Rows are recycled, so every slot is hidden first; without this, images from a
                // previously bound group would stay visible.
                for (int i = 0; i < mImageIds.length; i++) {
                    ViewHelper.hideView(helper.getView(mImageIds[i]));
                }
                // One-to-one chats show the single user head with a default picture as fallback,
                // and any other chat type shows the image grid.
                if (item.getChatType() == EMMessage.ChatType.Chat) {
                    helper.setVisible(R.id.imageViewHead, false);
                    helper.setVisible(R.id.imageViewUserHead, true);
                    SmartImageView mHeadView = helper.getView(R.id.imageViewUserHead);
                    mHeadView.setPictureId(item.getUserHeadId(), R.drawable.ic_svg_no_login_default);
                } else {
                    helper.setVisible(R.id.imageViewHead, true);
                    helper.setVisible(R.id.imageViewUserHead, false);
                    if (ListHelper.isNotEmptyGroup(item.getImageId())) {
                        int mSize = item.getImageId().length;
                        // Only as many slots as the bean has image ids are shown and loaded. For
                        // example, three ids reveal the first three image views.
                        for (int i = 0; i < mSize; i++) {
                            ViewHelper.showView(helper.getView(mImageIds[i]));
                            RemoteImageHelper.loadRemoteImageUrl(EwRemoteHelper.getImageUrl(StringHelper.formatString(item.getImageId()[i])),
                                    (ImageView) helper.getView(mImageIds[i]), R.drawable.ew_ic_message_defaule_group);
                        }
                    }
                }
                helper.setText(R.id.textViewName, item.getTitle());
                // The info text is the spannable built by the presenter, with the keyword
                // coloured.
                helper.setText(R.id.textViewInfo, item.getLightName());
                break;
        }

    }
}
