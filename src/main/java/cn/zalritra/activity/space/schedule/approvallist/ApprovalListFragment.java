/*
 * Lists approvals in the mode given by mApprovalType and pages through the presenter. getList
 * loads from the start and getNextList loads the next page; showList passes either result to the
 * base class's setList with its refresh flag. A tap opens the detail with the item's id, its type
 * and this list's mode.
 */
package cn.zalritra.activity.space.schedule.approvallist;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zalritra.event.MainRefreshEventBus;
import cn.zalritra.frame.CommonRecyclerViewFragment;
import cn.zalritra.module.business.approval.ApprovalBean;
import cn.zalritra.path.AppRouter;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审批列表：待我审批（mApprovalType 1）、我已审批（3），以及我的申请记录（2，HistoryActivity）。
 * 点击进入审批详情。
 */
public class ApprovalListFragment extends CommonRecyclerViewFragment<ApprovalContract.IPresenter>
        implements ApprovalContract.IView {

    @Autowired
    int mApprovalType;

    ApprovalAdapter mAdapter;

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(mAdapter = new ApprovalAdapter());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ApprovalBean bean = mAdapter.getItem(position);
            // The mode is passed on so that the detail can decide whether to offer approval
            // actions.
            AppRouter.openApprovalDetail(bean.getId(), bean.getType(), mApprovalType);
        });
    }

    @Override
    protected void initData() {
        registerEventBus();
        getPresenter().getList();
    }

    @Override
    protected void onRefresh() {
        getPresenter().getList();
    }

    @Override
    protected void onLoadMore() {
        getPresenter().getNextList();
    }

    @Override
    public void showList(List<ApprovalBean> list, boolean isRefresh) {
        setList(list, isRefresh);
    }

    /**
     * 审批提交后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MainRefreshEventBus eventBus) {
        // ApprovalDetailFragment posts this event after a successful submit, so the list reloads
        // from its first page.
        onRefresh();
    }
}
