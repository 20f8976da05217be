/*
 * Shows a drop-down menu below an anchor view, with entries for add friend, friend list, group
 * choice, new friends and search. The content view is inflated from pop_message and wrapped lazily
 * in a focusable PopupWindow. show dims the activity to 0.7 alpha, and the dismiss listener
 * restores it to 1. Each click handler opens its screen only when the login check passes, then
 * dismisses the popup. The new-friend badge is filled once, during initView, from a stored flag
 * and the count of friends not yet added.
 */
package cn.zalritra.view.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.util.WindowHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.net.IMModel;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.MessagePopItem;

import com.hyphenate.easeui.eventbus.ChatListEventBus;

import org.greenrobot.eventbus.EventBus;

public class MessagePop extends BaseCustomViewHelper implements IConst {
    /**
     * Created by initPop on the first show and reused after that; it stays null until then, which
     * is why hidePop checks it.
     */
    PopupWindow mPopupWindow;
    Activity mActivity;
    @BindView(R.id.popNewFriend)
    MessagePopItem mNewFriend;
    /**
     * The popup drops down from this view, aligned to its END edge.
     */
    View mAnchor;
    public MessagePop(Activity context, View anchor) {
        super(context);
        mActivity = context;
        mAnchor = anchor;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_message;
    }

    @Override
    protected void initView(AttributeSet attrs) {
        setCustomDetached();
        // The badge is set only here, at view creation, so it shows the flag as it was at that
        // moment; a later change needs another init call.
        init();
    }
    public void initPop() {
        if (mPopupWindow==null){
            mPopupWindow = new PopupWindow();
            mPopupWindow = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
            mPopupWindow.setBackgroundDrawable(new ColorDrawable());
            mPopupWindow.setAnimationStyle(R.style.TopSelectAnimationShow);
            mPopupWindow.setOnDismissListener(() -> {
                WindowHelper.darkenBackground(mActivity, 1f);
            });
            mPopupWindow.setAnimationStyle(R.style.popAnim);
        }

    }

    private void hidePop(){
        if (mPopupWindow!=null){
            mPopupWindow.dismiss();;
        }
    }

    public void show() {
        if (mPopupWindow==null){
            initPop();
        }
        // The isShowing check stops a second call from dimming the activity again or showing the
        // window twice.
        if (!mPopupWindow.isShowing()){
            WindowHelper.darkenBackground(mActivity, 0.7f);
            mPopupWindow.showAsDropDown(mAnchor,0,0, Gravity.END);
        }
    }

    @OnClick(R.id.popAddFriend)
    void onPopAddFriendClick() {
        // Navigation runs only when showLoginIfNot returns false; the popup is dismissed either
        // way.
        if (!AppInfo.getInstance().showLoginIfNot()) {
            ChatRouter.openAddSearch();
        }
        hidePop();
    }

    @OnClick(R.id.popFriend)
    void onPopAddContactClick() {
        if (!AppInfo.getInstance().showLoginIfNot()) {
            ChatRouter.openFriendList();
        }
        hidePop();
    }

    @OnClick(R.id.popAddGroup)
    void onPopAddGroupClick() {
        if (!AppInfo.getInstance().showLoginIfNot()) {
            ChatRouter.openGroupChose();
        }
        hidePop();
    }

    @OnClick(R.id.popNewFriend)
    void onPopNewFriend() {
        if (!AppInfo.getInstance().showLoginIfNot()) {
            ChatRouter.openNewFriend();
        }
        // The flag is cleared and ChatListEventBus is posted even without a login, so the badge
        // state resets on any tap.
        ConstantHelper.writeBoolean("imFriendNew",false);
        EventBus.getDefault().post(new ChatListEventBus());
        hidePop();
    }

    @OnClick(R.id.popSearch)
    void onPopSearchClick() {
        if (!AppInfo.getInstance().showLoginIfNot()) {
            ChatRouter.openSearch();
        }
        hidePop();
    }

    /**
     * When the flag is false the badge is 0 and IMModel is not queried; otherwise the badge shows
     * the not-yet-added friend count for the current user id.
     */
    public void init() {
        if (ConstantHelper.getBoolean("imFriendNew", false)) {
            int friendCount = IMModel.getInstance().getUnAddFriendCount(AppInfo.getInstance().getUserId());
            mNewFriend.setNumber(friendCount);
        }else{
            mNewFriend.setNumber(0);
        }
    }
}
