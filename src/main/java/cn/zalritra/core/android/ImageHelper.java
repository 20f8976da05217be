/*
 * Frees the pixel memory of a bitmap drawable's bitmap; the drawable must not be drawn after that.
 */
package cn.zalritra.core.android;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * 图片内存辅助类
 */
public class ImageHelper {

    /**
     * 回收 BitmapDrawable 持有的 Bitmap；其它类型的 Drawable 不处理
     */
    public static void recycleDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // The null and isRecycled checks make a repeat call do nothing.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
