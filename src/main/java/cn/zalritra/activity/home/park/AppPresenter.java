/*
 * Carries out the park home screen's application actions through network models, storing results
 * locally or opening screens. A scan result goes to a meeting-room confirmation, to the system
 * browser or to an error screen, and the scanner screen is closed on every path. Configuration
 * loading sends one request per key, and each response or failure is stored under that same key.
 * Requests are handed to addDisposable, except the record request, whose outcome is ignored.
 */
package cn.zalritra.activity.home.park;

import android.net.Uri;

import cn.zalritra.R;
import cn.zalritra.core.android.ActivityGroupManager;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.android.WebViewHelper;
import cn.zalritra.core.util.DateHelper;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.arouter.MeetingConfirm;
import cn.zalritra.module.business.ConfigBean;
import cn.zalritra.net.ParkModel;
import cn.zalritra.net.SpaceModel;
import cn.zalritra.net.UserModel;
import cn.zalritra.path.OrderRouter;
import cn.zalritra.plug.scancode.IScanConst;
import cn.zalritra.plug.scancode.ScanActivity;
import cn.zalritra.plug.scancode.scanresult.ScanResultActivity;
import cn.zalritra.publicvalue.IAppUrlConst;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.publicvalue.IUmeng;

public class AppPresenter extends EwPresenter implements AppContract.IPresenter, IAppUrlConst, IScanConst, IConst, IUmeng {
    /**
     * View given at construction; it hosts the scan error screen and is passed to handleError on
     * failures.
     */
    ParkHomeContract.IView mIView;

    public AppPresenter(ParkHomeContract.IView baseView) {
        this.mIView = baseView;
    }

    @Override
    public void echartsOneClick() {
        // The request runs on requestIO, and both its result and any error are dropped.
        SpaceModel.getInstance().netRecord()
                .compose(requestIO())
                .subscribe(request -> {

                }, throwable -> {

                });
    }

    @Override
    public void handleScanQrCode(String scanResult) {
        // Null or empty text skips both checks and falls through to the error path at the end.
        if (StringHelper.isNotEmpty(scanResult)) {
            Uri uri = Uri.parse(scanResult);
            // A meeting-room link counts as handled only if handleSchemeMeeting returns true, and
            // that method as shown always does, so such links never reach the checks below.
            if (StringHelper.contain(scanResult, "zalritra://meetingroom") && handleSchemeMeeting(uri)) {
                finishScanActivity();
                return;
            }
            // Any text starting with http, https included, opens in the system browser from the
            // topmost activity, not from the view's activity.
            if (scanResult.startsWith("http")) {
                WebViewHelper.openSystem(ActivityGroupManager.getTopActivityInList(), scanResult);
                finishScanActivity();
                return;
            }
        }
        // Reached for empty text or text matching neither case, such as a plain product code. The
        // scanner closes before the error screen opens.
        finishScanActivity();
        openScanErrorActivity();
    }

    @Override
    public void getConfig() {
        // Keys given an empty default keep their stored value on a failed request. Only the
        // canteen keys fall back to string resources.
        getConfig("oneOnline", "");
        getConfig("hairCutPhone", "");
        // 创建维修订单
        getConfig("repairHomeUrl", "");
        // 我的维修列表
        getConfig("repairHistoryUrl", "");
        // 确定外卖业务
        getConfig("canteen_hint", getString(R.string.takeWayConfirmTakeWay));
        // 外卖业务
        getConfig("canteen_order_time", getString(R.string.takeWayHomeZeroTip));
        // 外卖成功提示
        getConfig("canteen_order_tip", getString(R.string.takeWaySuccessZeroTip));
        // 外卖---重要提示
        getConfig("canteen_takeway_time", getString(R.string.takeWayHotInfoTakeWay));
        // 外卖---提示信息
        getConfig("canteen_takeway_tip", getString(R.string.takeWaySuccessTakeWayTip));
    }


    @Override
    public void setSystemMessageRead(String messageId) {
        // Success is ignored, and a failure is passed to handleError together with the view.
        addDisposable(UserModel.getInstance().setSystemRead(messageId)
                .compose(request())
                .subscribe(request -> {

                }, throwable -> {
                    handleError(throwable, mIView, false, false);
                }));
    }

    /**
     * 获取配置信息
     *
     * @param key          内容标志
     * @param defaultValue 默认值
     */
    private void getConfig(final String key, final String defaultValue) {
        // A value is written only when the response bean exists and its paramValue is non-empty.
        // On a network error the default is written if it is non-empty. For example, canteen_hint
        // gets the server text when present, its string resource on failure, and no write for an
        // empty reply.
        addDisposable(ParkModel.getInstance().getConfig(key)
                .compose(requestIO())
                .subscribe(s -> {
                    ConfigBean bean = getResponseBean(s);
                    if (bean != null && StringHelper.isNotEmpty(bean.getParamValue())) {
                        ConstantHelper.writeString(key, StringHelper.getNotNullString(bean.getParamValue(), defaultValue));
                    }
                }, throwable -> {
                    if (StringHelper.isNotEmpty(defaultValue)) {
                        ConstantHelper.writeString(key, defaultValue);
                    }
                }));
    }

    /**
     * Builds the confirmation from the link's query parameters, with 0 passed as the fallback for
     * roomId, opens the meeting confirmation screen and reports the link as handled.
     */
    private boolean handleSchemeMeeting(Uri uri) {
        MeetingConfirm confirm = new MeetingConfirm();
        confirm.setRoomId(NumberHelper.parseLong(uri.getQueryParameter("roomId"), 0L));
        // The times are "yyyy-MM-dd HH:mm": the book day comes from the start, the times keep HH:mm.
        String start = StringHelper.formatString(uri.getQueryParameter("startTime"));
        String end = StringHelper.formatString(uri.getQueryParameter("endTime"));
        confirm.setBookDay(DateHelper.string2Md(start));
        // For a start of "<day> 09:30", indexOf finds the space and "09:30" is kept. With no
        // space, indexOf gives -1 and the whole string is kept.
        confirm.setStartTime(start.substring(start.indexOf(' ') + 1));
        confirm.setEndTime(end.substring(end.indexOf(' ') + 1));
        OrderRouter.openMeetingConfirm(confirm);
        return true;
    }

    private void openScanErrorActivity() {
        // The error screen uses the view's activity as its host.
        ScanResultActivity.openActivity(mIView.getViewActivity(), -11);
    }

    private void finishScanActivity() {
        // Finds the scanner by its class name among tracked activities, so the scan screen does
        // not stay on the stack after any outcome.
        ActivityGroupManager.finishActivity(ActivityGroupManager.getActivityClassName(ScanActivity.class));
    }
}
