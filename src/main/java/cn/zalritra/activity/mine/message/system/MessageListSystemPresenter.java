/*
 * Loads system messages page by page from UserModel and turns them into ParkNoticeBean rows for
 * the notice list. The page number is the inherited mPage. A pull-refresh sets it to zero before
 * the request, and the view is told the list is first only while mPage is zero.
 * handleLoadMoreStatus gets the row count, and handleError gets the same first-page flag.
 */
package cn.zalritra.activity.mine.message.system;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.ParkNoticeBean;
import cn.zalritra.module.business.SystemNoticeBean;
import cn.zalritra.net.UserModel;
import cn.zalritra.publicvalue.AppInfo;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * 类名称：MessageListSystemPresenter
 * 类描述：系统消息，分页从服务器获取
 */
public class MessageListSystemPresenter extends EwPresenter implements MessageListSystemContract.IPresenter {

    MessageListSystemContract.IView mIView;

    public MessageListSystemPresenter(MessageListSystemContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void getList(boolean pullRefresh) {
        if (pullRefresh) {
            mPage = 0;
        }
        addDisposable(UserModel.getInstance().getSystemList(mPage)
                .compose(request())
                .subscribe(response -> {
                    List<ParkNoticeBean> list = toNotices(getResponseList(response));
                    // mPage is read when the response arrives, so first is true exactly when this
                    // page is page zero.
                    mIView.showList(list, mPage == 0);
                    handleLoadMoreStatus(mIView, ListHelper.getListSize(list));
                }, throwable -> handleError(throwable, mIView, true, mPage == 0)));
    }

    /**
     * The rows are shown by the notice adapter: the message's page becomes the notice's scheme and
     * the server's read state its read flag.
     */
    private List<ParkNoticeBean> toNotices(List<SystemNoticeBean> messages) {
        List<ParkNoticeBean> list = Lists.newArrayList();
        // A null or empty response gives an empty list, so showList never receives null from here.
        if (ListHelper.isNotEmpty(messages)) {
            for (SystemNoticeBean message : messages) {
                ParkNoticeBean bean = new ParkNoticeBean();
                bean.setId(message.getId());
                // The user id comes from the signed-in app state, not from the message.
                bean.setUserId(AppInfo.getInstance().getUserId());
                bean.setTitle(message.getTitle());
                bean.setContent(message.getContent());
                bean.setCreateTime(message.getCreateTime());
                bean.setScheme(message.getUrl());
                bean.setRead(message.isRead());
                list.add(bean);
            }
        }
        return list;
    }
}
