/*
 * Screenless activity that takes a payment result from its launch intent or from a returned
 * result. It turns the JSON "result_response" extra into a PayEvent posted on the default
 * EventBus, shows the status text when the event reports failure, and then finishes.
 */
package com.zentezo.heyuanqu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.zalritra.core.android.LogHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.PayEvent;
import cn.zalritra.module.business.pay.PayCallBackBean;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 处理 支付 回调
 */

public class NotificationActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    private void handle(Intent intent) {
        LogHelper.debug("NotificationActivity result_response  1");
        if (intent != null) {
            String result_response = intent.getStringExtra("result_response");
            LogHelper.debug("NotificationActivity result_response  " + result_response);
            // A missing or empty response skips parsing and posting, but the activity still
            // finishes below.
            if (StringHelper.isNotEmpty(result_response)) {
                PayCallBackBean callBackBean = new Gson().fromJson(result_response, PayCallBackBean.class);
                PayEvent event = new PayEvent(callBackBean);
                EventBus.getDefault().post(event);
                if (!event.isSuccess()) {
                    // Gson returns null for the JSON literal null; the toast is then skipped,
                    // although the event has already been posted.
                    if (callBackBean != null) {
                        LogHelper.debug("payErrorCode" + callBackBean.getStatus());
                        ToastHelper.getInstance().showLongToast(event.getPayCallBackBean().getStatusInfo());
                    }
                }
            }

        }
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handle(data);
    }
}
