/*
 * Hosts a segmented tab control above a ViewPager and keeps the two in step. initView loads the
 * tab titles from the subclass, a tab tap moves the pager, and pager scrolling moves the
 * highlighted tab. The subclass supplies the titles through getTabEntitys and the pages through
 * setAdapter. segmentTabLayout and viewPager are dereferenced in initView and in the public
 * helpers, so both must be non-null before those run.
 */
package cn.zalritra.core.container.tab;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.zalritra.core.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public abstract class BaseSegmentTabPagerFragment extends BaseFragment {

    SegmentTabLayout segmentTabLayout;
    ViewPager viewPager;

    private String[] mTabEntityList;

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Without an inflated view there is nothing to bind, so the whole setup is skipped.
        if (getView() == null) {
            return;
        }

        String[] tabEntitys = getTabEntitys();//获取数据

        mTabEntityList = tabEntitys;

        // A null title array leaves the tab control without tab data, but the listeners below are
        // still attached.
        if (tabEntitys != null) {
            segmentTabLayout.setTabData(mTabEntityList);
        }
        segmentTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame, so the highlighted tab follows the page whose left
                // edge is showing. While dragging from page 0 to page 1 it stays on tab 0 until
                // page 1 fully arrives.
                segmentTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public abstract String[] getTabEntitys();


    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_tab_no_slide_pager;
    }

    @Override
    public void stopLoadingView() {

    }

    public void hideTabLayout() {
        ViewHelper.goneView(segmentTabLayout);
    }

    public void setAdapter(FragmentStatePagerAdapter fragmentStatePagerAdapter) {
        viewPager.setAdapter(fragmentStatePagerAdapter);
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }
}
