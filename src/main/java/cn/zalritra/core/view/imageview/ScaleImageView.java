/*
 * Sizes the view from a height-to-width ratio, taken either from the scaleH and scaleW layout
 * attributes or from scaleView at run time. With a positive ratio, onMeasure keeps the measured
 * width, forces the height to width times ratio, and writes both values into the layout params.
 */
package cn.zalritra.core.view.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.zalritra.core.R;

/**
 * 根据宽度缩放的ImageView
 */
public class ScaleImageView extends RemoteImageView {

    private int mScaleWidth, mScaleHeight;
    /**
     * Holds height divided by width. A value of -1 means no ratio, so onMeasure keeps the
     * superclass size.
     */
    private double mDefaultScale = -1f;

    public ScaleImageView(Context context) {
        super(context);
        initView(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray arrs = context.obtainStyledAttributes(attrs, R.styleable.ScaleImageView);
            double sh = arrs.getInt(R.styleable.ScaleImageView_scaleH, -1);
            double sw = arrs.getInt(R.styleable.ScaleImageView_scaleW, -1);
            // Both attributes must be given. For example, scaleH 9 and scaleW 16 give 0.5625, so a
            // 1080 px width measures 607 px high after the int cast.
            if (sh != -1 && sw != -1) {
                mDefaultScale = sh / sw;
            }
            setRound(arrs.getBoolean(R.styleable.ScaleImageView_round, false));
            arrs.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mDefaultScale > 0) {
            mScaleWidth = MeasureSpec.getSize(widthMeasureSpec);
            mScaleHeight = (int) (mScaleWidth * mDefaultScale);
            setMeasuredDimension(mScaleWidth, mScaleHeight);
            getLayoutParams().height = mScaleHeight;
            getLayoutParams().width = mScaleWidth;
        } else if (mDefaultScale == 1) {
            getLayoutParams().height = getLayoutParams().width;
        }
    }

    /**
     * Applies the ratio and width at once through setLayoutParams, so layout params must already
     * exist on the view.
     */
    public void scaleView(int width, double scaleWidth, double scaleHeight) {
        mDefaultScale = scaleHeight / scaleWidth;
        this.mScaleWidth = width;
        this.mScaleHeight = (int) (mScaleWidth * mDefaultScale);
        ViewGroup.LayoutParams p = getLayoutParams();
        p.width = mScaleWidth;
        p.height = mScaleHeight;
        setLayoutParams(p);
    }
}
