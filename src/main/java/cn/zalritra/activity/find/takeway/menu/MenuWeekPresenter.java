/*
 * Loads the week's menu and reshapes it for the tabbed view. Each day's breakfast and lunch are
 * flattened into one list of section headers and items. The days are then ordered by the
 * weeksWorkDay array so that the pages line up with the tabs. Any day missing from the response
 * becomes an empty placeholder bean. Load-more status and errors go through the EwPresenter
 * helpers, using mPage to tell a first load.
 */
package cn.zalritra.activity.find.takeway.menu;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.MenuWeekBean;
import cn.zalritra.module.adapter.SessionMultiBean;
import cn.zalritra.net.SpaceModel;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import java.util.List;

public class MenuWeekPresenter extends EwPresenter implements MenuWeekContract.IPresenter {

    MenuWeekContract.IView mIView;

    public MenuWeekPresenter(MenuWeekContract.IView iView) {
        super(iView);
        mIView = iView;
    }

    @Override
    public void fetchData() {
        addDisposable(SpaceModel.getInstance().getMenuWeekList()
                .compose(request())
                .subscribe(result -> {
                    List<MenuWeekBean> list = getResponseList(result);
                    // When the response is empty, showList is not called and the pager keeps
                    // whatever adapter it had.
                    if (ListHelper.isNotEmpty(list)) {
                        List<MenuWeekBean> newList = Lists.newArrayList();
                        //自定义一个排序
                        String[] weeks = BaseApplication.getApplication().getResources().getStringArray(R.array.weeksWorkDay);
                        for (String item : weeks) {
                            boolean isAdd = false;
                            for (MenuWeekBean bean : list) {
                                // The first bean whose week matches wins, so a duplicate day is
                                // ignored and a bean matching no workday is dropped.
                                if (StringHelper.sameString(bean.getWeek(), item)) {
                                    bean.setGroupSession(getLunch("早餐", 0, bean.getBreakfast()));
                                    // The lunch section is appended after the breakfast section
                                    // set just above.
                                    bean.getGroupSession().addAll(getLunch("午餐", 1, bean.getLunch()));
                                    newList.add(bean);
                                    isAdd = true;
                                    break;
                                }
                            }
                            // Example: five workdays with three matches in the response give five
                            // pages, two of them empty.
                            if (!isAdd) {
                                newList.add(new MenuWeekBean(item));
                            }
                        }
                        mIView.showList(newList, mPage == 0);
                    }
                    // The raw response size is passed, so in that example it receives 3, not 5.
                    handleLoadMoreStatus(mIView, ListHelper.getListSize(list));
                }, throwable -> {
                    handleError(throwable, mIView, true,
                            mPage == 0);
                }));
    }

    /**
     * Builds one section: a header row for the title, then one row per item, all tagged with the
     * same index.
     */
    private List<SessionMultiBean<MenuWeekBean.LunchBean>> getLunch(String title, int index, List<MenuWeekBean.LunchBean> lunchBeans) {
        List<SessionMultiBean<MenuWeekBean.LunchBean>> list = Lists.newArrayList();
        list.add(new SessionMultiBean(title, index));
        Stream.of(lunchBeans)
                .forEach(item -> {
                    list.add(new SessionMultiBean(item, index));
                });
        return list;
    }
}
