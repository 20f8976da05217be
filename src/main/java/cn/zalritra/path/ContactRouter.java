/*
 * Opens the contacts screens through ARouter, choosing the list mode by the flags and mType passed
 * as extras.
 */
package cn.zalritra.path;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;

import com.alibaba.android.arouter.launcher.ARouter;

public class ContactRouter implements IRouterKeyConst, IRouterConst {

    public static void openContactListActivity(String keyword, long departmentId, String departmentName,
                                               int type, long companyId, boolean isApproval) {
        // Always marks the list as a second page, with the department name as its title.
        ARouter.getInstance()
                .build("/app/contacts")
                .withString("keyword", keyword)
                .withLong("companyId", companyId)
                .withLong("departmentId", departmentId)
                .withString("mTitle", departmentName)
                .withBoolean("mSecondPage", true)
                .withBoolean("mIsApproval", isApproval)
                .withInt("mType", type)
                .navigation();

    }

    public static void openCompanyList() {
        // Passes no keyword or ids: the title comes from the approvalLeader string, with approval
        // mode on and mType 2.
        ARouter.getInstance()
                .build("/app/contacts")
                .withString("mTitle", BaseApplication.getApplication().getString(R.string.approvalLeader))
                .withBoolean("mIsApproval", true)
                .withInt("mType", 2)
                .navigation();
    }

    public static void openContactDetailActivity(long mId, String mUserId) {
        // The contact is identified both by the numeric mId and by the IM user id.
        ARouter.getInstance()
                .build("/space/contact/detail/ContactDetailActivity")
                .withLong("mId", mId)
                .withString("mImUserId", mUserId)
                .navigation();
    }
}
