/*
 * Loads the friend request list for a user and passes it straight to the view.
 */
package cn.zalritra.activity.message.newfriend;

import cn.zalritra.frame.EwPresenter;
import cn.zalritra.net.IMModel;

public class NewFriendPresenter extends EwPresenter implements NewFriendContact.IPresenter {
    NewFriendContact.IView mIView;

    public NewFriendPresenter(NewFriendContact.IView baseView) {
        super(baseView);
        this.mIView = baseView;
    }

    @Override
    public void getList(long userId) {
        // The list is fetched synchronously on the caller's thread, with no scheduler or error
        // handling around it.
        mIView.showList(IMModel.getInstance().getFriendList(userId));
    }
}
