package cn.zalritra.activity.find.haricut;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class HaircutActivity extends BaseToolBarActivity implements IRouterConst {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must be built after the fragment exists, since it is handed the fragment
        // as its view.
        HaircutContract.IView iView = (HaircutContract.IView) addFragmentIfNone(getSupportFragmentManager(),
                "/find/haricutFragment");
        new HaircutPresenter(iView);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.haircut);
    }
}
