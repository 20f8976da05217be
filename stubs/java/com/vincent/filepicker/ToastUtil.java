/**
 * Stand-in for vincent filepicker's ToastUtil (com.vincent.filepicker, not served): shows a short
 * Toast with a text or a string resource.
 */
package com.vincent.filepicker;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();

    private Context mContext;

    public static ToastUtil getInstance(Context context) {
        INSTANCE.mContext = context.getApplicationContext();
        return INSTANCE;
    }

    public void showToast(CharSequence text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        showToast(mContext.getText(resId));
    }
}
