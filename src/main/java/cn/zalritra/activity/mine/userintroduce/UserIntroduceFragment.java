/*
 * Shows the current self-introduction in an InputCountView and, when the host's TextProgress
 * button is tapped, posts the edited text as a UserIntroduceEventBus event and finishes the
 * activity. The host activity has to call setRightView, or nothing is ever submitted.
 */
package cn.zalritra.activity.mine.userintroduce;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.event.UserIntroduceEventBus;
import cn.zalritra.path.IRouterKeyConst;
import cn.zalritra.view.InputCountView;
import cn.zalritra.view.TextProgress;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人简介：编辑后交回个人信息页保存
 */
public class UserIntroduceFragment extends BaseFragment<BasePresenter> implements IRouterKeyConst {

    @BindView(R.id.inputCount)
    InputCountView mInputCount;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_user_introduce;
    }

    @Override
    public void initView() {
        // 当前简介（路由参数 mUserIntroduce）
        if (getArguments() != null) {
            // Without arguments the field keeps whatever the layout gives it.
            mInputCount.setText(getArguments().getString(INTRODUCE));
        }
    }

    @Override
    protected void initData() {

    }

    public void setRightView(TextProgress textProgress) {
        textProgress.setOnClick(view -> {
            EventBus.getDefault().post(new UserIntroduceEventBus(mInputCount.getText()));
            getActivity().finish();
        });
    }
}
