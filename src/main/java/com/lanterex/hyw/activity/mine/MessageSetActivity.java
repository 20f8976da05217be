/*
 * Shows the message notification settings: a master push switch plus voice and vibration switches
 * under it. afterViewInit restores the three switch states from SharedUtil keys, which needs su
 * from initData, and then attaches listeners that write every change back to the same keys. The
 * master switch drives the other two: turning it off stores false for both sub-flags, turns off
 * and disables their switches and calls closePush, while turning it on does the reverse and calls
 * openPush, which asks PushManager to turn push on for the application context.
 */
package com.lanterex.hyw.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.mine.view.SwitchView;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.PhoneUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;

//消息设置界面
public class MessageSetActivity extends BaseActivity {

    private SharedUtil su;
    private SwitchView switch_msg_push;
    private SwitchView switch_voice;
    private SwitchView switch_vibration;
    /**
     * Matched in openPush and closePush against "EMUI", "MIUI", "FLYME" and "OTHER"; a value
     * outside those four leaves push registration unchanged.
     */
    private String systemType;//系统类型

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_set_mes;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        su = new SharedUtil(activity);
        systemType= PhoneUtils.getSystemType();
    }

    @Override
    protected void initView() {
        switch_msg_push = (SwitchView) findViewById(R.id.switch_ts);
        switch_voice = (SwitchView) findViewById(R.id.switch_sy);
        switch_vibration = (SwitchView) findViewById(R.id.switch_zd);
    }

    @Override
    protected void afterViewInit() {
        //判断总开关是否打开
        if (!su.getBooleanValueByKey("useToStopPush")) {//默认总打开
            switch_msg_push.turnOn();
            if (su.getBooleanValueByKey("isStartVoice")) {//判断是否打开声音开关
                switch_voice.turnOn();
            }
            if (su.getBooleanValueByKey("isStartVibration")) {//判断是否打开震动开关
                switch_vibration.turnOn();
            }
        }
        // Runs after the restore above, so the sub-switches can be toggled only when the master
        // switch ended up on.
        if (switch_msg_push.isOn()){
            switch_voice.setEnabled(true);
            switch_vibration.setEnabled(true);
        }else{
            switch_voice.setEnabled(false);
            switch_vibration.setEnabled(false);
        }
        //总开关监听
        switch_msg_push.setOnSwitchStateChangedListener(new SwitchView.OnSwitchStateChangedListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                // Turning the master off also clears both sub-flags, so reopening the screen shows
                // all three off; turning it on sets both sub-flags true, so earlier voice and
                // vibration choices are not brought back.
                if (!isOn) {//关闭
                    Logger.e("总开关关闭");
                    su.saveBooleanValue("useToStopPush", true);
                    su.saveBooleanValue("isStartVoice", false);
                    su.saveBooleanValue("isStartVibration", false);
                    switch_voice.turnOff();
                    switch_voice.setEnabled(false);
                    switch_vibration.turnOff();
                    switch_vibration.setEnabled(false);
                    //关闭推送
                    closePush();
                } else {//打开
                    Logger.e("总开关打开");
                    su.saveBooleanValue("useToStopPush", false);
                    su.saveBooleanValue("isStartVoice", true);
                    su.saveBooleanValue("isStartVibration", true);
                    switch_voice.turnOn();
                    switch_voice.setEnabled(true);
                    switch_vibration.turnOn();
                    switch_vibration.setEnabled(true);
                    //打开推送
                    openPush();
                }
            }
        });
        //声音开关监听
        switch_voice.setOnSwitchStateChangedListener(new SwitchView.OnSwitchStateChangedListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                // The voice and vibration listeners only persist their own flag; they never touch
                // push registration or the master key.
                if (!isOn) {//关闭
                    Logger.e("声音开关关闭");
                    su.saveBooleanValue("isStartVoice", false);
                } else {//打开
                    Logger.e("声音开关打开");
                    su.saveBooleanValue("isStartVoice", true);
                }
            }
        });
        //震动开关监听
        switch_vibration.setOnSwitchStateChangedListener(new SwitchView.OnSwitchStateChangedListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                if (!isOn) {//关闭
                    Logger.e("振动开关关闭");
                    su.saveBooleanValue("isStartVibration", false);
                } else {//打开
                    Logger.e("振动开关打开");
                    su.saveBooleanValue("isStartVibration", true);
                }
            }
        });
    }

    //打开推送
    private void openPush() {
           // Every listed system type makes the same turnOnPush call; the cases differ only in
           // which values match.
           switch (systemType){
               case "EMUI":
                   PushManager.getInstance().turnOnPush(getApplicationContext());
                   break;
               case "MIUI":
                   PushManager.getInstance().turnOnPush(getApplicationContext());
                   break;
               case "FLYME":
                   PushManager.getInstance().turnOnPush(getApplicationContext());
                   break;
               case "OTHER"://其他所有机型
                   PushManager.getInstance().turnOnPush(getApplicationContext());
                   break;
           }
    }

    //关闭推送
    private void closePush() {
        // Same matching as openPush, calling turnOffPush instead.
        switch (systemType){
            case "EMUI":
                PushManager.getInstance().turnOffPush(getApplicationContext());
                break;
            case "MIUI":
                PushManager.getInstance().turnOffPush(getApplicationContext());
                break;
            case "FLYME":
                PushManager.getInstance().turnOffPush(getApplicationContext());
                break;
            case "OTHER"://其他所有机型
                PushManager.getInstance().turnOffPush(getApplicationContext());
                break;
        }
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setTitle(getResources().getString(R.string.more_setting_mes));
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
