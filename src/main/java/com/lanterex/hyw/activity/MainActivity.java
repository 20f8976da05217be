/*
 * Runs the main screen: a four-tab bottom bar switches among home, work-order, contacts and
 * profile fragments, each created on first use. Background threads fetch work-order counts, check
 * for app updates and send logout requests, then post what-codes to mHandler so their results are
 * handled on the main thread. After the views are built, afterViewInit calls setReLogin and then
 * check. setReLogin forces a logout when the installed version code is higher than the stored one;
 * otherwise it asks for permissions, refreshes the badges and registers a HOME-key receiver. check
 * warns on old Android releases before the update check. Counts, login state and the stored
 * version code are shared through SharedUtil preferences.
 */
package com.lanterex.hyw.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.push.handler.EnableReceiveNormalMsgHandler;
import com.ibeiliao.badgenumberlibrary.BadgeNumberManager;
import com.ibeiliao.badgenumberlibrary.BadgeNumberManagerXiaoMi;
import com.igexin.sdk.PushManager;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.fragment.ContactsFragment;
import com.lanterex.hyw.fragment.HomeFragment;
import com.lanterex.hyw.fragment.MineFragment;
import com.lanterex.hyw.fragment.WorkFragment;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.net.WorkHttp;
import com.lanterex.hyw.service.DownloadService;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.DeviceUtil;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.Utils;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the bottom bar's tab listener; the tab positions it receives follow the order the items
 * are added in initBottomNavigationBar.
 */
public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener {
	private static final String TAG = MainActivity.class.getSimpleName();

	/**
	 * What-codes for mHandler. UPDATE_FORCE and REQUEST_CODE_ASK_PERMISSON share the value 1
	 * without clashing, because one goes only to handleMessage and the other only to
	 * onRequestPermissionsResult.
	 */
	private static final int SERVICE_ERROR = 10087;
	private static final int BIND_SUCCESS = 10088;
	private static final int LOGOUT_ERROR = 10089;
	private static final int BIND_ERROR = 876321;
	private static final int LOGOUT_SUCCESS = 10099;
	private static final int REQUEST_CODE_ASK_PERMISSON = 1;
	private static final int REFRESH_BOTTOM = 998;
	private static final int UPDATE_FORCE = 1;
	private static final int UPDATE_NORMAL = 2;
	private static final int NO_UPDATE = 3;

	private BottomNavigationBar bottomNavigationBar;
	private BottomNavigationItem workItemHome;
	private BottomNavigationItem workItemWork;
	private BottomNavigationItem workItemMine;
	private BottomNavigationItem workItemPeople;
	private ProgressDialog pd;

	private BaseFragment homeFragment;
	private BaseFragment workFragment;
	private BaseFragment contactsFragment;
	private BaseFragment userFragment;
	/** 按下HOME键后置为true，回到首页时再做一次访问统计 */
	private boolean hasHome = true;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_main;
	}

	/**
	 * Bound to the main looper, so every case runs on the UI thread even when the message comes
	 * from a worker thread.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				//绑定客户id成功
				case BIND_SUCCESS:
					share.saveIntValue("bind_state",1);
					share.saveStringValue("bindKey", DeviceUtil.getBindKey(MainActivity.this));
					break;
				//绑定未成功:服务器异常
				case SERVICE_ERROR:
					ToastUtil.getInstance(MainActivity.this).showToast("服务器报错");
					break;
				case LOGOUT_SUCCESS:
					// pd was shown before loginOut started. Logging out also clears the login flag
					// and the stored push id and cancels all notifications before LoginActivity
					// opens and AppManager finishes the current activity.
					pd.dismiss();
					ToastUtil.getInstance(activity).showToast(R.string.logout_success);
					share.saveBooleanValue("isLogin",false);
					share.saveStringValue("push_mark",null);
					NotificationManager nm = (
							NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
					if(nm!=null){nm.cancelAll();}
					startActivity(new Intent(activity, LoginActivity.class));
					AppManager.getAppManager().finishActivity();
					break;
				case BIND_ERROR:
					ToastUtil.getInstance(MainActivity.this).showToast("网络错误");
				case LOGOUT_ERROR:
					pd.dismiss();
					ToastUtil.getInstance(MainActivity.this).showToast("退出失败");
					break;
				case UPDATE_FORCE:
					Bundle bundle = msg.getData();
					// version_code is written by checkSoftVersion just before the update request.
					// With stored 12 and server 13 the update starts; with server 12 nothing
					// happens. The WeakReference keeps the update helper from holding the activity
					// alive.
					int currentVersionCode = share.getIntValueByKey("version_code");
					int targetVersionCode = bundle.getInt("versionCode");
					if(currentVersionCode<targetVersionCode){
						AppUtils.updateApp(bundle,new WeakReference<>(activity));
					}
					break;
				case UPDATE_NORMAL:
					// The dialog cannot be dismissed by tapping outside, so the user must choose;
					// only "更新" starts DownloadService.
					new AlertDialog.Builder(activity)
							.setTitle("提示")
							.setMessage("是否更新到最新版本")
							.setCancelable(false)
							.setPositiveButton("更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
									startService(new Intent(activity,
											DownloadService.class));
								}
							})
							.setNegativeButton("忽略", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface, int i) {
									dialogInterface.dismiss();
								}
							})
							.show();
					break;
				case NO_UPDATE:
					// A version check with no update is what leads on to the forced re-login
					// check.
					checkIsReLogin();
					break;
				case REFRESH_BOTTOM:
					updateRedPoint();
					break;
			}
		}
	};

	/**
	 *获取申请和代办工单数量
	 */
	private void getWorkListCount() {
		// The network call runs on its own thread. The string "exception" is treated as a network
		// failure and stops the work. On result 1 both counts are saved, and REFRESH_BOTTOM then
		// makes updateRedPoint read them back from preferences on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = WorkHttp.postWorkCount(getApplicationContext(),userId);
				if (json.equals("exception")){
					Logger.e("网络错误 -> 获取工单数量");
					return;
				}
				try {
					JSONObject obj = new JSONObject(json);
					if (obj.getInt("result")==1){
						sqCount =  obj.getInt("sqCount");
						dbCount =  obj.getInt("dbCount");
						int localDBCount = share.getIntValueByKey("work_daiban_count");
						Logger.e("本地的代办数量:"+ localDBCount);
						Logger.e("获取的代办数量:"+ dbCount);
						share.saveIntValue("work_shenqing_count",sqCount);
						share.saveIntValue("work_daiban_count",dbCount);
						//更新图标红点
						Message message = Message.obtain();
						message.what = REFRESH_BOTTOM;
						mHandler.sendMessage(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// share and userId are set here and read by the later network calls and handler cases.
		share = new SharedUtil(activity);
		userId = share.getStringValueByKey("userId");
	}

	@Override
	protected void initView() {
		// Shown just before loginOut and dismissed by the LOGOUT_SUCCESS and LOGOUT_ERROR cases.
		pd = new ProgressDialog(activity);
		initBottomNavigationBar();
	}

	@Override
	protected void afterViewInit() {
		setReLogin();
		check();
	}


	/**
	 * Example: installed 13 and stored 12 gives the forced-logout dialog; installed 12 and stored
	 * 12, or a stored value of -1, takes the normal path instead.
	 */
	private void setReLogin() {
		PackageInfo packageInfo = Utils.getPackageInfo(activity);
		int currentVersionCode = Utils.getVersionCode(packageInfo);
		int lastVersionCode = share.getIntValueByKey("version_code");
		if(currentVersionCode>lastVersionCode && lastVersionCode != -1){
			DialogUtils.showTipSingleBtnDialog(this, "新安装版本请重新登陆！\n如退出失败，请卸载重装，谢谢合作！", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					// Saving the current code first means the next launch finds equal codes and
					// skips this dialog.
					share.saveIntValue("version_code",currentVersionCode);
					pd.show();
					/**
					 * 退出登陆：
					 * 成功后跳转到登陆界面，失败提示退出失败
					 * */
					loginOut();
				}
			});
		}else{
			//android6.0权限
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				// Runtime permissions exist only from API 23, so older systems go straight to
				// initPush.
				requestPermissions();
			}else{
				initPush();
			}
			updateRedPoint();
			getWorkListCount();

			//获取HOME键
			homeReceiver = new HomeReceiver();
			IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			// Registered only on this path, so homeReceiver stays null after a forced logout and
			// onDestroy skips unregistering.
			registerReceiver(homeReceiver, homeFilter);
		}
	}

	private void initPush() {
	}

	/**
	 * true turns the 个推 push service off and false turns it back on; each change is logged.
	 */
	private void changeGeTui(Boolean use2Stop) {
		if(use2Stop){
			PushManager.getInstance().turnOffPush(getApplicationContext());
			Logger.e("关闭「个推」推送服务");
		}else{ PushManager.getInstance().turnOnPush(getApplicationContext());
			Logger.e("打开「个推」推送服务");}
	}

	private void changeHuawei(Boolean use2Stop) {
		// The flag is inverted: use2Stop true disables normal-message reception, and the returned
		// result code is only logged.
		HMSAgent.Push.enableReceiveNormalMsg(!use2Stop,new EnableReceiveNormalMsgHandler() {
			@Override
			public void onResult(int rst) {
				Logger.e("开关「华为」透传："+rst);
			}
		});
	}

	/** 上报首页访问统计 */
	private void mainStatistics() {
		// Reports only while hasHome is true. The worker clears it after the request, so later
		// onStart calls send nothing until HomeReceiver sees a HOME press.
		if (!hasHome) return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				String stringResult = HywHttp.mainStatistics(getApplicationContext(), userId);
				hasHome = false;
				Logger.e("这是首页激活统计请求结果" + stringResult);
			}
		}).start();
	}

	private void checkBindDevice() {
	}

	@Override
	public int getFragmentId() {
		return R.id.content;
	}


	private void setDefaultFragment() {
		// Runs only when the fragment manager holds no fragments, so a recreated activity with
		// restored fragments and repeated onStart calls do not add home again.
		if (getSupportFragmentManager().getFragments().size()==0){
			homeFragment = new HomeFragment();
			if (homeFragment!=null){
				initHomeToolBar();
				addFragment( homeFragment);
			}
		}
	}

	/**
	 * 辅助父布局ToolBar显示隐藏和属性
	 * @param feToolbar
	 */
	private FEToolbar feToolbar;
    /**
     * Stores the toolbar for the init*ToolBar methods. It must arrive before setDefaultFragment or
     * onTabSelected uses feToolbar.
     */
    @Override
    protected void toolBar(FEToolbar feToolbar) {
		this.feToolbar = feToolbar;
    }

	protected void initHomeToolBar() {
		feToolbar.setVisibility(View.GONE);
		feToolbar.setLineVisibility(View.GONE);
	}

	/**
	 * The work tab shows a white bar with the category title, grey text and the divider line.
	 */
	protected void initCtaToolBar() {
		feToolbar.setVisibility(View.VISIBLE);
		feToolbar.setTitle(R.string.category);
		feToolbar.setBackgroundColor(getResources().getColor(R.color.white));
		feToolbar.setTitleTextColor(getResources().getColor(R.color.grey1));
		feToolbar.setLineVisibility(View.VISIBLE);
	}

	/**
	 * The contacts tab uses toolbar_color with a white title and no divider.
	 */
	protected void initFindToolBar() {
		feToolbar.setVisibility(View.VISIBLE);
		feToolbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
		feToolbar.setTitleTextColor(Color.WHITE);
		feToolbar.setTitle(R.string.discover);
		feToolbar.setLineVisibility(View.GONE);
	}

	/**
	 * The profile tab hides the toolbar, the same as the home tab.
	 */
	protected void initMeToolBar() {
		feToolbar.setVisibility(View.GONE);
		feToolbar.setLineVisibility(View.GONE);
	}


	/**
	 * 初始化底部Item
	 */
	private ShapeBadgeItem mRedPoint;
	/**
	 * Items are added as home, work, contacts, mine, which become positions 0 to 3 in
	 * onTabSelected; initialise must come after all addItem calls.
	 */
	private void initBottomNavigationBar(){
		bottomNavigationBar = (BottomNavigationBar)findViewById(R.id.bottom_navigation_bar);
		bottomNavigationBar.setLayoutParams( new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		bottomNavigationBar.setTabSelectedListener(this);
		bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
		bottomNavigationBar.setBarBackgroundColor(R.color.white);
		bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
		//进入首页
		workItemHome = new BottomNavigationItem(R.mipmap.bottom_home_on, R.string.home)
				.setInactiveIconResource(R.mipmap.bottom_home)
				.setInActiveColorResource(R.color.grey)
				.setActiveColorResource(R.color.toolbar_color);
		//进入工单
		mRedPoint = new ShapeBadgeItem().setShape(ShapeBadgeItem.SHAPE_OVAL)
				.setShapeColorResource(R.color.red)
				.setSizeInDp(activity, 8, 8);
		workItemWork = new BottomNavigationItem(R.mipmap.bottom_work_on, R.string.category)
					.setInactiveIconResource(R.mipmap.bottom_work)
					.setInActiveColorResource(R.color.grey)
					.setActiveColorResource(R.color.toolbar_color)
					.setBadgeItem(mRedPoint);
		//进入通讯录
		workItemPeople = new BottomNavigationItem(R.mipmap.bottom_contacts_on, R.string.discover)
				.setInactiveIconResource(R.mipmap.bottom_contacts)
				.setInActiveColorResource(R.color.grey)
				.setActiveColorResource(R.color.toolbar_color);
		//进入我
		workItemMine = new BottomNavigationItem(R.mipmap.bottom_mine_on, R.string.mine)
				.setInactiveIconResource(R.mipmap.bottom_mine)
				.setInActiveColorResource(R.color.grey)
				.setActiveColorResource(R.color.toolbar_color);
		bottomNavigationBar
				.addItem(workItemHome)
				.addItem(workItemWork)
				.addItem(workItemPeople)
				.addItem(workItemMine)
				.initialise(); //必走初始化方法
	}

	/**
	 * Posted with runOnUiThread because it is also called from onStart and setReLogin. The counts
	 * come from preferences, so they match what getWorkListCount last saved.
	 */
	public void updateRedPoint(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {


				sqCount = share.getIntValueByKey("work_shenqing_count");
				dbCount = share.getIntValueByKey("work_daiban_count");
				Logger.e("本地申请和代办数量：" + (sqCount + dbCount));
				// Example: sq 0 and db 3 add up to 3, so the badge shows, WorkFragment receives
				// (0, 3) and the launcher badge becomes 3. A sum of 0 hides the badge and sets the
				// launcher badge to 0. The isHidden checks keep show and hide from repeating.
				if (sqCount + dbCount > 0) {
					if (mRedPoint.isHidden()){
						mRedPoint.show();
					}
				} else {
					if (!mRedPoint.isHidden()){
						mRedPoint.hide();
					}
				}
				// The cast holds because onTabSelected only ever assigns a WorkFragment here;
				// before the work tab is first opened the fragment is skipped.
				if (workFragment != null) {
					((WorkFragment) workFragment).setRedPoint(sqCount, dbCount);
				}
				updateIconRedPoint(dbCount);
			}
		});
	}

	/**
	 * Last selected tab position, from 0 to 3.
	 */
	public int currentTab;
	public int sqCount = 0;
	public int dbCount = 0;
	private SharedUtil share;
	private String userId;

	/**
	 * Collects only the permissions not yet granted. If any are missing, a non-cancelable
	 * explanation dialog comes before the system request; if none are missing, it goes straight to
	 * initPush.
	 */
	private void requestPermissions() {
		List<String> permissionsList = new ArrayList<>();
		addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE);
		addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		addPermission(permissionsList, Manifest.permission.CAMERA);
		addPermission(permissionsList, Manifest.permission.RECORD_AUDIO);
		addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE);
		final List<String> list = permissionsList;
		if (list.size() > 0) {
			new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT)
					.setCancelable(false)
					.setTitle(getResources().getString(R.string.quit_alertdialog_title))
					.setMessage(getResources().getString(R.string.permision_tip_dialog_message))
					.setPositiveButton(R.string.quit_alertdialog_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									int size = list.size();
									// The request code lets onRequestPermissionsResult pick out
									// this request.
									ActivityCompat.requestPermissions(activity, list.toArray(new String[size]), REQUEST_CODE_ASK_PERMISSON);
								}
							}).show();
		} else {
			initPush();
		}
	}

	private void addPermission(List<String> permissionsList, String permission) {
		if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {//未授予的权限加入待申请列表
			permissionsList.add(permission);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// Only grantResults[0] is checked, which is the first missing permission in the order
		// added above. A grant runs initPush and check again; a denial shows a dialog whose button
		// finishes the activity.
		if (requestCode == REQUEST_CODE_ASK_PERMISSON){
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				initPush();
				check();
			}else {
				new AlertDialog.Builder(activity,AlertDialog.THEME_HOLO_LIGHT)
						.setCancelable(false)
						.setTitle(activity.getResources()
								.getString(R.string.quit_alertdialog_title))
						.setMessage(activity.getResources().getString(
								R.string.permision_tip_dialog_message2))
						.setPositiveButton(R.string.quit_alertdialog_ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
										activity.finish();
									}
								}).show();
			}
		}
	}

	/**
	 * 检查系统版本和软件版本，系统版本过低时先提示升级
	 */
	private void check() {
		//检查系统版本
        if (Build.VERSION.SDK_INT<=24){
            // The test is <= 24, so Android 7.0 (API 24) itself also gets the warning; API 25 and
            // above go straight to the update check.
            showBuildDialog();
        }else {
			//检查软件版本
			checkSoftVersion();
		}
	}

    /**
     * 提示系统版本过低
     */
    private void showBuildDialog() {
        // The only button continues into checkSoftVersion, so the update check still runs after
        // the warning.
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("经检测您的手机系统版本为：" + Build.VERSION.RELEASE + "，系统版本过低，存在风险，请尽快升级至7.0以上版本！ ")
                .setCancelable(false)
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
						//检查软件版本
						checkSoftVersion();
                    }
                }).show();
    }

	/** 强制重新登陆:检查是否成功重装 */
	private void checkIsReLogin() {
		// Reached from NO_UPDATE. Unless isReLogin is stored as true, the tip dialog's button
		// shows pd and logs out.
		boolean isReLogin = share.getBooleanValueByKey("isReLogin");
		if(!isReLogin){
			DialogUtils.showTipSingleBtnDialog(this, "\t\t\t此版本需重新登录才能使用\n"
					+ "\t\t\t如退出失败，请卸载重装，谢谢合作\n" + "\t\t\t点击确定退出登录", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					pd.show();
					/**
					 * 退出登陆：
					 * 成功后跳转到登陆界面，失败提示退出失败
					 * */
					loginOut();
				}
			});
		}
	}

	/** 退出登录 */
	private void loginOut() {
		// The message starts as LOGOUT_ERROR, so a result other than 1 or a JSON parse failure is
		// reported as a failed logout. The stored push_mark id goes with the request.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				String cId = share.getStringValueByKey("push_mark");
				String jsonResult = HywHttp.postLogout(getApplicationContext(),userId,cId);
				msg.what = LOGOUT_ERROR;
				try {
					JSONObject object = new JSONObject(jsonResult);
					int result = object.getInt("result");
					if(result==1){
						msg.what = LOGOUT_SUCCESS;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				mHandler.sendMessage(msg);

			}
		}).start();
	}

	private void updateIconRedPoint(int number){
		//小米手机不设置角标
		if(!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
			BadgeNumberManager.from(this).setBadgeNumber(number);
		}
	}

	/**
	 * On Xiaomi the badge count rides on a notification. One is built with the app_name string as
	 * channel id, given the count and posted with id 1000, so each call replaces the previous one.
	 */
	private void setXiaomiBadgeNumber(int number){
		NotificationManager notificationManager = (NotificationManager)
				getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new NotificationCompat.Builder(this, getString(R.string.app_name))
				.setSmallIcon(getApplicationInfo().icon)
				.setWhen(System.currentTimeMillis())
				.setContentTitle("桌面图标修改")
				.setContentText("修改桌面图标消息提醒数量")
				.setAutoCancel(true)
				.build();
		BadgeNumberManagerXiaoMi.setBadgeNumber(notification, number);
		if(notificationManager==null){return;}
		notificationManager.notify(1000, notification);
		Logger.e("=====小米手机设置结束=====");
	}

	/**
	 * Sets the launcher badge to 0 on every maker except Xiaomi.
	 */
	private void clearIconRedNumber(){
		if(!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
			BadgeNumberManager.from(this).setBadgeNumber(0);
		}
	}

	private Thread checkVersionThread;
	/**
	 * 检查版本更新
	 */
	private void checkSoftVersion(){
		// Called from check, showBuildDialog, onRestart and the permission result. A new thread
		// starts only when none is still running, so the checks do not overlap.
		if(checkVersionThread==null || !checkVersionThread.isAlive()){
			checkVersionThread = new Thread(new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					PackageInfo packageInfo = Utils.getPackageInfo(activity);
					//当前版本号
					int currentVersionCode = Utils.getVersionCode(packageInfo);
					// Stored before the request so the UPDATE_FORCE case can compare against it.
					share.saveIntValue("version_code", currentVersionCode);
					//当前版本名称
					String currentVersionName = Utils.getVersionName(packageInfo);
					//从服务器获取最新版本
					String postAppUpdate = HywHttp.postAppUpdate(getApplicationContext(),userId,
							currentVersionCode,currentVersionName);
					//更新信息
					msg.what = NO_UPDATE;
					try {
						JSONObject object = new JSONObject(postAppUpdate);
						int result = object.getInt("result");//1：有升级信息
						if(result==1){
							//跳转apk地址
							Bundle bundle = new Bundle();
							bundle.putInt("versionCode",object.getInt("versionCode"));
							bundle.putString("versionName",object.getString("versionName"));
							bundle.putString("url", object.getString("url"));
							bundle.putString("updateContent", object.getString("updateContent"));

							msg.setData(bundle);
							msg.what = UPDATE_FORCE;
						}
						// Sent only after parsing succeeds: result 1 gives UPDATE_FORCE with the
						// bundle, anything else gives NO_UPDATE. A parse failure sends no message.
						mHandler.sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			checkVersionThread.start();
		}
	}


	@Override
	public void onKeyBackDown() {
		super.onKeyBackDown();
	}

	@Override
	public void onTabSelected(int position) {
		// Each fragment is created on first selection and reused afterwards. The toolbar is set up
		// before addFragment shows the fragment.
		currentTab = position;
		switch (position){
			//首页
			case 0:
				if (homeFragment==null){
					homeFragment = new HomeFragment();
				}
				initHomeToolBar();
				addFragment( homeFragment);
				break;
			//工单
			case 1:
				if (workFragment==null){
					workFragment = new WorkFragment();
				}
				initCtaToolBar();
				addFragment( workFragment);
				break;
			//发现
			case 2:
				if (contactsFragment==null){
					contactsFragment = new ContactsFragment();
				}
				initFindToolBar();
				addFragment( contactsFragment);
				break;
			//我
			case 3:
				if (userFragment==null){
					userFragment =  new MineFragment();
				}
				initMeToolBar();
				addFragment( userFragment);
				break;
		}
	}

	@Override
	public void onTabUnselected(int position) {
	}

	@Override
	public void onTabReselected(int position) {

	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// homeReceiver is non-null only if setReLogin took its normal path.
		if (homeReceiver!=null) unregisterReceiver(homeReceiver);

		Logger.e("destroy", "onDestroy -> 销毁了回调");
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs each time the activity becomes visible: it ensures the home fragment, reports
		// statistics if a HOME press reset hasHome, and refreshes the badges.
		setDefaultFragment();
		//记录首页访问次数
		mainStatistics();
		updateRedPoint();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Checks for updates again when the user comes back to the app.
		checkSoftVersion();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * ACTION_CLOSE_SYSTEM_DIALOGS is sent for several reasons; only the "homekey" reason sets
	 * hasHome, so the next onStart reports a home-page visit.
	 */
	class HomeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			String SYSTEM_DIALOG_REASON_KEY = "reason";
			String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
					hasHome = true;
				}
			}
		}

	}
	/** 用于辅助记录HOME键 */
	private HomeReceiver homeReceiver;

}
