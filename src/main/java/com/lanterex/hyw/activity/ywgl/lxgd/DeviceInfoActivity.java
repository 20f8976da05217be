/*
 * Looks up one device by its scanned code and shows its details before a patrol starts. initData
 * reads the login name, the code and the patrol type; afterViewInit, when the code is non-empty,
 * shows a spinner and runs getDeviceBeanTask, which fetches JSON through LXGDHttp off the main
 * thread. onPostExecute hands the reply to initValue, which fills the text views and builds the
 * DeviceBean held in device. The OK button moves on to PatrolFormActivity only once device is set;
 * otherwise it shows a tip whose button closes the screen.
 */
package com.lanterex.hyw.activity.ywgl.lxgd;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.SubAppManager;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.DeviceBean;
import com.lanterex.hyw.net.duty.LXGDHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoActivity extends BaseActivity {

    private TextView device_category;
    private TextView device_name;
    private TextView device_number;
    private TextView device_brand;
    private TextView device_model;
    private TextView device_capacity;
    private TextView system_type;
    private TextView device_location;
    private TextView backload;
    private TextView person_responsible;
    private TextView operation_tips;
    private TextView no_device;

    private Button ok;

    private String device_qr;


    private String username;

    /**
     * Null until initValue parses a successful reply; the OK button uses it as the sign that
     * loading finished.
     */
    private DeviceBean device;

    /**
     * Defaults to 0 when the intent carries no PATROL_TYPE; sent with the lookup and forwarded to
     * the form screen.
     */
    private int patrolType;


    private ProgressDialog proDialog;

    private TableLayout ll_device;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_lxgd_device_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SubAppManager.getInstance().addActivity(this);

        // The stored login name is sent with each device lookup.
        username = new SharedUtil(this).getStringValueByKey("loginName");
        proDialog = new ProgressDialog(this);
        device_qr = getIntent().getStringExtra("device_qr");

        patrolType = getIntent().getIntExtra("PATROL_TYPE",0);
    }

    @Override
    protected void initView() {
      ok= (Button)findViewById(R.id.btn_device_info_ok);

        device_category = (TextView)findViewById(R.id.tv_device_category);
        device_name = (TextView)findViewById(R.id.tv_device_name);
        device_number = (TextView)findViewById(R.id.tv_device_number);
        device_brand = (TextView)findViewById(R.id.tv_device_brand);
        device_model = (TextView)findViewById(R.id.tv_device_model);
        device_capacity = (TextView)findViewById(R.id.tv_device_capacity);
        system_type = (TextView)findViewById(R.id.tv_system_type);
        device_location = (TextView)findViewById(R.id.tv_device_location);
        backload = (TextView)findViewById(R.id.tv_device_end_load);
        person_responsible = (TextView)findViewById(R.id.tv_device_person_responsible);
        operation_tips=(TextView)findViewById(R.id.tv_device_operation_tips);
        no_device=(TextView)findViewById(R.id.tv_no_device);

        ll_device=(TableLayout)findViewById(R.id.deviceinfo_table);
    }

    @Override
    protected void afterViewInit() {
        // An empty or null code skips the request entirely, leaving device null so OK only shows
        // the tip.
        if (!TextUtils.isEmpty(device_qr)) {
            proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            proDialog.setMessage("正在加载,请稍等...");
            // The spinner cannot be dismissed by an outside touch and stays up until onPostExecute
            // or onDestroy dismisses it.
            proDialog.setCanceledOnTouchOutside(false);
            proDialog.show();

            new getDeviceBeanTask().execute();
        }


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(device != null) {//获取到了设备信息，才可以开始巡检
                    Bundle bundle = new Bundle();//携带必要的结果参数到巡检结果界面
                    // The form screen reads the device back under the key deviceBean, together
                    // with the patrol type.
                    bundle.putParcelable("deviceBean", device);
                    bundle.putInt("PATROL_TYPE",patrolType);

                    startOtherActivity(PatrolFormActivity.class, bundle);

                    finish();//打开巡检界面后，就ｆｉｎｉｓｈ该设备信息界面

                }else{
                    // Shows the not_purview tip, whose button finishes this activity through
                    // showTipsDialog.
                    showTipsDialog(getString(R.string.not_purview));
                }
            }
        });
    }


    /**
     * Runs the device lookup and returns the raw reply text, or null when the request failed.
     */
    private class getDeviceBeanTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // An IOException is only logged and leaves result null, which onPostExecute treats
                // as no data.
                result = LXGDHttp.getDeviceInfo(getApplicationContext(),username, patrolType, device_qr);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (result != null) {
                return result;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                initValue(result);
            }
            // The spinner is dismissed on every outcome, including a null reply or a parse error
            // caught inside initValue.
            if (proDialog != null && proDialog.isShowing()) {
                proDialog.dismiss();
            }

        }
    }


    private void initValue(String result) {
        try {
            // A reply that is not JSON, or lacks a boolean flag, throws JSONException and is only
            // logged, so nothing on screen changes.
            JSONObject obj = new JSONObject(result);
            //设备信息相关数据获取
            boolean flag = obj.getBoolean("flag");
            // The details are shown only when flag is true and a success object is present.
            if (flag && obj.has("success")) {

                if (obj.has("success")) {
                    JSONObject device_obj = obj.getJSONObject("success");//获取设备信息详情

                    // Each optional field defaults to an empty string when its key is missing, so
                    // an absent key never puts null into the views or the bean.
                    String model = "";
                    if (device_obj.has("model")) {//设备信息型号
                        model = device_obj.getString("model");
                    }
                    String capacity = "";
                    if (device_obj.has("capacity")) {//设备信息容量
                        capacity = device_obj.getString("capacity");
                    }
                    String sysType = "";
                    if (device_obj.has("sysType")) {//设备信息系统类型
                        sysType = device_obj.getString("sysType");
                    }
                    String typeName = "";
                    if (device_obj.has("typeName")) {//设备类别名称
                        typeName = device_obj.getString("typeName");
                    }
                    String equipmentType = "";
                    if (device_obj.has("equipmentType")) {//设备类型ID
                        equipmentType = device_obj.getString("equipmentType");
                    }
                    String qrCode = "";
                    if (device_obj.has("qrCode")) {//设备二维码
                        qrCode = device_obj.getString("qrCode");
                    }

                    String equipmentName = "";
                    if (device_obj.has("equipmentName")) {//设备名称
                        equipmentName = device_obj.getString("equipmentName");
                    }
                    String equipmentCode = "";
                    if (device_obj.has("equipmentCode")) {//设备编号
                        equipmentCode = device_obj.getString("equipmentCode");
                    }
                    String brand = "";
                    if (device_obj.has("brand")) {//设备品牌
                        brand = device_obj.getString("brand");
                    }

                    // The text views are filled before the bean is built, from the same defaulted
                    // strings.
                    device_category.setText(typeName);
                    device_name.setText(equipmentName);
                    device_number.setText(equipmentCode);
                    device_brand.setText(brand);

                    device_model.setText(model);
                    device_capacity.setText(capacity);
                    system_type.setText(sysType);

                    String floor = "";
                    if (device_obj.has("floor")) {//楼栋
                        floor = device_obj.getString("floor");
                    }
                    String layer = "";
                    if (device_obj.has("layer")) {//楼层
                        layer = device_obj.getString("layer");
                    }
                    String engineRoom = "";
                    if (device_obj.has("engineRoom")) {//机房
                        engineRoom = device_obj.getString("engineRoom");
                    }

                    // The location joins the three parts with localized suffixes: floor A, layer 3
                    // and engineRoom 101 give A, the building suffix, 3, the floor suffix, 101 and
                    // the room suffix; a missing part still leaves its suffix in place.
                    String location = floor + getResources().getString(R.string.text_device_location_buiding) + layer + getResources().getString(R.string.text_device_location_floor) + engineRoom + getResources().getString(R.string.text_device_location_room);
                    device_location.setText(location);

                    String kendLoad = "";
                    if (device_obj.has("kendLoad")) {//后端负载
                        kendLoad = device_obj.getString("kendLoad");
                    }
                    backload.setText(kendLoad);

                    String weihuZrr = "";
                    if (device_obj.has("weihuZrr")) {//维护责任人
                        weihuZrr = device_obj.getString("weihuZrr");
                    }
                    person_responsible.setText(weihuZrr);

                    String operationTips = "";
                    if (device_obj.has("operationTips")) {//操作提示
                        operationTips = device_obj.getString("operationTips");
                    }
                    operation_tips.setText(operationTips);

                    device = new DeviceBean();
                    // Unlike the other keys, id is read without a has check and must be an
                    // integer.
                    device.deviceId = device_obj.getInt("id");//设备ID
                    device.deviceCategory = typeName;//设备类型
                    device.categoryId = equipmentType;//设备Type ID
                    device.deviceName = equipmentName;//设备名称
                    device.deviceNo = equipmentCode;//设备编号
                    device.deviceBrand = brand;//设备品牌
                    device.deviceModel = model;//设备型号
                    device.deviceCapacity = capacity;//设备容量
                    device.systemType = sysType;//系统类型

                    // The names shift here: JSON floor becomes stairsNo, layer becomes floor and
                    // engineRoom becomes roomNo.
                    device.stairsNo = floor;
                    device.floor = layer;
                    device.roomNo = engineRoom;

                    device.backendLoad = kendLoad;
                    device.weihuZrr = weihuZrr;
                    device.operationTips = operationTips;

                    device.qrcode=qrCode;

                }else{
                    ll_device.setVisibility(View.GONE);
                    no_device.setVisibility(View.VISIBLE);
                }

            } else {
                // On a failed lookup only an error text containing the checked phrase raises the
                // not_purview tip; any other error leaves the screen as it is.
                if (obj.has("error")) {
                    String error = obj.getString("error");
                    if (error.contains("无权限")) {
                        showTipsDialog(getString(R.string.not_purview));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a single-button dialog whose click finishes this activity, so each tip shown here ends
     * the screen.
     */
    private void showTipsDialog(String content) {
        DialogUtils.showTipSingleBtnDialog(DeviceInfoActivity.this, content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                finish();
            }
        });
    }



    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        // The back arrow and the exit icon act through SubAppManager, where initData registered
        // this activity.
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubAppManager.getInstance().finishActivity();
            }
        });
        feToolbar.setRightIcon(R.mipmap.icon_exit);
        feToolbar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubAppManager.getInstance().exit();
            }
        });
        feToolbar.setTitle(R.string.text_device_info);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键,关闭当前界面
            // Closing goes through SubAppManager; returning true keeps the default back handling
            // from also running.
            SubAppManager.getInstance().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismissing here keeps a spinner that is still showing from outliving the activity window
        // when the screen closes mid-request.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
    }
}
