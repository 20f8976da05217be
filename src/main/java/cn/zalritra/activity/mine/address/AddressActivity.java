/*
 * Hosts the address list fragment and its presenter under the mineAddress toolbar title, with a
 * toolbar button that opens the address editor.
 */
package cn.zalritra.activity.mine.address;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.FindRouter;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.TextProgress;

/**
 * 类名称：AddressActivity
 * 类描述：地址管理，工具栏“新增”打开新增地址
 */
public class AddressActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned fragment is cast to AddressContract.IView, so the FIND_ADDRESS_FRAGMENT
        // route must resolve to a fragment that implements it.
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), FIND_ADDRESS_FRAGMENT);
        new AddressPresenter((AddressContract.IView) fragment);
        TextProgress textProgress = new TextProgress(this);
        textProgress.setText(getString(R.string.addressAdd));
        textProgress.setOnClick(view -> {
            // The button opens a screen rather than waiting on a request, so its progress is
            // stopped at once.
            textProgress.hideProgress();
            FindRouter.openAddressEdit();
        });
        addCustomRightView(textProgress);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.mineAddress);
    }
}
