/*
 * Builds a fixed three-column grid of report entries, each opening a report page under park_h5_url
 * in a web view. The list is built locally with no request, so refresh only stops the loading
 * indicator and load-more does nothing.
 */
package cn.zalritra.activity.space.report;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.zalritra.R;
import cn.zalritra.frame.RecyclerViewFragment;
import cn.zalritra.module.adapter.GridBean;
import cn.zalritra.path.WebRouter;
import cn.zalritra.publicvalue.IAppUrlConst;

import com.google.common.collect.Lists;

import java.util.List;

public class ReportFragment extends RecyclerViewFragment implements IAppUrlConst {
    @Override
    protected void onLoadMore() {
    }

    @Override
    protected void initData() {
        final List<GridBean> gridBeans = Lists.newArrayList();
        gridBeans.add(new GridBean(R.drawable.ic_svg_report_floor_2, R.string.reportHomeFloor2,
                getString(R.string.park_h5_url) + "m_integratedData/two_integratedData/two_integratedData.html"));
        gridBeans.add(new GridBean(R.drawable.ic_svg_report_floor_3, R.string.reportHomeFloor3
                , getString(R.string.park_h5_url) + "m_integratedData/three_integratedData/three_integratedData.html"));
        gridBeans.add(new GridBean(R.drawable.ic_svg_report_invite, R.string.reportHomeInvite,
                getString(R.string.park_h5_url) + "m_echarts/visitor/visitor.html"));
        gridBeans.add(new GridBean(R.drawable.ic_svg_report_meeting, R.string.reportHomeMeeting,
                getString(R.string.park_h5_url) + "m_echarts/meeting/meeting.html"));
        gridBeans.add(new GridBean(R.drawable.ic_svg_report_canteen, R.string.reportHomeCanteen
                , getString(R.string.park_h5_url) + "m_echarts/canteen/canteen.html"));
        gridBeans.add(new GridBean(R.drawable.ic_svg_report_online, R.string.reportHomeOnline,
                getString(R.string.park_h5_url) + "m_echarts/Internet/internet.html"));
        // Two blank beans with zero ids follow the six entries. Eight items in three columns fill
        // two rows with entries and leave a third row holding the two hidden cells.
        gridBeans.add(new GridBean(0, 0, ""));
        gridBeans.add(new GridBean(0, 0, ""));
        final GridAdapter gridAdapter = new GridAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener((adapter, view, postion) -> {
            final GridBean bean = gridAdapter.getItem(postion);
            // Blank cells have strResId 0, so this check ignores taps on them; getString(0) would
            // throw because no resource has id 0.
            if (bean.getStrResId() != 0) {
                WebRouter.openWebView(getString(bean.getStrResId()), bean.getUrl());
            }
        });
        gridAdapter.setNewData(gridBeans);
        // Loading is marked finished at once because every entry is already present.
        loadMoreEnd();
    }

    @Override
    protected void onRefresh() {
        stopLoadingView();
    }

    @Override
    public void initView() {
        super.initView();
    }
}
