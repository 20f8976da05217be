/*
 * Hosts the bus booking fragment, gives it a new BusBookingPresenter and titles the screen with
 * the bus booking string.
 */
package cn.zalritra.activity.find.bus.booking;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 班车预约：选择上车站点后预约座位
 */
public class BusBookingActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment under BUS_BOOKING_FRAGMENT must implement the booking view contract, or
        // this cast throws.
        BusBookingContract.IView iView = (BusBookingContract.IView) addFragmentIfNone(getSupportFragmentManager(), BUS_BOOKING_FRAGMENT);
        new BusBookingPresenter(iView);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.bus_booking);
    }
}
