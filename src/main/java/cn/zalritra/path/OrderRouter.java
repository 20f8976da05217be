/*
 * Opens order and booking screens through ARouter, passing bill numbers, order types and booking
 * data as extras. openOrderAgain instead hands off to other router classes according to order
 * type.
 */
package cn.zalritra.path;

import cn.zalritra.module.arouter.MeetingConfirm;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IBusinessConst;

import com.alibaba.android.arouter.launcher.ARouter;

public class OrderRouter implements IRouterConst, IRouterKeyConst, IBusinessConst {

    /**
     * 预定首页
     */
    public static void openMeetingOrder() {
        ARouter.getInstance().build(BOOK_LIST_ACTIVITY).withInt(TYPE, 3).navigation();
    }

    /**
     * 取消预定
     */

    public static void cancelOrder(String billno) {
        ARouter.getInstance().build(ORDER_CANCEL_ACTIVITY).withString(ROUTER_BILL_NO, billno).navigation();
    }

    /**
     * 订单详情
     */
    public static void openOrderDetail(String billNo, int type) {
        // The bill number goes under the literal key "billNo", while cancelOrder uses
        // ROUTER_BILL_NO ("mBillNo"); each receiving screen must read its matching key.
        ARouter.getInstance().build(ORDER_DETAIL_ACTIVITY).withString("billNo", billNo).withInt(TYPE, type).navigation();
    }

    /**
     * 订单确认
     */
    public static void openMeetingConfirm(MeetingConfirm meetingConfirm) {
        // withObject needs an ARouter SerializationService to be registered, since ARouter turns
        // the object into a string for the extra.
        ARouter.getInstance().build(MEETING_CONFIRM_ACTIVITY).withObject(DATA, meetingConfirm).navigation();
    }

    /**
     * 预定结果
     */
    public static void openMeetingResult(String roomName) {
        // The name falls back to an empty string when getUserInfo() returns null.
        String name = "";
        if (AppInfo.getInstance().getUserInfo() != null) {
            name = AppInfo.getInstance().getUserInfo().getName();
        }
        ARouter.getInstance().build(MEETING_RESULT_ACTIVITY).withString(NAME, name).withString(ROOM_NAME, roomName).navigation();
    }

    /**
     * 全部订单
     */
    public static void openOrderAll() {
        ARouter.getInstance().build(ORDER_ACTIVITY).withInt(TYPE, 0).navigation();
    }

    /**
     * 再次预订：按订单类型打开对应的预订页（1 外卖，2 零点订餐，3 会议室，4 班车，5 理发）
     */
    public static void openOrderAgain(int type) {
        // Types outside 1 to 5 match no branch, so the call opens nothing.
        if (type == 1) {
            FindRouter.openTakeWay();
        } else if (type == 2) {
            FindRouter.openTakeWayZero();
        } else if (type == 3) {
            AppRouter.openMeeting(null);
        } else if (type == 4) {
            BusRouter.openListActivity();
        } else if (type == 5) {
            FindRouter.openHaircutActivity();
        }
    }

}
