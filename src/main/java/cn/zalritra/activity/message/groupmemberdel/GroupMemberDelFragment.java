/*
 * Lets the user pick members of group mId to remove. The presenter loads the members into a
 * GroupAdapter through showList. Row and check-box taps go to change, which keeps the adapter's
 * chosen set and the ViewGroupSearch strip in step. The toolbar TextProgress shows how many are
 * chosen and sends the strip's items to delMember, and delStatus closes the screen on success.
 * There is no cap on how many may be chosen.
 */
package cn.zalritra.activity.message.groupmemberdel;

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
 * Choose members to remove from a group (offered to its owner).
 */
public class GroupMemberDelFragment extends BaseFragment<GroupMemberDelContract.IPresenter> implements GroupMemberDelContract.IView, IRouterKeyConst {

    @BindView(R.id.indexableLayout)
    IndexableLayout mSideView;
    @BindView(R.id.viewGroupSearch)
    ViewGroupSearch mViewGroupSearch;

    @Autowired
    String mId;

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
        mAdapter.setCheckBoxClick(view -> change((IMFriendSide) view.getTag()));
        mViewGroupSearch.setCallBack(new ViewGroupSearch.CallBack() {
            @Override
            public void textChange(String str) {
                // Hides the index bar while a search string is present and has the presenter
                // filter the loaded list locally.
                mSideView.setIndexBarVisibility(StringHelper.isEmpty(str));
                getPresenter().searchListLocal(str);
            }

            @Override
            public void clickDel(String imId) {
                // Unticks the member in the adapter when they are removed from the strip, so the
                // set and the strip stay in step.
                mAdapter.removeChose(imId);
                setRightText();
            }
        });
    }

    /**
     * Toggles one member: a chosen member leaves both the set and the strip, and anyone else is
     * added to both. addChose is false only for an id that is already chosen, so the strip is
     * never given a duplicate.
     */
    private void change(IMFriendSide item) {
        IMFriend imFriend = item.getItem();
        if (mAdapter.contains(imFriend.getImUserId())) {
            mAdapter.removeChose(imFriend.getImUserId());
            mViewGroupSearch.removeItem(imFriend.getImUserId());
        } else if (mAdapter.addChose(imFriend.getImUserId())) {
            mViewGroupSearch.addItem(imFriend.getImUserId(), imFriend.getHeadImgId(), imFriend.getName());
        }
        // Refreshes the toolbar count after every toggle.
        setRightText();
    }

    private void setRightText() {
        int size = ListHelper.getListSize(mViewGroupSearch.getItems());
        // With no one chosen the button is hidden; otherwise it shows groupDelFinish with the
        // count, for example 2 when two members are chosen.
        if (size == 0) {
            ViewHelper.hideView(mTextProgress);
        } else {
            ViewHelper.showView(mTextProgress);
            mTextProgress.setText(getString(R.string.groupDelFinish, size));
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
    public void delStatus(boolean isSuccess) {
        if (isSuccess) {
            // Closes on success; on failure it stops the spinner and keeps the choice.
            getActivity().finish();
        } else {
            mTextProgress.hideProgress();
        }
    }

    @Override
    public void setRightView(TextProgress textview) {
        mTextProgress = textview;
        // Starts hidden until a first member is chosen.
        ViewHelper.hideView(mTextProgress);
        textview.setOnClick(view -> {
            // Sends the strip's items, the same list the label counts.
            if (ListHelper.isNotEmpty(mViewGroupSearch.getItems())) {
                getPresenter().delMember(mViewGroupSearch.getItems(), mId);
            } else {
                mTextProgress.hideProgress();
            }
        });
    }

    @Override
    public void stopLoadingView() {
        // Guards against a call that arrives before setRightView has supplied the button.
        if (mTextProgress != null) {
            mTextProgress.hideProgress();
        }
    }
}
