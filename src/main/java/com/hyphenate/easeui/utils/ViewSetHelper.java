package com.hyphenate.easeui.utils;

import android.widget.TextView;

import cn.zalritra.core.android.ViewHelper;

public class ViewSetHelper {
    public static void setUnReadText(TextView view, int unReadCount) {
        if (unReadCount > 0) {
            ViewHelper.showView(view);
            if (unReadCount > 99)
                view.setText("99+");
            else
                view.setText(String.valueOf(unReadCount));
        } else {
            ViewHelper.hideView(view);
        }
    }
}
