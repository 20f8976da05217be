/*
 * Hosts the approval detail: it attaches the detail fragment once and builds the fragment's
 * presenter from the extras of the launching intent.
 */
package cn.zalritra.activity.space.schedule.detail;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 审批详情（/app/audit/detail）：mId 申请 id，mApprovalType 打开方式（1 待我审批）
 */
public class ApprovalDetailActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only if absent. A missing mApprovalType extra reaches the
        // presenter as 0, and a missing approvalType as null.
        ApprovalDetailContract.IView iView = (ApprovalDetailContract.IView) addFragmentIfNone(getSupportFragmentManager(), SCHEDULE_DETAIL_FRAGMENT);
        // approvalType comes with a pushed to-do and puts the level-3 dispatch approver into
        // approver mode.
        new ApprovalDetailPresenter(iView, getIntent().getIntExtra("mApprovalType", 0), getIntent().getStringExtra("approvalType"));
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.scheduleDetail);
    }
}
