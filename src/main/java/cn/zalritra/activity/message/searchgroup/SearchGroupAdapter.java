/*
 * Renders group search rows by view type: 8 is a spacer, 1 a section title, 5 a group with up to
 * nine member avatars, its name with member count and an info line, and 21 a more row. These are
 * the type numbers SearchGroupPresenter assigns.
 */
package cn.zalritra.activity.message.searchgroup;

import android.widget.ImageView;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.RemoteImageHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.module.adapter.ImSearchGroupMultiBean;
import cn.zalritra.module.business.IMGroupSearchBean;
import cn.zalritra.publicvalue.IConst;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.easeui.utils.EwRemoteHelper;

public class SearchGroupAdapter extends BaseMultiItemQuickAdapter<ImSearchGroupMultiBean, BaseViewHolder> implements IMultiTypeConst, IConst {

    /**
     * The nine avatar slots of a group row, in order; image id i is shown in slot i.
     */
    int[] mImageIds={R.id.imageView1,R.id.imageView2,R.id.imageView3,R.id.imageView4,R.id.imageView5,R.id.imageView6,R.id.imageView7,R.id.imageView8,R.id.imageView9};
    public SearchGroupAdapter() {
        super(null);
        addItemType(8, R.layout.item_empty_line);
        addItemType(1, R.layout.item_im_search_title);
        addItemType(5, R.layout.item_im_group_search);
        addItemType(21, R.layout.item_im_search_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImSearchGroupMultiBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.textViewTitle, item.getStringResId());
                break;
            case 5:
                // Every slot is hidden first because a reused holder may still show avatars from
                // another group. Only the slots that receive an image are shown again.
                for (int i = 0; i < mImageIds.length; i++) {
                    ViewHelper.hideView(helper.getView(mImageIds[i]));
                }
                IMGroupSearchBean bean=item.getSearchBean();
                if (ListHelper.isNotEmptyGroup(bean.getImageId())) {
                    // Example: three image ids show slots 1 to 3 and leave slots 4 to 9 hidden.
                    int count = bean.getImageId().length;
                    for (int i = 0; i < count; i++) {
                        ViewHelper.showView(helper.getView(mImageIds[i]));
                        // Each id goes through formatString, EwRemoteHelper turns it into a URL,
                        // and the image loads with ew_ic_message_defaule_group as the default
                        // drawable.
                        String url = EwRemoteHelper.getImageUrl(StringHelper.formatString(bean.getImageId()[i]));
                        RemoteImageHelper.loadRemoteImageUrl(url, (ImageView) helper.getView(mImageIds[i]), R.drawable.ew_ic_message_defaule_group);
                    }
                }

                // groupNameCount is filled with the group name and its member count.
                helper.setText(R.id.textViewName, BaseApplication.getApplication().getString(R.string.groupNameCount,item.getSearchBean().getGroupName(),bean.getGroupUserNum()));
                // The info line shows the item's name, which is separate from the group name shown
                // above it.
                helper.setText(R.id.textViewInfo,item.getName());
                break;
            case 21:
                helper.setText(R.id.textViewTitle, item.getStringResId());
                break;
        }

    }
}
