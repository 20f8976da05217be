/*
 * Shrinks images read from files. decodeSampled first reads only the bounds and picks a
 * power-of-two sample size; then one public helper scales the decoded bitmap exactly and writes it
 * as JPEG, and the other center-crops a thumbnail. Each method recycles the bitmaps it creates
 * that it does not return.
 */
package cn.zalritra.core.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩 / 缩略图辅助类
 */
public class BitmapHelper {

    /**
     * 把图片缩到不超过 maxWidth x maxHeight（保持比例）并以 JPEG 写到 destPath
     *
     * @param srcPath   原图路径
     * @param maxWidth  最大宽
     * @param maxHeight 最大高
     * @param destPath  输出路径
     * @return 写出成功返回 true；原图读不出或写失败返回 false
     */
    public static boolean compressImage(String srcPath, int maxWidth, int maxHeight, String destPath) {
        Bitmap bitmap = decodeSampled(srcPath, maxWidth, maxHeight);
        if (bitmap == null) {
            return false;
        }
        // The scale fits both bounds and is capped at 1, so small images are never enlarged.
        // Example: a 1000x500 decode with max 400x400 gives min(0.4, 0.8) = 0.4, so 400x200.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        Bitmap scaled = bitmap;
        if (scale < 1f) {
            // Each side is rounded and kept at least 1 pixel, so a very thin image cannot scale to
            // a zero size.
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destPath);
            // Quality 80; compress returns false when encoding fails, and that is passed back to
            // the caller.
            return scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // The scaled copy is recycled only when it is a separate bitmap; the decoded source is
            // always recycled, so neither outlives the call.
            if (scaled != bitmap) {
                scaled.recycle();
            }
            bitmap.recycle();
        }
    }

    /**
     * 取图片的缩略图，居中裁成 width x height
     *
     * @return 缩略图；图片读不出时返回 null
     */
    public static Bitmap getImageThumbnail(String imagePath, int width, int height) {
        Bitmap bitmap = decodeSampled(imagePath, width, height);
        if (bitmap == null) {
            return null;
        }
        // OPTIONS_RECYCLE_INPUT lets ThumbnailUtils recycle the decoded bitmap, so the caller owns
        // only the returned thumbnail.
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /**
     * 按 2 的倍数缩小采样读入，读入后宽高仍不小于要求的尺寸
     */
    private static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass allocates no pixels; a file that cannot be decoded leaves a
        // non-positive size and yields null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Doubles while the next halving still meets both requested sizes. Example: 4000x3000
        // asked for 800x600 goes 1, 2, 4 (2000x1500 and 1000x750 pass, 500x375 fails), so it
        // decodes at about 1000x750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The second pass decodes the pixels and returns null if the decode fails.
        return BitmapFactory.decodeFile(path, options);
    }
}
