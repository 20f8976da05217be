/*
 * Static helpers for order screens. They check times before booking actions, format booked time
 * ranges and usage length, and build the pay-by deadline text. They also map an order's statusType
 * and applyStatus codes to header resources and to the action buttons to show. getStatusString and
 * handleStatusView both switch on statusType 0 to 6, so a new status needs a case in each. Strings
 * come from the application's resources through BaseApplication, so the application must already
 * exist.
 */
package cn.zalritra.helper;

import android.view.View;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.util.DateHelper;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.module.adapter.OrderHeadBean;
import cn.zalritra.module.business.TakeWayBean;
import cn.zalritra.module.business.order.ProductAttrBean;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderHelper {

    /**
     * Returns false and shows cancelMeeting15 when the start is at most 15 minutes away or already
     * past; a null date leaves beginTime at 0, which the check skips, so the result is true.
     */
    public static boolean orderIs15Minuter(Date beginDate){
        long beginTime = 0;
        if(null != beginDate){
            beginTime = beginDate.getTime();
        }
        // 15 分钟
        long nowTime = System.currentTimeMillis() + 900000L;
        // Example: with a start at 12:10 and now 12:00, nowTime is 12:15, which is at least 12:10,
        // so false is returned. With a start at 12:20, 12:15 is earlier, so true is returned.
        if(nowTime >= beginTime && beginTime != 0){
            ToastHelper.getInstance().showLongToast(R.string.cancelMeeting15);
            return false;
        }
        return true;
    }

    /**
     * Copies each attribute's num, name, fee, id and image into a new TakeWayBean in list order;
     * an empty list gives an empty list.
     */
    public static List<TakeWayBean> att2TakeWay(List<ProductAttrBean> pbs){
        List<TakeWayBean> twb = Lists.newArrayList();
        Stream.of(pbs).forEach(item -> {
            TakeWayBean bean = new TakeWayBean();
            bean.setCount(item.getNum());
            bean.setName(item.getName());
            bean.setFee(item.getFee());
            bean.setId(item.getId());
            bean.setImage(item.getImage());
            twb.add(bean);
        });

        return twb;
    }

    /**
     * True only when the midnight that starts the order's day is still ahead of now, so any order
     * dated today or earlier gives false. beginDate must be non-null.
     */
    public static boolean orderIs1Day(Date beginDate){
        Calendar nowDate = Calendar.getInstance();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DATE), 0, 0, 0);//订单日期的零点
        long dateOne = date.getTimeInMillis();
        long dateTwo = nowDate.getTimeInMillis();
        // Example: an order tomorrow at 09:00 truncates to tomorrow's midnight, which is later
        // than now, so true. An order later today truncates to this morning's midnight, which has
        // passed, so false.
        if(dateOne > dateTwo) {
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string when either date is null. Otherwise it takes year, month, day, hour
     * and minute from begin, but only hour and minute from end, so end's date is never shown.
     */
    public static String getMeetingOpenTime(Date begin, Date end){
        if(null == begin || null == end){
            return "";
        }
        Calendar beginDate = Calendar.getInstance();
        beginDate.setTime(begin);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(end);

        // Calendar.MONTH counts from 0, hence the +1; for example, a begin in month index 2 passes
        // 3. Month, day, hours and minutes go through NumberHelper.format2zero before filling
        // bookTimeYM.
        return BaseApplication.getApplication().
                getString(R.string.bookTimeYM, beginDate.get(Calendar.YEAR),
                        NumberHelper.format2zero(beginDate.get(Calendar.MONTH) + 1), NumberHelper.format2zero(beginDate.get(Calendar.DAY_OF_MONTH)),
                        NumberHelper.format2zero(beginDate.get(Calendar.HOUR_OF_DAY)), NumberHelper.format2zero(beginDate.get(Calendar.MINUTE)),
                        NumberHelper.format2zero(endDate.get(Calendar.HOUR_OF_DAY)), NumberHelper.format2zero(endDate.get(Calendar.MINUTE)));
    }

    /**
     * Uses the same arguments in the same order as getMeetingOpenTime but with the bookTime
     * string; begin and end must both be non-null.
     */
    public static String getBookString(Date begin, Date end){
        Calendar beginDate = Calendar.getInstance();
        beginDate.setTime(begin);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(end);

        return BaseApplication.getApplication().
                getString(R.string.bookTime, beginDate.get(Calendar.YEAR),
                        NumberHelper.format2zero(beginDate.get(Calendar.MONTH) + 1), NumberHelper.format2zero(beginDate.get(Calendar.DAY_OF_MONTH)),
                        NumberHelper.format2zero(beginDate.get(Calendar.HOUR_OF_DAY)), NumberHelper.format2zero(beginDate.get(Calendar.MINUTE)),
                        NumberHelper.format2zero(endDate.get(Calendar.HOUR_OF_DAY)), NumberHelper.format2zero(endDate.get(Calendar.MINUTE)));
    }

    /**
     * Element 1 of the DateHelper.getDistanceTimes result fills the string in both branches. A
     * positive element 2 chooses orderHour30 instead of orderHour.
     */
    public static String formatUseCount(Date beginDate, Date endDate) {
        long[] longs = DateHelper.getDistanceTimes(endDate, beginDate);
        if (longs[2] > 0) {
            return BaseApplication.getApplication().getString(R.string.orderHour30, longs[1]);
        }
        return BaseApplication.getApplication().getString(R.string.orderHour, longs[1]);
    }

    /**
     * Falls back to orderPayInTime15 when time does not parse. Otherwise it adds 15 minutes and
     * puts the resulting hour and formatted minute into orderPayInTime.
     */
    public static String payIn15MinString(String time) {
        String timeTip = BaseApplication.getApplication().getResources().getString(R.string.orderPayInTime15);
        Date date = DateHelper.string2Data4Full(time);
        if (date != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.add carries into the hour and day, so 14:50 becomes 15:05 and 23:50 becomes
            // 00:05; only hour and minute are shown.
            calendar.add(Calendar.MINUTE, 15);
            String time2 = BaseApplication.getApplication().getResources().getString(R.string.HourMin, calendar.get(Calendar.HOUR_OF_DAY), NumberHelper.format2zero(calendar.get(Calendar.MINUTE)));
            timeTip = BaseApplication.getApplication().getResources().getString(R.string.orderPayInTime, time2);
        }
        return timeTip;
    }

    /**
     * Fills status, description, sub-status, background and icon resources for statusType 0 to 6;
     * any other value returns a bean with nothing set.
     */
    public static OrderHeadBean getStatusString(int statusType, int applyStatus) {
        OrderHeadBean headBean = new OrderHeadBean();
        switch (statusType) {
            case 0:
                headBean.setStatusResId(R.string.payNone);
                headBean.setStatusDesResId(R.string.payNone);
                headBean.setSubStatusResId(R.string.payUserNoPay);

                headBean.setBgResId(R.drawable.bg_order_pay);
                headBean.setTipResId(R.drawable.ic_order_pay);
                break;
            case 1:
                // A positive applyStatus from 1 to 4 picks the entries at applyStatus − 1 in both
                // arrays; for example, 3 gives approvalReject and meetingReject. Zero or below
                // uses the noUse texts.
                if (applyStatus > 0) {
                    int[] status = {R.string.pendingReview, R.string.noUse, R.string.approvalReject, R.string.approvalFinish};
                    headBean.setStatusResId(status[applyStatus - 1]);
                    // Here the description reuses the status resource.
                    headBean.setStatusDesResId(headBean.getStatusResId());

                    int[] subStatus = {R.string.meetingNone, R.string.orderNoUseTip, R.string.meetingReject, R.string.orderNoUseTip};
                    headBean.setSubStatusResId(subStatus[applyStatus - 1]);
                } else {
                    headBean.setStatusResId(R.string.noUse);
                    headBean.setStatusDesResId(R.string.noUse);
                    headBean.setSubStatusResId(R.string.orderNoUseTip);
                }

                headBean.setBgResId(R.drawable.bg_order_finish);
                headBean.setTipResId(R.drawable.ic_order_completed);
                break;
            case 2:
                headBean.setStatusResId(R.string.useing);
                headBean.setStatusDesResId(R.string.useing);
                headBean.setSubStatusResId(R.string.orderUseing);

                headBean.setBgResId(R.drawable.bg_order_finish);
                headBean.setTipResId(R.drawable.ic_order_completed);
                break;
            case 3:
                headBean.setStatusResId(R.string.payFinish);
                headBean.setStatusDesResId(R.string.orderDone);
                headBean.setSubStatusResId(R.string.orderDoneTip);

                headBean.setBgResId(R.drawable.bg_order_finish);
                headBean.setTipResId(R.drawable.ic_order_completed);
                break;
            case 4:
                headBean.setStatusResId(R.string.payStatusCancel);
                headBean.setStatusDesResId(R.string.orderCancel);
                headBean.setSubStatusResId(R.string.orderCancelTip);

                headBean.setBgResId(R.drawable.bg_order_cancel);
                headBean.setTipResId(R.drawable.ic_order_cancel);
                break;
            case 5:
                headBean.setStatusResId(R.string.orderRetreat);
                headBean.setStatusDesResId(R.string.orderRetreating);
                headBean.setSubStatusResId(R.string.orderRetreatingTip);

                headBean.setBgResId(R.drawable.bg_order_cancel);
                headBean.setTipResId(R.drawable.ic_order_cancel);
                break;
            case 6:
                // Statuses 4 and 6 share the cancel title, description and images and differ only
                // in the sub-status tip.
                headBean.setStatusResId(R.string.payStatusCancel);
                headBean.setStatusDesResId(R.string.orderCancel);
                headBean.setSubStatusResId(R.string.orderOutTimeTip);

                headBean.setBgResId(R.drawable.bg_order_cancel);
                headBean.setTipResId(R.drawable.ic_order_cancel);
                break;
            default:
                break;
        }
        return headBean;
    }

    /**
     * Only ever calls showView and never hides a view, so a view shown for an earlier status keeps
     * whatever state it already had.
     */
    public static void handleStatusView(int goodsType, int statusType, int applyStatus, View againView, View delView, View cancelView, View payView) {
        switch (statusType) {
            case 2:
                ViewHelper.showView(againView);
                break;
            case 1:
                // For goodsType 3, applyStatus 1, 2 or 4 shows cancel and again, and 3 shows
                // delete and again. Any other value shows nothing, while other goods types always
                // get cancel and again.
                if (goodsType == 3) {
                    if (applyStatus == 1 || applyStatus == 4 || applyStatus == 2) {
                        ViewHelper.showView(cancelView);
                        ViewHelper.showView(againView);
                    } else if (applyStatus == 3) {
                        ViewHelper.showView(delView);
                        ViewHelper.showView(againView);
                    }
                } else {
                    ViewHelper.showView(cancelView);
                    ViewHelper.showView(againView);
                }
                break;
            case 0:
                ViewHelper.showView(payView);
                break;
            case 3:
                ViewHelper.showView(delView);
                ViewHelper.showView(againView);
                break;
            // Statuses 4, 5 and 6 all show again and delete, the same pair as status 3.
            case 4:
                ViewHelper.showView(againView);
                ViewHelper.showView(delView);
                break;
            case 6:
                ViewHelper.showView(againView);
                ViewHelper.showView(delView);
                break;
            case 5:
                ViewHelper.showView(againView);
                ViewHelper.showView(delView);
                break;
            default:
                break;
        }
    }
}
