/*
 * A text label that turns into a spinning progress bar. Tapping the label or calling showProgress
 * hides the text and shows the bar, and hideProgress swaps them back. The tap arrives through the
 * annotated onClick, which then forwards the text view to any listener given via setOnClick.
 */
package cn.zalritra.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.EwTextView;

public class TextProgress extends BaseCustomViewHelper {

    @BindView(R.id.textViewTip)
    EwTextView mTextView;
    @BindView(R.id.progressBar)
    ContentLoadingProgressBar mProgress;

    View.OnClickListener mOnClickListener;

    public TextProgress(Context context) {
        super(context);
    }

    public TextProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_text_progress;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // Tints the indeterminate drawable with red_FE3824 in MULTIPLY mode, which scales the
        // drawable's own colours rather than replacing them.
        mProgress.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.red_FE3824), PorterDuff.Mode.MULTIPLY);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextColor(int color) {
        // Takes a colour resource id, not a colour value, and resolves it through
        // getResources().getColor.
        mTextView.setTextColor(getResources().getColor(color));
    }

    @OnClick(R.id.textViewTip)
    public void onClick() {
        // The progress bar is shown before the listener runs, so a listener whose work fails at
        // once has to call hideProgress to bring the text back.
        ViewHelper.showView(mProgress);
        ViewHelper.goneView(mTextView);

        if (mOnClickListener != null) {
            // Passes the text view, not this TextProgress, as the clicked view.
            mOnClickListener.onClick(mTextView);
        }
    }

    public void showProgress() {
        ViewHelper.showView(mProgress);
        ViewHelper.goneView(mTextView);
    }


    public void hideProgress() {
        ViewHelper.goneView(mProgress);
        ViewHelper.showView(mTextView);
    }

    public void setOnClick(View.OnClickListener click) {
        mOnClickListener = click;
    }
}
