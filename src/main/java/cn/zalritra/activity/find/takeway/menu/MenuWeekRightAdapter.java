/*
 * Binds the right-hand rows of the weekly menu. Menu item rows get their photo, name and parameter
 * text; every other row type is left to SessionMultiAdapter.
 */
package cn.zalritra.activity.find.takeway.menu;

import cn.zalritra.R;
import cn.zalritra.adapter.SessionMultiAdapter;
import cn.zalritra.module.adapter.MenuWeekBean;
import cn.zalritra.module.adapter.SessionMultiBean;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseViewHolder;

public class MenuWeekRightAdapter extends SessionMultiAdapter<MenuWeekBean.LunchBean> {

    public MenuWeekRightAdapter() {
        super(R.layout.item_menu_week_right);
    }

    @Override
    protected void convert(BaseViewHolder helper, SessionMultiBean<MenuWeekBean.LunchBean> item) {
        // The base binding runs first for every row, and only then are the content fields filled
        // in.
        super.convert(helper, item);
        // item type 5: menu content row
        if (item.getItemType() == 5) {
            SmartImageView smartImageView = helper.getView(R.id.ivMenuPhoto);
            smartImageView.setPictureId(item.getObject().getImage());
            helper.setText(R.id.tvMenuTitle, item.getObject().getName());
            helper.setText(R.id.tvMenuDesc, item.getObject().getParameter());
        }
    }

}
