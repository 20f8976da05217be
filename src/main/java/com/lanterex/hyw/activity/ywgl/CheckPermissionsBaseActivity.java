/*
 * Each time a subclass screen resumes, checks five runtime permissions and requests the missing
 * ones in one system prompt. The answer comes back under request code 0. Any denial switches off
 * further checks for this activity instance and shows a non-cancelable dialog. From that dialog
 * the user can either leave the screen or open the app's system settings page. Because the check
 * runs in onResume, returning from the system prompt repeats it while isNeedCheck is still true.
 */
package com.lanterex.hyw.activity.ywgl;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 需要定位的界面（交接班）的基类：每次回到界面时检查定位、存储、电话权限，缺少时申请；被拒绝时提示去设置中打开
 */
public abstract class CheckPermissionsBaseActivity extends BaseActivity {
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String[] NEED_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /** 拒绝后不再重复申请，避免每次onResume都弹出 */
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedCheck) {
            List<String> missing = new ArrayList<>();
            // Only the missing permissions are requested. When all are granted, nothing is shown
            // and no result callback follows.
            for (String permission : NEED_PERMISSIONS) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored here, after super has handled them.
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // One denied entry is enough to stop, whatever the rest say. An empty result array, which
        // Android sends when a request is interrupted, is treated as success.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                isNeedCheck = false;
                showMissingPermissionDialog();
                return;
            }
        }
    }

    private void showMissingPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前应用缺少必要权限（定位、存储、电话），请点击\"设置\"-\"权限\"打开所需权限。")
                .setCancelable(false)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppManager.getAppManager().finishActivity(CheckPermissionsBaseActivity.this);
                    }
                })
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens this app's details page in system settings. When the user comes
                        // back, onResume runs again but asks nothing, since isNeedCheck is now
                        // false.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .show();
    }
}
