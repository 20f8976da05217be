/*
 * Lists group chats that match mKey, in one of two uses. When the screen is opened with a key,
 * initData loads the matches with 0 as the second argument. When embedded in the chat search,
 * search stores the key and loads with 3. Results arrive in showList and replace the adapter's
 * data. Tapping a type 5 item opens that group's chat, and tapping type 21 opens the group search
 * for the stored key.
 */
package cn.zalritra.activity.message.searchgroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.adapter.ImSearchGroupMultiBean;
import cn.zalritra.module.business.IMGroupSearchBean;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.path.IRouterKeyConst;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * The user's group chats whose name or a member's name matches the key: the first three inside the
 * chat search (search), or all of them on their own screen (opened with the key).
 */
public class SearchGroupFragment extends BaseFragment<SearchGroupContract.IPresenter> implements SearchGroupContract.IView, IRouterKeyConst {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Autowired
    String mKey;

    SearchGroupAdapter mAdapter;

    @Override
    protected void initData() {
        // With no key nothing is loaded; the embedded fragment waits for search instead.
        if (StringHelper.isNotEmpty(mKey)) {
            getPresenter().getList(mKey, 0);
        }
    }

    @Override
    public void initView() {
        mAdapter = new SearchGroupAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ImSearchGroupMultiBean bean = mAdapter.getItem(position);
            if (bean.getItemType() == 5) {
                IMGroupSearchBean group = bean.getSearchBean();
                // Opens a group chat from the result's group id and name, with an empty string as
                // the last argument.
                ChatRouter.openChatRoom(EMMessage.ChatType.GroupChat, group.getGroupId(), group.getGroupName(), "");
            } else if (bean.getItemType() == 21) {
                ChatRouter.openSearchGroup(mKey);
            }
        });
    }

    /**
     * The chat search's preview of this section.
     */
    public void search(String key) {
        // Kept so that a later tap on a type 21 item opens the group search for this key.
        mKey = key;
        getPresenter().getList(key, 3);
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_im_search_section;
    }

    @Override
    public void showList(List<ImSearchGroupMultiBean> list) {
        mAdapter.setNewData(list);
    }
}
