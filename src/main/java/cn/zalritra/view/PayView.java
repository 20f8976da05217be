/*
 * Payment method picker made of three PayViewItem rows inside a CustomRadioGroup, with the Hebao
 * row selected when the view is set up. getType turns the currently selected row id into a numeric
 * code. goPay wraps the bean's payment payload and hands it, with the bean's pay URL, to the
 * OpenPayCore SDK, which runs the payment from there.
 */
package cn.zalritra.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.view.BaseCustomViewHelper;
import cn.zalritra.core.view.radiogroup.CustomRadioGroup;
import cn.zalritra.module.business.pay.TalteRexBean;
import cn.zalritra.publicvalue.IBusinessConst;

import com.talterex.pay.sdk.OpenPayCore;
import com.google.common.collect.Maps;
import com.google.gson.Gson;

import java.util.HashMap;

public class PayView extends BaseCustomViewHelper implements IBusinessConst {

    @BindView(R.id.customRadioGroup)
    CustomRadioGroup mCustomRadioGroup;

    @BindView(R.id.payHebao)
    PayViewItem mHebao;

    @BindView(R.id.payAli)
    PayViewItem mAli;

    @BindView(R.id.payWechat)
    PayViewItem mWeChat;

    public PayView(Context context) {
        super(context);
    }

    public PayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_pay;
    }

    @Override
    protected void initView(AttributeSet attrs) {

        // Because the first row is preselected, getType returns 1 even if the user never taps a
        // row.
        mCustomRadioGroup.setSelectId(R.id.payHebao);

    }

    private void hideAli() {
        ViewHelper.goneView(mAli);
    }

    private void hideHebao() {
        ViewHelper.goneView(mHebao);
    }

    private void hideWeChat() {
        ViewHelper.goneView(mWeChat);
    }

    // 2 = Alipay, 4 = WeChat, 1 = Hebao (default)
    public int getType() {
        // Any selection other than the two ids tested, including no selection, falls through to 1.
        if (mCustomRadioGroup.getSelectId() == R.id.payAli) {
            return 2;
        } else if (mCustomRadioGroup.getSelectId() == R.id.payWechat) {
            return 4;
        }
        return 1;
    }

    public void goPay(TalteRexBean payBean) {


        // Wraps the payload under the single key "xml". Gson serializes the map as a JSON object
        // such as {"xml":"<payload>"}, which is passed with the bean's pay URL to OpenPayCore.
        final HashMap<String, String> params = Maps.newHashMap();

        params.put("xml", payBean.getAdvPayJson());

        // getContext() supplies the Context of whatever hosts this view, and that Context is what
        // the SDK receives.
        OpenPayCore myPayCore = new OpenPayCore(getContext(), new Gson().toJson(params), payBean.getUrlPay());
        myPayCore.pay();

    }
}
