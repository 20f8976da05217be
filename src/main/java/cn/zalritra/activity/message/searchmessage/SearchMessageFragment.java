/*
 * Lists messages that match mKey, in one of two uses. When the screen is opened with a key,
 * initData loads the matches with 0 as the second argument. When embedded in the chat search,
 * search stores the key and loads with 3. Results arrive in showList and replace the adapter's
 * data. Tapping a type 5 item opens its chat, and tapping type 21 opens the message search for the
 * stored key.
 */
package cn.zalritra.activity.message.searchmessage;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.adapter.IMMessageMultiBean;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.path.IRouterKeyConst;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.List;

/**
 * Text messages of every chat containing the key: the first three inside the chat search (search),
 * or all of them on their own screen (opened with the key). A result opens its chat at that message.
 */
public class SearchMessageFragment extends BaseFragment<SearchMessageContract.IPresenter> implements SearchMessageContract.IView, IRouterKeyConst {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Autowired
    String mKey;

    SearchMessageAdapter mAdapter;

    @Override
    protected void initData() {
        // With no key nothing is loaded; the embedded fragment waits for search instead.
        if (StringHelper.isNotEmpty(mKey)) {
            getPresenter().getList(mKey, 0);
        }
    }

    @Override
    public void initView() {
        mAdapter = new SearchMessageAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            IMMessageMultiBean bean = mAdapter.getItem(position);
            if (bean.getItemType() == 5) {
                // Opens the result's chat by its chat type, id, name and head image, and passes
                // the message's list index.
                ChatRouter.openChatRoomWithIndex(getActivity(), bean.getChatType(), bean.getImUserId(), bean.getChatName(),
                        bean.getUserHeadId(), bean.getListIndex());
            } else if (bean.getItemType() == 21) {
                ChatRouter.openSearchMessage(mKey);
            }
        });
    }

    /**
     * The chat search's preview of this section.
     */
    public void search(String key) {
        // Kept so that a later tap on a type 21 item opens the message search for this key.
        mKey = key;
        getPresenter().getList(key, 3);
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_im_search_section;
    }

    @Override
    public void showList(List<IMMessageMultiBean> mList) {
        mAdapter.setNewData(mList);
    }
}
