/*
 * Lists contacts that match mKey, in one of two uses. When the screen is opened with a key,
 * initData loads the matches with 0 as the second argument. When embedded in the chat search,
 * search stores the key and loads with 3. Results arrive in showList and replace the adapter's
 * data. Tapping a type 5 item opens that contact's profile, and tapping type 21 opens the contact
 * search for the stored key.
 */
package cn.zalritra.activity.message.searchcontact;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.adapter.ImSearchFriendMultiBean;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.path.IRouterKeyConst;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.List;

/**
 * Contacts (friends and people in the user's groups) whose name matches the key: the first three
 * inside the chat search (search), or all of them on their own screen (opened with the key).
 */
public class SearchContactFragment extends BaseFragment<SearchContactContract.IPresenter> implements SearchContactContract.IView, IRouterKeyConst {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Autowired
    String mKey;

    SearchContactAdapter mAdapter;

    @Override
    protected void initData() {
        // With no key nothing is loaded; the embedded fragment waits for search instead.
        if (StringHelper.isNotEmpty(mKey)) {
            getPresenter().getList(mKey, 0);
        }
    }

    @Override
    public void initView() {
        mAdapter = new SearchContactAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ImSearchFriendMultiBean bean = mAdapter.getItem(position);
            if (bean.getItemType() == 5) {
                IMFriend friend = bean.getImFriend();
                ChatRouter.openBaseInfo(friend.getImUserId(), friend.isFriend() ? 3 : 0, friend.getName());
            } else if (bean.getItemType() == 21) {
                // Uses the key saved by search or by routing, so the opened screen repeats the
                // same query.
                ChatRouter.openSearchContact(mKey);
            }
        });
    }

    /**
     * The chat search's preview of this section.
     */
    public void search(String key) {
        // Kept so that a later tap on a type 21 item opens the contact search for this key.
        mKey = key;
        getPresenter().getList(key, 3);
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_im_search_section;
    }

    @Override
    public void showList(List<ImSearchFriendMultiBean> list) {
        mAdapter.setNewData(list);
    }
}
