/*
 * Shows notices in a vertical RecyclerView and drives loading through the presenter: initial data
 * and pull-to-refresh request with pullRefresh true, load-more with false, and results arrive in
 * showList. Tapping a row opens the notice detail page in a web view, marks the bean read, asks
 * the presenter to store that, and redraws the row.
 */
package cn.zalritra.activity.mine.message.notice;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zalritra.R;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.frame.CommonRecyclerViewFragment;
import cn.zalritra.module.business.ParkNoticeBean;
import cn.zalritra.path.WebRouter;
import cn.zalritra.publicvalue.IAppUrlConst;

import java.util.List;

/** 类名称：ParkNoticeFragment
 ** 类描述：公告
 **/
public class ParkNoticeFragment extends CommonRecyclerViewFragment<ParkNoticeContract.IPresenter> implements ParkNoticeContract.IView, IAppUrlConst {

    ParkNoticeAdapter mAdapter;

    @Override
    public void initView() {
        super.initView();
        mAdapter = new ParkNoticeAdapter(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        setAdapter(mAdapter);
        // The bean is flagged read before notifyItemChanged, so the rebound row picks up the
        // selected state that ParkNoticeAdapter derives from isRead.
        mAdapter.setOnItemClickListener((adapter,view,position) -> {
            ParkNoticeBean bean= mAdapter.getItem(position);
            // The detail URL adds the notice id and a fixed type of 0 to the park_h5_url base; for
            // example, id 42 gives notice_detail.html?id=42&type=0.
            WebRouter.openWebView(getString(R.string.messageNoticeDetailTitle),
                    String.format(getString(R.string.park_h5_url) + "m_notice/notice_detail.html?id=%1$s&type=%2$s", StringHelper.valeOfString(bean.getId()),"0"));
            bean.setRead(true);
            getPresenter().setRead(bean.getId());
            mAdapter.notifyItemChanged(position);
        });
    }

    @Override
    protected void onRefresh() {
        getPresenter().getList(true);
    }

    @Override
    protected void onLoadMore() {
        getPresenter().getList(false);
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void showList(List<ParkNoticeBean> list, boolean first) {
        setList(list, first);
    }
}
