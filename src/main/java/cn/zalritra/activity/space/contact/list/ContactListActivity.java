/*
 * Hosts the contact list fragment and builds its presenter, passing the mSecondPage extra, which
 * is false when the extra is absent. The toolbar title is the mTitle extra, or the imFriend string
 * when that extra is missing or empty. Both values are read from the activity's intent.
 */
package cn.zalritra.activity.space.contact.list;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.path.IRouterConst;

/**
 * 通讯录（/app/contacts）：部门名（mTitle）作标题，第二页（mSecondPage）不附加常用联系人
 */
public class ContactListActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactListContract.IView iView = (ContactListContract.IView) addFragmentIfNone(getSupportFragmentManager(), CONTACT_FRAGMENT);
        new ContactListPresenter(iView, getIntent().getBooleanExtra("mSecondPage", false));
    }

    @Override
    public String getToolBarTitle() {
        String title = getIntent().getStringExtra("mTitle");
        return StringHelper.isNotEmpty(title) ? title : getString(R.string.imFriend);
    }
}
