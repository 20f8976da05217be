/*
 * Fills the two tip lines of the booking result page from values injected by the router. initView
 * uses the first case that applies. The bus case reads station names from GlobalValue, so that
 * list must still be the one used for the booking.
 */
package cn.zalritra.activity.find.bus.result;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.adapter.BusBookingBean;
import cn.zalritra.publicvalue.GlobalValue;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.List;

/**
 * 预约结果：通用结果页显示 mTip1 / mTip2；班车显示 mTitle 与所乘站点（mStartIndex 到 mEndIndex）；
 * 其他预约（理发）显示预约成功
 */
public class BookingSuccessFragment extends BaseFragment<BasePresenter> {

    @Autowired
    String mTip1;

    @Autowired
    String mTip2;

    @Autowired
    String mTitle;

    @Autowired
    int mStartIndex;

    @Autowired
    int mEndIndex;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_booking_success;
    }

    @Override
    public void initView() {
        // mTip1 takes precedence: when both mTip1 and mTitle are set, only the general tips are
        // shown.
        if (StringHelper.isNotEmpty(mTip1)) {
            getFindView().set1TextView(R.id.textViewTip1, mTip1);
            getFindView().set1TextView(R.id.textViewTip2, StringHelper.formatString(mTip2));
        } else if (StringHelper.isNotEmpty(mTitle)) {
            List<BusBookingBean.Station> stations = GlobalValue.getStationList();
            getFindView().set1TextView(R.id.textViewTip1, mTitle);
            // Station names appear only when the end index is inside the list and the start index
            // lies between 0 and the end index. With 4 stations, start 1 and end 3 show the names
            // of stations 1 and 3. Start 4 or end -1 leaves the second line as the layout has it.
            if (ListHelper.isInList(stations, mEndIndex) && mStartIndex >= 0 && mStartIndex <= mEndIndex) {
                getFindView().set1TextView(R.id.textViewTip2, getString(R.string.busBookStation,
                        stations.get(mStartIndex).getStationName(), stations.get(mEndIndex).getStationName()));
            }
        } else {
            // This fallback covers bookings that pass neither mTip1 nor mTitle.
            getFindView().set1TextView(R.id.textViewTip1, R.string.bookSuccess);
            getFindView().set1TextView(R.id.textViewTip2, R.string.bookSuccessTip);
        }
    }

    @Override
    protected void initData() {

    }
}
