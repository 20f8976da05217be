/*
 * Hosts the address edit fragment and puts its save button in the toolbar. onCreate adds the
 * fragment, attaches a new presenter to it, then hands the TextProgress to the fragment, which
 * sets the button's text and click. The title depends on whether the intent carries an mParcelable
 * extra.
 */
package cn.zalritra.activity.mine.address.edit;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.TextProgress;

/**
 * 类名称：AddressEditActivity
 * 类描述：新增地址 / 修改地址（FindRouter.openAddressEdit 带入 mParcelable 时为修改）
 */
public class AddressEditActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddressEditContract.IView iView = (AddressEditContract.IView) addFragmentIfNone(getSupportFragmentManager(), FIND_ADDRESS_EDIT_FRAGMENT);
        new AddressEditPresenter(iView);
        TextProgress textProgress = new TextProgress(this);
        addCustomRightView(textProgress);
        // Must come after addFragmentIfNone, since the fragment is what labels the button and
        // wires its click.
        iView.setRightView(textProgress);
    }

    @Override
    public String getToolBarTitle() {
        return getString(getIntent().hasExtra("mParcelable") ? R.string.addressEditTitle : R.string.addressAddTitle);
    }
}
