/*
 * Builds the two approval tabs and hands them to a pager adapter, which creates one list fragment
 * per tab.
 */
package cn.zalritra.activity.space.schedule.approvallist;

import cn.zalritra.R;
import cn.zalritra.core.container.tab.BaseTabPagerFragment;
import cn.zalritra.module.adapter.TabEntity;
import cn.zalritra.publicvalue.IBusinessConst;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.common.collect.Lists;

import java.util.ArrayList;

public class ApprovalTabFragment extends BaseTabPagerFragment implements IBusinessConst {

    @Override
    protected ArrayList<CustomTabEntity> getTabEntityArray() {
        ArrayList<CustomTabEntity> tabEntities = Lists.newArrayList();
        // The numbers 1 and 3 become each tab fragment's type. The presenter maps 1 to list kind 1
        // and 3 to list kind 2.
        tabEntities.add(new TabEntity(R.string.approvalNone, 1));
        tabEntities.add(new TabEntity(R.string.approvalMine, 3));
        return tabEntities;
    }

    @Override
    protected void initData() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        setViewPagerAdapter(new ApprovalPageAdapter(getChildFragmentManager(), getTabEntityArray()));
    }
}
