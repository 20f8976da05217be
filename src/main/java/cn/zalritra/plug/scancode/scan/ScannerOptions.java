/*
 * Collects the settings that ScannerView reads when it decodes frames and draws its overlay. The
 * Builder writes straight into a single ScannerOptions instance, and build() returns that same
 * instance. A setter called after build() therefore still changes the built object, and calling
 * build() twice gives the same object. Int fields that are never set stay 0, so colors are fully
 * transparent and lengths are zero. A null tipText means no tip is drawn.
 */
package cn.zalritra.plug.scancode.scan;

/**
 * 扫描界面的设置：识别的码制、扫描框样式和提示文字，由 Builder 生成
 */
public class ScannerOptions {

    /**
     * Null leaves ScannerView with no format restriction. Otherwise it must be the exact name of a
     * BarcodeFormat constant, because ScannerView passes it to BarcodeFormat.valueOf, which throws
     * on an unknown name.
     */
    String scanMode;
    boolean scanFullScreen;
    int frameCornerColor;
    int frameCornerLength;
    int frameCornerWidth;
    int frameOutsideColor;
    int laserLineColor;
    String tipText;
    int tipTextColor;
    /**
     * ScannerView also adds this value to the margin when it places text below the frame, because
     * drawText positions text by its baseline.
     */
    int tipTextSize;
    int tipTextToFrameMargin;
    boolean tipTextToFrameTop;

    public static class Builder {
        private final ScannerOptions mOptions = new ScannerOptions();

        /**
         * 码制名称，如 "QR_CODE"（com.google.zxing.BarcodeFormat 的名字）
         */
        public Builder setScanMode(String scanMode) {
            mOptions.scanMode = scanMode;
            return this;
        }

        /**
         * true 时整个预览区域都参与识别，否则只识别扫描框内
         */
        public Builder setScanFullScreen(boolean scanFullScreen) {
            mOptions.scanFullScreen = scanFullScreen;
            return this;
        }

        public Builder setFrameCornerColor(int color) {
            mOptions.frameCornerColor = color;
            return this;
        }

        public Builder setFrameCornerLength(int length) {
            mOptions.frameCornerLength = length;
            return this;
        }

        public Builder setFrameCornerWidth(int width) {
            mOptions.frameCornerWidth = width;
            return this;
        }

        public Builder setFrameOutsideColor(int color) {
            mOptions.frameOutsideColor = color;
            return this;
        }

        public Builder setLaserLineColor(int color) {
            mOptions.laserLineColor = color;
            return this;
        }

        public Builder setTipText(String tipText) {
            mOptions.tipText = tipText;
            return this;
        }

        public Builder setTipTextColor(int color) {
            mOptions.tipTextColor = color;
            return this;
        }

        /**
         * 像素
         */
        public Builder setTipTextSize(int size) {
            mOptions.tipTextSize = size;
            return this;
        }

        public Builder setTipTextToFrameMargin(int margin) {
            mOptions.tipTextToFrameMargin = margin;
            return this;
        }

        /**
         * true 时提示文字在扫描框上方，否则在下方
         */
        public Builder setTipTextToFrameTop(boolean top) {
            mOptions.tipTextToFrameTop = top;
            return this;
        }

        public ScannerOptions build() {
            return mOptions;
        }
    }
}
