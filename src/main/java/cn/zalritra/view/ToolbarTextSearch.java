/*
 * Pairs a nested ToolBarSearch with a right-hand text that closes the hosting screen when tapped.
 * Search behavior and events come entirely from the inner view; this class only forwards the tag
 * and exposes that view.
 */
package cn.zalritra.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.EwTextView;

public class ToolbarTextSearch extends BaseCustomViewHelper {

    @BindView(R.id.toolbarSearch)
    ToolBarSearch mToolBarSearch;

    @BindView(R.id.textViewTip)
    EwTextView mRightText;


    /**
     * Only the code constructor asks for an Activity, which matches the cast in onRightClick.
     */
    public ToolbarTextSearch(Activity context) {
        super(context);
    }

    public ToolbarTextSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolbarTextSearch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_toolbar_search_text;
    }

    /**
     * Forwards to the inner search box, so it works only after binding has set mToolBarSearch.
     */
    public void setSearchTag(String tag) {
        mToolBarSearch.setSearchTag(tag);
    }

    public ToolBarSearch getToolBarSearch() {
        return mToolBarSearch;
    }

    @Override
    protected void initView(AttributeSet attrs) {

    }

    /**
     * Casts the context to Activity and finishes it, so views built through the XML constructors
     * must also be given an Activity context.
     */
    @OnClick(R.id.textViewTip)
    public void onRightClick(){
        ((Activity)getContext()).finish();
    }

    /**
     * set right text
     */
    public void setRightText(int textResId){
        // Takes a string resource id, not literal text.
        mRightText.setText(textResId);
    }
}
