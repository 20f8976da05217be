/*
 * Shows one vote by id: initData asks the presenter for the detail, and showDetail stores it in
 * mBean, fills the header, totals every option's voters for the adapter and sets the button from
 * the status. While status is not 1, row taps toggle the check flag on the option objects
 * themselves, and type 1 clears the others first. onVote collects the checked ids and submits
 * them. showVoteSuccess then reloads the detail, which replaces mBean and the list.
 */
package cn.zalritra.activity.space.vote.detail;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.view.progressbutton.ProgressButton;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.module.business.VoteDetailBean;
import cn.zalritra.view.VoteHeadView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 投票详情：未投票时点选选项（type 1 单选）后投票，投票后显示各选项票数与投票人
 */
public class VoteDetailFragment extends BaseFragment<VoteDetailContract.IPresenter> implements VoteDetailContract.IView {

    @BindView(R.id.voteHeadView)
    VoteHeadView mVoteHeadView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.buttonOk)
    ProgressButton mButton;

    @Autowired
    long mId;

    VoteDetailAdapter mAdapter;
    /**
     * Null until the first non-null detail arrives; the row click handler ignores taps while it is
     * null.
     */
    VoteDetailBean mBean;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_vote_detail;
    }

    @Override
    public void initView() {
        mAdapter = new VoteDetailAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 已投票后不能再选
            if (mBean == null || mBean.getStatus() == 1) {
                return;
            }
            VoteDetailBean.VoteOption option = mAdapter.getItem(position);
            // The new state is read before any clearing, so in single choice a tap on the checked
            // option unchecks it: check is false, the loop clears all and the option stays false.
            boolean check = !option.isCheck();
            // Any type other than 1 leaves the other options as they are, so several can be
            // checked.
            if (mBean.getType() == 1) {
                for (VoteDetailBean.VoteOption item : mAdapter.getData()) {
                    item.setCheck(false);
                }
            }
            option.setCheck(check);
            // Refreshes the whole list, since a single-choice tap can change any row.
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {
        getPresenter().getDetail(mId);
    }

    @Override
    public void setRightView(View view) {
        // 分享到聊天需要先选择会话，本页没有会话选择，不显示分享
        ViewHelper.goneView(view);
    }

    @Override
    public void showDetail(VoteDetailBean bean) {
        // A null detail shows the empty view and keeps any earlier mBean.
        if (bean == null) {
            showNoneView();
            return;
        }
        mBean = bean;
        mVoteHeadView.setInfo(bean);
        int voteCount = 0;
        // An empty option list is swapped for a new empty list so the loop runs zero times.
        // Example: two options with 2 and 3 voters give voteCount 5.
        for (VoteDetailBean.VoteOption option : ListHelper.isEmpty(bean.getOptions()) ? Lists.<VoteDetailBean.VoteOption>newArrayList() : bean.getOptions()) {
            voteCount += ListHelper.getListSize(option.getUserList());
        }
        // The total is set before setNewData, so rows bound from the new data read the new total.
        mAdapter.setVoteCount(voteCount);
        mAdapter.setNewData(bean.getOptions());
        // Uses the same status 1 test that locks choices in the click handler.
        ViewHelper.handleView(mButton, bean.getStatus() != 1);
    }

    @OnClick(R.id.buttonOk)
    void onVote() {
        List<Long> options = Lists.newArrayList();
        for (VoteDetailBean.VoteOption option : mAdapter.getData()) {
            if (option.isCheck()) {
                options.add(option.getId());
            }
        }
        // With nothing checked, a toast asks for a choice, no request is sent and the button does
        // not start loading.
        if (options.isEmpty()) {
            ToastHelper.getInstance().showLongToast(R.string.voteChoose);
            return;
        }
        // Loading starts before submit; stopLoadingView or showVoteSuccess ends it.
        mButton.startLoading();
        getPresenter().submit(mId, options);
    }

    @Override
    public void stopLoadingView() {
        mButton.stopLoading();
    }

    @Override
    public void showVoteSuccess() {
        mButton.stopLoading();
        ToastHelper.getInstance().showLongToast(R.string.voteSuccess);
        // Reloading replaces mBean and the adapter data with the server's state, which also drops
        // the local check flags.
        getPresenter().getDetail(mId);
    }
}
