/*
 * Shows one day's menu as a linked pair of lists. The left list holds fixed section titles and the
 * right list holds that day's grouped sessions. Tapping a title scrolls the right list to its
 * section. The fragment depends on mData having been injected from its arguments before initView
 * runs.
 */
package cn.zalritra.activity.find.takeway.menu;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.module.adapter.MenuWeekBean;
import cn.zalritra.view.linkage.RecyclerViewLinkage;
import cn.zalritra.view.linkage.TitleBean;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.common.collect.Lists;

import java.util.ArrayList;

@Route(path = "/space/menu/MenuWeekPagerFragment")
public class MenuWeekPagerFragment extends BaseFragment {
    @BindView(R.id.recyclerViewLinkage)
    RecyclerViewLinkage mRecyclerViewLinkage;

    /**
     * This is the day's bean; its group session list was built by the presenter.
     */
    @Autowired
    MenuWeekBean mData;

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        MenuWeekRightAdapter rightAdapter = new MenuWeekRightAdapter();
        rightAdapter.setNewData(mData.getGroupSession());
        mRecyclerViewLinkage.setRightAdapter(rightAdapter);
        // The right adapter turns a left position into the right-hand index where that section
        // begins.
        mRecyclerViewLinkage.setLeftItemClick((position, item) -> {
            int index = rightAdapter.getScrollIndex(position);
            mRecyclerViewLinkage.rightScrollIndex(index);
        });

        //自定义标题题
        ArrayList<TitleBean> titleBeans = Lists.newArrayList();
        // The titles are added breakfast first and then lunch, matching the order and indices 0
        // and 1 the presenter uses when it builds the sessions.
        titleBeans.add(new TitleBean() {
            @Override
            protected String getTitle() {
                return "早餐";
            }
        });


        titleBeans.add(new TitleBean() {
            @Override
            protected String getTitle() {
                return "午餐";
            }
        });
        mRecyclerViewLinkage.setLeftTitleList(titleBeans);
    }


    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_menu_week;
    }
}
