/*
 * Shows the paged bus list with boarding and alighting tabs, passing refresh and load-more to the
 * presenter with the current tab type and rendering the pages it returns. Row button taps lead to
 * booking, station, call or message actions. A booking event from elsewhere triggers a visible
 * refresh so order states update.
 */
package cn.zalritra.activity.find.bus.list;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.PhoneHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.BusBookedEventBus;
import cn.zalritra.frame.CommonRecyclerViewFragment;
import cn.zalritra.module.adapter.BusBookingBean;
import cn.zalritra.path.BusRouter;
import cn.zalritra.publicvalue.IBusinessConst;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusListFragment extends CommonRecyclerViewFragment<BusListContract.IPresenter> implements BusListContract.IView, IBusinessConst {

    BusListAdapter mAdapter;

    int mType = 1;//1:乘车 2：下车

    /**
     * Switching tabs sets selection, the adapter's date rule and mType before refreshing, so the
     * refresh already requests the new type.
     */
    @OnClick(R.id.btnOn)
    void onBtnOnClick(){
        btnOn.setSelected(true);
        btnOff.setSelected(false);
        mType = 1;
        mAdapter.setType(1);
        onRefresh();
    }

    @OnClick(R.id.btnOff)
    void onBtnOffClick(){
        btnOff.setSelected(true);
        btnOn.setSelected(false);
        mType = 2;
        mAdapter.setType(2);
        onRefresh();
    }

    @BindView(R.id.btnOff)
    View btnOff;
    @BindView(R.id.btnOn)
    View btnOn;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_bus_list;
    }

    @Override
    protected void initData() {
        // Registers for the booking event before the first fetch.
        registerEventBus();
        onRefresh();
        registerEventBus();
    }

    @Override
    public void initView() {
        super.initView();
        btnOn.setSelected(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        setAdapter(mAdapter = new BusListAdapter());
        // Positions come from child clicks registered in the adapter, where the booking button
        // only reports clicks for rows that were neither ordered nor full.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            BusBookingBean busBookingBean = mAdapter.getItem(position);
            switch (view.getId()){
                case R.id.btnBusBooking:
                    // Rows marked as ordered show a toast instead of opening the booking screen.
                    if(busBookingBean.getIsOrder() == 1){
                        ToastHelper.getInstance().showLongToast(R.string.bus_book_before);
                        return;
                    }
                    BusRouter.openBookingActivity(busBookingBean.getStationName(), busBookingBean.getId());
                    break;

                case R.id.btnBusStation:
                    BusRouter.openStationActivity(busBookingBean.getStationName());
                    break;

                case R.id.ivBusCall:
                    PhoneHelper.openPhone(busBookingBean.getMobile(), getActivity());
                    break;

                case R.id.ivBusMessage:
                    PhoneHelper.openMessage(busBookingBean.getMobile(), getActivity());
                    break;
            }
        });
    }

    @Override
    protected void onLoadMore() {
        getPresenter().getNextPage(mType);
    }

    @Override
    protected void onRefresh() {
        getPresenter().fetchData(mType);
    }


    /**
     * isNew is true when the presenter delivered page zero.
     */
    @Override
    public void showList(List<BusBookingBean> datas, boolean isNew) {
        setList(datas, isNew);
    }

    /**
     * Runs on the main thread because it touches the refresh spinner; the null check covers events
     * that arrive while the swipe view is unbound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(BusBookedEventBus  eventBus) {
        if(mSwipeRefresh != null) {
            mSwipeRefresh.setRefreshing(true);
        }
        onRefresh();
    }
}
