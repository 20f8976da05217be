/*
 * Splash screen that settles runtime permissions, turns the push service on or off, then opens
 * LoginActivity. Below API 23, afterViewInit goes straight to initPush. From API 23,
 * requestPermissions gathers the permissions not yet granted, explains them in a dialog that
 * cannot be cancelled and asks for them, or calls initPush when none are missing.
 * onRequestPermissionsResult then continues to initPush, asks again, or shows a dialog that closes
 * the screen. initPush reads a saved flag to turn push off or on and, 2.5 seconds later, opens the
 * login screen and finishes.
 */
package com.lanterex.hyw.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.igexin.sdk.PushManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.PhoneUtils;
import com.lanterex.hyw.utils.SharedUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

	/**
	 * Created with the activity on the main thread, so the delayed navigation also runs on the
	 * main thread.
	 */
	private Handler handler = new Handler();
	private SharedUtil share;
	/**
	 * Matched in onRequestPermissionsResult; results for any other code are ignored.
	 */
	private static final int REQUEST_CODE_ASK_PERMISSON = 666;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_splash;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		share = new SharedUtil(this);
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void afterViewInit() {

		// Runtime permission prompts exist from API 23; older versions grant these permissions at
		// install.
		if (Build.VERSION.SDK_INT >= 23) {
			requestPermissions();
		} else {
			initPush();
		}
	}

	private void initPush() {
		boolean isStop = share.getBooleanValueByKey("useToStopPush");
		// Stays -1 when getSystemType returns a string other than the four listed; push is then
		// neither turned on nor off, but the navigation below still runs.
		int systemCode = -1;
		switch(PhoneUtils.getSystemType()){
			case "EMUI" :
				systemCode = 0;
				break;
			case "FLYME" :
				systemCode = 1;
				break;
			case "MIUI" :
				systemCode = 2;
				break;
			case "OTHER" :
				systemCode = 3;
				break;
		}
		if ((systemCode == 0) || (systemCode == 1) || (systemCode == 2) || (systemCode == 3)) {
			if (isStop) {
				PushManager.getInstance().turnOffPush(SplashActivity.this);
				Logger.e("关闭「个推」推送服务");
			} else {
				PushManager.getInstance().turnOnPush(SplashActivity.this);
				Logger.e("开启「个推」推送服务");
			}
		}
		// Runs whichever branch was taken above: after 2500 ms the login screen opens and the
		// splash finishes, so back does not return here.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startOtherActivity(LoginActivity.class,null);
				finish();
			}
		}, 2500);
	}


	private void requestPermissions() {
		// Holds only the permissions still missing, in the order below; final so the dialog
		// listener can read it.
		final List<String> permissionsList = new ArrayList<>();
		addPermission(permissionsList, Manifest.permission.READ_PHONE_STATE);
		addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		addPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE);
		addPermission(permissionsList, Manifest.permission.CAMERA);
		addPermission(permissionsList, Manifest.permission.RECORD_AUDIO);
		// An empty list means everything is granted, so no dialog is shown.
		if (permissionsList.size() > 0) {
			new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setCancelable(false).setTitle(
					getResources().getString(R.string.quit_alertdialog_title))
					.setMessage(getResources().getString(R.string.permision_tip_dialog_message))
					.setPositiveButton(R.string.quit_alertdialog_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.dismiss();
							int size = permissionsList.size();
							// The request is made only after the user taps the dialog's button;
							// its result comes back to onRequestPermissionsResult.
							ActivityCompat.requestPermissions(activity, permissionsList.toArray(new String[size]),REQUEST_CODE_ASK_PERMISSON);
						}
					})
					.show();
		} else {
			initPush();
		}
	}

	private void addPermission(List<String> permissionsList, String permission) {
		int result = ContextCompat.checkSelfPermission(activity, permission);
		if (result != PackageManager.PERMISSION_GRANTED) {
			permissionsList.add(permission);
			return;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_PERMISSON:
				// The outcome depends only on the first result. A denial shows a dialog whose only
				// button closes this activity; an interrupted request (empty results) asks again.
				if (grantResults.length == 0) {
					// Re-runs the check, so the explanation dialog appears again for whatever is
					// still missing.
					requestPermissions();
				} else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					initPush();
				} else {
					new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT).setCancelable(false).setTitle(
							activity.getResources().getString(R.string.quit_alertdialog_title))
							.setMessage(
									activity.getResources().getString(
											R.string.permision_tip_dialog_message2))
							.setPositiveButton(R.string.quit_alertdialog_ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// Finishing here leaves the app without reaching initPush or
									// the login screen.
									activity.finish();
								}
							})
							.show();
				}
				break;
		}
	}
}
