/*
 * Loads the takeaway menu for one category and flattens it for a sectioned list. For each category
 * it appends a title row, then one row per food item, and tags each row with the category's index.
 * It then hands both the original categories and the flat list to the view and stops the loading
 * indicator. A failure goes to handleError instead.
 */
package cn.zalritra.activity.find.takeway.takeway;

import cn.zalritra.core.android.LogHelper;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.SessionMultiBean;
import cn.zalritra.module.business.TakeWayBean;
import cn.zalritra.module.business.TakeWayListBean;
import cn.zalritra.net.FindModel;

import com.google.common.collect.Lists;

import java.util.List;

public class TakeWayPresenter extends EwPresenter implements TakeWayContract.IPresenter {
    TakeWayContract.IView mIView;

    public TakeWayPresenter(TakeWayContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void getList(int category) {
        addDisposable(FindModel.getInstance()
                .getTakeWayList(category)
                .compose(request())
                .subscribe(request -> {
                            List<TakeWayListBean> list = getResponseList(request);
                            List<SessionMultiBean<TakeWayBean>> rightList = Lists.newArrayList();
                            // Example: category A with two foods and category B with one food give
                            // rows title A, food, food, title B, food, with section indices 0, 0,
                            // 0, 1, 1.
                            for (int i = 0; i < ListHelper.getListSize(list); i++) {
                                TakeWayListBean listBean = list.get(i);
                                // A title row carries the category title and the index i that
                                // links it to its food rows.
                                rightList.add(new SessionMultiBean<>(listBean.getTitle(), i));
                                for (int j = 0; j < ListHelper.getListSize(list.get(i)
                                        .getFoodList()); j++) {
                                    LogHelper.debug("adapter index=" + (i * j + 1 + j) + " id=" + listBean.getFoodList()
                                            .get(j)
                                            .getImage());
                                    rightList
                                            .add(new SessionMultiBean<>(listBean.getFoodList()
                                                    .get(j), i));
                                }
                            }
                            // The list is shown before loading stops, so the indicator clears only
                            // once the data is on screen.
                            mIView.showList(list, rightList);
                            mIView.stopLoadingView();
                        }
                        , throwable -> handleError(throwable, mIView, true, true))
        );
    }
}
