/*
 * A bottom bar with save and submit buttons. Both share one handler that passes the tapped view's
 * id to the contract view.
 */
package cn.zalritra.view.approval;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.activity.space.schedule.detail.ApprovalDetailContract;

/**
 *  保存、提交
 */
public class BottomSaveSubmitView extends BaseBottomView{

    public BottomSaveSubmitView(Context context, ApprovalDetailContract.IView view) {
        super(context, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_approval_bottom_save_submit;
    }

    @OnClick({R.id.textViewSave , R.id.textViewSubmit})
    void click(View view){
        mView.onClick(view.getId());
    }

    @Override
    protected void initView(AttributeSet attrs) {

    }
}
