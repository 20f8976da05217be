/*
 * Lets the user pick people to add to group mId, whose current member count arrives as mSize. The
 * presenter loads the candidates into a GroupAdapter through showList. A tap on a row or on its
 * check box goes to change, which keeps the adapter's chosen set and the ViewGroupSearch strip of
 * chosen people in step. The toolbar TextProgress, handed over in setRightView, shows how many are
 * chosen and sends them to the presenter, and addStatus closes the screen on success. Typing in
 * the search box filters the list locally.
 */
package cn.zalritra.activity.message.groupmemberadd;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.activity.message.groupchose.GroupAdapter;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.adapter.IMFriendSide;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.path.IRouterKeyConst;
import cn.zalritra.view.TextProgress;
import cn.zalritra.view.groupsearch.ViewGroupSearch;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;

/**
 * Choose people (friends not yet in the group) to add to a group; a group holds at most 200.
 */
public class GroupMemberAddFragment extends BaseFragment<GroupMemberAddContract.IPresenter> implements GroupMemberAddContract.IView, IRouterKeyConst {

    @BindView(R.id.indexableLayout)
    IndexableLayout mSideView;
    @BindView(R.id.viewGroupSearch)
    ViewGroupSearch mViewGroupSearch;

    @Autowired
    String mId;
    @Autowired
    int mSize;

    GroupAdapter mAdapter;
    TextProgress mTextProgress;

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        getPresenter().getList(mId);
    }

    @Override
    public void initView() {
        mAdapter = new GroupAdapter();
        mSideView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mSideView.setCompareMode(0);
        mSideView.setAdapter(mAdapter);
        mSideView.setOverlayStyle_Center();
        mAdapter.setOnItemContentClickListener((v, originalPosition, currentPosition, entity) -> change(entity));
        // The box's tag holds the row's entry, which the adapter sets on each bind.
        mAdapter.setCheckBoxClick(view -> change((IMFriendSide) view.getTag()));
        mViewGroupSearch.setCallBack(new ViewGroupSearch.CallBack() {
            @Override
            public void textChange(String str) {
                // The index bar is hidden while a search string is present and comes back when the
                // string is empty.
                mSideView.setIndexBarVisibility(StringHelper.isEmpty(str));
                getPresenter().searchListLocal(str);
            }

            @Override
            public void clickDel(String imId) {
                // Unticks the person in the adapter when they are removed from the strip, so the
                // set and the strip stay in step.
                mAdapter.removeChose(imId);
                setRightText();
            }
        });
    }

    /**
     * Toggles one person. A chosen person leaves both the set and the strip. Anyone else is added
     * only while the member count plus the number chosen stays under 200. For example, with mSize
     * 198 and one chosen, 198 + 1 = 199 lets a second person in; after that, 198 + 2 = 200 refuses
     * a third.
     */
    private void change(IMFriendSide item) {
        IMFriend imFriend = item.getItem();
        if (mAdapter.contains(imFriend.getImUserId())) {
            mAdapter.removeChose(imFriend.getImUserId());
            mViewGroupSearch.removeItem(imFriend.getImUserId());
        } else if (mSize + ListHelper.getListSize(mViewGroupSearch.getItems()) < 200) {
            // addChose returns false for an id already in the set, so the strip never gets the
            // same person twice.
            if (mAdapter.addChose(imFriend.getImUserId())) {
                mViewGroupSearch.addItem(imFriend.getImUserId(), imFriend.getHeadImgId(), imFriend.getName());
            }
        } else {
            // the check box ticked itself
            mAdapter.notifyDataSetChanged();
        }
        // Runs on every path, so the toolbar count always follows the strip.
        setRightText();
    }

    private void setRightText() {
        // Counts the strip's items because those are what addMember sends.
        int size = ListHelper.getListSize(mViewGroupSearch.getItems());
        if (size == 0) {
            // With nothing chosen the button is hidden, so an empty add cannot be started from it.
            ViewHelper.hideView(mTextProgress);
        } else {
            ViewHelper.showView(mTextProgress);
            // For example, three chosen people show the groupFinish text formatted with 3.
            mTextProgress.setText(getString(R.string.groupFinish, size));
        }
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_im_group_search;
    }

    @Override
    public void showList(List<IMFriendSide> list) {
        mAdapter.setDatas(list);
    }

    @Override
    public void addStatus(boolean isSuccess) {
        if (isSuccess) {
            // On success the screen closes. On failure only the spinner stops, and the choice is
            // kept for another try.
            getActivity().finish();
        } else {
            mTextProgress.hideProgress();
        }
    }

    @Override
    public void setRightView(TextProgress textView) {
        mTextProgress = textView;
        // Hidden until someone is chosen; setRightText shows it again.
        ViewHelper.hideView(mTextProgress);
        textView.setOnClick(view -> {
            // When there is nothing to send, only the progress shown by the tap is stopped.
            if (ListHelper.isNotEmpty(mViewGroupSearch.getItems())) {
                getPresenter().addMember(mViewGroupSearch.getItems(), mId);
            } else {
                mTextProgress.hideProgress();
            }
        });
    }

    @Override
    public void stopLoadingView() {
        // This may be called before setRightView has supplied the button, so the button can still
        // be null.
        if (mTextProgress != null) {
            mTextProgress.hideProgress();
        }
    }
}
