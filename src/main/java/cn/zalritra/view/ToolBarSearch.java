/*
 * A toolbar search box that turns user input into SearchEventBus posts on the default EventBus,
 * each carrying the current text and the tag set through setSearchTag. initView wires submission
 * through both the hardware Enter key and the keyboard search action, and openChangeEvent adds a
 * post on every text change. Subscribers can tell boxes apart only by the tag, which stays null
 * until setSearchTag is called. The remaining methods let callers set the text, the hints and the
 * icon.
 */
package cn.zalritra.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.KeyboardHelper;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.event.SearchEventBus;

import org.greenrobot.eventbus.EventBus;

public class ToolBarSearch extends BaseCustomViewHelper {

    @BindView(R.id.editTextSearch)
    EditText mSearch;

    @BindView(R.id.imageView)
    ImageView mIcon;

    /**
     * Read each time an event is built, not when listeners are added, so a later change affects
     * only later posts.
     */
    private String mTag;

    @Override
    protected int getLayoutId() {
        return R.layout.view_toolbar_search;
    }

    public ToolBarSearch(Context context) {
        super(context);
    }

    public void setSearchTag(String tag) {
        mTag = tag;
    }

    public ToolBarSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolBarSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView(AttributeSet attrs) {
        // Posts only on the key-down of Enter, so one press does not post twice for down and up;
        // returning false lets the EditText still handle the key itself.
        mSearch.setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                KeyboardHelper.hideKeyboard(mSearch);
                EventBus.getDefault().post(new SearchEventBus(mSearch.getText().toString(), mTag));
            }
            return false;
        });

        mSearch.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            // Returning true consumes the search action; any other action returns false and keeps
            // its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardHelper.hideKeyboard(mSearch);
                EventBus.getDefault().post(new SearchEventBus(mSearch.getText().toString(), mTag));
                return true;
            }
            return false;
        });

    }

    public void openChangeEvent() {
        // Each call adds another watcher, so calling this twice posts two events per edit.
        mSearch.addTextChangedListener(new TextWatcher() {
                                           @Override
                                           public void beforeTextChanged(CharSequence cs, int i, int i1, int i2) {

                                           }

                                           @Override
                                           public void onTextChanged(CharSequence cs, int i, int i1, int i2) {
                                               // Fires on every change, including text set through
                                               // setSearchKey, so programmatic text also posts once
                                               // this watcher is added.
                                               EventBus.getDefault().post(new SearchEventBus(cs.toString(), mTag));
                                           }

                                           @Override
                                           public void afterTextChanged(Editable editable) {

                                           }
                                       }
        );

    }

    /**
     * 隐藏搜索按钮
     */
    public void hideSearchIcon() {
        ViewHelper.hideView(mIcon);
    }

    /**
     * get edittext
     */
    public EditText getEditText() {
        return mSearch;
    }

    /**
     * set hint
     */
    public void setEditHintText(int hintResId) {
        // Takes a string resource id; setSearchHint below takes literal text.
        mSearch.setHint(hintResId);
    }

    //setText
    public void setSearchKey(String key) {
        mSearch.setText(key);
        // Puts the cursor at the end of the new text so typing continues after it; length() is
        // read after setText, so it matches the new content.
        mSearch.setSelection(mSearch.length());

    }

    public void setSearchHint(String searchText) {
        mSearch.setHint(searchText);
    }
}
