/*
 * Binds each vote option to a row with its title, its share of the total vote, its voter count, a
 * check mark for the user's own choice, and an optional grid of voter avatars. The total comes
 * from setVoteCount. Each option's openStep decides whether the voter grid is hidden, cut to one
 * row or shown in full. The show-more arrow is reported as a child click, so the host can change
 * that step.
 */
package cn.zalritra.activity.space.vote.detail;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.module.business.VoteDetailBean;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IConst;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class VoteDetailAdapter extends BaseQuickAdapter<VoteDetailBean.VoteOption, BaseViewHolder> implements IBusinessConst, IConst {
    /**
     * Total votes, used as the denominator for every rate; it stays 0 until setVoteCount is
     * called.
     */
    int mVoteCount;
    public VoteDetailAdapter() {
        super(R.layout.item_vote_detail);
    }

    public void setVoteCount(int voteCount) {
        mVoteCount = voteCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, VoteDetailBean.VoteOption item) {
        helper.setText(R.id.textViewTitle,item.getOptionMenu());
        int count = ListHelper.getListSize(item.getUserList());
        // rateCount takes this option's voter count and the total, so setVoteCount must be called
        // before binding or the total is 0.
        int rate = NumberHelper.rateCount(count,mVoteCount);
        helper.setText(R.id.textViewRate,BaseApplication.getApplication().getString(R.string.voteRate, rate));
        helper.setText(R.id.textViewVoteCount,BaseApplication.getApplication().getString(R.string.voteCountTxt, count));

        // Resource 0 clears the image, so a recycled row never keeps an old check mark.
        helper.setImageResource(R.id.imageViewCheck, item.isCheck() ? R.drawable.ic_svg_blue_gou : 0);
        // Options with no voters hide the voter area, so a recycled view shows no old voters.
        if (ListHelper.isNotEmpty(item.getUserList())) {
            VoteDetailUserAdapter adapter = new VoteDetailUserAdapter();
            RecyclerView recyclerView = helper.getView(R.id.recyclerView);
            // Nine columns match the nine-avatar cap of open step 1.
            recyclerView.setLayoutManager(new GridLayoutManager(BaseApplication.getApplication(), 9));
            recyclerView.setAdapter(adapter);
            // Open step 1 shows at most one row of voters, 2 shows all of them
            if (item.getOpenStep() == 1) {
                int size = ListHelper.getListSize(item.getUserList());
                boolean showMore = false;
                // For example, 12 voters give showMore true and subList(0, 9), while 5 voters show
                // all 5 with the arrow hidden.
                if (size > 9) {
                    showMore = true;
                }
                helper.setImageResource(R.id.showMore,R.drawable.ic_white_down);
                helper.setVisible(R.id.linearLayout,true);
                helper.setVisible(R.id.showMore,showMore);
                adapter.setNewData(item.getUserList().subList(0, showMore ?  9 : size));
                helper.addOnClickListener(R.id.showMore);
            } else if (item.getOpenStep() == 2) {
                helper.setImageResource(R.id.showMore,R.drawable.ic_white_up);
                helper.setVisible(R.id.linearLayout,true);
                helper.addOnClickListener(R.id.showMore);
                adapter.setNewData(item.getUserList());
            } else {
                helper.setGone(R.id.linearLayout,false);
            }
        } else {
            helper.setGone(R.id.linearLayout,false);
        }
    }
}
