/*
 * Shows one approval and, depending on who is looking, the controls to act on it. initData
 * requests the detail. showDetail fills the info and record lists, then rebuilds the operation
 * area and bottom bar from scratch, creating only the widgets that fit the current mode, status
 * and type. The bottom bar calls back into onClick, which, like agree, reads whichever widgets
 * exist and passes them to submit. A successful submit broadcasts a refresh, opens the success
 * page and closes this screen.
 */
package cn.zalritra.activity.space.schedule.detail;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.PhoneHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.recyclerview.FullyLinearLayoutManager;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.MainRefreshEventBus;
import cn.zalritra.module.adapter.ApprovalMultiBean;
import cn.zalritra.module.business.ApprovalCarBean;
import cn.zalritra.module.business.approval.ApprovalDetailBean;
import cn.zalritra.module.business.approval.ApprovalRecordBean;
import cn.zalritra.module.business.approval.ApprovalRentalCarBean;
import cn.zalritra.path.AppRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.view.approval.ApprovalCarCard;
import cn.zalritra.view.approval.ApprovalCarInfoEdit;
import cn.zalritra.view.approval.ApprovalChoseCar;
import cn.zalritra.view.approval.ApprovalDynamicAdd;
import cn.zalritra.view.approval.ApprovalOperaEditText;
import cn.zalritra.view.approval.BottomAgreeRejectView;
import cn.zalritra.view.approval.BottomSaveSubmitView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 审批详情：申请内容、审批记录；待我审批时可填写意见并同意或驳回（调车选车辆、租车填写租赁车辆、
 * 车辆证选择有效期和区域）；调车通过后申请人填写用车记录（保存或提交）。
 * mApprovalType：1 待我审批 2 我的申请 3 我已审批
 */
public class ApprovalDetailFragment extends BaseFragment<ApprovalDetailContract.IPresenter>
        implements ApprovalDetailContract.IView {

    /**
     * Application types that need extra input from the approver.
     */
    static final int TYPE_RENTAL_CAR = 3;
    static final int TYPE_DISPATCH_CAR = 4;
    static final int TYPE_CAR_CARD = 6;

    /**
     * Status codes in the detail: still in approval, and passed.
     */
    static final int STATUS_APPROVING = 1;
    static final int STATUS_PASS = 2;

    @BindView(R.id.recyclerViewInfo)
    RecyclerView mRecyclerViewInfo;

    @BindView(R.id.recyclerViewStatus)
    RecyclerView mRecyclerViewStatus;

    @BindView(R.id.linearLayoutOpera)
    LinearLayout mOperaLayout;

    @BindView(R.id.frameLayoutBottom)
    FrameLayout mBottomLayout;

    @Autowired
    long mId;

    @Autowired
    int mApprovalType;

    ApprovalDetailAdapter mInfoAdapter;
    ApprovalStatusAdapter mStatusAdapter;

    /**
     * Operation widgets. Each is non-null only while the current showDetail branch has created it,
     * and agree uses that to decide which inputs to collect.
     */
    ApprovalOperaEditText mReason;
    ApprovalChoseCar mChoseCar;
    ApprovalDynamicAdd mRentalCar;
    ApprovalCarCard mCarCard;
    ApprovalCarInfoEdit mCarInfoEdit;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_approval_detail;
    }

    @Override
    public void initView() {
        mInfoAdapter = new ApprovalDetailAdapter();
        mRecyclerViewInfo.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        mRecyclerViewInfo.setAdapter(mInfoAdapter);
        mStatusAdapter = new ApprovalStatusAdapter();
        mRecyclerViewStatus.setLayoutManager(new FullyLinearLayoutManager(getContext()));
        mRecyclerViewStatus.setAdapter(mStatusAdapter);
        mStatusAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ApprovalRecordBean record = mStatusAdapter.getItem(position);
            // The phone icon dials the approver of that record.
            if (view.getId() == R.id.imageViewPhone && record != null) {
                PhoneHelper.openPhone(record.getApprovalMobile(), getActivity());
            }
        });
    }

    @Override
    protected void initData() {
        getPresenter().getDetail(mId);
    }

    @Override
    public void showDetail(ApprovalDetailBean bean, List<ApprovalMultiBean> multiBeans) {
        // The record adapter gets the type, status and approver before its data, so the rows bound
        // by setNewData can use them.
        mInfoAdapter.setNewData(multiBeans);
        mStatusAdapter.setApprovalType(bean.getType());
        mStatusAdapter.setApprovalStatus(bean.getStatus());
        mStatusAdapter.setApprovalUserId(bean.getApprovalUserId());
        mStatusAdapter.setNewData(bean.getListRecord());

        mOperaLayout.removeAllViews();
        mBottomLayout.removeAllViews();
        // Cleared on every call, so after a reload onClick and agree can no longer reach widgets
        // from an earlier state.
        mReason = null;
        mChoseCar = null;
        mRentalCar = null;
        mCarCard = null;
        mCarInfoEdit = null;
        long userId = AppInfo.getInstance().getUserId();
        // Approval controls appear only when the detail is opened from the to-do list, the
        // application is still in approval and the signed-in user is its current approver. For
        // example, the same detail opened in mode 3 shows no controls.
        if (mApprovalType == 1 && bean.getStatus() == STATUS_APPROVING && bean.getApprovalUserId() == userId) {
            // 待我审批
            if (bean.getType() == TYPE_DISPATCH_CAR) {
                mChoseCar = new ApprovalChoseCar(getContext());
                mOperaLayout.addView(mChoseCar);
                // The car list is fetched only in this case; showCarList ignores it if a later
                // reload has dropped the picker.
                getPresenter().getCarList();
            } else if (bean.getType() == TYPE_RENTAL_CAR) {
                mRentalCar = new ApprovalDynamicAdd(getContext());
                mRentalCar.initCarInfo();
                mOperaLayout.addView(mRentalCar);
            } else if (bean.getType() == TYPE_CAR_CARD) {
                mCarCard = new ApprovalCarCard(getContext());
                mOperaLayout.addView(mCarCard);
            }
            // Every approver gets the reason field, whatever the type.
            mReason = new ApprovalOperaEditText(getContext());
            mOperaLayout.addView(mReason);
            // The bar takes this fragment as its click target and reports taps through onClick.
            mBottomLayout.addView(new BottomAgreeRejectView(getContext(), this));
        } else if (mApprovalType == 2 && bean.getType() == TYPE_DISPATCH_CAR && bean.getStatus() == STATUS_PASS) {
            // 调车通过后，申请人填写用车记录
            mCarInfoEdit = new ApprovalCarInfoEdit(getContext());
            mCarInfoEdit.setDetail(bean.getUseCarRecord());
            mOperaLayout.addView(mCarInfoEdit);
            mBottomLayout.addView(new BottomSaveSubmitView(getContext(), this));
        }
    }

    @Override
    public void showCarList(List<ApprovalCarBean> list) {
        if (mChoseCar != null) {
            mChoseCar.setList(list);
        }
    }

    @Override
    public void showSubmitSuccess() {
        // The approval list subscribes to this event and reloads.
        EventBus.getDefault().post(new MainRefreshEventBus());
        AppRouter.openApprovalSuccess(mApprovalType, getString(R.string.scheduleApprovalSuccessTitle));
        getActivity().finish();
    }

    @Override
    public void onClick(int viewId) {
        // mReason and mCarInfoEdit are used here without null checks; they are set only in the
        // showDetail branches that also add a bottom bar.
        switch (viewId) {
            case R.id.textViewPass:
                agree();
                break;
            case R.id.textViewReject:
                // A rejection needs a reason.
                if (StringHelper.isEmpty(mReason.getText().trim())) {
                    ToastHelper.getInstance().showLongToast(getString(R.string.scheduleRejectReasonEmpty));
                    return;
                }
                // A rejection sends no car data and no extra fields.
                getPresenter().submit(mId, mReason.getText().trim(), 0, null, null, 1, null);
                break;
            case R.id.textViewSave:
                // Saving skips isAllWrite, so a partly filled record can be stored; submitStatus 0
                // is used only for this save.
                getPresenter().submit(mId, "", 1, null, null, 0, mCarInfoEdit.getCarInfo());
                break;
            case R.id.textViewSubmit:
                // When isAllWrite is false, nothing is sent.
                if (mCarInfoEdit.isAllWrite()) {
                    getPresenter().submit(mId, "", 1, null, null, 1, mCarInfoEdit.getCarInfo());
                }
                break;
            default:
                break;
        }
    }

    private void agree() {
        Map<String, Object> objes = Maps.newHashMap();
        List<ApprovalRentalCarBean> carInfo = null;
        if (mChoseCar != null) {
            // -1 means no car has been picked.
            if (mChoseCar.getSelectCarId() == -1) {
                ToastHelper.getInstance().showLongToast(getString(R.string.scheduleChoseCar));
                return;
            }
            objes.put("carId", mChoseCar.getSelectCarId());
        }
        if (mRentalCar != null) {
            // An incomplete rental form stops the approval here; this method shows no toast of its
            // own.
            if (!mRentalCar.allWrite()) {
                return;
            }
            carInfo = mRentalCar.getLayoutGroupInfos();
        }
        if (mCarCard != null) {
            if (StringHelper.isEmpty(mCarCard.getSelectValidity())) {
                ToastHelper.getInstance().showLongToast(getString(R.string.approvalInput, getString(R.string.approvalCarCardValidityTitle)));
                return;
            }
            if (StringHelper.isEmpty(mCarCard.getSelectArea())) {
                ToastHelper.getInstance().showLongToast(getString(R.string.approvalInput, getString(R.string.approvalCarCardAreaTitle)));
                return;
            }
            // The validity and area are sent as extra fields under these keys; for other types
            // objes stays empty.
            objes.put("validityPeriod", mCarCard.getSelectValidity());
            objes.put("area", mCarCard.getSelectArea());
        }
        // The reason is trimmed and may be empty when approving; carInfo stays null unless the
        // rental form exists.
        getPresenter().submit(mId, mReason.getText().trim(), 1, carInfo, objes, 1, null);
    }
}
