/*
 * Shows the manual's six entry images. Each click opens the manual pager through ManualRouter with
 * a fixed index, 0 for iv1 up to 5 for iv6.
 */
package cn.zalritra.activity.space.manual;

import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.path.ManualRouter;

public class ManualFragment extends BaseFragment {

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_manual;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }

    /**
     * ManualFragment_ViewBinding installs the listeners that call these handlers, so renaming a
     * handler means changing the call there too.
     */
    @OnClick(R.id.iv1)
    void onDescClick(){
        ManualRouter.openManualPagerActivity(0);
    }

    @OnClick(R.id.iv2)
    void onServiceClick(){
        ManualRouter.openManualPagerActivity(1);
    }

    @OnClick(R.id.iv3)
    void onWorkClick(){
        ManualRouter.openManualPagerActivity(2);
    }

    @OnClick(R.id.iv4)
    void onCommunicationClick(){
        ManualRouter.openManualPagerActivity(3);
    }

    @OnClick(R.id.iv5)
    void onLifeClick(){
        ManualRouter.openManualPagerActivity(4);
    }

    @OnClick(R.id.iv6)
    void onTrafficClick(){
        ManualRouter.openManualPagerActivity(5);
    }
}
