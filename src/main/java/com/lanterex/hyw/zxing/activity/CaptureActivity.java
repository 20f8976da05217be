/*
 * Activity whose only content is a scanner view built in code. onCreate sets it up for QR codes
 * with accent-coloured frame corners and laser line, and onResume and onPause pass the lifecycle
 * on to it. onScannerCompletion turns the first decoded text into the activity result. Leaving by
 * back gives the platform default of RESULT_CANCELED with no data.
 */
package com.lanterex.hyw.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.lanterex.hyw.R;

import cn.zalritra.plug.scancode.scan.OnScannerCompletionListener;
import cn.zalritra.plug.scancode.scan.ScannerOptions;
import cn.zalritra.plug.scancode.scan.ScannerView;

/**
 * Full-screen QR code scanner: camera preview with a scan frame (the app's ScannerView). The first
 * code read is returned with RESULT_OK as the text extra "result"; the back key cancels.
 */
public class CaptureActivity extends Activity implements OnScannerCompletionListener {
    private ScannerView scannerView;
    /**
     * Guards against a second completion arriving before finish takes effect, so the result is set
     * only once.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ScannerView(this);
        int accent = ContextCompat.getColor(this, R.color.colorAccent);
        ScannerOptions.Builder options = new ScannerOptions.Builder();
        options.setScanMode("QR_CODE");
        options.setScanFullScreen(false);
        options.setFrameCornerColor(accent);
        // Frame and text sizes are passed as pixels converted from dp, so they keep the same look
        // at any density.
        options.setFrameCornerLength(dp(20));
        options.setFrameCornerWidth(dp(3));
        options.setLaserLineColor(accent);
        options.setFrameOutsideColor(0x60000000);
        options.setTipText(getString(R.string.sacnInFrame));
        options.setTipTextColor(0xFFFFFFFF);
        options.setTipTextSize(dp(15));
        options.setTipTextToFrameMargin(dp(30));
        options.setTipTextToFrameTop(true);
        scannerView.setScannerOptions(options.build());
        scannerView.setOnScannerCompletionListener(this);
        setContentView(scannerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.onPause();
    }

    @Override
    public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // A callback without a raw result is ignored, and scanning goes on.
        if (finished || rawResult == null) {
            return;
        }
        finished = true;
        Bundle bundle = new Bundle();
        // The caller reads the decoded text from the Intent extras under the key result.
        bundle.putString("result", rawResult.getText());
        Intent data = new Intent();
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        finish();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
