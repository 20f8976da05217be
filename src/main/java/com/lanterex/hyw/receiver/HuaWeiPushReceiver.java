/*
 * Handles Huawei push callbacks: it stores the registration token and turns each pass-through
 * message into either a screen refresh or a system notification. A message is parsed into instance
 * fields, which then choose the notification's title, sound and target screen and derive a stable
 * notification id. At the same time a background thread fetches the pending and application
 * counts, saves them in preferences and refreshes MainActivity's badge when that screen is on top.
 * Which path runs depends on the activity AppManager reports on top when the message arrives.
 */
package com.lanterex.hyw.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.support.api.push.PushReceiver;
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
import com.lanterex.hyw.activity.work.WorkActivity;
import com.lanterex.hyw.activity.ywgl.tssj.TssjDetailOperateActivity;
import com.lanterex.hyw.activity.zhgl.rwgl.TaskOperationActivity;
import com.lanterex.hyw.activity.zhgl.spgl.ApplyOperationActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyChangeOperationActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.DutyConnectAmapActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.InfoQueryActivity;
import com.lanterex.hyw.net.WorkHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaWeiPushReceiver extends PushReceiver {

    /**
     * Holds the last parsed message; analyzeJson assigns only keys that are present, so a missing
     * key keeps the value left by an earlier message on this instance.
     */
    private int workType;            //消息类型
    private String workId;             //消息对应的工单id
    private int operaType;          //工单的操作要求类型
    private int noticeType;          //通知级别：普通/警告/紧急
    private String content;        //消息内容

    private String notice_title;//通知主题
    private Uri notice_sound;//通知音频
    /**
     * Assigned only by initNotifycationData, which leaves it unchanged for workType values that
     * have no case.
     */
    private Class<?> notice_intentClass = null;//点击通知后打开的界面
    /**
     * Set in onPushMsg and read later on the counting thread, which casts it to MainActivity when
     * a refresh was requested.
     */
    private BaseActivity topActivity;


    /**
     * 接收华为push的token
     * @param context
     * @param token
     * @param extras
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        // 创建快捷工具类
        SharedUtil spUtil = new SharedUtil(context);
        // Saved under push_mark so later requests can read the token from preferences.
        spUtil.saveStringValue("push_mark", token);
        Logger.e("服务器返回的Token："+token);
    }

    /**
     * 接收服务器透传的消息
     * @param context
     * @param msg
     * @param bundle
     * @return
     */
    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        // The catch covers both a decoding failure and a JSONException from a malformed payload;
        // in every path the method returns false.
        try {
            //将收到的二进制字符串转换为字符串
            String message = new String(msg, "UTF-8");
            if (TextUtils.isEmpty(message)) {
                Logger.e("收到了空数据，返回");
                return false;
            }
            Logger.e("收到的透传数据："+message);
            //解析收到的Json数据
            JSONObject json = new JSONObject(message);
            analyzeJson(json);
            topActivity = AppManager.getTopActivity();
            // No top activity gives an empty name, which matches neither check below, so a
            // notification is shown.
            String actiName = topActivity == null ? "" : topActivity.getClass().getSimpleName();
            //获取当前待办工单条数
            boolean isNeedRefresh = MainActivity.class.getSimpleName().equals(actiName);
            // The count refresh starts before the notification decision and runs independently of
            // it.
            getWorkListCount(context,isNeedRefresh);
            if (WorkActivity.class.getSimpleName().equals(actiName)) {
                WorkActivity workActivity = (WorkActivity) topActivity;
                // When the pending-work list is already visible it is refreshed in place and no
                // notification is posted; any other WorkActivity tab gets a notification.
                if(workActivity.isDaiBan()){
                    workActivity.refreshView();
                }else{
                    showNotifycation(context);
                }
            }else{
                showNotifycation(context);
            }
            return false;
        } catch (Exception e) {
            Logger.e("数据及息错误");
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 解析服务器下发的数据
     *
     * @param json (JSONObject) 数据的json
     */
    private void analyzeJson(JSONObject json) {
        // getInt throws on a non-integer value, which is caught and stops parsing; fields assigned
        // before that key keep their new values and later ones keep their old values.
        try {
            //消息的工单类型
            if (json.has("workType")) {
                workType = json.getInt("workType");
            }
            //消息的工单ID
            if (json.has("workId")) {
                workId = json.getString("workId");
            }
            //工单的操作要求
            if (json.has("operaType")) {
                operaType = json.getInt("operaType");
            }
            //通知级别
            if (json.has("noticeType")) {
                noticeType = json.getInt("noticeType");
            }
            //消息内容
            if (json.has("content")) {
                content = json.getString("content");
            }
        } catch (JSONException e) {
            Logger.e("数据解析错误");
            e.printStackTrace();
        }
    }


    /**
     * 根据接受的消息显示通知
     * @param context
     */
    private void showNotifycation(Context context){
        //获取通知的初始配置信息
        initNotifycationData(context);

        //点击后查看的工单界面
        Intent intent = null;
        // Without a target class the notification has no content intent, so tapping it only
        // dismisses it.
        if (notice_intentClass != null) {
            intent = new Intent(context, notice_intentClass);
            Bundle bundle = new Bundle();
            bundle.putString("WORK_ID", workId);
            // WORK_TYPE carries operaType, not workType; the target screen is already chosen by
            // workType.
            bundle.putInt("WORK_TYPE",operaType);
            intent.putExtras(bundle);
        }
        //通知id由工单类型、操作类型和工单id决定
        int requestCode = new Random((workType + "_" + operaType + "_" + workId).hashCode()).nextInt(9999)+1;
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher)          //设置图标
                .setTicker(context.getString(R.string.notify_hyg))    //手机状态栏的提示
                .setWhen(System.currentTimeMillis())          //设置来通知时的时间
                .setContentTitle(notice_title)                //设置通知主题
                .setContentText(content)                      //设置通知内容
                .setDefaults(Notification.DEFAULT_LIGHTS)     //基本通知形式
                .setSound(notice_sound)                       //设置通知音
                .setVibrate(new long[] { 0, 300, 300, 300 })
                .setAutoCancel(true);                         //用户点击后就删除

        if (intent != null) {
                // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code,
                // so the tap opens with this message's extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                builder.setContentIntent(pendingIntent);
            }

        SharedUtil spUtil = new SharedUtil(context);
        // User preferences are applied after the builder is filled, clearing the sound or
        // vibration set above.
        if(!spUtil.getBooleanValueByKey("isStartVoice")){
            builder.setSound(null);
        }
        if(!spUtil.getBooleanValueByKey("isStartVibration")){
            builder.setVibrate(null);
        }
        Notification notification = builder.build();            //设置通知
        //获取获取通知管理器对象
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Using requestCode as the notification id is what lets a repeated key overwrite its
        // earlier notification.
        manager.notify(requestCode, notification);         //此处发一个通知
    }


    /**
     * 根据push消息类型向通知赋值
     * @param context
     */
    private void initNotifycationData(Context context){
        // An unlisted noticeType leaves the title and sound from the previous message, which are
        // null before the first match.
        switch (noticeType){
            case 0:
                notice_title = context.getString(R.string.notify_normal);
                notice_sound = Uri.parse("android.resource://" + context.getPackageName()+ "/" + R.raw.ring_level3);
                break;
            case 1:
                notice_title = context.getString(R.string.notify_alerts);
                notice_sound = Uri.parse("android.resource://" + context.getPackageName()+ "/" + R.raw.ring_level1);
                break;
            case 2:
                notice_title = context.getString(R.string.notify_serious);
                notice_sound = Uri.parse("android.resource://" + context.getPackageName()+ "/" + R.raw.ring_level2);
                break;
        }

        switch (workType){
            case 0://维修
                notice_intentClass = MendOperationActivity.class;
                break;
            case 1://投诉
                notice_intentClass = ComplainOperationActivity.class;
                break;
            case 2://服务
                notice_intentClass = ServiceOperationActivity.class;
                break;
            case 3://安全检查计划
                // For safety-check plans, operaType 2 opens the completion screen and any other
                // value opens the operation screen.
                if(operaType==2){
                    notice_intentClass = AqjhCompletionActivity.class;
                }else{
                    notice_intentClass = AqjhOperationActivity.class;
                }
                break;
            case 4://安全任务
                notice_intentClass = AqrwOperationActivity.class;
                break;
            case 5://安全隐患
                notice_intentClass = AqyhOperationActivity.class;
                break;
            case 6://非定期任务
                notice_intentClass = TaskOperationActivity.class;
                break;
            case 7://行政申请单
                notice_intentClass = ApplyOperationActivity.class;
                break;
            case 8://值班换班
                notice_intentClass = DutyChangeOperationActivity.class;
                break;
            case 14://值班续接
                notice_intentClass = DutyConnectAmapActivity.class;
                break;
            case 16://值班信息巡查
                notice_intentClass = InfoQueryActivity.class;
                break;
            case 17://投诉数据汇总详情
                notice_intentClass = TssjDetailOperateActivity.class;
                break;
        }
    }

    /**
     * 获取待办工单条数
     */
    private void getWorkListCount(final Context context,boolean update){
        // The request runs off the main thread because Android throws on network access from the
        // UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedUtil spUtil = new SharedUtil(context);
                String userId = spUtil.getStringValueByKey("userId");
                //发送网络请求(提交数据到服务器)
                String result = WorkHttp.postWorkCount(context, userId);

                // WorkHttp's failure marker is checked before parsing, so a network failure only
                // logs.
                if (result.equals("exception")) {
                    Logger.e("网络错误");
                    return;
                }
                // 创建对象信息的接收变量
                JSONObject json;
                try {
                    json =  new JSONObject(result);
                    // 服务器返回的结果
                    int server_result = json.getInt("result");
                    // Counts are stored only when result is 1; any other result leaves the saved
                    // counts unchanged.
                    if (server_result == 1) {
                        int sqCount = json.getInt("sqCount");
                        int dbCount = json.getInt("dbCount");
                        int localDaibanCount = spUtil.getIntValueByKey("work_daiban_count");
                        Logger.e("本地的待办数量:"+localDaibanCount);
                        Logger.e("获取的待办数量:"+dbCount);
                        spUtil.saveIntValue("work_shenqing_count",sqCount);
                        spUtil.saveIntValue("work_daiban_count",dbCount);
                       // update is true only if MainActivity was on top when the message arrived;
                       // topActivity is read here, after the request finishes.
                       if(update){
                           MainActivity mainActivity = (MainActivity) topActivity;
                           mainActivity.updateRedPoint();
                       }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // No event handling of its own; everything is delegated to PushReceiver.
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        // The connection state is only logged and does not change any field.
        Logger.e("服务的连接状态："+pushState);
    }
}
