/*
 * A lazily created singleton that holds a toast whose view is inflated from a layout the caller
 * names, with one TextView in it found by id. init must run before setGravity, because setGravity
 * works on that toast; it returns the singleton so calls can be chained. The show methods resolve
 * string ids through BaseApplication, and each one builds and shows a new standard toast with
 * Toast.makeText, so they never use the toast that init built.
 */
package cn.zalritra.core.viewutil;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.zalritra.core.BaseApplication;

/**
 * 吐丝显示操作类,可以自己定制view
 */
public class ToastHelper {
    static ToastHelper instance;
    private Toast toast;
    private TextView tvToastContent;
    private Context mContext;

    private ToastHelper() {
    }

    public static ToastHelper getInstance() {
        if (instance == null) {
            instance = new ToastHelper();
        }
        return instance;
    }

    public void init(Context context, int layoutId, int textViewId) {
        mContext = context;
        toast = new Toast(context);
        View toastRoot = LayoutInflater.from(context).inflate(layoutId, null);
        tvToastContent = toastRoot.findViewById(textViewId);
        toast.setView(toastRoot);
    }

    public ToastHelper setGravity(int xOffset, int yOffset) {
        // Gravity is always BOTTOM; only the offsets come from the caller.
        toast.setGravity(Gravity.BOTTOM, xOffset, yOffset);
        return instance;
    }

    private static long shortOneTime = 0;

    public void showShortToast(int stringId) {
        showShortToast(BaseApplication.getApplication().getString(stringId));
    }

    public void showShortToast(String message) {
        Toast.makeText(BaseApplication.getApplication(), message, Toast.LENGTH_SHORT).show();
    }

    private static long longOneTime = 0;

    public void showLongToast(int stringId) {
        showLongToast(BaseApplication.getApplication().getString(stringId));
    }

    public void showLongToast(String message) {
        Toast.makeText(BaseApplication.getApplication(), message, Toast.LENGTH_LONG).show();
    }
}
