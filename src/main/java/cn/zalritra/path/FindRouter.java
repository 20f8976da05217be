/*
 * Opens the service screens (activities, haircut, canteen, takeaway ordering, delivery addresses,
 * approvals) through ARouter. The two confirm helpers put the ordered dishes into GlobalValue's
 * shared takeaway list instead of the extras, so the confirm screen and the ones after it read
 * them from there; the other values go as extras.
 */
package cn.zalritra.path;

import cn.zalritra.module.business.AddressBean;
import cn.zalritra.module.business.TakeWayBean;
import cn.zalritra.publicvalue.GlobalValue;
import cn.zalritra.publicvalue.IBusinessConst;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class FindRouter implements IRouterConst, IRouterKeyConst, IBusinessConst {

    /**
     * 活动
     */
    public static void openActivity() {
        ARouter.getInstance()
                .build("/app/activity")
                .navigation();
    }

    /**
     * 理发
     */
    public static void openHaircutActivity() {
        ARouter.getInstance()
                .build("/app/haircut")
                .navigation();
    }

    /**
     * 外卖
     */
    public static void openTakeWay() {
        // Same canteen route as openTakeWayZero; mType 1 here against 2 there picks which of the
        // two canteen flows opens.
        ARouter.getInstance()
                .build("/app/canteen")
                .withInt("mType", 1)
                .navigation();
    }

    public static void openTakeWayZero() {
        ARouter.getInstance()
                .build("/app/canteen")
                .withInt("mType", 2)
                .navigation();
    }

    /**
     * 外卖-下单
     */
    public static void openTakeWayPay(List<TakeWayBean> mData, String mRemarks, int mCount, String mBillNo) {
        // 点菜数据放在缓存中，下面的页面共享
        GlobalValue.clearTakeWayList();
        // Clearing first leaves only this order's dishes in the shared list, whatever
        // setTakeWayList does with an existing list.
        GlobalValue.setTakeWayList(mData);
        ARouter.getInstance()
                .build("/takeWay/takeWayConfirmActivity")
                .withInt("mType", 1)
                .withString("mRemarks", mRemarks)
                .withInt("mCount", mCount)
                .withString("mBillNo", mBillNo)
                .navigation();
    }

    public static void openZeroPay(List<TakeWayBean> mData, String mRemarks, int mCount, String mBillNo, int mOut) {
        // 点菜数据放在缓存中，下面的页面共享
        GlobalValue.clearTakeWayList();
        GlobalValue.setTakeWayList(mData);
        // Differs from openTakeWayPay in route, mType 2 and the extra mTakeOut value.
        ARouter.getInstance()
                .build("/takeWay/zeroConfirmActivity")
                .withInt("mType", 2)
                .withString("mRemarks", mRemarks)
                .withInt("mCount", mCount)
                .withString("mBillNo", mBillNo)
                .withInt("mTakeOut", mOut)
                .navigation();
    }

    /**
     * 外卖-下单成功
     */
    public static void openTakeWaySuccess(int type, String name) {
        // The success page gets the order type under mType and a name under mName.
        ARouter.getInstance()
                .build("/takeWay/takeWaySuccessActivity")
                .withInt("mType", type)
                .withString("mName", name)
                .navigation();
    }

    /**
     * 外卖-地址列表
     */
    public static void openAddressList() {
        ARouter.getInstance()
                .build("/find/addressActivity")
                .navigation();
    }

    /**
     * 外卖-地址新增
     */
    public static void openAddressEdit() {
        // Without mParcelable the address screen adds a new address; the overload below passes one
        // to edit it.
        ARouter.getInstance()
                .build("/find/addressEditActivity")
                .navigation();
    }

    /**
     * 外卖-地址修改
     */
    public static void openAddressEdit(AddressBean mParcelable) {
        // AddressBean goes as a Parcelable under mParcelable, the address to edit.
        ARouter.getInstance()
                .build("/find/addressEditActivity")
                .withParcelable("mParcelable", mParcelable)
                .navigation();
    }

    /**
     * 审批 编辑
     */
    public static void openApply(int aType, String title) {
        // Here the approval kind goes under mType, while the other approval routes use
        // mApprovalType.
        ARouter.getInstance()
                .build("/schedule/applyActivity")
                .withString("mTitle", title)
                .withInt("mType", aType)
                .navigation();
    }

    /**
     * 审批 列表
     */
    public static void openMineHistory() {
        // mApprovalType is fixed at 2 for this history list.
        ARouter.getInstance().build("/schedule/applyMineHistoryActivity").withInt("mApprovalType", 2).navigation();
    }
}
