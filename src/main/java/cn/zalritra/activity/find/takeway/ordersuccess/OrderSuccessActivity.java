/*
 * Hosts the order-success screen: a toolbar activity that attaches the fragment routed at
 * "/takeWay/takeWaySuccessFragment" through addFragmentIfNone and titles the toolbar with the
 * success_result string.
 */
package cn.zalritra.activity.find.takeway.ordersuccess;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class OrderSuccessActivity extends BaseToolBarActivity implements IRouterConst {
    BaseFragment mBaseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The route string must match the @Route path of the success fragment, or no fragment is
        // found.
        mBaseFragment = (BaseFragment) addFragmentIfNone(getSupportFragmentManager(), "/takeWay/takeWaySuccessFragment");
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.success_result);
    }
}
