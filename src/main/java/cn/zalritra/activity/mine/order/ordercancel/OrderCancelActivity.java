/*
 * Hosts the order-cancel screen: it finds or adds the fragment registered under the route path,
 * attaches a new OrderCancelPresenter to it, and places a TextProgress in the toolbar's right
 * side, which the fragment then receives as its progress button.
 */
package cn.zalritra.activity.mine.order.ordercancel;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.TextProgress;

public class OrderCancelActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the fragment at this route implements OrderCancelContract.IView; any
        // other fragment type throws ClassCastException here.
        OrderCancelContract.IView iView = (OrderCancelContract.IView) addFragmentIfNone(getSupportFragmentManager(), "/order/meetingCancelFragment");
        new OrderCancelPresenter(iView);
        TextProgress textProgress = new TextProgress(this);
        addCustomRightView(textProgress);
        iView.setProgressButton(textProgress);
    }

    @Override
    public String getToolBarTitle() {
        return getResources().getString(R.string.cancelOrder);
    }
}
