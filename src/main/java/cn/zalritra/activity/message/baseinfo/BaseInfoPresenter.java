/*
 * Backs the contact detail screen. getDetail fetches a contact by IM id and shows it. addFriend
 * accepts a friend request through ChatHelper and then registers the friend on the server.
 * sendAddFriend only sends a request. Both add paths store the name and head icon locally through
 * IMModel. A friendship is recorded with setAddFriendStatus value 1 for the current user.
 */
package cn.zalritra.activity.message.baseinfo;

import cn.zalritra.R;
import cn.zalritra.chat.ChatHelper;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.ContactDetailBean;
import cn.zalritra.module.dao.IMBaseUserInfo;
import cn.zalritra.net.IMModel;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IConst;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.eventbus.ChatListEventBus;

import org.greenrobot.eventbus.EventBus;

public class BaseInfoPresenter extends EwPresenter implements BaseInfoContract.IPresenter, IConst
{
    BaseInfoContract.IView mIView;
    public BaseInfoPresenter(BaseInfoContract.IView baseView)
    {
        super(baseView);
        this.mIView = baseView;
    }

    @Override
    public void getDetail(String username)
    {
        addDisposable(IMModel.getInstance().getContactDetailByImId(username).compose(request())
        .subscribe(bean -> {
            ContactDetailBean detailBean = getResponseBean(bean);
            mIView.showDetail(detailBean);
            // The local friend status is set even when the detail screen shows an existing friend,
            // so a friendship made elsewhere is recorded here too.
            if (detailBean.isFriend())
            {
                IMModel.getInstance().setAddFriendStatus(AppInfo.getInstance().getUserId(),username,1);
            }
        },throwable -> handleError(throwable,mIView)));
    }

    @Override
    public boolean addFriend(String username, String name, String headIcon)
    {
        // The server call only starts when agreeFriend returns true. The returned true only means
        // it started; success arrives later through addSuccess and failure through handleError.
        if (ChatHelper.agreeFriend(username))
        {
            addDisposable(IMModel.getInstance().addImFriend(username).compose(request()).subscribe(bean -> {
                IMModel.getInstance().addNewBaseUserInfo(new IMBaseUserInfo(username,name,headIcon));
                IMModel.getInstance().setAddFriendStatus(AppInfo.getInstance().getUserId(),username,1);
                // After the local records are saved, a greeting is sent as a single chat. Then
                // ChatListEventBus is posted on the default EventBus, and the view is told last.
                ChatHelper.sendText(BaseApplication.getApplication().getString(R.string.sayHi),username, EMMessage.ChatType.Chat,name,headIcon);
                EventBus.getDefault().post(new ChatListEventBus());
                mIView.addSuccess();
            }, throwable -> handleError(throwable,mIView)));
            return true;
        }
        return false;
    }

    @Override
    public boolean sendAddFriend(String username, String name, String headIcon)
    {
        // No server request is made here. Local user info is stored only when ChatHelper.addFriend
        // returns true.
        if (ChatHelper.addFriend(username))
        {
            IMModel.getInstance().addNewBaseUserInfo(new IMBaseUserInfo(username,name,headIcon));
            return true;
        }
        return false;
    }
}
