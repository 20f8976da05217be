/*
 * Hosts the canteen ordering fragment with a new TakeWayPresenter and titles the screen from the
 * TYPE extra.
 */
package cn.zalritra.activity.find.takeway.takeway;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.IRouterKeyConst;

/**
 * 食堂点餐（/app/canteen）：mType 1 外卖，2 零点订餐
 */
public class TakeWayActivity extends BaseToolBarActivity implements IRouterConst, IRouterKeyConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TakeWayContract.IView iView = (TakeWayContract.IView) addFragmentIfNone(getSupportFragmentManager(), TAKE_WAY_FRAGMENT);
        new TakeWayPresenter(iView);
    }

    @Override
    public String getToolBarTitle() {
        // The extra defaults to 1, so a missing or unknown type shows the takeaway title; only 2
        // shows the order title.
        return getString(getIntent().getIntExtra(TYPE, 1) == 2 ? R.string.takeWayTitleZero : R.string.takeWayTitle);
    }
}
