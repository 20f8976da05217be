/*
 * Hosts the booking result fragment and titles the screen from the intent's SUCCESS_TITLE extra,
 * with the generic booking-success string as fallback.
 */
package cn.zalritra.activity.find.bus.result;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.IRouterKeyConst;

/**
 * 预约成功（班车、理发，及 AppRouter.openCommonResult 的通用结果页）
 */
public class BookingSuccessActivity extends BaseToolBarActivity implements IRouterConst, IRouterKeyConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragmentIfNone(getSupportFragmentManager(), BUS_BOOKING_RESULT_FRAGMENT);
    }

    @Override
    public String getToolBarTitle() {
        // If the sender left SUCCESS_TITLE out, getStringExtra returns null and the default title
        // is used.
        return StringHelper.getNotNullString(getIntent().getStringExtra(SUCCESS_TITLE), getString(R.string.bookSuccess));
    }
}
