/*
 * Shows a tab pager with one tab per workday. The tab labels come from the weeksWorkDay array.
 * initData asks the presenter for the week's menu, and showList then installs a pager adapter
 * built from the list it receives.
 */
package cn.zalritra.activity.find.takeway.menu;

import cn.zalritra.R;
import cn.zalritra.core.container.tab.BaseTabPagerFragment;
import cn.zalritra.module.adapter.MenuWeekBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/space/menu/MenuWeekFragment")
public class MenuWeekFragment extends BaseTabPagerFragment<MenuWeekContract.IPresenter> implements MenuWeekContract.IView {


    @Override
    protected void initData() {
        getPresenter().fetchData();
    }


    @Override
    protected ArrayList<MenuWeekBean> getTabEntityArray() {
        ArrayList<MenuWeekBean> customTabEntities = Lists.newArrayList();
        // Each label becomes a name-only MenuWeekBean, so the tabs exist before any data arrives.
        String[] weeks = getResources().getStringArray(R.array.weeksWorkDay);
        for (String item : weeks) {
            customTabEntities.add(new MenuWeekBean(item));
        }
        return customTabEntities;
    }

    @Override
    public void showList(List<MenuWeekBean> list, boolean isNewData) {
        // Each call replaces the pager adapter with one over the new list.
        setViewPagerAdapter(new MenuWeekPagerAdapter(getChildFragmentManager(), list));
    }
}
