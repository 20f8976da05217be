/*
 * Pairs a presenter that loads one vote by id and submits the chosen option ids with a view that
 * shows the detail, reports success and receives the toolbar share view.
 */
package cn.zalritra.activity.space.vote.detail;

import android.view.View;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.VoteDetailBean;

import java.util.List;

public interface VoteDetailContract {
    interface IPresenter extends BasePresenter {
        void getDetail(long id);
        void submit(long id,List<Long> options);
    }

    interface IView extends BaseView<IPresenter> {
        void showDetail(VoteDetailBean bean);
        void showVoteSuccess();
        void setRightView(View view);
    }
}
