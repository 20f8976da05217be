/*
 * Renders one row per selected takeaway dish. Each row shows the image, the name, the count
 * through the takeWayShowCount format and the fee through the payYan format. Resources come from
 * the application object, so binding does not depend on the hosting view.
 */
package cn.zalritra.activity.find.takeway.orderconfirm;

import android.content.res.Resources;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.business.TakeWayBean;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class OrderConfirmAdapter extends BaseQuickAdapter<TakeWayBean, BaseViewHolder> {


    public OrderConfirmAdapter() {
        super(R.layout.item_takeway_order_food_item);
    }


    @Override
    protected void convert(BaseViewHolder helper, TakeWayBean item) {
        SmartImageView smartImageView = helper.getView(R.id.imageView);
        Resources resources = BaseApplication.getApplication().getResources();
        smartImageView.setPictureId(item.getImage());

        helper.setText(R.id.textViewFoodName, item.getName());
        helper.setText(R.id.textViewFoodCount, resources.getString(R.string.takeWayShowCount, item.getCount()));
        // The fee shown is the item's own fee, not multiplied by count; the fragment computes the
        // total.
        helper.setText(R.id.textViewMoney, resources.getString(R.string.payYan, StringHelper.formatString(item.getFee())));
    }
}
