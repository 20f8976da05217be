/*
 * Shows a phone number for booking by call, read from the app constant keyed "hairCutPhone" with a
 * fixed fallback string, and dials the shown text when the call button is tapped. It implements
 * the booking view contract but leaves initData and every contract callback empty.
 */
package cn.zalritra.activity.find.haricut;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.android.PhoneHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.module.business.HaircutInfoBean;
import cn.zalritra.publicvalue.IConst;

import java.util.List;

public class HaircutCallFragment extends BaseFragment<HaircutContract.IPresenter> implements HaircutContract.IView ,
        IConst {
    @BindView(R.id.textViewPhoneInfo)
    TextView mPhone;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_haricut_call;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
        mPhone.setText(StringHelper.getNotNullString(ConstantHelper.getString("hairCutPhone"), "55501234"));
    }

    @OnClick(R.id.call_phone_button)
    void click(){
        // Dials whatever the text view currently shows, so the number set in initView is the one
        // used.
        PhoneHelper.openPhone(mPhone.getText().toString(), getContext());
    }

    @Override
    public void showHaricutOrder(List<HaircutInfoBean> haircutInfoList) {

    }

    @Override
    public void uploadHaricutOrderCallBack(boolean succeed) {

    }
}
