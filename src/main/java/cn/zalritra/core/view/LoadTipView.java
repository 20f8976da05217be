/*
 * Placeholder shown in place of a list's content, switching between an empty-data image and text
 * and a network-error image and text. The base class inflates view_error and binds the image, text
 * and clickable layout; initView reads the two images and two texts from XML with built-in
 * defaults and shows the empty-data state. Tapping the visible, clickable layout hides the view
 * and asks the OnRefreshDataListener to reload, and setLoadTipViewStatus chooses between this view
 * and the content view from whether a list is empty.
 */
package cn.zalritra.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.core.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.viewutil.ImageViewHelper;
import cn.zalritra.core.viewutil.TextViewHelper;

import java.util.List;

/**
 * 列表提示页面 viewId
 * tipImage  图片
 * tipTextView 文案
 */

public class LoadTipView extends BaseCustomViewHelper {
    /**
     * Image and text shown by showDataNone; the network-error pair below is shown by showNetError.
     */
    private int mNoneDataImgResource;
    private int mNetErrorImgResource;
    private String mNoneDataText;
    private String mNetErrorText;

    @BindView(R.id.tipImage)
    ImageView mTipImage;
    @BindView(R.id.tipTextView)
    TextView mTipTextView;
    @BindView(R.id.layout)
    LinearLayout mLayout;

    public void setCanClick(boolean canClick) {
        isCanClick = canClick;
    }

    private boolean isCanClick = true;

    public LoadTipView(@NonNull Context context) {
        super(context);
    }

    public LoadTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching still goes through the base class, which unbinds unless setCustomDetached was
        // called, leaving the bound views null.
        super.onDetachedFromWindow();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_error;
    }

    public interface OnRefreshDataListener {
        void onRefreshData();
    }

    private OnRefreshDataListener mOnRefreshDataListener;

    /**
     * Holds a single listener; a later call replaces it, and with none set onRefresh does nothing.
     */
    public void setonRefreshDataListener(OnRefreshDataListener onRefreshDataListener) {
        this.mOnRefreshDataListener = onRefreshDataListener;
    }

    @Override
    public void initView(AttributeSet attrs) {
        // With no attrs, the four fields keep 0 and null and no default resources are looked up.
        if (attrs != null) {
            TypedArray as = getContext().obtainStyledAttributes(attrs, R.styleable.error);
            mNetErrorImgResource = as.getResourceId(R.styleable.error_netErrorImgResource, R.drawable.ic_svg_tip_net_error);
            mNetErrorText = StringHelper.getNotNullString(as.getString(R.styleable.error_netErrorText), getContext().getString(R.string.tipNetError));
            mNoneDataImgResource = as.getResourceId(R.styleable.error_nullDataImgResource, R.drawable.ic_svg_tip_data_none);
            mNoneDataText = StringHelper.getNotNullString(as.getString(R.styleable.error_nullDataText), getContext().getString(R.string.pullRefresh));
            isCanClick = as.getBoolean(R.styleable.error_netCanClick, true);
            as.recycle();
        }
        ImageViewHelper.setResourceValue(mTipImage, mNoneDataImgResource);
        TextViewHelper.setStringValue(mTipTextView, mNoneDataText);
    }

    public void setNoneImageResId(int resourceId){
        // Only stored; the image changes at the next showDataNone, unlike setNoneDataText, which
        // updates the text at once.
        mNoneDataImgResource=resourceId;
    }

    @OnClick(R.id.layout)
    void layoutClick() {
        // Hides itself before calling the listener, so the tip is not left showing while the data
        // reloads.
        if (isCanClick && getVisibility() == View.VISIBLE) {
            ViewHelper.hideView(this);
            onRefresh();
        }
    }

    public void setNoneDataText(String title) {
        this.mNoneDataText = title;
        TextViewHelper.setStringValue(mTipTextView, title);
    }

    private void destroyView() {
        mTipImage = null;
        mTipTextView = null;
        mLayout = null;
    }


    public void onRefresh() {
        if (mOnRefreshDataListener != null) {
            mOnRefreshDataListener.onRefreshData();
        }
    }

    public TextView getTipTextView() {
        return mTipTextView;
    }

    public ImageView getTipImage() {
        return mTipImage;
    }

    public void showDataNone() {
        ViewHelper.showView(this);
        // Records which state was shown last, read back through isNetError.
        isNetError = false;
        ImageViewHelper.setResourceValue(mTipImage, mNoneDataImgResource);
        TextViewHelper.setStringValue(mTipTextView, mNoneDataText);
    }

    public void showNetError() {
        ImageViewHelper.setResourceValue(mTipImage, mNetErrorImgResource);
        TextViewHelper.setStringValue(mTipTextView, mNetErrorText);
        ViewHelper.showView(this);
        isNetError = true;
    }

    private boolean isNetError = false;

    public boolean isNetError() {
        return isNetError;
    }

    /**
     * 判断是否显示缺省页
     */
    public static void setLoadTipViewStatus(List list, LoadTipView loadTipView, View businessView) {
        // Example: a list with items hides the tip and shows businessView; an empty list does the
        // reverse.
        if (!ListHelper.isEmpty(list)) {
            ViewHelper.goneView(loadTipView);
            ViewHelper.showView(businessView);
        } else {
            ViewHelper.showView(loadTipView);
            ViewHelper.goneView(businessView);
        }
    }

}
