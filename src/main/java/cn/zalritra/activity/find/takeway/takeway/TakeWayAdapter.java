/*
 * Renders rows of the takeaway menu on top of SessionMultiAdapter with the item_takeway layout.
 * After the base class binds the row, rows of item type 5 also get the food image, name, formatted
 * price and selected count. The count and decrease button show only when the count is above zero.
 * Taps on the decrease and increase buttons are reported through the adapter's child-click
 * callback, so the owner of the adapter handles count changes.
 */
package cn.zalritra.activity.find.takeway.takeway;

import cn.zalritra.R;
import cn.zalritra.adapter.SessionMultiAdapter;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.LogHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.imageview.RemoteImageView;
import cn.zalritra.module.adapter.SessionMultiBean;
import cn.zalritra.module.business.TakeWayBean;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseViewHolder;

public class TakeWayAdapter extends SessionMultiAdapter<TakeWayBean> {
    public TakeWayAdapter() {
        super(R.layout.item_takeway);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionMultiBean<TakeWayBean> item) {
        // Base binding runs first for every row; rows of any other type get nothing more here.
        super.convert(helper, item);
        // food item row
        if (item.getItemType() == 5) {
            LogHelper.debug("takeadapter index=" + helper.getPosition() + "   adapter url=" + item
                    .getObject()
                    .getImage());
            RemoteImageView remoteImageView = helper.getView(R.id.imageView);
            remoteImageView
                    .setUrl(SmartImageView.getUrlId(item.getObject().getImage()), R.drawable.bg_default_small_loading);
            helper.setText(R.id.textViewName, item.getObject().getName());
            helper.setText(R.id.textViewMoney, BaseApplication
                    .getApplication()
                    .getResources()
                    .getString(R.string.payYan, item.getObject().getFee()));
            // Example: count 0 hides both the number and the decrease icon; count 2 shows "2" and
            // the decrease icon.
            helper.setVisible(R.id.textViewCount, item.getObject().getCount() > 0);
            helper.setVisible(R.id.imageViewCut, item.getObject().getCount() > 0);
            helper.setText(R.id.textViewCount, StringHelper.valeOfString(item.getObject().getCount()));
            helper.addOnClickListener(R.id.imageViewCut)
                    .addOnClickListener(R.id.imageViewAdd);
        }
    }

}
