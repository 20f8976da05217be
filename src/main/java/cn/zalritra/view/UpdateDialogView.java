/*
 * Content of an app-update dialog: it shows the new version name and its notes, and tapping update
 * now opens a download address in the system browser. The address is built once in the constructor
 * from the configured base URL and the id passed in.
 */
package cn.zalritra.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.AppConfigInfo;
import cn.zalritra.core.android.WebViewHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.viewutil.ToastHelper;

/**
 * 版本更新弹出框
 */
public class UpdateDialogView extends BaseCustomViewHelper {

    String mUrl;
    @BindView(R.id.textViewVersion)
    EwTextView mVersionTextView;

    @BindView(R.id.textViewUpdateInfo)
    EwTextView mUpdateInfo;

    public UpdateDialogView(Context context, String versionName, String versionInfo, String updateURL) {
        super(context);

        // The bound text views are used right after super(context), so the base constructor must
        // already have inflated and bound the layout.
        mVersionTextView.setText(getResources().getString(R.string.updateVersion, versionName));
        mUpdateInfo.setText(versionInfo);

        // updateURL is appended as the id query value; for example, an id of 42 yields the base
        // URL followed by file/file/download?id=42.
        mUrl = AppConfigInfo.getBaseUrl() + "file/file/download?id=" + updateURL;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update_app;
    }

    @Override
    protected void initView(AttributeSet attrs) {

    }

    /**
     * onclick
     */
    @OnClick(R.id.textViewUpdateNow)
    public void onClick() {
        // Any exception while opening the browser is caught and shown as a long toast instead, so
        // a failed launch does not crash the dialog.
        try {
            // 用系统浏览器打开下载地址
            WebViewHelper.openSystem(getContext(),mUrl);
        } catch (Exception ex) {
            ToastHelper.getInstance().showLongToast(R.string.tryYYbao);
        }


    }
}
