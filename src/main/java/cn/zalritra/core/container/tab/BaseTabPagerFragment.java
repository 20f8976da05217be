/*
 * Base fragment that pairs a CommonTabLayout with a ViewPager from the fragment_tab_pager layout.
 * initView looks up both views and fills the tabs from getTabEntityArray. It wires them so a tab
 * tap changes the page, and a page change highlights the tab and notifies up to two optional
 * callbacks. Subclasses supply the tab entries and install the pager adapter through
 * setViewPagerAdapter, which needs initView to have assigned mViewPager first.
 */
package cn.zalritra.core.container.tab;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalritra.core.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.util.ListHelper;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 多Tab Fragment
 */

public abstract class BaseTabPagerFragment<T extends BasePresenter> extends BaseFragment<T> {
    protected CommonTabLayout mCommonTabLayout;
    protected ViewPager mViewPager;
    /**
     * Each listener field holds a single callback. Calling its setter again replaces the previous
     * one, and passing null switches it off.
     */
    private OnPagerSelectedListener mOnPagerSelectedListener;
    onPageSelected mOnPageSelected;

    protected void setViewPagerAdapter(FragmentStatePagerAdapter fragmentStatePagerAdapter) {
        mViewPager.setAdapter(fragmentStatePagerAdapter);
    }

    public void setOnPagerSelectedListener(OnPagerSelectedListener onPagerSelectedListener) {
        mOnPagerSelectedListener = onPagerSelectedListener;
    }

    public CommonTabLayout getCommonTabLayout() {
        return mCommonTabLayout;
    }

    /**
     * 初始化View
     */
    @Override
    public void initView() {
        if (getView() == null) {
            return;
        }

        // Both views are looked up only here, so getCommonTabLayout and getViewPager return null
        // until initView has run with a view present.
        mCommonTabLayout = getView().findViewById(R.id.commonTabLayout);
        mViewPager = getView().findViewById(R.id.viewPager);

        ArrayList<CustomTabEntity> entityArray = getTabEntityArray();

        // An empty or null entry list leaves the tab layout without tab data, while the listeners
        // are still attached.
        if (ListHelper.isNotEmpty(entityArray)) {
            mCommonTabLayout.setTabData(entityArray);
        }

        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The tab is synced first, then OnPagerSelectedListener is called, then the
                // onPageSelected callback, so both callbacks see the new tab already highlighted.
                mCommonTabLayout.setCurrentTab(position);
                if (mOnPagerSelectedListener != null) {
                    mOnPagerSelectedListener.onPagerSelected(position);
                }
                if(mOnPageSelected != null){
                    mOnPageSelected.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager starts on page 0 and keeps as many neighbouring pages alive as there are tabs.
        // With 4 tabs the limit is 4, so switching tabs destroys no page.
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(ListHelper.getListSize(entityArray));
    }

    /**
     * 获取Fragment的Layout ID
     */
    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_tab_pager;
    }

    public void setPageCurrentItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    protected abstract ArrayList getTabEntityArray();


    public interface OnPagerSelectedListener {
        void onPagerSelected(int position);
    }

    public interface onPageSelected{
        void onPageSelected(int position);
    }

    public ViewPager getViewPager(){
        return mViewPager;
    }

    public void setPageChangeListener(onPageSelected pageListner){
        mOnPageSelected = pageListner;
    }

}
