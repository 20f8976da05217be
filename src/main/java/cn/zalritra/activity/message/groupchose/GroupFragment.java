/*
 * Lets the user pick contacts from an indexed list and start a chat. A tap on a row or on its
 * checkbox toggles the pick both in GroupAdapter and in the ViewGroupSearch strip. The strip's
 * item count drives the number shown on the toolbar button. Typing in the strip filters through
 * the presenter's searchListLocal. The toolbar button opens a one-to-one chat for a single pick,
 * or asks the presenter to create a group for two or more. groupCallBack then opens the group chat
 * or reports the failure.
 */
package cn.zalritra.activity.message.groupchose;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.module.adapter.IMFriendSide;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.view.TextProgress;
import cn.zalritra.view.groupsearch.SearchImageBean;
import cn.zalritra.view.groupsearch.ViewGroupSearch;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

public class GroupFragment extends BaseFragment<GroupContract.IPresenter> implements GroupContract.IView,IBusinessConst {

    @BindView(R.id.indexableLayout)
    IndexableLayout mSideView;
    @BindView(R.id.viewGroupSearch)
    ViewGroupSearch mViewGroupSearch;
    GroupAdapter mAdapter;
    TextProgress mTextProgress;

    @Override
    protected void initData() {
        onRefresh();
    }


    @Override
    protected void onRefresh() {
        getPresenter().getList();
    }

    private void change(IMFriendSide item) {
        // Toggling only happens while the strip holds at most 199 entries: with 199 picked, a tap
        // can add the 200th, and at 200 this handler does nothing.
        if (ListHelper.getListSize(mViewGroupSearch.getItems()) <= 199) {
            IMFriend imFriend = item.getItem();
            if (mAdapter.contains(imFriend.getImUserId())) {
                mAdapter.removeChose(imFriend.getImUserId());
                mViewGroupSearch.removeItem(imFriend.getImUserId());
            } else {
                // The strip gets the entry only when the adapter accepted the pick.
                if (mAdapter.addChose(imFriend.getImUserId())) {
                    mViewGroupSearch.addItem(imFriend.getImUserId(), imFriend.getHeadImgId(), imFriend.getName());
                }
            }
            // Keeps the toolbar count in step after every toggle.
            setRightText();
        }
    }

    @Override
    public void initView() {
        mAdapter = new GroupAdapter();
        mSideView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mSideView.setCompareMode(0);
        mSideView.setAdapter(mAdapter);
        mSideView.setOverlayStyle_Center();
        mAdapter.setOnItemContentClickListener((v, originalPosition, currentPosition, entity) -> change(entity));
        mAdapter.setCheckBoxClick(view -> change((IMFriendSide) view.getTag()));
        mViewGroupSearch.setCallBack(new ViewGroupSearch.CallBack() {
            @Override
            public void textChange(String str) {
                // The letter index bar shows only while the filter text is empty.
                mSideView.setIndexBarVisibility(StringHelper.isEmpty(str));
                getPresenter().searchListLocal(str);
            }

            @Override
            public void clickDel(String imId) {
                // Deleting an entry from the strip also clears its pick in the adapter, keyed by
                // IM user id.
                mAdapter.removeChose(imId);
            }
        });
    }

    private void setRightText() {
        int size = ListHelper.getListSize(mViewGroupSearch.getItems());
        // With no picks the button is hidden; otherwise it shows the count formatted into the
        // groupFinish string, for example 3 for three picks.
        if (size == 0) {
            ViewHelper.hideView(mTextProgress);
        } else {
            ViewHelper.showView(mTextProgress);
            mTextProgress.setText(getString(R.string.groupFinish, size));
        }
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_im_group_search;
    }

    @Override
    public void showList(List<IMFriendSide> sides) {
        mAdapter.setDatas(sides);
    }

    @Override
    public void setRightView(TextProgress textProgress) {
        mTextProgress = textProgress;
        textProgress.setOnClick(view -> {
            int size = ListHelper.getListSize(mViewGroupSearch.getItems());
            // With zero picks the click does nothing.
            if (size > 1) {
                getPresenter().groupUp(mViewGroupSearch.getItems());
            } else if (size == 1) {
                SearchImageBean bean = mViewGroupSearch.getItems().get(0);
                ChatRouter.openChatRoom(EMMessage.ChatType.Chat, bean.getImUserId(),
                        bean.getName(), bean.getHeadImageId());
                getActivity().finish();
            }
        });
    }

    @Override
    public void groupCallBack(EMGroup group, String names) {
        if (group == null) {
            // A null group is treated as a failure: the button's progress stops, an error toast
            // shows and the screen stays open.
            mTextProgress.hideProgress();
            ToastHelper.getInstance().showLongToast(R.string.createError);
        } else {
            ChatRouter.openChatRoom(EMMessage.ChatType.GroupChat, group.getGroupId(),
                    group.getGroupName(), "");
            getActivity().finish();
        }
    }

    @Override
    public void stopLoadingView() {
        mTextProgress.hideProgress();
    }
}
