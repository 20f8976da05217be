/*
 * Renders the right-hand rows of the ingredient list. The base adapter does the shared setup, and
 * ingredient rows also get a photo, a name and a source.
 */
package cn.zalritra.activity.find.takeway.material;

import cn.zalritra.R;
import cn.zalritra.adapter.SessionMultiAdapter;
import cn.zalritra.module.adapter.MaterialBean;
import cn.zalritra.module.adapter.SessionMultiBean;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 备菜列表
 *
 */

public class MaterialRightAdapter extends SessionMultiAdapter<MaterialBean.IngredientListBean> {

    public MaterialRightAdapter() {
        super(R.layout.item_menu_week_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionMultiBean<MaterialBean.IngredientListBean> item) {
        super.convert(helper, item);
        // Only rows of item type 5 get the ingredient's image and texts here; other rows get only
        // the base adapter's handling.
        if (item.getItemType() == 5) {
            ((SmartImageView) helper.getView(R.id.ivMenuPhoto)).setPictureId(item.getObject().getImage());
            helper.setText(R.id.tvMenuTitle, item.getObject().getName());
            helper.setText(R.id.tvMenuDesc, item.getObject().getSource());
        }
    }
}
