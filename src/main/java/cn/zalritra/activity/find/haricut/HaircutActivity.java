/*
 * Hosts the haircut booking screen. It adds the booking fragment registered under the route path
 * if none exists, attaches a presenter to it and sets the toolbar title. It also offers a toolbar
 * action that switches the container to the phone-booking fragment.
 */
package cn.zalritra.activity.find.haricut;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.TextProgress;

public class HaircutActivity extends BaseToolBarActivity implements IRouterConst {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment found or added under this path must implement HaircutContract.IView, or the
        // cast fails.
        HaircutContract.IView iView = (HaircutContract.IView) addFragmentIfNone(getSupportFragmentManager(),
                "/find/haricutFragment");
        new HaircutPresenter(iView);
    }

    @Override
    protected void initView() {
        super.initView();
        // 电话预约：换成拨打理发师电话的页面
        final TextProgress callView = new TextProgress(this);
        callView.setText(getString(R.string.haircut_call_tip));
        callView.setOnClick(view -> {
            callView.hideProgress();
            // No back-stack entry is added, so Back does not return to the booking fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new HaircutCallFragment()).commit();
        });
        addCustomRightView(callView);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.haircut);
    }
}
