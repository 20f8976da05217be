/*
 * Search screen. Each search event from IMSearchView runs onRefresh, which clears the list when
 * the text is empty and otherwise asks the presenter to search. The presenter's rows arrive in
 * showList, which fills the adapter and shows or hides the empty tip. Tapping a friend row opens
 * that friend's base-info page.
 */
package cn.zalritra.activity.message.add;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.module.adapter.ImSearchFriendMultiBean;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.IMSearchView;

import java.util.List;

public class AddSearchFragment extends BaseFragment<AddSearchContract.IPresenter> implements AddSearchContract.IView, IMultiTypeConst, IConst {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.noneTip)
    View mNoneView;
    @BindView(R.id.searchView)
    IMSearchView mSearchView;
    /**
     * Created in initView, so it is null before the view is set up.
     */
    AddSearchAdapter mAdapter;

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        mAdapter = new AddSearchAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only type 5 rows react to taps; title rows are ignored.
            if (mAdapter.getItem(position).getItemType() == 5) {
                IMFriend friend = mAdapter.getItem(position).getImFriend();
                ChatRouter.openBaseInfo(friend.getImUserId(), 1, friend.getName());
            }
        });

        // Every search event re-reads the current text through onRefresh rather than using the
        // callback's argument.
        mSearchView.setSearch(text -> onRefresh());
    }

    @Override
    protected void onRefresh() {
        String searchText = mSearchView.getSearchText();
        if (StringHelper.isEmpty(searchText)) {
            // Empty text clears the list without a network call, and the empty tip keeps its
            // current visibility.
            mAdapter.setNewData(null);
        } else {
            getPresenter().search(searchText);
        }
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_im_add_search;
    }

    @Override
    public void showList(List<ImSearchFriendMultiBean> beanList) {
        mAdapter.setNewData(beanList);
        // A non-empty result always contains a title row plus at least one friend, so its size is
        // above 1. For example, no matches gives size 0 and shows the tip, while one match gives
        // size 2 and hides it.
        if (ListHelper.getListSize(beanList) > 1) {
            ViewHelper.goneView(mNoneView);
        } else {
            showNoneView();
        }
    }

    @Override
    public void showNoneView() {
        ViewHelper.showView(mNoneView);
    }
}
