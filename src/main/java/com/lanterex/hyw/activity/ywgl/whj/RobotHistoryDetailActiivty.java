/*
 * Shows one stored set of robot sensor readings. The intent extra "id" drives a background call to
 * WhjHttp.getDataDetail. The worker posts the response's "data" object to the handler, which fills
 * one text view per sensor key and puts the record's creation date in the toolbar title. toolBar
 * has to have run before a success message arrives, because the handler writes the title through
 * the saved feToolbar reference. The progress dialog is shown before the thread starts and is
 * dismissed by the result message.
 */
package com.lanterex.hyw.activity.ywgl.whj;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.net.duty.WhjHttp;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机器人数据
 */

public class RobotHistoryDetailActiivty extends BaseActivity {

    /**
     * Values of Message.what that the worker thread posts to handler.
     */
    private static final int NETWORK_ERROR = 100;
    private static final int NO_DATA = 200;
    private static final int SUCCESS = 300;

    private TextView device_name;
    private TextView electricity;
    private TextView pm1_0;
    private TextView pm2_5;
    private TextView pm10;
    private TextView harmful_gas;
    private TextView voice;
    private TextView temperature;
    private TextView humidity;
    private TextView CO;
    private TextView ammonia;
    private TextView x_location;
    private TextView y_location;
    private TextView map_id;
    private TextView create_time;

    private ProgressDialog pd;
    /**
     * Record id from the intent extra "id"; 0 means none was passed and nothing is fetched.
     */
    private int dataId;

    /**
     * Kept from toolBar so the handler can later set the title to the record's createDate; it is
     * null until toolBar runs.
     */
    private FEToolbar feToolbar;


    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        this.feToolbar = feToolbar;
        feToolbar.setLineVisibility(0);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_real_time_data;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getIntExtra returns 0 when the extra is missing, which afterViewInit treats as "nothing
        // to load".
        dataId = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void initView() {
        pd = new ProgressDialog(activity);
        pd.setMessage("请稍等。。。");
        // Not cancelable, so only the handler's dismiss calls close it.
        pd.setCancelable(false);

        device_name = (TextView) findViewById(R.id.device_name);
        electricity = (TextView) findViewById(R.id.electricity);
        pm1_0 = (TextView) findViewById(R.id.pm1_0);
        pm2_5 = (TextView) findViewById(R.id.pm2_5);
        pm10 = (TextView) findViewById(R.id.pm10);
        harmful_gas = (TextView) findViewById(R.id.harmful_gas);
        voice = (TextView) findViewById(R.id.voice);
        temperature = (TextView) findViewById(R.id.temperature);
        humidity = (TextView) findViewById(R.id.humidity);
        CO = (TextView) findViewById(R.id.CO);
        ammonia = (TextView) findViewById(R.id.ammonia);
        x_location = (TextView) findViewById(R.id.x_location);
        y_location = (TextView) findViewById(R.id.y_location);
        map_id = (TextView) findViewById(R.id.map_id);
        create_time = (TextView) findViewById(R.id.create_time);
    }

    @Override
    protected void afterViewInit() {
        if (dataId != 0) {
            pd.show();
            // The request runs off the main thread because Android forbids network access there.
            new Thread(new GetRobotHistoryDetailData()).start();
        }
    }

    /*初始化handler，处理消息*/
    private Handler handler = new Handler() {
        // The no-argument Handler uses the looper of the thread that creates the activity, which
        // is the main thread, so setText here runs on the UI thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NETWORK_ERROR:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast(R.string.DATA_ERROR);
                    break;

                case NO_DATA:
                    pd.dismiss();
                    break;

                case SUCCESS:
                    pd.dismiss();
                    try {
                        // msg.obj is the "data" object attached by the worker when the code was
                        // "0000".
                        JSONObject obj = (JSONObject) msg.obj;
                        if (obj.has("terminalName"))
                            device_name.setText(obj.getString("terminalName"));
                        // Sensor readings arrive under numbered keys, and each key is mapped to a
                        // fixed view: sensor1 to electricity, sensors 5 to 9 to the particle and
                        // gas views, 13 and 14 to temperature and humidity, and 16 and 17 to CO
                        // and ammonia. Other sensor numbers are not displayed.
                        if (obj.has("sensor1"))
                            electricity.setText(obj.getString("sensor1"));
                        if (obj.has("sensor5"))
                            pm1_0.setText(obj.getString("sensor5"));
                        if (obj.has("sensor6"))
                            pm2_5.setText(obj.getString("sensor6"));
                        if (obj.has("sensor7"))
                            pm10.setText(obj.getString("sensor7"));
                        if (obj.has("sensor8"))
                            harmful_gas.setText(obj.getString("sensor8"));
                        if (obj.has("sensor9"))
                            voice.setText(obj.getString("sensor9"));
                        if (obj.has("sensor13"))
                            temperature.setText(obj.getString("sensor13"));
                        if (obj.has("sensor14"))
                            humidity.setText(obj.getString("sensor14"));
                        if (obj.has("sensor16"))
                            CO.setText(obj.getString("sensor16"));
                        if (obj.has("sensor17"))
                            ammonia.setText(obj.getString("sensor17"));
                        if (obj.has("x"))
                            x_location.setText(obj.getString("x"));
                        if (obj.has("y"))
                            y_location.setText(obj.getString("y"));
                        if (obj.has("roomMapId"))
                            map_id.setText(obj.getString("roomMapId"));
                        // The creation date becomes the toolbar title; without it the title stays
                        // as toolBar left it, since no fixed title is set here.
                        if (obj.has("createDate"))
                            feToolbar.setTitle( obj.getString("createDate"));
                    } catch (JSONException e) {
                        // A JSONException stops the remaining fields, and views already set keep
                        // their values.
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    class GetRobotHistoryDetailData implements Runnable {
        @Override
        public void run() {
            String result = WhjHttp.getDataDetail(getApplicationContext(), dataId);
            Message msg = new Message();
            // Defaults to NETWORK_ERROR so that a parse failure or any code other than "0000"
            // shows the error toast.
            msg.what = NETWORK_ERROR;
            try {
                JSONObject obj = new JSONObject(result);
                if (obj.getString("code").equals("0000")) {
                    JSONObject dataObj = obj.getJSONObject("data");
                    msg.obj = dataObj;
                    msg.what = SUCCESS;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Sent on every path so the dialog is always dismissed.
            handler.sendMessage(msg);
        }
    }
}
