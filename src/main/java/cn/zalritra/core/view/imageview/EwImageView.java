/*
 * An AppCompat image view that, once setRecycle(true) is called, passes itself to
 * ImageViewHelper.recycleImageView each time it is detached from its window. Without that call,
 * detaching does nothing extra.
 */
package cn.zalritra.core.view.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.zalritra.core.viewutil.ImageViewHelper;

public class EwImageView extends AppCompatImageView {

    /**
     * Off by default. It is package-private, so subclasses in this package can read it.
     */
    boolean mRecycleImageView = false;

    public EwImageView(final Context context) {
        super(context);
    }

    public EwImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public EwImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRecycle(boolean recycle) {
        this.mRecycleImageView = recycle;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.mRecycleImageView) {
            ImageViewHelper.recycleImageView(this);
        }
    }
}
