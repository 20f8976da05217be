/*
 * A bottom bar with a single OK button, whose tap reports R.id.textViewOk to the contract view.
 */
package cn.zalritra.view.approval;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.activity.space.schedule.detail.ApprovalDetailContract;

public class BottomOkView extends BaseBottomView {

    public BottomOkView(Context context, ApprovalDetailContract.IView view) {
        super(context, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_approval_bottom_button;
    }

    @Override
    protected void initView(AttributeSet attrs) {

    }

    @OnClick(R.id.textViewOk)
    void onClick(){
        mView.onClick(R.id.textViewOk);
    }
}
