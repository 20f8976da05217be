/*
 * Ties the camera to two lifecycles, the host's onResume/onPause and the surface's. The camera
 * opens only when mResumed and mHasSurface are both true, whichever event comes second calls
 * openCamera, and either one ending closes it. Frames arrive one at a time through a one-shot
 * preview callback. Each frame is decoded on a single background thread, then the result and the
 * request for the next frame are posted back to the main thread, so at most one frame is in
 * flight. setScannerOptions both stores the options that decode and FrameView read and rebuilds
 * the reader's format hints.
 */
package cn.zalritra.plug.scancode.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 扫码视图：相机预览 + 扫描框；预览帧交给 zxing 识别，识别到后回调 OnScannerCompletionListener（主线程）
 */
public class ScannerView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final SurfaceView mSurfaceView;
    private final FrameView mFrameView;
    /**
     * Brings decode results back to the UI thread, where the listener runs and the camera is used
     * again.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, so two frame decodes never overlap.
     */
    private final ExecutorService mDecodeExecutor = Executors.newSingleThreadExecutor();
    /**
     * Shared across decodes. decodeWithState reuses the hints from setScannerOptions, and decode
     * resets the reader after every attempt.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();

    /**
     * Starts as an all-default Builder result, so decode and onDraw can read options before
     * setScannerOptions is called: not full screen, no tip text, colors and sizes 0.
     */
    private ScannerOptions mOptions = new ScannerOptions.Builder().build();
    private OnScannerCompletionListener mListener;
    private Camera mCamera;
    /**
     * mHasSurface and mResumed must both be true before the camera opens, and each is set by its
     * own lifecycle event.
     */
    private boolean mHasSurface;
    private boolean mResumed;

    public ScannerView(Context context) {
        this(context, null);
    }

    public ScannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The SurfaceView is added before the FrameView, so the overlay draws on top of the preview.
     * Registering this view as the holder callback is what makes surfaceCreated and
     * surfaceDestroyed run.
     */
    public ScannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(this);
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFrameView = new FrameView(context);
        addView(mFrameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnScannerCompletionListener(OnScannerCompletionListener listener) {
        mListener = listener;
    }

    /**
     * Builds the hints from scratch on every call, so options without scanMode clear an earlier
     * format restriction. BarcodeFormat.valueOf throws IllegalArgumentException for a name that is
     * not a constant. invalidate makes the overlay redraw with the new colors and text.
     */
    public void setScannerOptions(ScannerOptions options) {
        mOptions = options;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (options.scanMode != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.valueOf(options.scanMode)));
        }
        mReader.setHints(hints);
        mFrameView.invalidate();
    }

    /**
     * Call from the host's onResume. If the surface already exists the camera opens now; otherwise
     * surfaceCreated opens it later.
     */
    public void onResume() {
        mResumed = true;
        if (mHasSurface) {
            openCamera(mSurfaceView.getHolder());
        }
    }

    /**
     * Call from the host's onPause. The camera is released even while the surface still exists.
     */
    public void onPause() {
        mResumed = false;
        closeCamera();
    }

    /**
     * 打开/关闭闪光灯
     */
    public void toggleLight(boolean on) {
        // Before the camera opens, or after it closes, this returns without doing anything, so the
        // light state is not carried over to the next open.
        if (mCamera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
        } catch (RuntimeException e) {
            // 设备不支持闪光灯
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Mirrors onResume, so whichever of the two events comes last opens the camera.
        mHasSurface = true;
        if (mResumed) {
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview display is bound to this surface, so the camera is closed together with it.
        mHasSurface = false;
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // Makes a repeated open harmless when the camera is already held.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null if the device has
            // none, hence the check that follows.
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            // Rotates only the on-screen preview by 90 degrees. Frames passed to onPreviewFrame
            // keep the sensor's orientation, and decode works on them as they are.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // Delivers a single frame. onPreviewFrame re-arms the callback after each decode,
            // which limits decoding to one frame at a time.
            mCamera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            // 没有相机或相机被占用
            closeCamera();
        }
    }

    /**
     * Clears the callback before stopping. Setting mCamera to null is what onPreviewFrame and the
     * posted re-arm check before they touch the camera.
     */
    private void closeCamera() {
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        // A frame can still arrive after closeCamera has run, and this check drops it.
        if (mCamera == null || data == null) {
            return;
        }
        // The size is read here on the callback thread, so the worker needs only the byte array
        // and two ints.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        mDecodeExecutor.execute(() -> {
            final Result result = decode(data, width, height);
            // The re-arm runs whether or not a code was found, so scanning continues after a hit
            // until the host pauses or the surface goes away.
            mMainHandler.post(() -> {
                if (result != null && mListener != null) {
                    // ResultParser.parseResult turns the raw Result into a typed ParsedResult. The
                    // third argument is always null here.
                    mListener.onScannerCompletion(result, ResultParser.parseResult(result), null);
                }
                // 继续识别下一帧
                if (mCamera != null) {
                    mCamera.setOneShotPreviewCallback(ScannerView.this);
                }
            });
        });
    }

    /**
     * Returns null when no code is found. Without full screen it uses the same
     * three-fifths-of-the-shorter-side formula as FrameView, but in preview-frame coordinates.
     * Example: a 1280x720 frame gives side 432, left (1280-432)/2 = 424 and top (720-432)/2 = 144,
     * so a 432x432 square in the middle is scanned.
     */
    private Result decode(byte[] data, int width, int height) {
        int left = 0;
        int top = 0;
        int cropWidth = width;
        int cropHeight = height;
        if (!mOptions.scanFullScreen) {
            // 扫描框在画面中央，只识别中央的正方形区域
            int side = Math.min(width, height) * 3 / 5;
            left = (width - side) / 2;
            top = (height - side) / 2;
            cropWidth = side;
            cropHeight = side;
        }
        // Reads luminance straight from the frame bytes within the crop. false means the image is
        // not flipped horizontally.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, cropWidth, cropHeight, false);
        try {
            // HybridBinarizer thresholds the luminance to black and white. decodeWithState keeps
            // the stored hints, whereas decode() would clear them.
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // Any ReaderException, whether no code was found or a format or checksum failed,
            // becomes null, which means trying the next frame.
            return null;
        } finally {
            // Runs on success and on failure, so each frame starts from a fresh reader state.
            mReader.reset();
        }
    }

    /**
     * 扫描框：框外半透明遮罩、四角、中间扫描线和提示文字
     */
    private class FrameView extends View {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect mFrame = new Rect();

        FrameView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            // The frame is recomputed from the view's own size on every draw. Example: a 1080x1920
            // view gives side 648 and a frame from (216,636) to (864,1284).
            int side = Math.min(width, height) * 3 / 5;
            mFrame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);

            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mOptions.frameOutsideColor);
            // Four rectangles cover everything outside the frame without overlapping: full-width
            // bands above and below, and side strips only between the top and the bottom.
            canvas.drawRect(0, 0, width, mFrame.top, mPaint);
            canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
            canvas.drawRect(mFrame.right, mFrame.top, width, mFrame.bottom, mPaint);
            canvas.drawRect(0, mFrame.bottom, width, height, mPaint);

            int length = mOptions.frameCornerLength;
            int corner = mOptions.frameCornerWidth;
            mPaint.setColor(mOptions.frameCornerColor);
            // Each corner is two rectangles: a horizontal arm that is length long and corner
            // thick, and a vertical arm that is corner wide and length tall. With both values 0,
            // nothing shows.
            canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + length, mFrame.top + corner, mPaint);
            canvas.drawRect(mFrame.left, mFrame.top, mFrame.left + corner, mFrame.top + length, mPaint);
            canvas.drawRect(mFrame.right - length, mFrame.top, mFrame.right, mFrame.top + corner, mPaint);
            canvas.drawRect(mFrame.right - corner, mFrame.top, mFrame.right, mFrame.top + length, mPaint);
            canvas.drawRect(mFrame.left, mFrame.bottom - corner, mFrame.left + length, mFrame.bottom, mPaint);
            canvas.drawRect(mFrame.left, mFrame.bottom - length, mFrame.left + corner, mFrame.bottom, mPaint);
            canvas.drawRect(mFrame.right - length, mFrame.bottom - corner, mFrame.right, mFrame.bottom, mPaint);
            canvas.drawRect(mFrame.right - corner, mFrame.bottom - length, mFrame.right, mFrame.bottom, mPaint);

            mPaint.setColor(mOptions.laserLineColor);
            int middle = mFrame.centerY();
            canvas.drawRect(mFrame.left + corner, middle - 1, mFrame.right - corner, middle + 1, mPaint);

            if (mOptions.tipText != null) {
                mPaint.setColor(mOptions.tipTextColor);
                mPaint.setTextSize(mOptions.tipTextSize);
                mPaint.setTextAlign(Paint.Align.CENTER);
                // y is the text baseline. Above the frame the baseline sits margin pixels over the
                // top. Below the frame the size is added as well. Example: bottom 1284, margin 20,
                // size 40 gives y = 1344.
                float y = mOptions.tipTextToFrameTop ? mFrame.top - mOptions.tipTextToFrameMargin
                        : mFrame.bottom + mOptions.tipTextToFrameMargin + mOptions.tipTextSize;
                canvas.drawText(mOptions.tipText, mFrame.centerX(), y, mPaint);
            }
        }
    }
}
