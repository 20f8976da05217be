/*
 * Shows one level of the contact directory: group rows that open a deeper list, employee rows with
 * call, message and chat actions, and a search box that opens a new list for the typed keyword.
 * The fields filled from routing arguments decide what onRefresh asks the presenter for, either
 * the company list or the contacts of the current department, and the rows come back through
 * showList. With mType 2 the screen works as a picker: row buttons are hidden, and tapping an
 * employee posts it on the event bus and closes the list activity.
 */
package cn.zalritra.activity.space.contact.list;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ActivityGroupManager;
import cn.zalritra.core.android.PhoneHelper;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.event.ChoseContactEventBus;
import cn.zalritra.frame.CommonRecyclerViewFragment;
import cn.zalritra.module.adapter.ContactMultiBean;
import cn.zalritra.module.adapter.IMultiTypeConst;
import cn.zalritra.net.SpaceModel;
import cn.zalritra.path.ChatRouter;
import cn.zalritra.path.ContactRouter;
import cn.zalritra.publicvalue.AppInfo;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.hyphenate.chat.EMMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ‘联系人清单’界面，包含’人员单位查询‘，’搜索‘，’联系人展示‘功能。
 */

public class ContactListFragment extends CommonRecyclerViewFragment<ContactListContract.IPresenter> implements ContactListContract.IView, IMultiTypeConst {
    ContactListAdapter mAdapter;
    @Autowired()
    String keyword = "";
    @Autowired()
    long departmentId = -1;

    @BindView(R.id.etContactSearch)
    EditText etContactSearch;
    @Autowired()
    boolean mSecondPage = false;
    @Autowired()
    int mType = 1;
    @Autowired()
    long companyId = 0;
    @Autowired()
    boolean mIsApproval;

    @BindView(R.id.frameLayout)
    View mFrameLayout;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_contact_company;
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        if (mSecondPage) {
            ViewHelper.goneView(mFrameLayout);
        }
        // Only the IME done action starts a search. It opens a fresh list screen with the typed
        // text as keyword, keeping department, type, company and approval mode, and returns true
        // so the keyboard stays open.
        etContactSearch.setOnEditorActionListener((v, actionId, event) -> {
            //只监听完成按钮
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                ContactRouter.openContactListActivity(etContactSearch.getText().toString(), departmentId, "", mType,companyId,mIsApproval);
                //返回true,不会关闭键盘
                return true;
            }
            return false;
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Type 2 makes the adapter hide every row's action buttons.
        setAdapter(mAdapter = new ContactListAdapter(mType == 2));


        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            ContactMultiBean item = mAdapter.getItem(position);
            switch (item.getType()) {
                case 19:
                    long cid = 0;
                    long did = 0;
                    // In approval mode, a list without a company shows companies, so a tapped
                    // group is a company. With companyId 0 and item id 7 the next screen gets cid
                    // 7 and did 0; with companyId 3 the same tap gives cid 3 and did 7. Outside
                    // approval mode only the department id is passed.
                    if(mIsApproval){
                        if(companyId == 0){
                            cid = item.getId();
                        }else{
                            cid = companyId;
                            did = item.getId();
                        }
                    }else{
                        did = item.getId();
                    }
                    ContactRouter.openContactListActivity("", did, item.getName(), mType,cid,mIsApproval);
                    break;
                case 5:
                    // In picker mode the chosen employee is posted to subscribers and the list
                    // activity is closed, instead of opening the detail screen.
                    if(mType == 2){
                        EventBus.getDefault().post(new ChoseContactEventBus(item.getEmployee()));
                        ActivityGroupManager.finishActivity(ActivityGroupManager.getActivityClassName(ContactListActivity.class));
                    }else
                        ContactRouter.openContactDetailActivity(item.getId(), "");
                    break;

            }
        });

        // Each action that runs also records the employee as frequently used for the current user.
        mAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            ContactMultiBean item = mAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.ivContactCall:
                    PhoneHelper.openPhone(item.getMobile(), getActivity());
                    SpaceModel.getInstance().saveOftenEmployee(AppInfo.getInstance().getUserId(),item.getEmployee());
                    break;
                case R.id.ivContactChat:
                    // Without an IM user id the chat tap does nothing, and the employee is not
                    // recorded.
                    if (!StringHelper.isNotEmpty(item.getEmployee().getImUserId())) {
                        return;
                    }
                    ChatRouter.openChatRoom(EMMessage.ChatType.Chat, item.getEmployee().getImUserId(), item.getEmployee().getName(), item.getEmployee().getHeadImgId());
                    SpaceModel.getInstance().saveOftenEmployee(AppInfo.getInstance().getUserId(),item.getEmployee());
                    break;
                case R.id.ivContactMsg:
                    PhoneHelper.openMessage(item.getMobile(), getActivity());
                    SpaceModel.getInstance().saveOftenEmployee(AppInfo.getInstance().getUserId(),item.getEmployee());
                    break;
            }
        });
    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onRefresh() {
        // The company list loads only in approval mode with no company chosen and no keyword.
        // Otherwise department contacts load, and the presenter searches when a keyword is set.
        if(mIsApproval&&companyId == 0&&StringHelper.isEmpty(keyword)){
                getPresenter().getCompanyList();
        }else
        getPresenter().fetchData(keyword, departmentId,companyId);
    }

    @Override
    public void showList(List<ContactMultiBean> contactListBeans, boolean isNew) {
        setList(contactListBeans, isNew);
    }

}
