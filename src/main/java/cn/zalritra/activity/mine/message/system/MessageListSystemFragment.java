/*
 * Lists system messages in pages through the notice adapter and marks a message read when it is
 * tapped. The first load and a refresh ask for page zero, and load-more asks for the next page,
 * both through getList. showList passes the first flag on to setList. A tap on an unread row
 * updates it here and posts the read event, and every tap then opens the row's scheme.
 */
package cn.zalritra.activity.mine.message.system;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.zalritra.activity.mine.message.notice.ParkNoticeAdapter;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.event.UpdateSystemReadEventBus;
import cn.zalritra.frame.CommonRecyclerViewFragment;
import cn.zalritra.helper.SchemeHelper;
import cn.zalritra.module.business.ParkNoticeBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** 类名称：MessageListSystemFragment
 ** 类描述：系统消息
 **/
public class MessageListSystemFragment extends CommonRecyclerViewFragment<MessageListSystemContract.IPresenter> implements MessageListSystemContract.IView {

    ParkNoticeAdapter mAdapter;

    @Override
    public void initView() {
        super.initView();
        mAdapter = new ParkNoticeAdapter(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ParkNoticeBean bean = mAdapter.getItem(position);
            // Rows already read skip both the update and the event, so tapping the same row twice
            // posts the read event only once.
            if (!bean.isRead()) {
                bean.setRead(true);
                mAdapter.notifyItemChanged(position);
                // The park home tells the server, and its unread count follows on its next load.
                EventBus.getDefault().post(new UpdateSystemReadEventBus(StringHelper.valeOfString(bean.getId())));
            }
            // The message's page, e.g. "zalritra://app/audit"; a message without one only gets read.
            SchemeHelper.openWisdom(bean.getScheme());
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
        // The first load is the same as a pull-to-refresh, starting again from page zero.
        onRefresh();
    }

    @Override
    public void showList(List<ParkNoticeBean> list, boolean first) {
        setList(list, first);
    }
}
