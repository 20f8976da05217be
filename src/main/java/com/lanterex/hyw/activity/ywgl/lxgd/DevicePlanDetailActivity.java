/*
 * Lists the records of one device plan and opens a chosen record in ConclusionPagerActivity. The
 * plan id and patrol type come from the intent; the pull-to-refresh layout is wired to handler
 * with the code 2, and message 2 starts getDevicePlanListDetailTask. That task fetches the plan
 * through LXGDHttp, stores the device id and type from the reply in two hidden text views, and
 * fills the list through initList. A row click combines the row's own texts with those hidden
 * values to build the extras for the next screen.
 */
package com.lanterex.hyw.activity.ywgl.lxgd;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.SubAppManager;
import com.lanterex.hyw.activity.ywgl.lxgd.adapter.DevicePlanListDetailAdapter;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.DevicePlanDetailBean;
import com.lanterex.hyw.net.duty.LXGDHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListener;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicePlanDetailActivity extends BaseActivity {
    private static final String TAG=DevicePlanDetailActivity.class.getSimpleName();

    private PullToRefreshLayout pullToRefreshLayout;
    private ListView listView;
    private TextView no_device_plan_detail;
    /**
     * Hidden holders for the equipmentId and typeId of the latest reply, read back when a row is
     * clicked.
     */
    private TextView id_gone;
    private TextView type_gone;

    private Button scan_btn;

    private String username;
    /**
     * Plan id from the devicePlanId extra, sent with each fetch.
     */
    private String id_2;
    private String deviceType;

    private int patrolType;

    private Bundle bundle;



    /**
     * Message 0 shows a network timeout dialog with no click action and message 2 starts a new
     * fetch task; other codes do nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    DialogUtils.showTipSingleBtnDialog(DevicePlanDetailActivity.this, getString(R.string.network_timeout), null);
                    break;

                case 2:
                    new getDevicePlanListDetailTask().execute();
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lxgd_device_plan_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SubAppManager.getInstance().addActivity(this);


        username = new SharedUtil(this).getStringValueByKey("loginName");
        // Extras must be present; PATROL_TYPE reads as 0 when absent.
        bundle = getIntent().getExtras();
        id_2 = bundle.getString("devicePlanId");
        patrolType = bundle.getInt("PATROL_TYPE");

    }

    @Override
    protected void initView() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        // The code 2 passed with handler matches the handler case that starts the fetch task.
        pullToRefreshLayout.setOnRefreshListener(new PullableListener(this, handler, 2));
        pullToRefreshLayout.autoRefresh();

        no_device_plan_detail = (TextView) findViewById(R.id.none_data_tv);
        id_gone = (TextView) findViewById(R.id.id_gone);
        type_gone = (TextView) findViewById(R.id.type_gone);

        listView = (ListView) findViewById(R.id.pull_list_view);
    }

    @Override
    protected void afterViewInit() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record number and person come from the clicked row's views, while the device
                // id and type come from the hidden views, so all rows share the same device.
                TextView tv = (TextView) view.findViewById(R.id.number_device_plan_detail);
                TextView tv_patrol_name = (TextView) view.findViewById(R.id.person_device_plan_detail);

                Bundle bundle = new Bundle();

                bundle.putString("number", tv.getText().toString());//保存任务编号
                bundle.putString("patrol_name", tv_patrol_name.getText().toString());
                // parseInt needs id_gone to hold an integer; an empty or non-numeric text throws
                // NumberFormatException.
                bundle.putInt("deviceId", Integer.parseInt(id_gone.getText().toString()));
                bundle.putString("deviceType", type_gone.getText().toString());

                bundle.putInt("PATROL_TYPE",patrolType);

                startOtherActivity(ConclusionPagerActivity.class, bundle);

            }
        });
    }

    private class getDevicePlanListDetailTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {

                // An IOException is only logged and yields null, which onPostExecute shows as the
                // empty view.
                result = LXGDHttp.getPlanListDetail(getApplicationContext(), username, id_2);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (result != null) {
                try {
                    Logger.i(TAG,"------"+result);

                    JSONObject obj = new JSONObject(result);
                    // flag must exist and be boolean; a missing key throws into the catch below,
                    // which shows the empty view.
                    Boolean flag = obj.getBoolean("flag");

                    // On flag false the error text is toasted, and the earlier list and view
                    // visibility are left as they were.
                    if (!flag) {
                        ToastUtil.getInstance(DevicePlanDetailActivity.this).showToast(obj.getString("error"));
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        return;
                    }
                    // Both statisticsLine and statistics are required; either one missing throws
                    // JSONException.
                    JSONArray success_ja = obj.getJSONArray("statisticsLine");
                    JSONObject success_jo = obj.getJSONObject("statistics");

                    // deviceType is kept in the field and mirrored into type_gone for the row
                    // click.
                    deviceType =  success_jo.getString("typeId");

                    id_gone.setText(success_jo.getString("equipmentId"));
                    type_gone.setText(deviceType);

                    // Loading the list makes it visible again and hides the empty view.
                    if (success_ja != null && success_ja.length() > 0) {
                        no_device_plan_detail.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        initList(success_ja);
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        no_device_plan_detail.setVisibility(View.VISIBLE);

                        listView.setVisibility(View.GONE);
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    no_device_plan_detail.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    // The catch and null branches also end the refresh with SUCCEED, so the pull
                    // indicator stops whatever the outcome.
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            } else {
                //null显示暂无数据
                no_device_plan_detail.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    /**
     * Builds one DevicePlanDetailBean per array item from id, createTime, maintainUser and
     * remarks; a missing key in any item throws before setAdapter, so the list keeps its earlier
     * adapter.
     */
    private void initList(JSONArray success_ja) {
        try {
            List<DevicePlanDetailBean> list_data = new ArrayList<>();
            for (int i = 0; i < success_ja.length(); i++) {
                JSONObject success_jo = success_ja.getJSONObject(i);
                String number = success_jo.getString("id");
                String time = success_jo.getString("createTime");
                String person = success_jo.getString("maintainUser");
                String describe = success_jo.getString("remarks");

                DevicePlanDetailBean devicePlanDetailBean = new DevicePlanDetailBean();

                devicePlanDetailBean.setNumber(number);
                devicePlanDetailBean.setPerson(person);
                devicePlanDetailBean.setTime(time);
                devicePlanDetailBean.setDescribe(describe);

                list_data.add(devicePlanDetailBean);
            }
            // A new adapter replaces the old one on each successful load.
            DevicePlanListDetailAdapter devicePlanListDetailAdapter = new DevicePlanListDetailAdapter(DevicePlanDetailActivity.this, list_data);
            listView.setAdapter(devicePlanListDetailAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
        feToolbar.setTitle(R.string.device_finish_detail);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键,关闭当前界面
            // Closing goes through SubAppManager; returning true stops the default back handling.
            SubAppManager.getInstance().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
