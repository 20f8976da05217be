/*
 * Binds each voter of an option to a single avatar cell, used as the nested grid inside
 * VoteDetailAdapter rows.
 */
package cn.zalritra.activity.space.vote.detail;

import cn.zalritra.R;
import cn.zalritra.module.business.VoteDetailBean;
import cn.zalritra.view.SmartImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VoteDetailUserAdapter extends BaseQuickAdapter<VoteDetailBean.VotePeople, BaseViewHolder> {
    public VoteDetailUserAdapter() {
        super(R.layout.item_vote_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteDetailBean.VotePeople item) {
        SmartImageView smartImageView = helper.getView(R.id.imageViewHead);
        // Only the head picture is bound, by id, with the no-login default drawable as its default
        // image.
        smartImageView.setPictureId(item.getHeadImgId(),R.drawable.ic_svg_no_login_default);
    }
}
