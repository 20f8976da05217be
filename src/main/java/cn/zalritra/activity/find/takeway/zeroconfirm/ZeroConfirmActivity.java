/*
 * Hosts the zero-confirm screen: it adds the fragment routed at "/takeWay/zeroConfirmFragment",
 * builds an OrderConfirmPresenter around it, and takes the toolbar title from takeWayZero.
 */
package cn.zalritra.activity.find.takeway.zeroconfirm;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.activity.find.takeway.orderconfirm.OrderConfirmContract;
import cn.zalritra.activity.find.takeway.orderconfirm.OrderConfirmPresenter;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class ZeroConfirmActivity extends BaseToolBarActivity implements IRouterConst {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/takeWay/zeroConfirmFragment");
        // The cast requires the routed fragment to implement OrderConfirmContract.IView, which
        // ZeroConfirmFragment does; the new presenter is not kept in a field here.
        new OrderConfirmPresenter(((OrderConfirmContract.IView) fragment));
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.takeWayZero);
    }

}
