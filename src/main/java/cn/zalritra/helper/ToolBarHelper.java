/*
 * Adds a ToolbarImageView with the given image and click listener at the right end of a toolbar.
 * It is built on the application context, and each call adds one more view.
 */
package cn.zalritra.helper;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cn.zalritra.core.BaseApplication;
import cn.zalritra.view.ToolbarImageView;

public class ToolBarHelper {

    public static void addRightButton(Toolbar toolbar, int resId, View.OnClickListener clickListener) {
        ToolbarImageView ReviewBt = new ToolbarImageView(BaseApplication.getApplication());
        ReviewBt.setImageRes(resId);
        ReviewBt.setOnClickListener(clickListener);
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Gravity.RIGHT);
        toolbar.addView(ReviewBt, lp);
    }
}
