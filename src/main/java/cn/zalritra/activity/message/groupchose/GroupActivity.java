/*
 * Opens the contact picker for starting a chat. It adds the routed search fragment, puts a
 * TextProgress button on the toolbar's right, hands that button to the fragment and then connects
 * a GroupPresenter.
 */
package cn.zalritra.activity.message.groupchose;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.TextProgress;

public class GroupActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/chat/imGroupSearchFragment");
        TextProgress textProgress = new TextProgress(this);
        addCustomRightView(textProgress);
        GroupContract.IView iView = (GroupContract.IView) fragment;
        // This must run before the fragment's selection and loading callbacks, which all use the
        // stored button.
        iView.setRightView(textProgress);
        new GroupPresenter(iView);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.choseContact);
    }

}
