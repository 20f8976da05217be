/*
 * Shows an order's amount and payable channels, lets the user apply a points discount chosen in
 * DiscountActivity, and submits the payment. The channels come from the "payTypes" field of the
 * JSON in the "advPayResp" extra. onCreate runs initData (parse that JSON, save ids, register the
 * result receiver and the Mocam listener) and then initView (bind views, format amounts, build one
 * row per channel). The pay button calls submitPay, which writes the choices onto the shared
 * PayConfig.payParams, calls PayRouter.route on a worker thread and posts a coded message to
 * handler. The Mocam listener, the broadcast receiver, the handler and onActivityResult all end in
 * goToNotificationActivity, which opens the result screen and finishes this one.
 */
package com.talterex.pay.sdk.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.cmcc.wallet.openpay.MocamOpenPayListener;
import com.cmcc.wallet.openpay.MocamOpenPayManager;
import com.talterex.pay.sdk.PayConfig;
import com.talterex.pay.sdk.bean.CodeParams;
import com.talterex.pay.sdk.bean.PayRequestParams;
import com.talterex.pay.sdk.exception.PayException2;
import com.talterex.pay.sdk.talterex.PayCodeRequest;
import com.talterex.pay.sdk.talterex.PayRouter;
import com.talterex.pay.sdk.util.PayPrefs;
import com.talterex.pay.sdk.util.LoadingDialog;
import com.talterex.pay.sdk.util.ResourceHelper2;
import com.talterex.pay.sdk.util.ToastHelper2;
import com.talterex.pay.sdk.util.SignHelper;
import com.talterex.pay.sdk.util.WeChatInstallDialog;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentModeActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private final String unionPayMode = "00";
    private ImageButton backButton;
    private TextView titleView;

    private TextView goodsNameView;
    private TextView totalFeeView;
    private LinearLayout payTypeLayout;

    /**
     * Channel that submitPay routes. It is set by refreshPayTypeViews, selectPayType and
     * onCheckedChanged; null makes submitPay ask the user to choose a method.
     */
    private PayRequestParams.PayTypes selectedPayType;
    /**
     * Channels parsed from "payTypes", in their given order. After refreshPayTypeViews removes
     * IntegralPay, index i here matches child i of payTypeLayout, which selectPayType relies on.
     */
    private List<PayRequestParams.PayTypes> payTypes;
    private ToastHelper2 notifier;
    private PayRouter payManager;
    private String advResponse;
    private String userId;
    /**
     * Largest number of points usable; stays -1 unless the JSON has IntegralPayAccount. It is sent
     * to DiscountActivity as the string "-1" in that case.
     */
    private int maxPoint = -1;
    private Button payButton;

    /**
     * Points chosen in DiscountActivity; the empty string means none, and submitPay uses that test
     * to pick the full amount or the discounted one.
     */
    private String pointNumber = "";
    private LinearLayout pointDiscountLayout;
    private LinearLayout couponLayout;
    private LinearLayout integralLayout;
    private LinearLayout payAmountLayout;
    private LinearLayout greyCutoffLayout;
    /**
     * Order amount minus the points discount, set in onActivityResult. It is 0.0 until a discount
     * is chosen.
     */
    private Double payMoney = 0.0;
    private TextView discountView;
    private TextView getCodeView;
    private TextView totalPayView;
    private TextView discountInfoView;
    private Boolean isChoose = false;
    /**
     * Raw amount string from payParams, kept unformatted so BigDecimal can do the discount maths
     * and submitPay can restore it.
     */
    private String totalAmount;
    /**
     * Money covered by the points; null until DiscountActivity returns a choice, and "" after the
     * choice is cleared.
     */
    private String discountMoney;
    private EditText phoneCodeEdit;

    /**
     * Drives the label of the get-code view during the resend lockout that sendVerifyCode starts.
     * Integer division drops the fraction, so 45500 ms left shows "45s".
     */
    public class SendCodeTimer extends CountDownTimer {
        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeView.setText("获取验证码");
            getCodeView.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getCodeView.setText((millisUntilFinished / 1000) + "s");
        }
    }

    /**
     * Turns a Mocam pay status into a signed result. 0 gives code "0", -1 gives "3" and clears the
     * entered code, and any other value gives "1" with the status message and data. -2 and -3 only
     * show the install prompt and return, so no result is forwarded and the screen stays.
     */
    private MocamOpenPayListener payListener = new MocamOpenPayListener() {

        @Override
        public void onMocamPayResponse(int status, String statusMessage, String result) {
            String stat = "";
            String statMsg = "";
            // Timestamp as 14 digits of local time, year down to seconds, signed into the
            // response.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String currtime = sdf.format(new Date());

            switch (status) {
                case 0:
                    stat = "0";
                    statMsg = "支付成功";
                    break;
                case -1:
                    stat = "3";
                    statMsg = "支付取消";
                    phoneCodeEdit.setText("");
                    break;

                case -2:
                case -3:
                    showAlertDialog("检测到你还未安装和包支付或者版本过低，请先下载安装");
                    return;
                default:
                    stat = "1";
                    statMsg = "支付失败：" + statusMessage + "data==" + result;
                    break;
            }
            // The signed string carries the order fields from the shared payParams and the cmpay
            // channel name.
            String respStr = SignHelper.sign(stat, statMsg, PayConfig.payParams.getTransactionId(), PayConfig.payParams.getOrderId(), null, PayConfig.payParams.getPayAmount(),
                    currtime, PayConfig.payParams.getReturnUrl(), PayRequestParams.PayTypes.cmpay.name());
            goToNotificationActivity(respStr);

        }
    };

    /**
     * Set in onCreate; later used to inflate channel rows and as the context for the UnionPay
     * call.
     */
    private Context context = null;

    /**
     * initData must run before initView, because refreshPayTypeViews reads the payTypes list that
     * initData fills.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourceHelper2.getLayoutId(this, "activity_payment_mode"));
        context = this;
        initData();
        initView();
    }

    /**
     * The body is empty and setIntent is never called, so getIntent keeps returning the first
     * intent and a newer one's extras are never read.
     */
    @Override
    protected void onNewIntent(Intent intent) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the loading dialog from staying on screen while the activity is paused; the
        // handler also dismisses it when a message arrives.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initData.
        unregisterReceiver(myreceiver);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        notifier.cancel();
    }

    /**
     * A JSONException here is only printed. payTypes then stays null and refreshPayTypeViews
     * builds no rows.
     */
    private void initData() {
        advResponse = getIntent().getStringExtra("advPayResp");

        try {
            JSONObject respJson = new JSONObject(advResponse);
            if (respJson.has("payTypes")) {
                String typesStr = respJson.getString("payTypes");
                parsePayTypes(typesStr);
            }
            if (respJson.has("IntegralPayAccount")) {
                maxPoint = Integer.parseInt(respJson.getString("IntegralPayAccount"));
            }
            if (respJson.has("userid")) {
                userId = respJson.getString("userid");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Order id and origin id are saved to PayPrefs before any view is built.
        PayPrefs.setOrderId(PaymentModeActivity.this, PayConfig.payParams.getOrderId());
        PayPrefs.setOriginalId(PaymentModeActivity.this, PayConfig.payParams.getOriginId());
        notifier = new ToastHelper2(this);
        // The receiver is registered as not exported, so only this app can deliver results under
        // this action.
        IntentFilter filter = new IntentFilter();
        // 指定BroadcastReceiver监听的Action
        filter.addAction("android.intent.action.MY_BROADCAST");
        // 注册BroadcastReceiver
        ContextCompat.registerReceiver(this, myreceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        // The listener is set on the Mocam singleton before any cmpay call, which the handler
        // makes for message 4.
        MocamOpenPayManager.getInstance().setMocamOpenPayListener(payListener);
    }

    private int selectedIndex = 0;

    /**
     * The row radio buttons sit in separate inflated rows, not in one RadioGroup, so exclusivity
     * is kept by hand: the row at index is checked and every other row is unchecked. index must be
     * valid for payTypes.
     */
    private void selectPayType(int index) {
        selectedIndex = index;
        selectedPayType = payTypes.get(index);
        for (int i = 0; i < payTypeLayout.getChildCount(); i++) {
            if (selectedIndex != i) {
                RadioButton payButton = (RadioButton) (payTypeLayout.getChildAt(i)
                        .findViewById(ResourceHelper2.getId(this, "mRB_check")));
                payButton.setChecked(false);
            } else {
                RadioButton payButton = (RadioButton) (payTypeLayout.getChildAt(i).findViewById(ResourceHelper2.getId(this, "mRB_check")));
                payButton.setChecked(true);
            }
        }
    }

    /**
     * Example: "alipay | cmpay|foo" loses its spaces, splits on the pipe into alipay, cmpay and
     * foo, and keeps only the names in PayTypes.toList(), giving [alipay, cmpay]. Duplicates are
     * kept. A null input leaves payTypes null.
     */
    private void parsePayTypes(String typesStr) {

        if (null == typesStr) {
            return;
        }
        typesStr = typesStr.replace(" ", "");
        payTypes = new ArrayList<PayRequestParams.PayTypes>();
        // The pipe is escaped because split takes a regular expression, where a bare pipe would
        // mean alternation.
        ArrayList<String> tempTypes = new ArrayList<String>(Arrays.asList(typesStr.split("\\|")));// 转为可修改大小的数组
        List<String> validatedTypes = PayRequestParams.PayTypes.toList();// 预计支持的所有项

        for (String type : tempTypes) {
            if (validatedTypes.contains(type))
                payTypes.add(PayRequestParams.PayTypes.valueOf(type));
        }
    }

    private void initView() {
        RelativeLayout title = (RelativeLayout) findViewById(ResourceHelper2.getId(this, "mRl_title"));
        backButton = (ImageButton) title.findViewById(ResourceHelper2.getId(this, "mBtn_title_goback"));
        goodsNameView = (TextView) findViewById(ResourceHelper2.getId(this, "mTV_goodsName"));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        pointDiscountLayout = (LinearLayout) findViewById(ResourceHelper2.getId(this, "LLpointdiscount"));
        couponLayout = (LinearLayout) findViewById(ResourceHelper2.getId(this, "LLcoupon"));

        integralLayout = (LinearLayout) findViewById(ResourceHelper2.getId(this, "mLLPayIntegral"));
        payAmountLayout = (LinearLayout) findViewById(ResourceHelper2.getId(this, "mLLpayAmount"));
        greyCutoffLayout = (LinearLayout) findViewById(ResourceHelper2.getId(this, "mLLgreycutoff"));
        getCodeView = (TextView) findViewById(ResourceHelper2.getId(this, "tvGetPhoneCode"));
        discountView = (TextView) findViewById(ResourceHelper2.getId(this, "tvDiscount"));
        totalPayView = (TextView) findViewById(ResourceHelper2.getId(this, "totalpaymoney"));
        phoneCodeEdit = (EditText) findViewById(ResourceHelper2.getId(this, "etPhonecode"));
        pointDiscountLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        titleView = (TextView) findViewById(ResourceHelper2.getId(this, "mTV_title"));
        titleView.setText(getString(ResourceHelper2.getStringId(this, "activity_payment_mode_title")));
        totalFeeView = (TextView) findViewById(ResourceHelper2.getId(this, "mTV_totalfee"));
        // Grouping with two decimals: "1234.5" shows as "1,234.50元" in both the order-total and
        // payable labels.
        DecimalFormat pattern = new DecimalFormat("#,##0.00");
        String money = pattern.format(Double.parseDouble(PayConfig.payParams.getPayAmount()));
        totalAmount = PayConfig.payParams.getPayAmount();
        totalFeeView.setText(money + "元");
        totalPayView.setText(money + "元");
        discountInfoView = (TextView) findViewById(ResourceHelper2.getId(this, "mTV_discount_info"));
        if (TextUtils.isEmpty(PayConfig.payParams.getDiscountInfo())) {
            discountInfoView.setVisibility(View.GONE);
        } else {
            discountInfoView.setText(PayConfig.payParams.getDiscountInfo());
            discountInfoView.setVisibility(View.VISIBLE);
        }

        // Goods name falls back in order: payInfo, then "购物车订单" when mergerInfo is set, then
        // "默认商品".
        if (TextUtils.isEmpty(PayConfig.payParams.getPayInfo())) {
            if (TextUtils.isEmpty(PayConfig.payParams.getMergerInfo())) {
                goodsNameView.setText("默认商品");
            } else {
                goodsNameView.setText("购物车订单");
            }
        } else {
            goodsNameView.setText(PayConfig.payParams.getPayInfo());
        }

        payTypeLayout = (LinearLayout) findViewById(ResourceHelper2.getId(this, "mLL_paytype"));
        // Needs payTypeLayout and the integral layouts already bound, because it changes their
        // visibility and adds rows.
        refreshPayTypeViews();

        payButton = (Button) findViewById(ResourceHelper2.getId(this, "mBtn_bottom_pay"));
        payButton.setOnClickListener(this);

        payManager = new PayRouter(this);
    }

    /**
     * Receives results broadcast under the action registered in initData. A status of "6001"
     * clears the entered code and keeps the screen; any other status, or a message that is not
     * JSON, is forwarded.
     */
    private BroadcastReceiver myreceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String msg = intent.getStringExtra("result_response");
            try {
                JSONObject json = new JSONObject(msg);
                String status = json.optString("status");
                if ("6001".equals(status)) {
                    phoneCodeEdit.setText("");
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            goToNotificationActivity(msg);
        }
    };

    /**
     * Only "success", in any case, gives code "0"; every other value gives "1". onActivityResult
     * calls this only for "success" or "fail".
     */
    private void sendUnionPayResult(String result) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String currtime = sdf.format(new Date());
        String respStr = "";
        if ("success".equalsIgnoreCase(result)) {
            respStr = SignHelper.sign("0", "支付成功", PayConfig.payParams.getTransactionId(), PayConfig.payParams.getOrderId(), null, PayConfig.payParams.getPayAmount(), currtime,
                    PayConfig.payParams.getReturnUrl(), PayRequestParams.PayTypes.unionpay.name());
        } else {
            respStr = SignHelper.sign("1", "支付失败", PayConfig.payParams.getTransactionId(), PayConfig.payParams.getOrderId(), null, PayConfig.payParams.getPayAmount(), currtime,
                    PayConfig.payParams.getReturnUrl(), PayRequestParams.PayTypes.unionpay.name());
        }
        goToNotificationActivity(respStr);
    }

    /**
     * Builds the channel rows. IntegralPay is not given a row; it shows the points, amount and
     * divider sections instead.
     */
    private void refreshPayTypeViews() {
        if (payTypes == null) {
            return;
        }
        for (int i = 0; i < payTypes.size(); i++) {
            if (payTypes.get(i).toString().equals("IntegralPay")) {
                // remove(i--) steps back so the element that moved into slot i is checked too. For
                // [IntegralPay, alipay], index 0 is removed, i returns to 0 and alipay is checked.
                payTypes.remove(i--);
                integralLayout.setVisibility(View.VISIBLE);
                payAmountLayout.setVisibility(View.VISIBLE);
                greyCutoffLayout.setVisibility(View.VISIBLE);
            }
        }
        // When IntegralPay was the only channel, it becomes the selected one and the grey divider
        // is hidden.
        if (payTypes.size() <= 0) {
            selectedPayType = PayRequestParams.PayTypes.IntegralPay;
            greyCutoffLayout.setVisibility(View.GONE);
        }
        for (int i = 0; i < payTypes.size(); i++) {
            // Each row's radio button and click target are looked up inside that inflated item, so
            // ids repeat safely across rows.
            View item = LayoutInflater.from(this).inflate(ResourceHelper2.getLayoutId(context, "activity_payment_mode_item"), null);
            RelativeLayout layout = (RelativeLayout) item.findViewById(ResourceHelper2.getId(this, "mRL_item"));
            ImageView icon = (ImageView) item.findViewById(ResourceHelper2.getId(this, "mIV_icon"));
            TextView title = (TextView) item.findViewById(ResourceHelper2.getId(this, "mTV_title"));
            ImageView recomand = (ImageView) item.findViewById(ResourceHelper2.getId(this, "mIV_recomand"));
            TextView desc = (TextView) item.findViewById(ResourceHelper2.getId(this, "mTV_desc"));
            final RadioButton checkButton = (RadioButton) item.findViewById(ResourceHelper2.getId(this, "mRB_check"));

            // Checks the row at selectedIndex, which starts at 0.
            if (selectedIndex == i) {
                checkButton.setChecked(true);
            } else
                checkButton.setChecked(false);
            // Runs every pass, so after the loop the default channel is always the first row,
            // which matches the checked row while selectedIndex is 0.
            selectedPayType = payTypes.get(0);
            // Copied into a final local so each click listener keeps its own row index.
            final int index = i;
            switch (payTypes.get(i)) {

                case alipay:
                    icon.setImageResource(ResourceHelper2.getDrawableId(this, "ic_alipay"));
                    title.setText(ResourceHelper2.getStringId(this, "paymode_alipay"));
                    recomand.setVisibility(View.GONE);
                    desc.setVisibility(View.GONE);

                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            selectPayType(index);
                        }
                    });
                    break;
                case cmpay:
                    icon.setImageResource(ResourceHelper2.getDrawableId(this, "ic_cmpay"));
                    title.setText(ResourceHelper2.getStringId(this, "paymode_cmpay"));
                    recomand.setVisibility(View.GONE);
                    desc.setVisibility(View.GONE);
                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            selectPayType(index);
                        }
                    });
                    break;
                case wechatpay:
                    icon.setImageResource(ResourceHelper2.getDrawableId(this, "ic_wechatpay"));
                    title.setText(ResourceHelper2.getStringId(this, "paymode_wechatpay"));
                    recomand.setVisibility(View.VISIBLE);
                    desc.setVisibility(View.VISIBLE);
                    desc.setText("亿万用户的选择,更快更安全");
                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            selectPayType(index);
                        }
                    });
                    break;
                case unionpay:
                    icon.setImageResource(ResourceHelper2.getDrawableId(this, "ic_union"));
                    title.setText(ResourceHelper2.getStringId(this, "paymode_unionpay"));
                    recomand.setVisibility(View.GONE);
                    desc.setVisibility(View.GONE);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectPayType(index);
                        }
                    });
                    break;
                case huafei:
                    icon.setImageResource(ResourceHelper2.getDrawableId(this, "ic_chargepay"));
                    title.setText(ResourceHelper2.getStringId(this, "paymode_chargepay"));
                    recomand.setVisibility(View.GONE);
                    desc.setVisibility(View.GONE);

                    layout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            selectPayType(index);
                        }
                    });
                    break;
            }
            payTypeLayout.addView(item);
        }
        // Hides the separator line of the last row only.
        if (payTypes.size() > 0) {
            View layoutView = payTypeLayout.getChildAt(payTypes.size() - 1);
            View lineView = layoutView.findViewById(ResourceHelper2.getId(this, "mV_line"));
            lineView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so the worker in submitPay can post here and the UI is touched on the main
     * thread. Codes: -1 and 5 are toasts, 1 is the install prompt, 2 is a final signed result, 4
     * is channel pay data. Code 3 falls to default and only closes the loading dialog.
     */
    private Handler handler = new Handler() {
        // Holds the cmpay payload between the strip and the parse below.
        private String json;

        @Override
        public void handleMessage(Message msg) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            switch (msg.what) {
                // show the text as a toast
                case -1:
                case 5:
                    notifier.show((String) msg.obj);
                    break;

                // WeChat is missing: offer the download
                case 1:
                    // The payload string in msg.obj is not used for this case; the dialog text
                    // comes from string resources.
                    WeChatInstallDialog dialog = new WeChatInstallDialog(PaymentModeActivity.this);
                    int dialogTitle = ResourceHelper2.getStringId(PaymentModeActivity.this, "app_tip");
                    int dialogContent = ResourceHelper2.getStringId(PaymentModeActivity.this, "please_download_wechat_app");
                    String positiveTitle = getString(ResourceHelper2.getStringId(PaymentModeActivity.this, "download_wechat_app_positive"));
                    String negativeTitle = getString(ResourceHelper2.getStringId(PaymentModeActivity.this, "download_wechat_app_negative"));
                    dialog.showDialog(dialogTitle, dialogContent, positiveTitle, negativeTitle);
                    break;

                // final result
                case 2:
                    goToNotificationActivity((String) msg.obj);
                    break;

                // pay data for the selected channel
                case 4:
                    if (PayRequestParams.PayTypes.cmpay.equals(selectedPayType)) {

                        json = (String) msg.obj;
                        try {
                            // Every backslash is stripped before parsing, so escaped quotes inside
                            // the payload become plain quotes. Missing MERID or sessionId keys
                            // become "".
                            json = json.replace("\\", "");
                            JSONObject jsonObject = new JSONObject(json);
                            String meid = jsonObject.optString("MERID", "");
                            String session = jsonObject.optString("sessionId", "");
                            MocamOpenPayManager.getInstance().pay(PaymentModeActivity.this, session, meid);
                        } catch (Exception e) {
                            // A failure here is only logged; the result for a started pay comes
                            // later through payListener.
                            Log.d("PaymentModeActivity", e.getMessage());
                        }
                    } else if (PayRequestParams.PayTypes.alipay.equals(selectedPayType) || PayRequestParams.PayTypes.huafei.equals(selectedPayType)) {
                        // Applies the same "6001" rule as the broadcast receiver: clear the code
                        // and stay, or forward the response.
                        try {
                            JSONObject json = new JSONObject((String) msg.obj);
                            String status = json.optString("status");
                            if ("6001".equals(status)) {
                                phoneCodeEdit.setText("");
                            } else {
                                goToNotificationActivity((String) msg.obj);
                            }
                        } catch (JSONException e) {
                            Log.d("PaymentModeActivity", "JSON转换错误", e);
                        }
                    } else if (PayRequestParams.PayTypes.unionpay.equals(selectedPayType)) {
                        // 调用银联官方接口
                        UPPayAssistEx.startPay(context, null, null, (String) msg.obj,
                                "00");
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private LoadingDialog loadingDialog;

    /**
     * Starts the result screen by its action string with CLEAR_TOP and SINGLE_TOP, passing the
     * response under "result_response", then finishes this activity. A response that contains
     * "支付取消" does nothing, so the user stays here to try again.
     */
    private void goToNotificationActivity(
            String response) {
        Log.e("goToNotifaActivity:", response);
        if (!response.contains("支付取消")) {
            Intent intent = new Intent("com.talterex.pay.NotificationActivity");
            intent.putExtra("result_response", response);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Needs a points choice first. It blocks the get-code view for 60 seconds with ticks each
     * second and builds the request from the discount money, merchant id, user id and point count.
     */
    private void sendVerifyCode() {
        if (!isChoose) {
            Toast.makeText(this, "未选择积分", Toast.LENGTH_LONG).show();
        } else {
            getCodeView.setClickable(false);
            new SendCodeTimer(60000, 1000).start();
            final CodeParams codeParams = new CodeParams(discountMoney, PayConfig.merchantId, userId, pointNumber);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker thread needs its own Looper because Toast is created on this
                    // thread. The toast is shown after fetchCode returns or after a caught
                    // exception is printed.
                    Looper.prepare();
                    PayCodeRequest request = new PayCodeRequest(PaymentModeActivity.this);
                    try {
                        request.fetchCode(codeParams);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (PayException2 e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(PaymentModeActivity.this, "验证码已发送到" + userId,
                            Toast.LENGTH_LONG).show();
                    Looper.loop();
                }
            }).start();
        }
    }

    /**
     * Both buttons only close the dialog; no download or install is started here.
     */
    private void showAlertDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PaymentModeActivity.this);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Validates the choices on the main thread, then routes the payment on a worker thread and
     * reports through the handler.
     */
    private void submitPay() {

        if (selectedPayType == null) {
            notifier.show(ResourceHelper2.getStringId(this, "app_choose_payment_method"));
            return;
        }
        // A verification code is required when points are applied or when IntegralPay is the
        // channel. For IntegralPay the points must cover everything: with a total of 10.00 and a
        // discount of 10.00, payMoney is 0.0 and passes, but a discount of 8.00 leaves 2.0 and is
        // blocked.
        if ((isChoose && !"".equals(pointNumber)) || selectedPayType.equals(PayRequestParams.PayTypes.IntegralPay)) {
            if (TextUtils.isEmpty(phoneCodeEdit.getText())) {
                Toast.makeText(PaymentModeActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                return;
            }
            if (selectedPayType.equals(PayRequestParams.PayTypes.IntegralPay)) {
                if (payMoney > 0) {
                    Toast.makeText(PaymentModeActivity.this, "积分支付金额小于订单金额", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
        // The loading dialog is created once and reused on later submits.
        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(PaymentModeActivity.this);
        loadingDialog.show(getString(ResourceHelper2.getStringId(this, "app_progress_msg")));

        // the result is handed to the handler as a message
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                int msgType = 4;
                try {
                    // With points, payAmount becomes payMoney.toString(), for example "2.0".
                    // Without them the original totalAmount is written back, so a retry after
                    // clearing points pays the full sum.
                    if (!TextUtils.isEmpty(pointNumber)) {
                        PayConfig.payParams.setJfNumber(pointNumber);
                        PayConfig.payParams.setJfPayAmount(discountMoney);
                        PayConfig.payParams.setPhonecode(phoneCodeEdit.getText().toString());
                        PayConfig.payParams.setPayAmount(payMoney.toString());
                    } else {
                        PayConfig.payParams.setJfNumber("");
                        PayConfig.payParams.setJfPayAmount("");
                        PayConfig.payParams.setPhonecode(phoneCodeEdit.getText().toString());
                        PayConfig.payParams.setPayAmount(totalAmount);
                    }
                    Log.e("PaymentModeActivity", "mpointNumber:" + pointNumber
                            + "mmoneyDiscount:" + discountMoney
                            + "mpayMoney:" + payMoney.toString());
                    response = payManager.route(selectedPayType);
                    Log.e("PaymentModeActivity", String.valueOf(response));
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    String currtime = sdf.format(new Date());
                    // Classifies the route result. Null, empty or containing "timeout" gives code
                    // 3 with "预订单错误". The "toast:" and "dialog:" prefixes are stripped
                    // ("toast:abc" becomes "abc") and give 5 and 1. A result starting with "积分"
                    // gives 2 with a signed points success. Anything else is pay data for code 4.
                    if (response != null && response.length() > 0 && !response.contains("timeout")) {
                        if (response.startsWith("toast:")) {
                            msgType = 5;
                            response = response.substring("toast:".length());
                        } else if (response.startsWith("dialog:")) {
                            msgType = 1;
                            response = response.substring("dialog:".length());
                        } else if (response.startsWith("积分")) {
                            msgType = 2;
                            // The points success is signed with JfPayAmount, not the cash amount,
                            // and with the IntegralPay channel name.
                            response = SignHelper.sign("0", "积分支付成功", PayConfig.payParams.getTransactionId(), PayConfig.payParams.getOrderId(), null, PayConfig.payParams.getJfPayAmount(), currtime,
                                    PayConfig.payParams.getReturnUrl(), PayRequestParams.PayTypes.IntegralPay.name());
                        } else {
                            msgType = 4;
                        }
                    } else {
                        msgType = 3;
                        response = "预订单错误";
                    }
                } catch (JSONException e) {
                    // Caught failures become toasts carrying their text.
                    msgType = 5;
                    response = "JSON转换错误";
                    e.printStackTrace();
                } catch (PayException2 e) {
                    msgType = 5;
                    response = e.toString();
                    e.printStackTrace();
                } finally {
                    // Sending from finally means a message goes out after a normal return or a
                    // caught exception, so the handler can close the loading dialog.
                    Message msg = handler.obtainMessage();
                    msg.what = msgType;
                    msg.obj = response;
                    msg.sendToTarget();
                }
            }
        }).start();
    }


    /**
     * Maps the ids of a radio group's buttons to channels; any other id leaves the selection
     * unchanged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == ResourceHelper2.getId(this, "mRB_alipay")) {
            selectedPayType = PayRequestParams.PayTypes.alipay;
        } else if (checkedId == ResourceHelper2.getId(this, "mRB_cmpay")) {
            selectedPayType = PayRequestParams.PayTypes.cmpay;
        } else if (checkedId == ResourceHelper2.getId(this, "mRB_unionpay")) {
            selectedPayType = PayRequestParams.PayTypes.unionpay;
        } else if (checkedId == ResourceHelper2.getId(this, "mRB_wechatpay")) {
            selectedPayType = PayRequestParams.PayTypes.wechatpay;
        } else if (checkedId == ResourceHelper2.getId(this, "mRB_chargepay")) {
            selectedPayType = PayRequestParams.PayTypes.huafei;
        }
    }

    @Override
    public void onClick(View v) {
        // View ids are resolved by name at run time through ResourceHelper2, so the checks are an
        // if-else chain rather than a switch.
        if (v.getId() == ResourceHelper2.getId(this, "mBtn_title_goback")) {
            finish();
        } else if (v.getId() == ResourceHelper2.getId(this, "mBtn_bottom_pay")) {
            submitPay();
        } else if (v.getId() == ResourceHelper2.getId(this, "tvGetPhoneCode")) {
            sendVerifyCode();
        } else if (v.getId() == ResourceHelper2.getId(this, "LLpointdiscount")) {
            // Passes the current limits and choice to DiscountActivity under request code 2.
            // discountMoney + "" gives "null" when no discount was chosen yet.
            Intent intent = new Intent();
            intent.putExtra("maxPoint", maxPoint + "");
            intent.putExtra("maxMoney", totalAmount);
            intent.putExtra("pointNumber", pointNumber);
            intent.putExtra("moneyDiscount", discountMoney + "");
            intent.setClass(PaymentModeActivity.this, DiscountActivity.class);
            Log.e("PaymentModeActivity", "maxPoint:" + maxPoint
                    + "maxMoney:" + PayConfig.payParams.getPayAmount() + "mpointNumber:"
                    + pointNumber + "mmoneyDiscount:" + discountMoney);
            startActivityForResult(intent, 2);
        } else if (v.getId() == ResourceHelper2.getId(this, "LLcoupon")) {

        }
    }

    /**
     * A null intent is ignored. A "pay_result" extra of "success" or "fail" is treated as the
     * UnionPay result and ends the method; any other non-empty value is only logged before the
     * request codes are checked. Request code 0 always finishes, 1 finishes only on RESULT_OK, and
     * 2 applies the points choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        /**
         * 处理银联手机支付控件返回的支付结果
         */
        String result = data.getExtras().getString("pay_result");
        if (!TextUtils.isEmpty(result)) {
            if ("success".equalsIgnoreCase(result) || "fail".equalsIgnoreCase(result)) {
                sendUnionPayResult(result);
                return;
            } else {
                Log.e("PaymentModeActivity", result);
            }
        }

        if (requestCode == 0) {
            finish();
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish();

        }
        if (requestCode == 2) {
            isChoose = data.getBooleanExtra("isChoose", false);
            if (isChoose) {
                pointNumber = data.getStringExtra("pointNumber");
                // Parsed here only to decide below whether the discount labels change.
                int mpointNumber = Integer.parseInt(pointNumber);
                discountMoney = data.getStringExtra("discountMoney");
                double mmoneyDiscount = Double.parseDouble(discountMoney);
                DecimalFormat pattern = new DecimalFormat("#,##0.00");
                String discountMyMoney = pattern.format(mmoneyDiscount);
                // BigDecimal subtraction on the decimal strings avoids binary rounding: "10.00"
                // minus "3.30" gives 6.7, shown as "6.70元".
                payMoney = new BigDecimal(totalAmount).subtract(new BigDecimal(discountMoney)).doubleValue();
                String disPayMoney = pattern.format(payMoney);
                // With zero points the labels keep their text, but the colours below still change.
                if (mpointNumber > 0) {
                    discountView.setText("-" + discountMyMoney + "元");
                    totalPayView.setText(disPayMoney + "元");
                }
                totalPayView.setTextColor(0xffe40077);
                discountView.setTextColor(0xffe40077);
                // Marks the shared payParams as using points; the else branch clears the mark,
                // resets the choice to empty and shows the full amount again.
                PayConfig.payParams.setVirtualType("IntegralPay");
            } else {
                discountView.setText("支持中国移动积分");
                discountView.setTextColor(0xff646464);
                pointNumber = "";
                discountMoney = "";
                DecimalFormat pattern = new DecimalFormat("#,##0.00");
                String money = pattern.format(Double.parseDouble(totalAmount));
                totalPayView.setText(money + "元");
                PayConfig.payParams.setVirtualType("");
            }
        }
    }
}
