/*
 * Shows the user's position on a map and reacts to geofence broadcasts to decide whether a duty
 * hand-over or take-over can start. A fence result sets the in-range flag and tip text, then a
 * background request fetches the user's duty status for today. That result either offers yes/no
 * buttons, where yes opens DutyConnectActivity with the status, shift and date, or a completion
 * button that closes the screen. The receiver is registered in onStart and unregistered in onStop.
 * The location helper is created and cleared in the same pair.
 */
package com.lanterex.hyw.activity.zhgl.zbgl;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.CheckPermissionsBaseActivity;
import com.lanterex.hyw.activity.zhgl.zbgl.utils.AMapLocationUtils;
import com.lanterex.hyw.net.duty.ZBGLHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DutyConnectAmapActivity extends CheckPermissionsBaseActivity implements View.OnClickListener {

    private static final String TAG = DutyConnectAmapActivity.class.getSimpleName();

    /**
     * Static, so it is shared by every instance; the receiver and the background task write it,
     * and onPostExecute reads it.
     */
    private static boolean isCanConnect;

    private MapView mMapView;
    private AMap aMap;
    private LocationBroadcastReceiver receiver;

    private TextView tipsTV;
    private Button completeBTN;

    private LinearLayout handBtnLL;
    private Button handYesBTN;
    private Button handNoBTN;

    /**
     * Filled from the server's status: 1 prompts a hand-over, 0 a take-over, and any other value
     * ends with an already-handed-over message.
     */
    private int handDuty;
    private String dutyClass;
    private String dutyDate;

    private AlertDialog ad;
    private ProgressDialog progress;

    private String username;
    private boolean isInRange;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zbgl_conn_amap;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(this);
        username = sharedUtil.getStringValueByKey("userName");

        // This dialog stays up until the first broadcast arrives, because onReceive dismisses it.
        progress = DialogUtils.showProgressDialog(progress, this, "正在获取当前位置...");
        mMapView = findViewById(R.id.map);
        // The map view's lifecycle is forwarded from here and from the onResume, onPause,
        // onDestroy and onSaveInstanceState overrides below.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        // Zoom starts at 17, and the user cannot zoom out past 10.
        aMap.setMinZoomLevel(10);

        // Created here but registered only in onStart.
        receiver = new LocationBroadcastReceiver();
    }

    @Override
    protected void initView() {
        tipsTV = findViewById(R.id.conn_tips_tv);
        completeBTN = (Button) findViewById(R.id.complete_btn);
        handBtnLL = (LinearLayout) findViewById(R.id.hand_btn_ll);
        handYesBTN = (Button) findViewById(R.id.hand_yes_btn);
        handNoBTN = (Button) findViewById(R.id.hand_no_btn);
    }

    @Override
    protected void afterViewInit() {
        // Hidden until a location failure or a final server answer needs it.
        completeBTN.setVisibility(View.GONE);
        completeBTN.setOnClickListener(this);
        handYesBTN.setOnClickListener(this);
        handNoBTN.setOnClickListener(this);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // The own-location marker refreshes every 2000 ms.
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    private void registerRec() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.example.informationport");
        filter.addAction("com.example.informationport.error");
        // Not exported, so other apps cannot deliver these actions to this receiver.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void canConnect() {
        progress = DialogUtils.showProgressDialog(progress, this, getString(R.string.getting_data));
        // The user name read in initData is sent as the request's first argument.
        new GetStatusASYNC().execute(username);
    }

    /**
     * Ends the flow: the error replaces the tips, and the only remaining action is the button that
     * closes the screen.
     */
    private void cannotConnect(String errorMsg) {
        DialogUtils.dismissProgressDialog(progress);
        tipsTV.setText(errorMsg);
        completeBTN.setText(R.string.duty_connect_complete);
        completeBTN.setVisibility(View.VISIBLE);
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });
        feToolbar.setTitle(R.string.jjb);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AMapLocationUtils.getInstance(this).createAmap();
        registerRec();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with registerRec in onStart, so each start registers the receiver again.
        unregisterReceiver(receiver);
        AMapLocationUtils.getInstance(this).clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Today's date as yyyy-MM-dd, sent with the status request.
     */
    private String getFormatDate() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(now);
    }

    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();
        // The range flag is added for every click, but only the yes path passes the bundle on.
        bundle.putBoolean("isIn", isInRange);

        int id = view.getId();
        // Both the completion and the no buttons just close this screen.
        if (id == R.id.complete_btn || id == R.id.hand_no_btn) {
            AppManager.getAppManager().finishActivity();
        } else if (id == R.id.hand_yes_btn) {
            bundle.putInt("handDuty", handDuty);
            bundle.putString("dutyClass", dutyClass);
            bundle.putString("dutyDate", dutyDate);
            startOtherActivity(DutyConnectActivity.class, bundle);
        }
    }

    private class LocationBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Any broadcast, including a connectivity change, first dismisses the progress dialog.
            DialogUtils.dismissProgressDialog(progress);

            if (TextUtils.equals(intent.getAction(), "com.example.informationport")) {
                Bundle bundle = intent.getExtras();
                // Without extras, status stays -1 and customId stays null, which leads to the
                // failure path below.
                int status = -1;
                if (null != bundle) {
                    status = bundle.getInt("event");
                }
                String customId = null;
                if (null != bundle) {
                    customId = bundle.getString("customId");
                }

                Log.i(TAG, "onReceive: the fence status is " + status + ".\nthe fence customId is " + customId + ".");

                // A fence result without a customId is treated as a failed location.
                if (customId == null) {
                    cannotConnect("定位失败，请确保已开始网络");
                    isCanConnect = false;
                    return;
                }

                String tips = null;

                // fence status: 1 = inside, 2 = outside
                switch (status) {
                    // A status other than 1 or 2 leaves tips null and isInRange unchanged, yet the
                    // server is still queried.
                    case 1: {
                        isInRange = true;
                        tips = "您在交接班范围内";
                        Log.i(TAG, "onReceive: GeoFence's status is GeoFence.STATUS_LOCFAIL or GeoFence.STATUS_LOCFAIL? --" + status);
                    }
                    break;
                    case 2: {
                        isInRange = false;
                        tips = "您不在交接班范围内";
                        Log.i(TAG, "onReceive: GeoFence's status is GeoFence.STATUS_OUT? --" + status);
                    }
                    break;
                }
                tipsTV.setText(tips);
                // The server's shift and prompt text are appended after this line break.
                tipsTV.append("\n");
                canConnect();
            }

            // Checked separately from the fence action, so one broadcast can reach at most one of
            // the two branches.
            if (TextUtils.equals(intent.getAction(), "com.example.informationport.error")) {
                Log.i(TAG, "onReceive: location_failed.");
                cannotConnect("定位失败，请确保您打开了定位权限");
            }

        }

    }

    /**
     * Runs the status request off the UI thread and returns the results as strings in a map.
     * onPostExecute then updates the fields and the views on the UI thread.
     */
    private class GetStatusASYNC extends AsyncTask<String, String, HashMap<String, String>> {

        @Override
        protected HashMap<String, String> doInBackground(String... strings) {

            String tips = null;
            HashMap<String, String> map = new HashMap<>();

            try {
                String json = ZBGLHttp.postDutyConnectStatus(getApplicationContext(), strings[0], getFormatDate());
                JSONObject object = new JSONObject(json);
                // A missing or false flag means the server refused. A success without status
                // throws JSONException and ends as the data error tip.
                if (object.has("flag") && object.getBoolean("flag")) {
                    tips = getString(R.string.tip_1);
                    int status = object.getInt("status");

                    // The duty object is optional, but when present it must hold both duPTimes and
                    // duPDate.
                    if (object.has("duty")) {
                        String duPType = object.getJSONObject("duty").getString("duPTimes");
                        map.put("dutyClass", duPType);
                        String duPDate = object.getJSONObject("duty").getString("duPDate");
                        map.put("dutyDate", duPDate);
                    }

                    map.put("status", String.valueOf(status));
                    isCanConnect = true;
                } else {
                    // The refusal text comes from the error key; if that key is absent, the JSON
                    // error path sets the tip instead.
                    tips = object.getString("error");
                    isCanConnect = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                isCanConnect = false;
                tips = getString(R.string.network_timeout);
            } catch (JSONException e) {
                e.printStackTrace();
                isCanConnect = false;
                tips = "数据错误";
            } finally {
                // Runs on every path, so onPostExecute can always read tips; status, dutyClass and
                // dutyDate are present only after a success.
                map.put("tips", tips);
            }

            return map;
        }

        @Override
        protected void onPostExecute(HashMap<String, String> map) {
            super.onPostExecute(map);
            DialogUtils.dismissProgressDialog(progress);
            String tips = map.get("tips");

            // On failure these keys are absent, so the fields keep any earlier values.
            if (map.containsKey("status")) {
                handDuty = Integer.valueOf(map.get("status"));
            }
            if (map.containsKey("dutyClass")) {
                dutyClass = map.get("dutyClass");
            }
            if (map.containsKey("dutyDate")) {
                dutyDate = map.get("dutyDate");
            }

            if (!isCanConnect) {
                // Failure replaces the whole tip text, including the fence result.
                tipsTV.setText(tips);
            } else {
                completeBTN.setVisibility(View.GONE);
                handBtnLL.setVisibility(View.VISIBLE);

                // The shift line is shown only when the server sent a non-empty shift.
                if (!TextUtils.isEmpty(dutyClass)) {
                    tipsTV.append("班次：");
                    tipsTV.append(dutyDate + " ");
                    tipsTV.append(dutyClass);
                }
                tipsTV.append("\n");

                // For 1 or 0 the method returns early, leaving the yes/no buttons as the way
                // forward. Any other status falls through to the completion button.
                if (handDuty == 1) {
                    tipsTV.append("是否进行交班？");
                    return;
                } else if (handDuty == 0) {
                    tipsTV.append("是否进行接班？");
                    return;
                } else {
                    tipsTV.setText("您已交班");
                    isCanConnect = false;
                }
            }

            // Reached after a failure or a status other than 0 and 1: the yes/no buttons are
            // hidden, and the user can only close the screen.
            completeBTN.setText(R.string.duty_connect_complete);
            completeBTN.setVisibility(View.VISIBLE);
            handBtnLL.setVisibility(View.GONE);
        }
    }

}
