/*
 * Binds each LeaderBean to an item_leader row, showing the leader's head picture and name.
 */
package cn.zalritra.activity.space.schedule.leader;

import cn.zalritra.R;
import cn.zalritra.module.business.LeaderBean;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class LeaderAdapter extends BaseQuickAdapter<LeaderBean,BaseViewHolder> {

    public LeaderAdapter() {
        super(R.layout.item_leader);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaderBean item) {
        SmartImageView imageView = helper.getView(R.id.imageHead);
        // The head image is looked up by the bean's picture id, with the no-login avatar drawable
        // passed as the second, default image.
        imageView.setPictureId(item.getHeadImgId(), R.drawable.ic_svg_no_login_default);
        helper.setText(R.id.textViewName,item.getName());
    }
}
