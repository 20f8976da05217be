/*
 * Hosts the contact detail fragment under the contact title and builds a ContactDetailPresenter
 * around it. The activity reads no extras itself; the fragment works from its own mId and
 * mImUserId.
 */
package cn.zalritra.activity.space.contact.detail;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 联系人详情（/space/contact/detail/ContactDetailActivity）：员工 id（mId）或 IM 用户 id（mImUserId）
 */
public class ContactDetailActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactDetailContract.IView iView = (ContactDetailContract.IView) addFragmentIfNone(getSupportFragmentManager(), CONTACT_DETAIL_FRAGMENT);
        new ContactDetailPresenter(iView);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.contactTitle);
    }
}
