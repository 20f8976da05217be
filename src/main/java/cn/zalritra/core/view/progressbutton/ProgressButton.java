/*
 * A button made of a title text view and a content-loading progress bar. The view registers itself
 * as its own click listener and keeps the caller's listener separately. It forwards clicks only
 * while the progress bar is not visible, so startLoading and stopLoading gate clicks. Layout
 * attributes set the title text, size and color and the spinner tint.
 */
package cn.zalritra.core.view.progressbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import cn.zalritra.core.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.viewutil.TextViewHelper;

public class ProgressButton extends BaseCustomViewHelper implements View.OnClickListener {

    TextView mTextViewTitle;
    ContentLoadingProgressBar mProgressButton;

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_progress_button;
    }

    /**
     * Uses the bound title and progress views, so they must be set before this runs. Without
     * attributes, no title, size or tint is applied, but the click hook is still installed.
     */
    @Override
    protected void initView(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray as = getContext().obtainStyledAttributes(attrs, R.styleable.WisdomProgressButton);
            String title = as.getString(R.styleable.WisdomProgressButton_progressTitle);
            TextViewHelper.setValue(mTextViewTitle, title);
            // The default of 0 keeps the layout's text size.
            float size = as.getDimension(R.styleable.WisdomProgressButton_progressTitleSize, 0);
            if (size > 0) {
                // getDimension already returns pixels
                mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
            int textColor = as.getColor(R.styleable.WisdomProgressButton_progressTitleColor, 0);
            // A value of 0, which is also fully transparent, counts as not set.
            if (textColor != 0) {
                mTextViewTitle.setTextColor(textColor);
            }
            int progressColor = as.getColor(R.styleable.WisdomProgressButton_progressColor, 0);
            if (progressColor == 0) {
                progressColor = getResources().getColor(R.color.red_FE3824);
            }
            // MULTIPLY tints the spinner's indeterminate drawable. It uses red_FE3824 when no
            // color is given.
            mProgressButton.getIndeterminateDrawable().setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
            as.recycle();
        }
        super.setOnClickListener(this);
    }

    View.OnClickListener mOnClickListener;

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Only stores the listener. The platform listener stays this view, as installed in
        // initView.
        this.mOnClickListener = l;
    }

    public void setText(int resId) {
        mTextViewTitle.setText(resId);
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive while the spinner is visible are dropped, not queued.
        if (mProgressButton.getVisibility() != View.VISIBLE) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(view);
            }
        }
    }

    public void setText(String title) {
        mTextViewTitle.setText(title);
    }

    public void startLoading() {
        ViewHelper.showView(mProgressButton);
    }

    public void stopLoading() {
        ViewHelper.hideView(mProgressButton);
    }
}
