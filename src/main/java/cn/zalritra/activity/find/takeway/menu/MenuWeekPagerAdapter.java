/*
 * Feeds the weekly menu pager. It makes one page per bean, and each page is a fragment looked up
 * by route with its day's bean attached.
 */
package cn.zalritra.activity.find.takeway.menu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.module.adapter.MenuWeekBean;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class MenuWeekPagerAdapter extends FragmentStatePagerAdapter {

    List<MenuWeekBean> mMenuWeekBeans;

    public MenuWeekPagerAdapter(FragmentManager fm, List<MenuWeekBean> beans) {
        super(fm);
        mMenuWeekBeans = beans;
    }

    @Override
    public int getCount() {
        return ListHelper.getListSize(mMenuWeekBeans);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment mFragment = null;
        // Only positions that ListHelper.isInList accepts get a fragment; for any other position
        // getItem returns null.
        if (ListHelper.isInList(mMenuWeekBeans, position)) {
            // The bean goes into the route arguments under "mData", the key the page's injector
            // reads back.
            mFragment = (Fragment) ARouter.getInstance().build("/space/menu/MenuWeekPagerFragment")
                    .withObject("mData", mMenuWeekBeans.get(position))
                    .navigation();
        }
        return mFragment;
    }
}
