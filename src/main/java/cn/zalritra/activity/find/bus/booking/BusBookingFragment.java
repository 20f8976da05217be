/*
 * Lets the user pick a boarding station from the list held in GlobalValue and book a seat on line
 * mId. A row tap stores its position in mIndex and redraws the list so that only that row is gray.
 * The OK button checks the choice, starts the progress spinner and calls the presenter. On success
 * the fragment posts an EventBus event, opens the result page with the ride's station range and
 * closes the screen.
 */
package cn.zalritra.activity.find.bus.booking;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.activity.find.bus.station.BusStationAdapter;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.view.progressbutton.ProgressButton;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.BusBookedEventBus;
import cn.zalritra.module.adapter.BusBookingBean;
import cn.zalritra.path.BusRouter;
import cn.zalritra.publicvalue.GlobalValue;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 班车预约：站点来自班车列表（GlobalValue），点选上车站点后预约
 */
public class BusBookingFragment extends BaseFragment<BusBookingContract.IPresenter> implements BusBookingContract.IView {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.buttonOk)
    ProgressButton mButton;

    /**
     * 班车线路 id
     */
    @Autowired
    long mId;

    /**
     * Position of the chosen station in GlobalValue's list; -1 means nothing has been chosen yet.
     */
    int mIndex = -1;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_bus_booking;
    }

    @Override
    public void initView() {
        BusStationAdapter adapter = new BusStationAdapter() {
            @Override
            protected void convert(BaseViewHolder helper, BusBookingBean.Station bean) {
                super.convert(helper, bean);
                // Every rebind compares the row's position with mIndex. That is why the click
                // handler redraws the whole list: the old row loses its gray and the new row gets
                // it.
                helper.itemView.setBackgroundColor(getResources().getColor(helper.getAdapterPosition() == mIndex ? R.color.gray_ebebeb : R.color.white));
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(adapter);
        // onBook and showBookSuccess read by index from this same list, so the indexes match only
        // while GlobalValue still holds it.
        adapter.setNewData(GlobalValue.getStationList());
        adapter.setOnItemClickListener((a, view, position) -> {
            mIndex = position;
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.buttonOk)
    void onBook() {
        // Both checks are needed: -1 means no choice, and isInList catches an index the current
        // list no longer has.
        if (mIndex < 0 || !ListHelper.isInList(GlobalValue.getStationList(), mIndex)) {
            ToastHelper.getInstance().showLongToast(R.string.busChooseStation);
            return;
        }
        // The button keeps spinning until stopLoadingView or showBookSuccess stops it.
        mButton.startLoading();
        getPresenter().book(mId, GlobalValue.getStationList().get(mIndex).getId());
    }

    @Override
    public void stopLoadingView() {
        mButton.stopLoading();
    }

    @Override
    public void showBookSuccess() {
        mButton.stopLoading();
        // 刷新班车列表的已约人数
        EventBus.getDefault().post(new BusBookedEventBus());
        // The ride runs from the chosen station to the last one. With 5 stations and index 1
        // chosen, the result page gets 1 and 4 and shows those two station names.
        BusRouter.openBookingSuccessActivity(getString(R.string.busBookSuccess), mIndex, ListHelper.getListSize(GlobalValue.getStationList()) - 1);
        getActivity().finish();
    }
}
