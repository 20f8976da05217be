/*
 * A view for choosing an approver. Tapping the title row opens a picker chosen by the type given
 * to the constructor. The pick comes back over EventBus as a contact or leader event, which is
 * stored and shown in the row, and getLeaderId reads the stored id back.
 */
package cn.zalritra.view.approval;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.event.ChoseContactEventBus;
import cn.zalritra.event.LeaderEventBus;
import cn.zalritra.module.adapter.Employee;
import cn.zalritra.module.business.LeaderBean;
import cn.zalritra.path.AppRouter;
import cn.zalritra.path.ContactRouter;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.view.HorizontalTitleInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择审批人
 */
public class ApprovalChoseLeader extends BaseCustomViewHelper implements IBusinessConst {

    @BindView(R.id.titleInfo)
    HorizontalTitleInfo mTitleInfo;

    Employee mEmployee;
    LeaderBean mLeaderBean;

    /**
     * The constructor replaces this default. onTitleClick reads it to pick the picker, and any
     * value other than 6, 7 or 3 makes a tap do nothing.
     */
    int mType = 6;

    public ApprovalChoseLeader(Context context, int type) {
        super(context);
        mType = type;
        // Registering here lets the picker's result events reach both handlers below. They run on
        // the main thread because they write to mTitleInfo.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_approval_chose_leader;
    }

    @Override
    protected void initView(AttributeSet attrs) {

    }

    @OnClick(R.id.titleInfo)
    public void onTitleClick() {
        // 6 picks from the company contacts, 7 and 3 from the approval leader list
        if (mType == 6) {
            ContactRouter.openCompanyList();
        } else if (mType == 7 || mType == 3) {
            AppRouter.openApprovalLeader();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ChoseContactEventBus eventBus) {
        mEmployee = eventBus.getEmployee();
        mTitleInfo.setInfo(mEmployee.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLeaderEventBus(LeaderEventBus eventBus) {
        mLeaderBean = eventBus.getLeaderBean();
        mTitleInfo.setInfo(mLeaderBean.getName());
    }

    /**
     * If both a contact and a leader have been picked, the contact's id wins. -1 means nothing has
     * been chosen yet.
     */
    public long getLeaderId() {
        if (mEmployee != null) {
            return mEmployee.getEmployeeUserId();
        }
        if (mLeaderBean != null) {
            return mLeaderBean.getUserId();
        }
        return -1L;
    }


}
