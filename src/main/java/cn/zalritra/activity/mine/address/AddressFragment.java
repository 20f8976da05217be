/*
 * Shows the user's addresses as one unpaged list and opens the edit screen for a tapped row.
 * Loading goes through the presenter's getAddressList, which answers with showList. A
 * pull-to-refresh and any AddressEventBus post both reload the whole list, and load-more ends at
 * once because there is no second page.
 */
package cn.zalritra.activity.mine.address;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zalritra.event.AddressEventBus;
import cn.zalritra.frame.CommonRecyclerViewFragment;
import cn.zalritra.module.business.AddressBean;
import cn.zalritra.path.FindRouter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类名称：AddressFragment
 * 类描述：地址管理：地址列表，点击一项修改该地址
 */
public class AddressFragment extends CommonRecyclerViewFragment<AddressContract.IPresenter> implements AddressContract.IView {

    AddressAdapter mAdapter;

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        setAdapter(mAdapter = new AddressAdapter());
        mAdapter.setOnItemClickListener((adapter, view, position) -> FindRouter.openAddressEdit(mAdapter.getItem(position)));
    }

    @Override
    protected void initData() {
        // Registered before the first load, so an address saved on the edit screen reaches
        // onAddressEvent and reloads this list.
        registerEventBus();
        getPresenter().getAddressList();
    }

    @Override
    protected void onRefresh() {
        getPresenter().getAddressList();
    }

    @Override
    protected void onLoadMore() {
        // 地址列表不分页
        loadMoreEnd();
    }

    @Override
    public void showList(List<AddressBean> list) {
        // true passes the list as a first page, so it replaces the rows already shown.
        setList(list, true);
    }

    /**
     * 地址新增或修改后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEventBus eventBus) {
        onRefresh();
    }
}
