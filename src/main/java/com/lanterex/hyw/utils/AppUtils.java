/*
 * Static helpers called straight from the UI: open a file with whichever app handles its MIME
 * type, sort names by extension, size list and grid views from their adapters' item heights, find
 * resources by name, check installed packages and Wi-Fi, show an update prompt and create
 * notification channels. openFile, fileType and IsPic all use one private extension parser, so
 * they see the same lowercased suffix. uriForFile is also called by Utils.installApk, so both use
 * the same provider authority. The height helpers share itemHeight, which inflates and measures
 * each item off screen.
 */
package com.lanterex.hyw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.lanterex.hyw.R;
import com.lanterex.hyw.service.DownloadService;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * 应用工具：打开文件、列表高度、资源查找、版本更新、通知渠道
 */
public class AppUtils {
    /** fileType 的文件类型码 */
    private static final int TYPE_DOC = 20480;
    private static final int TYPE_PDF = 20481;
    private static final int TYPE_XLS = 20482;
    private static final int TYPE_PPT = 20483;
    private static final int TYPE_ZIP = 20484;
    private static final int TYPE_TXT = 20485;
    private static final int TYPE_OTHER = 0;

    /**
     * 用系统中能打开该类型的应用打开文件
     */
    public static void openFile(Context context, File file) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uriForFile(context, file), mime == null ? "*/*" : mime);
        // NEW_TASK lets a non-Activity context start the viewer, and the read grant lets the other
        // app open the provider's content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.getInstance(context).showToast("没有可以打开此文件的应用");
        }
    }

    /**
     * Android 7.0 起通过 FileProvider（授权名：包名.provider）共享文件
     */
    static Uri uriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * Takes the text after the last dot, lowercased with Locale.ROOT so the result does not depend
     * on the device locale: "Report.PDF" gives "pdf", "a.tar.gz" gives "gz", and a name with no
     * dot gives an empty string.
     */
    private static String extension(String name) {
        int idx = name.lastIndexOf('.');
        return idx < 0 ? "" : name.substring(idx + 1).toLowerCase(Locale.ROOT);
    }

    /**
     * 按扩展名判断文件类型：TYPE_DOC、TYPE_PDF、TYPE_XLS、TYPE_PPT、TYPE_ZIP、TYPE_TXT，其他为 TYPE_OTHER
     */
    public static int fileType(String name) {
        // Only the final extension counts, so "backup.tar.gz" is TYPE_OTHER while "x.7z" is
        // TYPE_ZIP.
        switch (extension(name)) {
            case "doc":
            case "docx":
                return TYPE_DOC;
            case "pdf":
                return TYPE_PDF;
            case "xls":
            case "xlsx":
                return TYPE_XLS;
            case "ppt":
            case "pptx":
                return TYPE_PPT;
            case "zip":
            case "rar":
            case "7z":
                return TYPE_ZIP;
            case "txt":
                return TYPE_TXT;
            default:
                return TYPE_OTHER;
        }
    }

    /**
     * 是否图片文件
     */
    public static boolean IsPic(String name) {
        // Only the extension is checked; the file content is never read.
        switch (extension(name)) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return true;
            default:
                return false;
        }
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // plus 0.5 is 28.0, which gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 按内容设置GridView高度（放在ScrollView中时显示全部行）
     */
    public static void setGridViewHeightBasedOnChildren(GridView gridView, int numColumns) {
        ListAdapter adapter = gridView.getAdapter();
        // A missing adapter or a column count of zero or less leaves the height unchanged; zero
        // would also stop the loop below from ever advancing.
        if (adapter == null || numColumns <= 0) {
            return;
        }
        int height = 0;
        // Steps one row at a time and measures only the first item of each row, so that item sets
        // the row's height: 7 items in 3 columns measure positions 0, 3 and 6.
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            height += itemHeight(adapter, i, gridView);
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The sum is written directly, with no padding or vertical spacing added.
        params.height = height;
        gridView.setLayoutParams(params);
    }

    /**
     * 按内容设置ListView高度（放在ScrollView中时显示全部条目）
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        setListViewHeightBasedOnChildren(listView, 1);
    }

    /**
     * 按内容设置ListView高度，每行 numColumns 个条目
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, int numColumns) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || numColumns <= 0) {
            return;
        }
        // Ceiling division: 7 items in 3 columns gives (7 + 2) / 3 = 3 rows, which sets how many
        // dividers are counted.
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i += numColumns) {
            height += itemHeight(adapter, i, listView);
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence rows - 1; an empty adapter has 0 rows, and
        // Math.max keeps the divider term at zero.
        params.height = height + listView.getDividerHeight() * Math.max(rows - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * ListView全部条目的高度
     */
    public static int getListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int height = 0;
        // Every item is inflated and measured, so the cost grows with the adapter's size.
        for (int i = 0; i < adapter.getCount(); i++) {
            height += itemHeight(adapter, i, listView);
        }
        return height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
    }

    /**
     * 对话框中的列表最高为屏幕高度的一半
     */
    public static void setDialogMaxHeight(Context context, ListView listView) {
        // The cap is half the screen's pixel height; a list shorter than that keeps its current
        // layout height.
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        if (getListViewHeight(listView) > maxHeight) {
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = maxHeight;
            listView.setLayoutParams(params);
        }
    }

    private static int itemHeight(ListAdapter adapter, int position, ViewGroup parent) {
        // A null convertView makes the adapter build a fresh view on each call, so nothing is
        // recycled.
        View item = adapter.getView(position, null, parent);
        // UNSPECIFIED in both directions lets the item report its natural size without the
        // parent's width, so wrapping text may measure shorter than it lays out.
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return item.getMeasuredHeight();
    }

    /**
     * 按名称查找图片资源（mipmap，其次drawable），没有时为0
     */
    public static int getDrawable(Context context, String name) {
        // getIdentifier returns 0 when nothing matches. That 0 triggers the drawable lookup, and
        // callers get it when both lookups miss.
        int id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        return id;
    }

    /**
     * 按名称查找字符串资源，没有时为0
     */
    public static int getString(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * 是否安装了该应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags 0 asks only for basic package info; the call serves as an existence test
            // through its exception.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 当前是否连接WiFi
     */
    public static boolean isWIFI(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and no active network both count as not on Wi-Fi.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 发现新版本：提示更新内容，确定后由DownloadService下载安装包（强制更新，不能取消）
     * @param bundle versionName、url、updateContent
     */
    public static void updateApp(Bundle bundle, WeakReference<Activity> activityReference) {
        final Activity activity = activityReference.get();
        // The activity is held weakly, and a collected or finishing activity means no dialog is
        // built, so the dialog is never attached to a dead window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Read once so the click listener captures a final value; a missing key gives null, which
        // is passed on as the extra.
        final String url = bundle.getString("url");
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + bundle.getString("versionName"))
                .setMessage(bundle.getString("updateContent"))
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // With setCancelable(false) and no other button, this handler is the only
                        // way to close the dialog, so the download always starts once it is
                        // dismissed.
                        dialogInterface.dismiss();
                        activity.startService(new Intent(activity, DownloadService.class).putExtra("url", url));
                    }
                })
                .show();
    }

    /**
     * Android 8.0 起通知需要渠道：推送通知用包名作渠道id，下载通知用应用名作渠道id
     */
    public static void createNotificationChannel(Context context, NotificationManager manager, boolean showBadge) {
        // Notification channels exist only from API 26; below that, or with no manager, nothing is
        // created.
        if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        String name = context.getString(R.string.app_name);
        // Creates two channels with the app name as their display name, one with the package name
        // as id and one with the app name as id; creating an id that already exists updates it
        // instead of adding a duplicate.
        for (String id : new String[]{context.getPackageName(), name}) {
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(showBadge);
            manager.createNotificationChannel(channel);
        }
    }
}
