/*
 * Activity that runs a QR-only camera scanner and publishes the first decoded text on the
 * EventBus. ScanActivity_ViewBinding fills the view fields and wires the flash checkbox and back
 * image to onFlashCheck and onBackCLick. initView then configures the ScannerView, whose lifecycle
 * follows onResume and onPause. When the scanner reports a result, the activity shows its progress
 * bar and posts a ScanEventBus, leaving further handling to subscribers.
 */
package cn.zalritra.plug.scancode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;

import androidx.core.widget.ContentLoadingProgressBar;

import cn.zalritra.core.android.LogHelper;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseActivity;
import cn.zalritra.plug.R;
import cn.zalritra.plug.scancode.eventbus.ScanEventBus;
import cn.zalritra.plug.scancode.scan.OnScannerCompletionListener;
import cn.zalritra.plug.scancode.scan.ScannerOptions;
import cn.zalritra.plug.scancode.scan.ScannerView;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

import org.greenrobot.eventbus.EventBus;

public class ScanActivity extends BaseActivity implements OnScannerCompletionListener {

    ScannerView mScannerView;
    ContentLoadingProgressBar mProgress;

    /**
     * Latched to true by the first accepted result; nothing in this class resets it, so every
     * later result from this instance is dropped.
     */
    boolean isStop = false;

    void onFlashCheck(CheckBox checkBox) {
        mScannerView.toggleLight(checkBox.isChecked());
    }

    void onBackCLick() {
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_scan_qr_scan;
    }

    @Override
    protected void initView() {
        // Colours, corner sizes and tip text below are read from resources and only take effect
        // once build() is passed to the view on the last line.
        ScannerOptions.Builder options = new ScannerOptions.Builder();
        mScannerView.setOnScannerCompletionListener(this);
        options.setScanMode("QR_CODE");
        options.setScanFullScreen(false);
        options.setFrameCornerColor(getResources().getColor(R.color.blue_00AAEE));
        options.setFrameCornerLength(getResources().getDimensionPixelOffset(R.dimen.margin_10dp));
        options.setFrameCornerWidth(getResources().getDimensionPixelOffset(R.dimen.margin_2dp));
        options.setLaserLineColor(getResources().getColor(R.color.blue_00AAEE));
        options.setTipText(getString(R.string.sacnInFrame));
        options.setTipTextColor(getResources().getColor(R.color.blue_00AAEE));
        options.setTipTextSize(getResources().getDimensionPixelOffset(R.dimen.margin_15dp));
        options.setTipTextToFrameMargin(getResources().getDimensionPixelOffset(R.dimen.margin_35dp));
        options.setTipTextToFrameTop(true);
        options.setFrameOutsideColor(getResources().getColor(R.color.scan_bg));
        mScannerView.setScannerOptions(options.build());
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the scanner follows the activity's pause and resume; skipped while the view
        // field is still null.
        if(mScannerView != null)
            mScannerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mScannerView !=null)
            mScannerView.onPause();
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // Ignores null results and anything after the first accepted one, so a burst of decodes
        // posts only one event.
        if(isStop || rawResult == null) return;
        isStop = true;

        ViewHelper.showView(mProgress);
        if(LogHelper.canLog()){
            LogHelper.debug("qrcode="+rawResult.getText());
        }

        // Only the raw text is posted; the parsed result and barcode bitmap are not passed on, and
        // the activity stays open.
        EventBus.getDefault().post(new ScanEventBus(rawResult.getText()));
    }

    /**
     * 打开activity
     */
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, ScanActivity.class);
        context.startActivity(intent);
    }

}
