package cn.zalritra.core.viewutil;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.zalritra.core.android.ImageHelper;

/**
 * ImageView 相关辅助类
 */
public class ImageViewHelper {

    /**
     * 对ImageView image 设置背景操作
     *
     * @param imageView  需要设置背景的图片控件
     * @param resourceDrawable 需要设置的资源id
     */
    public static void setResourceValue(ImageView imageView, int resourceDrawable) {
        // -1 means "no image", so the current drawable is kept unchanged.
        if (resourceDrawable == -1) {
            return;
        }
        imageView.setImageResource(resourceDrawable);
    }

    /**
     * 释放ImageView 资源drawable 对内存的持有
     *
     * @param imageView ImageView
     */
    public static void recycleImageView(ImageView imageView) {
        // Any failure here is swallowed, so recycling is best effort and never stops the caller.
        try {
            Drawable drawable = imageView.getDrawable();
            // The view lets go of the drawable before it is recycled, so it never draws a recycled
            // bitmap.
            imageView.setImageBitmap(null);
            ImageHelper.recycleDrawable(drawable);
        } catch (Exception e) {
        }
    }
}
