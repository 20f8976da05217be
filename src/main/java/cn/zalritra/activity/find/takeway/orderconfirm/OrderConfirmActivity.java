/*
 * Hosts the takeaway order confirmation: it attaches the fragment at
 * "/takeWay/takeWayConfirmFragment", pairs it with an OrderConfirmPresenter and titles the
 * toolbar.
 */
package cn.zalritra.activity.find.takeway.orderconfirm;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class OrderConfirmActivity extends BaseToolBarActivity implements IRouterConst {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseFragment mFragment = (BaseFragment) addFragmentIfNone(getSupportFragmentManager(), "/takeWay/takeWayConfirmFragment");
        // The cast requires the routed fragment to implement OrderConfirmContract.IView.
        new OrderConfirmPresenter((OrderConfirmContract.IView) mFragment);

    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.takeWayOrderConfirm);
    }
}
