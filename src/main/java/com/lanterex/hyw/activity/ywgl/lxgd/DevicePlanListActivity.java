/*
 * Shows a pull-to-refresh list of device patrol plans for one device type and department, fetched
 * from the server for a period chosen by patrol type. initData keeps the intent extras, and
 * afterViewInit reads the login name and builds the period string. onStart starts an automatic
 * refresh, and the handler runs the background task when message 1 arrives with a true flag. The
 * task's JSON is turned into beans by initList, which reuses one list and adapter across
 * refreshes. Tapping a row opens the plan detail, and the toolbar can open a QR scanner whose
 * result opens the device info screen.
 */
package com.lanterex.hyw.activity.ywgl.lxgd;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.SubAppManager;
import com.lanterex.hyw.activity.ywgl.lxgd.adapter.DevicePlanListAdapter;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.DevicePlanBean;
import com.lanterex.hyw.net.duty.LXGDHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.ValidateUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.pullableview.PullToRefreshLayout;
import com.lanterex.hyw.view.pullableview.PullableListener;
import com.lanterex.hyw.zxing.activity.CaptureActivity;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DevicePlanListActivity extends BaseActivity {
	private static final String TAG = DevicePlanListActivity.class.getSimpleName();
	
	private TextView no_device_plan_list, finish_device_plan_list;
	
	private PullToRefreshLayout pullToRefreshLayout;

	private ListView listView;
	private DevicePlanListAdapter adapter;
	private ArrayList<DevicePlanBean> planList;

	/**
	 * selectDate's format depends on patrolType and is sent to the server with deviceTypeId and
	 * depId.
	 */
	private String username, deviceType, deviceTypeId, department, depId, selectDate;
	/**
	 * 0 is handled as an error state in onStart and on row clicks; 1 to 4 select the day, month,
	 * quarter or year period.
	 */
	private int patrolType;
	private Button scan_btn;
	private int userLevel;
	
	/**
	 * Kept because afterViewInit reads further extras from it after initData has run.
	 */
	private Bundle bundle;
	
	@Override
	protected void onStart() {
		super.onStart();
		// Bundle.getInt returns 0 when the key is absent, so a missing PATROL_TYPE extra ends in
		// the error dialog that closes the screen.
		if(patrolType != 0){
			// Runs on every onStart, so the list reloads when the user comes back from the detail
			// or scan screens.
			pullToRefreshLayout.autoRefresh();
		}else{
			new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.tips).setMessage("系统出错，请点击确定返回").setPositiveButton(
					R.string.quit_alertdialog_ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					}).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_lxgd_device_plan_list;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		SubAppManager.getInstance().addActivity(this);
		Intent intent = getIntent();
		bundle = intent.getExtras();
		patrolType = bundle.getInt("PATROL_TYPE");
		userLevel = bundle.getInt("userLevel");
	}

	@Override
	protected void initView() {
		pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		pullToRefreshLayout.setOnRefreshListener(new PullableListener(
				DevicePlanListActivity.this, handler, 1));
		listView = (ListView) findViewById(R.id.pull_list_view);
		no_device_plan_list = (TextView) findViewById(R.id.none_data_tv);
	}

	@Override
	protected void afterViewInit() {
		SharedUtil sharedUtil = new SharedUtil(DevicePlanListActivity.this);
		username = sharedUtil.getStringValueByKey("loginName");
		deviceType = bundle.getString("deviceType");
		deviceTypeId = bundle.getString("deviceTypeId");
		department = bundle.getString("department");
		depId = bundle.getString("depId");
		String userTypeStr = sharedUtil.getStringValueByKey("userType");
		// The fallback of 14 is used when the stored userType is not an integer; it is neither 9
		// nor 12, so the passed selectDate is then used.
		int userType = 14;
		if(ValidateUtils.isInteger(userTypeStr)){
			userType = Integer.parseInt(userTypeStr);
		}	
		// User types 9 and 12 ignore any passed date and always get the current period.
		if(userType == 9 || userType == 12){
			selectDate = null;
		}else{
			selectDate = bundle.getString("selectDate");
		}
		// Before 08:00 the calendar moves back one day, and month and year are read again after
		// the add. For example, just after midnight on the first of January this yields 31
		// December of the previous year.
		if(selectDate == null || selectDate.equals("")){
			Calendar c = Calendar.getInstance();
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH)+1;
			int day;
			// Before 8 o'clock the previous day's plan is shown
			if (c.get(Calendar.HOUR_OF_DAY) < 8) {
				c.add(Calendar.DATE, -1);
				day = c.get(Calendar.DAY_OF_MONTH);
				month = c.get(Calendar.MONTH)+1;
				year = c.get(Calendar.YEAR);
			} else {
				day = c.get(Calendar.DAY_OF_MONTH);
			}
			String months,days;
			// Zero padding, so month 3 becomes "03" and day 7 becomes "07".
			if(month < 10){
				months = "0" + month;
			}else{
				months = month + "";
			}
			if(day < 10){
				days = "0" + day;
			}else{
				days = day + "";
			}
			// Type 1 gives yyyy-MM-dd and type 2 gives yyyy-MM. Any other type leaves selectDate
			// null or empty.
			if(patrolType == 1){
				selectDate = year + "-" + months + "-" + days;
			}else if(patrolType == 2){
				selectDate = year + "-" + months;
			}else if(patrolType == 3){
				int season = ValidateUtils.getQuarterInMonth(month);
				// The year and the value from getQuarterInMonth are joined with no separator.
				selectDate = year + "" + season;
			}else if(patrolType == 4){
				selectDate = year + "";
			}
		}
	}

	/**
	 * Message 0 reports a network timeout and marks the refresh failed. Message 1 carries a
	 * Boolean: true refetches the whole list, false ends load-more with NO_MORE, so there is no
	 * paging.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				DialogUtils.showTipSingleBtnDialog(DevicePlanListActivity.this, getString(R.string.network_timeout), null);
				pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
				break;
			case 1:
				// msg.obj must be a Boolean here, or the cast fails.
				final boolean isRefresh = (Boolean) msg.obj;
				if (isRefresh) {
					new getDevicePlanListTask().execute();
				} else {
					pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.NO_MORE);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Clears and refills the same planList instance, so the adapter created on the first call
	 * keeps pointing at it and only needs notifyDataSetChanged. On a JSONException, for example a
	 * missing required key, the items parsed so far stay in the list and the adapter and click
	 * listener are not updated.
	 */
	private void initList(JSONArray success) {
		try {
			if(planList == null){
				planList = new ArrayList<DevicePlanBean>();
			}else{
				planList.clear();
			}
			int len = success.length();
			for (int i = 0; i < len; i++) {
				JSONObject obj = success.getJSONObject(i);
				DevicePlanBean devicePlan = new DevicePlanBean();
				// id, equipmentCode and deviceLocation are optional, defaulting to no id and empty
				// strings. deviceType, deviceName, completedcount and notcompletedcount are
				// required.
				if (obj.has("id")) {
					String deviceId = obj.getString("id");
					devicePlan.setDeviceID(deviceId);
				}
				String deviceType = obj.getString("deviceType");
				String deviceName = obj.getString("deviceName");
				String deviceNumber = "";
				if (obj.has("equipmentCode")) {
					deviceNumber = obj.getString("equipmentCode");
				}
				String deviceLocation = "";
				if (obj.has("deviceLocation")) {
					deviceLocation = obj.getString("deviceLocation");
				}
				String completedCount = obj.getString("completedcount");
				String notCompletedCount = obj.getString("notcompletedcount");
				devicePlan.setDeviceType(deviceType);
				devicePlan.setDeviceName(deviceName);
				devicePlan.setDeviceNumber(deviceNumber);
				devicePlan.setDeviceLocation(deviceLocation);
				devicePlan.setCompletedCount(completedCount);
				devicePlan.setNotCompletedCount(notCompletedCount);
				planList.add(devicePlan);
			}
			if (adapter == null) {
				adapter = new DevicePlanListAdapter(DevicePlanListActivity.this, planList);
				listView.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged();
			}
			// Set again on every refresh. The plan id passed to the detail screen is the text of
			// the tapped row's device_id_tv view.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					if(patrolType != 0){
						TextView device_id_tv = (TextView) view.findViewById(R.id.device_id_tv);
						Bundle bundle=new Bundle();
						bundle.putString("devicePlanId", device_id_tv.getText().toString());
						bundle.putInt("PATROL_TYPE", patrolType);
						startOtherActivity(DevicePlanDetailActivity.class,bundle);
					}else{
						DialogUtils.showTipSingleBtnDialog(DevicePlanListActivity.this, "系统出错，请点击确定返回", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								finish();
							}
						});
					}
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the plan list off the main thread. An IOException is only logged and makes the
	 * result null.
	 */
	private class getDevicePlanListTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			try {
				result = LXGDHttp.getPlanList(getApplicationContext(), username, patrolType,deviceTypeId, depId,selectDate);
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
			// Expects an object with a boolean flag. When true it reads the array under success;
			// when false it shows the error string as a toast and leaves the list and empty view
			// as they were.
			if (result != null) {
				try {
					Logger.i(TAG, "------"+result);
					JSONObject obj = new JSONObject(result);
					Boolean flag = obj.getBoolean("flag");
					if (flag) {
						JSONArray success = obj.getJSONArray("success");
						// getJSONArray throws when success is missing, which reaches the catch and
						// then the empty view, as does an empty array.
						if(success != null && success.length()>0){
							initList(success);
							no_device_plan_list.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
							pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
							return;
						}
					}else{
						String error = obj.getString("error");
						ToastUtil.getInstance(DevicePlanListActivity.this).showToast(error);
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// No data or failed request: show the empty view
			no_device_plan_list.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
		}
		
	}

	@Override
	public void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
		// The request code is not checked, so any RESULT_OK result is treated as a scan whose
		// "result" extra is the QR content.
		if (result == RESULT_OK) {
			String scanResult = data.getExtras().getString("result");
			Intent intent = new Intent(this, DeviceInfoActivity.class);
			intent.putExtra("device_qr", scanResult);
			intent.putExtra("PATROL_TYPE", patrolType);
			startActivity(intent);
		}
	}
	
	@Override
	protected void toolBar(FEToolbar mToolbar) {
		super.toolBar(mToolbar);
		mToolbar.setNavigationIcon(R.mipmap.icon_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubAppManager.getInstance().finishActivity();
			}
		});
		// Level 4 users get the scan text, and everyone else gets the exit icon. Both click
		// listeners below are registered whatever the level.
		if(userLevel != 4){
			mToolbar.setRightIcon(R.mipmap.icon_exit);
		}else{
			mToolbar.setRightText(R.string.btn_scan);
		}

		mToolbar.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(
						DevicePlanListActivity.this,
						CaptureActivity.class);
				startActivityForResult(openCameraIntent, 0);
			}
		});
		mToolbar.setRightImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubAppManager.getInstance().exit();
			}
		});
		mToolbar.setTitle(R.string.plan_maintenance);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen through SubAppManager, the same as the toolbar
		// navigation, instead of the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SubAppManager.getInstance().finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
