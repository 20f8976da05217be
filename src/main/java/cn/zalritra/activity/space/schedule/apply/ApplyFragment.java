/*
 * Builds an application form at runtime from the server's field list, checks it and submits it.
 * The answer to getApply comes back in showList, which creates one view per field: once-only
 * fields go into mLayout and repeated groups into mGroupLayout. A company field triggers a second
 * request, whose answer goes to showCompanyList. onSubmit validates both layouts and the approver,
 * gathers post keys and titled texts with putTexts, and passes them to the presenter, which ends
 * in showSuccess or stopLoadingView. The approver picker is an event-bus subscriber, so it is
 * unregistered whenever the form is rebuilt or the view is destroyed.
 */
package cn.zalritra.activity.space.schedule.apply;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.progressbutton.ProgressButton;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.module.business.ApplyBean;
import cn.zalritra.module.business.CompanyBean;
import cn.zalritra.path.AppRouter;
import cn.zalritra.view.approval.ApprovalChoseLeader;
import cn.zalritra.view.dynamic.BaseDynamic;
import cn.zalritra.view.dynamic.DynamicCheckBox;
import cn.zalritra.view.dynamic.DynamicCompany;
import cn.zalritra.view.dynamic.DynamicData;
import cn.zalritra.view.dynamic.DynamicEditText;
import cn.zalritra.view.dynamic.DynamicTime;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.common.collect.Maps;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 发起申请（用车、办卡、车辆证、用餐）：表单字段由服务端按申请类型下发（singleList 为一次性字段，
 * moreList 为可重复添加的一组字段），填写后提交，成功进入成功页。
 * 字段 type：text 输入框、date 日期、time 时间、check 单选（value 为 key-名称 的 json，regular 为选中 key 提交时的字段名）、company 公司、
 * leader 审批人（value 为 ApprovalChoseLeader 的选择方式，选中的人以 approvalUserId 提交）。
 */
public class ApplyFragment extends BaseFragment<ApplyContract.IPresenter> implements ApplyContract.IView {

    /**
     * Field type names sent by the server; any other type, including a missing one, becomes a text
     * input.
     */
    static final String TYPE_DATE = "date";
    static final String TYPE_TIME = "time";
    static final String TYPE_CHECK = "check";
    static final String TYPE_COMPANY = "company";
    static final String TYPE_LEADER = "leader";

    @BindView(R.id.linearLayoutDynamic)
    LinearLayout mLayout;

    @BindView(R.id.linearLayoutGroupDynamic)
    LinearLayout mGroupLayout;

    @BindView(R.id.buttonOk)
    ProgressButton mButton;

    @BindView(R.id.linearLayoutAdd)
    View mAddView;

    /**
     * 申请类型：1 零星用车 2 用车 3 办卡 4 车辆证 5 用餐
     */
    @Autowired
    int mType;

    @Autowired
    String mTitle;

    /**
     * Template of the repeated group, kept so that each add click can build another copy.
     */
    List<ApplyBean.SingleBean> mMoreList;

    /**
     * The last company field built, used to pass in the company list and to read the chosen
     * company; null when the form has none.
     */
    DynamicCompany mCompany;

    /**
     * The last approver picker built; null when the form has none, or after unregisterLeader.
     */
    ApprovalChoseLeader mLeader;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_schedule_apply;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {
        getPresenter().getApply(mType);
    }

    @Override
    public void showList(ApplyBean applyBean) {
        if (applyBean == null) {
            return;
        }
        // A second response replaces the whole form. The references are cleared first, so
        // afterwards they point only at views of the new form.
        mLayout.removeAllViews();
        mGroupLayout.removeAllViews();
        mCompany = null;
        unregisterLeader();
        if (ListHelper.isNotEmpty(applyBean.getSingleList())) {
            for (ApplyBean.SingleBean bean : applyBean.getSingleList()) {
                addDynamicView(bean, mLayout);
            }
        }
        mMoreList = applyBean.getMoreList();
        if (ListHelper.isNotEmpty(mMoreList)) {
            // One group is added straight away, and the add button is shown only when the form has
            // groups.
            onAddClick();
            ViewHelper.showView(mAddView);
        }
        // The company picker needs the company list from the server.
        if (mCompany != null) {
            getPresenter().getCompanyList();
        }
    }

    @Override
    public void showCompanyList(List<CompanyBean> list) {
        if (mCompany != null) {
            // The company list may arrive after a rebuild that dropped the company field, hence
            // the null check.
            mCompany.setCompanyList(list);
        }
    }

    @Override
    public void showSuccess() {
        mButton.stopLoading();
        // The success page gets the application type and a title formatted with mTitle.
        AppRouter.openApprovalSuccess(mType, getString(R.string.scheduleSuccessTitle, StringHelper.formatString(mTitle)));
        getActivity().finish();
    }

    @Override
    public void stopLoadingView() {
        mButton.stopLoading();
    }

    /**
     * Adds one more group of the repeated fields.
     */
    @OnClick(R.id.linearLayoutAdd)
    void onAddClick() {
        // Each call appends a full copy of the group's fields below the groups already there;
        // nothing here removes a group.
        if (ListHelper.isNotEmpty(mMoreList)) {
            for (ApplyBean.SingleBean bean : mMoreList) {
                addDynamicView(bean, mGroupLayout);
            }
        }
    }

    @OnClick(R.id.buttonOk)
    void onSubmit() {
        // The first field that is not filled in as required shows its own toast.
        if (!allWrite(mLayout) || !allWrite(mGroupLayout)) {
            return;
        }
        // -1 means no approver has been picked yet.
        if (mLeader != null && mLeader.getLeaderId() == -1) {
            ToastHelper.getInstance().showLongToast(getString(R.string.approvalLeader));
            return;
        }
        HashMap<String, Object> postKeys = Maps.newHashMap();
        // postKeys holds the fields sent under fixed keys. editTexts keeps every field's title and
        // text in screen order, single fields first and then the groups.
        postKeys.put("title", StringHelper.formatString(mTitle));
        LinkedHashMap<String, Object> editTexts = new LinkedHashMap<>();
        putTexts(mLayout, postKeys, editTexts);
        putTexts(mGroupLayout, postKeys, editTexts);
        if (mLeader != null) {
            postKeys.put("approvalUserId", mLeader.getLeaderId());
        }
        // An empty id is sent when the form has no company field or no company has been picked.
        String companyId = "";
        if (mCompany != null && mCompany.getCompany() != null) {
            companyId = mCompany.getCompany().getKey();
        }
        // The button stays loading until showSuccess or stopLoadingView stops it.
        mButton.startLoading();
        getPresenter().submit(mType, companyId, postKeys, editTexts);
    }

    private boolean allWrite(LinearLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            // Children that are not BaseDynamic are skipped. The check stops at the first field
            // that fails, so only one toast shows.
            if (view instanceof BaseDynamic && !((BaseDynamic) view).checkShowToast()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Field title -> entered text, in screen order; a title met again (a repeated group) gets its
     * group number appended. A picked option also goes under its post key.
     */
    private void putTexts(LinearLayout layout, HashMap<String, Object> postKeys, LinkedHashMap<String, Object> editTexts) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (!(view instanceof BaseDynamic)) {
                continue;
            }
            BaseDynamic dynamic = (BaseDynamic) view;
            String key = dynamic.getTitle();
            // Example: a title Car met three times gives the keys Car, Car2 and Car3. Both layouts
            // share editTexts, so a group title equal to a single field's title already starts at
            // 2.
            int index = 2;
            while (editTexts.containsKey(key)) {
                key = dynamic.getTitle() + index++;
            }
            editTexts.put(key, dynamic.getText());
            if (dynamic instanceof DynamicCheckBox) {
                DynamicCheckBox checkBox = (DynamicCheckBox) dynamic;
                // A choice is posted only when the field names a post key and something is picked;
                // a later field with the same post key overwrites the earlier value.
                if (StringHelper.isNotEmpty(checkBox.getPostKey()) && StringHelper.isNotEmpty(checkBox.getText())) {
                    postKeys.put(checkBox.getPostKey(), checkBox.getSelectKey());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterLeader();
    }

    /** The approver picker registers itself for the picked person and never unregisters. */
    private void unregisterLeader() {
        if (mLeader != null) {
            EventBus.getDefault().unregister(mLeader);
            mLeader = null;
        }
    }

    private void addDynamicView(ApplyBean.SingleBean bean, LinearLayout layout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first field gets a 10dp top margin and each later one 1px, which leaves a thin line
        // between rows.
        params.setMargins(0, layout.getChildCount() == 0 ? getResources().getDimensionPixelOffset(R.dimen.margin_10dp) : 1, 0, 0);
        BaseDynamic dynamic;
        String type = StringHelper.formatString(bean.getType());
        if (TYPE_LEADER.equals(type)) {
            // The value is parsed as the picker's selection mode, and an unparseable value gives
            // 0. The picker skips setTitle below, and its choice is read only through mLeader in
            // onSubmit.
            mLeader = new ApprovalChoseLeader(getContext(), NumberHelper.parseInt(bean.getValue(), 0));
            layout.addView(mLeader, params);
            return;
        }
        if (TYPE_DATE.equals(type)) {
            dynamic = new DynamicData(getContext());
        } else if (TYPE_TIME.equals(type)) {
            dynamic = new DynamicTime(getContext());
        } else if (TYPE_CHECK.equals(type)) {
            DynamicCheckBox checkBox = new DynamicCheckBox(getContext());
            checkBox.setCheckList(bean.getValue());
            checkBox.setPostKey(bean.getRegular());
            dynamic = checkBox;
        } else if (TYPE_COMPANY.equals(type)) {
            // Kept in the field so that showList can tell after the loop that the form has a
            // company field.
            dynamic = mCompany = new DynamicCompany(getContext());
        } else {
            DynamicEditText editText = new DynamicEditText(getContext());
            editText.setInputLength(bean.getTextLength());
            editText.setEditTetInputType(bean.getInputType());
            editText.setRegular(bean.getRegular());
            // For text fields the value only serves as a hint.
            if (StringHelper.isNotEmpty(bean.getValue())) {
                editText.setTipHint(bean.getValue());
            }
            dynamic = editText;
        }
        // write 0 means the field must be filled in.
        dynamic.setTitle(bean.getName(), bean.getWrite() == 0);
        layout.addView(dynamic, params);
    }
}
