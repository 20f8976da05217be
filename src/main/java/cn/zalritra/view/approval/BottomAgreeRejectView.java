/*
 * A bottom bar with pass and reject buttons. Both taps go to one handler, which passes the tapped
 * view's id to the contract view.
 */
package cn.zalritra.view.approval;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.activity.space.schedule.detail.ApprovalDetailContract;

public class BottomAgreeRejectView extends BaseBottomView{
    public BottomAgreeRejectView(Context context, ApprovalDetailContract.IView view) {
        super(context, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_approval_bottom_agree_reject;
    }

    @Override
    protected void initView(AttributeSet attrs) {

    }


    @OnClick({R.id.textViewPass , R.id.textViewReject})
    void click(View view){
        mView.onClick(view.getId());
    }

}
