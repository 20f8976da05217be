/*
 * Form for adding an address or changing an existing one. The hosting activity passes in the
 * toolbar's TextProgress, whose click runs onSave. onSave checks the fields in order, then calls
 * addAddress or editAddress depending on mParcelable. The presenter answers with stopLoadingView
 * or editSuccess; editSuccess posts AddressEventBus so the address list reloads, then closes the
 * screen.
 */
package cn.zalritra.activity.mine.address.edit;

import android.widget.EditText;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.PhoneHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.AddressEventBus;
import cn.zalritra.module.business.AddressBean;
import cn.zalritra.view.TextProgress;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import org.greenrobot.eventbus.EventBus;

/**
 * 类名称：AddressEditFragment
 * 类描述：新增或修改地址：带入地址（mParcelable）时修改该地址，否则新增；由工具栏“保存”提交
 */
public class AddressEditFragment extends BaseFragment<AddressEditContract.IPresenter> implements AddressEditContract.IView {

    @BindView(R.id.et_address_recipients)
    EditText mEtRecipients;
    @BindView(R.id.et_address_contact)
    EditText mEtContact;
    @BindView(R.id.et_address_detail)
    EditText mEtDetail;

    /**
     * Null when adding. When set, initView fills the fields from it and onSave edits the address
     * with its id.
     */
    @Autowired
    AddressBean mParcelable;

    /**
     * Set only by setRightView; onSave and stopLoadingView rely on it having been set.
     */
    TextProgress mTextProgress;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_address_edit;
    }

    @Override
    public void initView() {
        if (mParcelable != null) {
            mEtRecipients.setText(mParcelable.getRecipients());
            mEtContact.setText(mParcelable.getMobile());
            mEtDetail.setText(mParcelable.getAddress());
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void setRightView(TextProgress textProgress) {
        mTextProgress = textProgress;
        textProgress.setText(textProgress.getResources().getString(R.string.save));
        textProgress.setOnClick(view -> onSave());
    }

    private void onSave() {
        String name = mEtRecipients.getText().toString().trim();
        String phone = mEtContact.getText().toString().trim();
        String detail = mEtDetail.getText().toString().trim();
        // Only the first failing check is reported: with both the name and the phone empty, the
        // toast shows the recipients hint.
        int error = 0;
        if (StringHelper.isEmpty(name)) {
            error = R.string.addressRecipientsHint;
        } else if (StringHelper.isEmpty(phone)) {
            error = R.string.addressContactHint;
        } else if (!PhoneHelper.isPhoneNumber(phone)) {
            error = R.string.addressContactError;
        } else if (StringHelper.isEmpty(detail)) {
            error = R.string.addressDetailHint;
        }
        if (error != 0) {
            ToastHelper.getInstance().showLongToast(error);
            // The button's progress is hidden here because no request follows that would stop it.
            mTextProgress.hideProgress();
            return;
        }
        if (mParcelable == null) {
            getPresenter().addAddress(name, phone, detail);
        } else {
            getPresenter().editAddress(mParcelable.getId(), name, phone, detail);
        }
    }

    @Override
    public void stopLoadingView() {
        mTextProgress.hideProgress();
    }

    @Override
    public void editSuccess() {
        // Posted before finish so the address list screen reloads while this screen closes.
        EventBus.getDefault().post(new AddressEventBus());
        ToastHelper.getInstance().showLongToast(R.string.addressSaveSuccess);
        getActivity().finish();
    }
}
