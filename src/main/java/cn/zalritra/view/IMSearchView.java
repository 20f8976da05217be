/*
 * Inflates its layout through BaseCustomViewHelper and relies on mInputText already being bound
 * when initView runs. The TextWatcher passes the trimmed text to the ISearch callback on every
 * edit, so callers get live search with no key press. The clear button empties the field, which
 * fires one more search with an empty string. The cancel text finishes the host only when the
 * view's context is an Activity.
 */
package cn.zalritra.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.view.BaseCustomViewHelper;

/**
 * Search bar of the chat screens: an input that reports its text on every change, a clear button
 * and a cancel text that closes the screen.
 */
public class IMSearchView extends BaseCustomViewHelper {

    @BindView(R.id.editTextSearch)
    EditText mInputText;

    ISearch mSearch;

    public interface ISearch {
        void search(String text);
    }

    public IMSearchView(Context context) {
        super(context);
    }

    public IMSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IMSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_im_search;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        mInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Reads through getSearchText instead of s, so outer spaces never reach the callback,
            // and input made only of spaces reports an empty string.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mSearch != null) {
                    mSearch.search(getSearchText());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setSearch(ISearch search) {
        mSearch = search;
    }

    /**
     * The typed text without surrounding spaces.
     */
    public String getSearchText() {
        return mInputText.getText().toString().trim();
    }

    public void setInputHintText(int hintResId) {
        mInputText.setHint(hintResId);
    }

    @OnClick(R.id.frameSearchClose)
    void onClearClick() {
        mInputText.setText("");
    }

    @OnClick(R.id.textViewCancel)
    void onCloseClick() {
        // A context such as a ContextThemeWrapper is not an Activity itself, and then the cancel
        // click does nothing.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
