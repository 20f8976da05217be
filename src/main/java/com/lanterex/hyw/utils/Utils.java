/*
 * Helpers shared across screens. They cover progress dialogs resolved from a weak Activity
 * reference and handed to DialogUtils, window dimming, version lookup, turning picked attachments
 * into files, APK install, capping a view's height to part of the screen, and two EditText input
 * filters. The version getters take the possibly null result of getPackageInfo and return 0 or an
 * empty string in that case. installApk gets its URI from AppUtils.uriForFile, so it uses the same
 * provider authority.
 */
package com.lanterex.hyw.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用工具：进度框、窗口透明度、版本信息、安装包安装、输入过滤
 */
public class Utils {

    public static ProgressDialog showProgressDialog(ProgressDialog progressDialog, WeakReference<Activity> activityReference) {
        // The reference is resolved here; an Activity that has been collected reaches DialogUtils
        // as null.
        return DialogUtils.showProgressDialog(progressDialog, activityReference.get());
    }

    public static void dismissProgressDialog(ProgressDialog progressDialog) {
        DialogUtils.dismissProgressDialog(progressDialog);
    }

    /**
     * 设置窗口透明度（弹出菜单时变暗，关闭时恢复1）
     */
    public static void setWindowAslpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // alpha runs from 0 (transparent) to 1 (opaque), and takes effect only when the attributes
        // are set back on the window.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 本应用的包信息，取不到时为null
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 requests basic info, which already includes versionCode and versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(PackageInfo packageInfo) {
        return packageInfo == null ? 0 : packageInfo.versionCode;
    }

    public static String getVersionName(PackageInfo packageInfo) {
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    /**
     * 选择的附件转为文件列表（没有选择时为空列表）
     */
    public static ArrayList<File> filePickerBean2File(List<FilePickerBean> filePickerBeans) {
        ArrayList<File> files = new ArrayList<>();
        if (filePickerBeans != null) {
            for (FilePickerBean bean : filePickerBeans) {
                // Only the paths are copied; the files are not checked for existence.
                files.add(new File(bean.getPath()));
            }
        }
        return files;
    }

    /**
     * 安装下载的安装包
     */
    public static void installApk(Context context, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This MIME type marks the data as an APK, so the package installer handles the intent.
        intent.setDataAndType(AppUtils.uriForFile(context, apkFile), "application/vnd.android.package-archive");
        // NEW_TASK allows a non-Activity context, and the read grant lets the installer open the
        // provider URI; unlike AppUtils.openFile, nothing here catches ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /**
     * 视图最高为屏幕高度的 ratio 倍
     */
    public static void configViewHeightForScreen(View view, float ratio) {
        // Example: ratio 0.6 on a screen 1920 pixels tall gives a cap of 1152 pixels.
        int maxHeight = (int) (view.getResources().getDisplayMetrics().heightPixels * ratio);
        // Width is limited to the screen width so that wrapping text measures as it would on
        // screen; height is left open to get the full content height.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().widthPixels,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A view that already fits keeps its current params and is never made taller.
        if (view.getMeasuredHeight() > maxHeight) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // A view not yet added to a parent may have no layout params; new ones use
            // MATCH_PARENT width.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, maxHeight);
            }
            params.height = maxHeight;
            view.setLayoutParams(params);
        }
    }

    /**
     * 过滤表情符号
     */
    public static InputFilter getEmojiFilter(final Context context) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Copies the inserted range while dropping every surrogate char, which removes all
                // characters outside the BMP including most emoji, and every OTHER_SYMBOL char,
                // which covers many BMP pictographs.
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (!Character.isSurrogate(c) && Character.getType(c) != Character.OTHER_SYMBOL) {
                        kept.append(c);
                    }
                }
                // Returning null tells the EditText to accept the input unchanged; returning kept
                // replaces it and also drops any spans on the source.
                if (kept.length() == end - start) {
                    return null;
                }
                ToastUtil.getInstance(context).showToast("不支持输入表情");
                return kept;
            }
        };
    }

    /**
     * 第一个字符不能是标点
     */
    public static InputFilter getFirstPuncFilter(final Context context) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only text inserted at the very start of the field is checked; typing after the
                // first character is never filtered.
                if (dstart != 0) {
                    return null;
                }
                int i = start;
                // Skips leading punctuation in the inserted text: pasting ",.abc" at the start
                // keeps "abc", and typing a lone "," there keeps nothing.
                while (i < end && isPunctuation(source.charAt(i))) {
                    i++;
                }
                // No leading punctuation means the input is accepted as is.
                if (i == start) {
                    return null;
                }
                ToastUtil.getInstance(context).showToast("不能以标点符号开头");
                return source.subSequence(i, end);
            }
        };
    }

    private static boolean isPunctuation(char c) {
        // Covers all seven Unicode punctuation categories, so ASCII marks and full-width marks
        // such as "，" and "。" both count, while symbols such as "+" or "$" do not.
        switch (Character.getType(c)) {
            case Character.CONNECTOR_PUNCTUATION:
            case Character.DASH_PUNCTUATION:
            case Character.START_PUNCTUATION:
            case Character.END_PUNCTUATION:
            case Character.INITIAL_QUOTE_PUNCTUATION:
            case Character.FINAL_QUOTE_PUNCTUATION:
            case Character.OTHER_PUNCTUATION:
                return true;
            default:
                return false;
        }
    }
}
