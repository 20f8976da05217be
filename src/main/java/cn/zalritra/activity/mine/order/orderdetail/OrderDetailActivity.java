/*
 * Hosts the order detail fragment and gives its presenter the order type read from the TYPE extra,
 * or 0 when the extra is absent. The bill number reaches the fragment separately, through its
 * billNo field.
 */
package cn.zalritra.activity.mine.order.orderdetail;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.IRouterKeyConst;

/**
 * 订单详情（/app/order/detail）：billNo 与订单类型 mType
 */
public class OrderDetailActivity extends BaseToolBarActivity implements IRouterConst, IRouterKeyConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderDetailContract.IView iView = (OrderDetailContract.IView) addFragmentIfNone(getSupportFragmentManager(), ORDER_DETAIL_FRAGMENT);
        new OrderDetailPresenter(iView, getIntent().getIntExtra(TYPE, 0));
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.orderDetail);
    }
}
