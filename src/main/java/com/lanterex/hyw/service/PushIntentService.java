/*
 * Receives pass-through push messages from the Getui SDK and turns each JSON payload into either
 * an in-app refresh or a status-bar notification. analyzeJson copies the payload's fields into
 * instance fields, which initNotifycationData and showNotifycation then read: noticeType picks the
 * title and ringtone, workType (and sometimes operaType) picks the activity to open. For every
 * message a background thread also fetches the pending and application counts, stores them in
 * preferences and, if MainActivity was on top, refreshes its badge. If WorkActivity is on top and
 * showing its pending card, that view is refreshed instead of posting a notification. The client
 * id delivered by the SDK is saved under "push_mark".
 */
package com.lanterex.hyw.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.MainActivity;
import com.lanterex.hyw.activity.aqgl.AqjhCompletionActivity;
import com.lanterex.hyw.activity.aqgl.AqjhOperationActivity;
import com.lanterex.hyw.activity.aqgl.AqrwOperationActivity;
import com.lanterex.hyw.activity.aqgl.AqyhOperationActivity;
import com.lanterex.hyw.activity.fwgl.ComplainOperationActivity;
import com.lanterex.hyw.activity.fwgl.MendOperationActivity;
import com.lanterex.hyw.activity.fwgl.ServiceOperationActivity;
import com.lanterex.hyw.activity.idcgcjs.IDCgcjsOperationActivity;
import com.lanterex.hyw.activity.work.WorkActivity;
import com.lanterex.hyw.activity.ywgl.tssj.TssjDetailOperateActivity;
import com.lanterex.hyw.activity.zhgl.dbd.SuperviseActivity;
import com.lanterex.hyw.activity.zhgl.jcfw.JcfwApplyActivity;
import com.lanterex.hyw.activity.zhgl.jcfw.JcfwOperaActivity;
import com.lanterex.hyw.activity.zhgl.rwgl.TaskOperationActivity;
import com.lanterex.hyw.activity.zhgl.spgl.ApplyOperationActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyChangeOperationActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyConnectAmapActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.InfoQueryActivity;
import com.lanterex.hyw.net.WorkHttp;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest中声明, 否则无法接受消息<br>
 */
public class PushIntentService extends GTIntentService {
    private SharedUtil spUtil;

    /**
     * These fields hold the most recently parsed message and carry over between messages, because
     * analyzeJson only overwrites keys that are present in the new payload.
     */
    private int workType;
    private int operaType;
    private String workId;
    private int noticeType;
    private String content;
    /**
     * Set only for workType 18 to 20 and never cleared, so a later notification of another type
     * still carries the last APPLY_TYPE.
     */
    private String idc_applyType;
    private String customerId;
    /**
     * Captured when a message arrives and used afterwards by the count thread to reach
     * MainActivity.
     */
    private BaseActivity topActivity;

    private String notice_title;
    private Uri notice_sound;
    /**
     * Null until a workType with a mapping is seen; an unmapped workType keeps the previous class.
     */
    private Class<?> notice_intentClass = null;

    public PushIntentService() {
        spUtil = new SharedUtil(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        /** 透传的消息数据 */
        byte[] payload = msg.getPayload();

        // A null payload is only logged: nothing is parsed, counted or shown.
        if (payload == null) {
            Logger.e("服务器数据为空");
        } else {
            String data = new String(payload);
            /** 根据消息内容和消息类型类型处理透传消息 */
            Logger.e("服务器数据为:" + data);

            //解析json
            analyzeJson(data);

            topActivity = AppManager.getTopActivity();
            // Activities are compared by simple class name; with no tracked top activity the name
            // is empty and neither MainActivity nor WorkActivity matches.
            String topActName = topActivity == null ? "" : topActivity.getClass().getSimpleName();
            String mainActName = MainActivity.class.getSimpleName();
            boolean isMainAcitivity = mainActName.equals(topActName);
            // The count refresh starts here, in parallel with the notification step below.
            getWorkListCount(isMainAcitivity);

            //判断是不是待办界面
            if (WorkActivity.class.getSimpleName().equals(topActName)) {
                // Only the pending card is refreshed in place; on any other card of WorkActivity a
                // notification is still shown.
                WorkActivity top = (WorkActivity) topActivity;
                if (top.isDaiBan()) {
                    //当前界面是待办card，就刷新数据
                    top.refreshView();
                } else {
                    showNotifycation();
                }
            } else {
                //在其他界面，展示通知栏
                showNotifycation();
            }
        }
    }

    private void showNotifycation() {
        initNotifycationData();
        Intent intentNotice = null;
        // Without a target class the notification gets no content intent, so tapping it only
        // dismisses it through auto-cancel.
        if (notice_intentClass != null) {
            intentNotice = new Intent(this, notice_intentClass);
            Bundle bundle = new Bundle();
            bundle.putString("WORK_ID", workId);
            bundle.putInt("WORK_TYPE", operaType);
            if (!TextUtils.isEmpty(idc_applyType)) {
                bundle.putString("APPLY_TYPE", idc_applyType);
            }
            // 客户编码
            if (!TextUtils.isEmpty(customerId)) {
                bundle.putString("customerId", customerId);
            }
            // Types 22 and 23 open the same SuperviseActivity, so this extra is the only thing
            // that separates the two modules.
            if (workType == 22) {
                bundle.putString("module", "dbd");
            } else if (workType == 23) {
                bundle.putString("module", "gzjh");
            }
            intentNotice.putExtras(bundle);
        }

        // Seeding Random with the hash of, for example, "3_2_A1" always yields the same value from
        // 1 to 9999, so the same workType, operaType and workId reuse one notification id and one
        // request code.
        int randomValue = new Random((workType + "_" + operaType + "_" + workId).hashCode()).nextInt(9999) + 1;

        Notification.Builder nb = new Notification.Builder(this);
        nb.setSmallIcon(R.drawable.ic_launcher)
                .setTicker(getString(R.string.notify_hyg))
                // 设置在status bar上显示的提示文字
                .setWhen(System.currentTimeMillis())
                .setContentTitle(notice_title)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setSound(notice_sound)
                .setVibrate(new long[]{0, 300, 300, 300})
                .setAutoCancel(true);
        if (null != intentNotice) {
            // 设置PendingIntent
            PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), randomValue, intentNotice,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            nb.setContentIntent(pIntent);
        }
        if (null != spUtil) {
            // Sound and vibration are controlled separately by the "isStartVoice" and
            // "isStartVibration" preferences.
            if (!spUtil.getBooleanValueByKey("isStartVoice")) {
                nb.setSound(null);
            }
            if (!spUtil.getBooleanValueByKey("isStartVibration")) {
                nb.setVibrate(null);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nb.setChannelId(getPackageName());
        }

        Notification notification = nb.build();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The channel setup runs before every notify, so the channel id set above is in place even
        // if no earlier code created it.
        AppUtils.createNotificationChannel(this, manager, true);
        // Because the id comes from randomValue, a repeated message replaces its earlier
        // notification rather than adding a second one.
        manager.notify(randomValue, notification);
    }

    /**
     * 根据消息类型，展示不同的提示&铃声
     * 0 普通提醒  1 警示提醒  2 严重提醒
     */
    private void initNotifycationData() {
        // Maps 0 to ring_level3, 1 to ring_level1 and 2 to ring_level2; any other noticeType keeps
        // the previous title and sound, which are null at first.
        switch (noticeType) {
            case 0:
                notice_title = getString(R.string.notify_normal);
                notice_sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ring_level3);
                break;
            case 1:
                notice_title = getString(R.string.notify_alerts);
                notice_sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ring_level1);
                break;
            case 2:
                notice_title = getString(R.string.notify_serious);
                notice_sound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.ring_level2);
                break;
            default:
                break;
        }

        //根据worktype展示不同的跳转页面
        switch (workType) {
            case 0:
                notice_intentClass = MendOperationActivity.class;
                break;
            case 1:
                notice_intentClass = ComplainOperationActivity.class;
                break;
            case 2:
                notice_intentClass = ServiceOperationActivity.class;
                break;
            case 3:
                // For a safety-plan message, operaType 2 opens the completion screen and every
                // other value opens the operation screen.
                if (2 == operaType) { //审核安全检查
                    notice_intentClass = AqjhCompletionActivity.class;
                } else {
                    notice_intentClass = AqjhOperationActivity.class;
                }
                break;
            case 4:
                notice_intentClass = AqrwOperationActivity.class;
                break;
            case 5:
                notice_intentClass = AqyhOperationActivity.class;
                break;
            case 6:
                notice_intentClass = TaskOperationActivity.class;
                break;
            case 22:
            case 23:
                notice_intentClass = SuperviseActivity.class;
                break;
            case 7:
                notice_intentClass = ApplyOperationActivity.class;
                break;
            case 8:
                notice_intentClass = DutyChangeOperationActivity.class;
                break;
            case 14: // 排班展示
                notice_intentClass = DutyConnectAmapActivity.class;
                break;
            case 16: // 信息查询展示
                notice_intentClass = InfoQueryActivity.class;
                break;
            case 17: // 调试诉求
                notice_intentClass = TssjDetailOperateActivity.class;
                break;
            case 18: // 项目发出通知
                // Types 18 to 20 share IDCgcjsOperationActivity and are told apart by the
                // APPLY_TYPE extra set here.
                idc_applyType = "gcgl_fctz";
                notice_intentClass = IDCgcjsOperationActivity.class;
                break;
            case 19: // 勘验结点
                idc_applyType = "gcgl_kyjd";
                notice_intentClass = IDCgcjsOperationActivity.class;
                break;
            case 20: // 设计节点
                idc_applyType = "gcgl_sjjd";
                notice_intentClass = IDCgcjsOperationActivity.class;
                break;
            case 21:
                // As with type 3, operaType 2 picks the apply screen and every other value picks
                // the operation screen.
                if (2 == operaType) { //审核
                    notice_intentClass = JcfwApplyActivity.class;
                } else {
                    notice_intentClass = JcfwOperaActivity.class;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Malformed JSON or a value that cannot be converted throws JSONException, which is logged.
     * Fields read before the failing key keep their new values and the rest keep the old ones; for
     * example {"workType":"x"} fails at once and leaves every field unchanged.
     */
    private void analyzeJson(String dataJson) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(dataJson);
            //得到各字段的值
            if (jsonObject.has("workType")) {
                workType = jsonObject.getInt("workType");
            }
            if (jsonObject.has("workId")) {
                workId = jsonObject.getString("workId");
            }
            if (jsonObject.has("operaType")) {
                operaType = jsonObject.getInt("operaType");
            }
            if (jsonObject.has("noticeType")) {
                noticeType = jsonObject.getInt("noticeType");
            }
            if (jsonObject.has("content")) {
                content = jsonObject.getString("content");
            }
            if (jsonObject.has("customerId")) { // 客户编码
                customerId = jsonObject.getString("customerId");
            }
        } catch (JSONException e) {
            Logger.e("数据解析错误");
            e.printStackTrace();
        }
    }

    /**
     * 获取代办数量
     *
     * @param isMainActName 是否是主界面
     */
    private void getWorkListCount(boolean isMainActName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userId = spUtil.getStringValueByKey("userId");
                String responMsg = WorkHttp.postWorkCount(getApplicationContext(), userId);
                // A response of "exception" is treated as a network error and leaves the stored
                // counts untouched.
                if (responMsg.equals("exception")) {
                    Logger.e("网络错误");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responMsg);
                    // Counts are stored only when result is 1; the local pending count read next
                    // is used only for logging before it is overwritten.
                    if (jsonObject.getInt("result") == 1) {
                        int sqCount = jsonObject.getInt("sqCount");
                        int dbCount = jsonObject.getInt("dbCount");
                        int daiban_count_local = spUtil.getIntValueByKey("work_daiban_count");
                        Logger.e("本地的代办数量:" + daiban_count_local);
                        Logger.e("获取的代办数量:" + dbCount);
                        spUtil.saveIntValue("work_shenqing_count", sqCount);
                        spUtil.saveIntValue("work_daiban_count", dbCount);
                        //如果当前界面是主界面，这里要更新数据
                        if (isMainActName) {
                            // The flag was computed when the message arrived, and updateRedPoint
                            // runs on this worker thread through the topActivity field.
                            MainActivity top = (MainActivity) topActivity;
                            top.updateRedPoint();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.e("服务器返回的ServicePid：" + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        //保存cId在本地
        spUtil.saveStringValue("push_mark", clientid);
        Logger.e("服务器返回的cId：" + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }


    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }


    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }
}
