/*
 * Activity base built on a layout whose toolbar sits inside an AppBarLayout. initView fixes the
 * toolbar against scrolling, takes its title from getToolBarTitle, installs it as the action bar
 * without elevation, and finishes the activity when navigation is tapped. Fragments opened by
 * router path go into R.id.container, and extra views can be added to the toolbar.
 */
package cn.zalritra.core.container;

import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import cn.zalritra.core.R;
import cn.zalritra.core.R2;
import cn.zalritra.core.android.ViewHelper;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.base.Preconditions;

/**
 * 带工具栏的Activity基类
 */

public abstract class BaseToolBarActivity extends BaseActivity {

    /**
     * Filled by BaseToolBarActivity_ViewBinding from the view with id toolBar and set back to null
     * by unbind.
     */
    @BindView(R2.id.toolBar)
    protected Toolbar mCommonToolbar;
    @BindView(R2.id.barLayout)
    AppBarLayout mAppBarLayout;


    public String getToolBarTitle(){
        return  "";
    }

    @Override
    protected int getContentViewId() {
        // Subclasses that keep this layout get the toolBar, barLayout and container views that the
        // other methods rely on.
        return R.layout.activity_toolsbar_base;
    }

    @Override
    protected void initView() {
        closeAppBar();
        mCommonToolbar.setTitle(getToolBarTitle());
        setSupportActionBar(mCommonToolbar);
        // getSupportActionBar only returns this toolbar after setSupportActionBar, so the order of
        // these two steps matters.
        getSupportActionBar().setElevation(0);
        mCommonToolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    public void setTitle(CharSequence title){
        // Writes the title straight onto the toolbar instead of the activity title.
        mCommonToolbar.setTitle(title);
    }

    protected void hideToolBar(){
        ViewHelper.goneView(mCommonToolbar);
    }

    @Override
    public Fragment addFragmentIfNone(FragmentManager fragmentManager, String router) {
        Preconditions.checkNotNull(fragmentManager);
        // Same lookup-then-add as BaseFragment.addFragmentIfNone, but always aimed at
        // R.id.container.
        Fragment fragment = fragmentManager.findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = createFragment(router,Fragment.class);
            addFragmentToActivity(fragmentManager, fragment, R.id.container);
        }

        return fragment;
    }

    @Override
    protected void initData() {

    }

    protected void addCustomToolBar(View view ) {
        mCommonToolbar.addView(view, ViewHelper.getViewGroupLayoutParamsMatch());
    }

    protected void addCustomRightView(View view) {
        // Toolbar.LayoutParams with Gravity.RIGHT pins the view to the toolbar's right end.
        mCommonToolbar.addView(view, new Toolbar.LayoutParams(Gravity.RIGHT));
    }

    public void closeAppBar(){
        ((AppBarLayout.LayoutParams) mCommonToolbar.getLayoutParams()).setScrollFlags(0);
    }

    public Toolbar getCommonToolbar() {
        return mCommonToolbar;
    }
}
