/*
 * Abstract form field that pairs a title label with a value supplied by subclasses through
 * getText, setTip and setTipHint. The required flag and an optional regular expression drive
 * checkShowToast, which shows a toast built from the title and returns false when the value fails
 * either check. When XML attributes are given, init reads the required flag, the title and the tip
 * from them. The required flag is also read by setTitle to add a "*" marker.
 */
package cn.zalritra.view.dynamic;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.viewutil.ToastHelper;

public abstract class BaseDynamic extends BaseCustomViewHelper {
    @BindView(R.id.textViewTitle)
    EwTextView mTitle;

    /**
     * Read by setTitle at the moment it runs, so calling setMustWrite after setTitle changes
     * validation but leaves the label without the "*" marker.
     */
    boolean          mMustInput = false;
    String mTitleStr;
    String mRegular;

    public BaseDynamic(Context context) {
        super(context);
    }

    public BaseDynamic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDynamic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseDynamic(Context context, boolean mustInput) {
        super(context);
        mMustInput = mustInput;
    }

    /**
     * 设置是否需要填写
     */
    public void setMustWrite(boolean is) {
        mMustInput = is;
    }

    //检查用户填入的是否正确
    public boolean checkShowToast() {
        // Both failure branches show the same approvalInput message with the plain title, so the
        // user cannot tell an empty value from a badly formed one.
        if (mMustInput && StringHelper.isEmpty(getText())) {
            ToastHelper.getInstance().showLongToast(getContext().getString(R.string.approvalInput,getTitle()));
            return false;
        }
        // String.matches must match the whole value, and this check also runs on optional fields:
        // with regex "\\d+", "12a" fails, and an empty value fails too.
        if (StringHelper.isNotEmpty(mRegular) && ! getText().matches(mRegular)) {
            ToastHelper.getInstance().showLongToast(getContext().getString(R.string.approvalInput,getTitle()));
            return false;
        }
        return true;
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);

        if (attrs == null) {
            return;
        }
        // Attributes are read by position (0 tip, 1 title, 2 required), and the flag is read
        // before setTitle so the "*" prefix reflects it.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.Dynamic);
        mMustInput = typedArray.getBoolean(2, false);
        String title = typedArray.getString(1);
        if (StringHelper.isNotEmpty(title)) {
            setTitle(title);
        }
        String subTitle = typedArray.getString(0);
        if (StringHelper.isNotEmpty(subTitle)) {
            setTip(subTitle);
        }

        typedArray.recycle();
    }

    public void setTitle(String title) {
        // mTitleStr keeps the title without the marker, so getTitle and the toast text never show
        // "*".
        mTitle.setText((mMustInput ? "*" : "") + title);
        mTitleStr = title;
    }

    public void setTitle(String title, boolean isMustWrite) {
        // Set before delegating so the marker added by setTitle matches the new flag.
        mMustInput = isMustWrite;
        setTitle(title);
    }

    public void setRegular(String regular) {
        mRegular = regular;
    }

    public String getTitle(){
       return StringHelper.formatString(mTitleStr);
    }

    public abstract String getText();

    public abstract void setTip(String text);

    public abstract void setTipHint(String text);
}
