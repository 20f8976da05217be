/*
 * Shows the details of one robot alarm. The id read from the launching intent drives a background
 * call to WhjHttp.getAlarmDetail. That worker thread parses the response and posts the "data"
 * object to a main-looper Handler, which fills the text views. The code needs initData to run
 * before afterViewInit, because the fetch only starts when the id is non-zero. initView must also
 * have created the dialog and views before any message arrives. The progress dialog is shown
 * before the thread starts and is dismissed by whichever result message the worker sends.
 */
package com.lanterex.hyw.activity.ywgl.whj;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

public class RobotAlarmDetailActiivty extends BaseActivity {

    /**
     * Values of Message.what that the worker thread posts to handler to report how the fetch
     * ended.
     */
    private static final int NETWORK_ERROR = 100;
    private static final int NO_DATA = 200;
    private static final int SUCCESS = 300;

    private TextView device_name;
    private TextView roomMap;
    private TextView isNew;
    private TextView level;
    private TextView x;
    private TextView y;
    private TextView name;
    private TextView value;
    private TextView createDate;

    private ProgressDialog pd;
    /**
     * Alarm id taken from the intent extra "id"; 0 means no id was passed, and then no request is
     * made.
     */
    private int dataId;


    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle("警报详情");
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
        return R.layout.activity_robot_alarm_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getIntExtra falls back to 0 when the extra is absent, which afterViewInit treats as
        // "nothing to load".
        dataId = getIntent().getIntExtra("id", 0);
    }

    @Override
    protected void initView() {
        pd = new ProgressDialog(activity);
        pd.setMessage("请稍等。。。");
        // Not cancelable, so only the handler's dismiss calls close the dialog once the worker
        // reports back.
        pd.setCancelable(false);

        device_name = (TextView) findViewById(R.id.device_name);
        roomMap = (TextView) findViewById(R.id.roomMap);
        isNew = (TextView) findViewById(R.id.isNew);
        level = (TextView) findViewById(R.id.level);
        x = (TextView) findViewById(R.id.x_location);
        y= (TextView) findViewById(R.id.y_location);
        name = (TextView) findViewById(R.id.name);
        value = (TextView) findViewById(R.id.value);
        createDate = (TextView) findViewById(R.id.createDate);
    }

    @Override
    protected void afterViewInit() {
        if (dataId != 0) {
            pd.show();
            // The HTTP call runs on a separate thread because Android forbids network access on
            // the main thread; results come back only through handler.
            new Thread(new GetRobotAlarmDetailData()).start();
        }
    }

    /*初始化handler，处理消息*/
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Bound to the main looper, so view updates here run on the UI thread even though the
        // message is sent from the worker thread.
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
                        // msg.obj is the "data" object the worker attached when the response code
                        // was "0000".
                        JSONObject obj = (JSONObject) msg.obj;
                        // Each key is optional; a missing key leaves that view showing whatever
                        // the layout gave it.
                        if (obj.has("terminalName"))
                            device_name.setText(obj.getString("terminalName"));
                        if (obj.has("roomMap"))
                            roomMap.setText(obj.getString("roomMap"));
                        if (obj.has("isNew")) {
                            int is = obj.getInt("isNew");
                            String isStr;
                            // Only 0 maps to the resolved label; any other value, e.g. 1 or 2,
                            // shows the unresolved label.
                            if (is == 0) {
                                isStr = "已解除";
                            } else {
                                isStr = "未解除";
                            }
                            isNew.setText(isStr);
                        }
                        if (obj.has("level")) {
                            String levelStr = "";
                            int levelInt = obj.getInt("level");
                            // Levels 1 to 4 get a label; any other value, such as 0 or 5, leaves
                            // levelStr empty, so the view is set to blank.
                            switch (levelInt){
                                case 1:
                                    levelStr = "一级";
                                    break;
                                case 2:
                                    levelStr = "二级";
                                    break;
                                case 3:
                                    levelStr = "三级";
                                    break;
                                case 4:
                                    levelStr = "四级";
                                    break;
                            }
                            level.setText(levelStr);
                        }
                        if (obj.has("x"))
                            x.setText(obj.getString("x"));
                        if (obj.has("y"))
                            y.setText(obj.getString("y"));
                        if (obj.has("name"))
                            name.setText(obj.getString("name"));
                        if (obj.has("value"))
                            value.setText(obj.getString("value"));
                        if (obj.has("createDate"))
                            createDate.setText(obj.getString("createDate"));
                    } catch (JSONException e) {
                        // A type mismatch, such as a non-numeric "isNew", aborts the remaining
                        // fields; views already set keep their new text.
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    class GetRobotAlarmDetailData implements Runnable {
        @Override
        public void run() {
            String result = WhjHttp.getAlarmDetail(getApplicationContext(), dataId);
            Message msg = new Message();
            // Defaults to NETWORK_ERROR, so a parse failure or any code other than "0000" ends in
            // the error toast.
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
            // Sent on every path, so the dialog is always dismissed once a result or error is
            // known.
            handler.sendMessage(msg);
        }
    }
}
