/*
 * Runs one search key through three child searches (contacts, groups, messages) and shows one
 * shared empty state only when every child has reported nothing. initView attaches the child
 * fragments, each with its own presenter, and wires the search box so a submitted key is stored
 * and onRefresh passes it to all three. Child presenters post MessageSearchEventBus results, and
 * onEvent counts the empty ones for the current key down from mCount. initView must run before any
 * search, since onRefresh uses the child fields it sets.
 */
package cn.zalritra.activity.message.search;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.activity.message.searchcontact.SearchContactFragment;
import cn.zalritra.activity.message.searchcontact.SearchContactPresenter;
import cn.zalritra.activity.message.searchgroup.SearchGroupFragment;
import cn.zalritra.activity.message.searchgroup.SearchGroupPresenter;
import cn.zalritra.activity.message.searchmessage.SearchMessageFragment;
import cn.zalritra.activity.message.searchmessage.SearchMessagePresenter;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.event.MessageSearchEventBus;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.IMSearchView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends BaseFragment implements IRouterConst {

    SearchContactFragment mSearchContactFragment;
    SearchGroupFragment mSearchGroupFragment;
    SearchMessageFragment mSearchMessageFragment;
    @BindView(R.id.searchView)
    IMSearchView mIMSearchView;

    String mSearchKey;


    @Override
    protected void initData() {
        // Without this registration onEvent never receives the children's result events, and the
        // empty state would never appear.
        registerEventBus();
    }

    @Override
    protected void onRefresh() {
        // Hides any empty state left over from the previous key before the new search starts.
        ViewHelper.goneView(mTipView);
        // Resets the countdown so each new key again needs all three children to report empty.
        mSearchCount=mCount;
        mSearchContactFragment.search(mSearchKey);
        mSearchGroupFragment.search(mSearchKey);
        mSearchMessageFragment.search(mSearchKey);
    }

    @Override
    public void initView() {
        mTipView.setNoneDataText(getString(R.string.imSearchNone));
        mTipView.setNoneImageResId(0);

        mSearchContactFragment = (SearchContactFragment) addFragmentIfNone(getFragmentManager(), "/chat/imSearchContactFragment", R.id.frameContact);
        new SearchContactPresenter(mSearchContactFragment);
        mSearchGroupFragment = (SearchGroupFragment) addFragmentIfNone(getFragmentManager(), "/chat/imSearchGroupFragment", R.id.frameGroup);
        new SearchGroupPresenter(mSearchGroupFragment);
        mSearchMessageFragment = (SearchMessageFragment) addFragmentIfNone(getFragmentManager(), "/chat/imSearchMessageFragment", R.id.frameMessage);
        new SearchMessagePresenter(mSearchMessageFragment);

        mIMSearchView.setInputHintText(R.string.messageSearch);
        mIMSearchView.setSearch(key -> {
            mSearchKey=key;
            onRefresh();
        });
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_im_search;
    }

    int mCount=3;
    int mSearchCount=3;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageSearchEventBus eventBus){
        // Results that carry data, or that belong to an older key, leave the count unchanged.
        // Example: two empty reports for the current key take it from 3 to 1, and a third takes it
        // to 0 and shows the none view.
        if(!eventBus.isHaveData()&& StringHelper.sameString(eventBus.getKey(),mSearchKey)){
            mSearchCount--;
            if(mSearchCount<=0){
                showNoneView();
            }
        }
    }
}
