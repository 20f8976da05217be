/*
 * Icon button for the right side of a toolbar: it names view_toolbar_image as its layout, receives
 * mImageView through the binding, and lets callers change the picture or shrink the icon to its
 * own size.
 */
package cn.zalritra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.view.BaseCustomViewHelper;

/**
 * 工具栏右侧的图标按钮
 */
public class ToolbarImageView extends BaseCustomViewHelper {

    /**
     * Null until the binding has run, so the setters below work only after the view's layout has
     * been bound.
     */
    @BindView(R.id.imageViewIcon)
    ImageView mImageView;

    public ToolbarImageView(Context context) {
        super(context);
    }

    public ToolbarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolbarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_toolbar_image;
    }

    @Override
    protected void initView(AttributeSet attrs) {
    }

    public void setImageRes(int resId) {
        mImageView.setImageResource(resId);
    }

    /**
     * 图标按自身大小显示
     */
    public void setWrap() {
        // The layout params the image already has are changed in place, so margins and other
        // fields from the layout stay as they are. Calling setLayoutParams again is what makes the
        // view lay itself out at the new size; changing the fields alone would not.
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mImageView.setLayoutParams(params);
    }
}
