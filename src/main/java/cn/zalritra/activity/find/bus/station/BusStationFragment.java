/*
 * Lists stations from GlobalValue without any network call: the data is set once in initView,
 * load-more ends at once, and a refresh just stops the loading indicator.
 */
package cn.zalritra.activity.find.bus.station;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zalritra.R;
import cn.zalritra.frame.CommonRecyclerViewFragment;
import cn.zalritra.publicvalue.GlobalValue;

public class BusStationFragment extends CommonRecyclerViewFragment {
    BusStationAdapter mAdapter;
    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        setAdapter(mAdapter = new BusStationAdapter());
        mAdapter.setNewData(GlobalValue.getStationList());

        mSwipeRefresh.attachedToWindowNoLoading();
        // The full list is already set above, so this marks that no further pages follow.
        loadMoreEnd();
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_bus_station;
    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onRefresh() {
        // There is nothing to reload, so a pull only stops the indicator.
        stopLoadingView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
