/*
 * Hosts the user-introduction fragment under a toolbar titled from R.string.userSetIntroduce, with
 * a save control on the toolbar's right.
 */
package cn.zalritra.activity.mine.userintroduce;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.TextProgress;

public class UserIntroduceActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires that the fragment returned for this route path is a
        // UserIntroduceFragment.
        UserIntroduceFragment fragment =
                (UserIntroduceFragment) addFragmentIfNone(getSupportFragmentManager(),
                        "/userintroduce/userIntroduceFragment");
        TextProgress progress = new TextProgress(this);
        progress.setText(getString(R.string.save));
        addCustomRightView(progress);
        // The fragment receives the same TextProgress that sits in the toolbar, so it works with
        // the visible save control.
        fragment.setRightView(progress);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.userSetIntroduce);
    }
}
