/*
 * Loads and shows one stock record's details for the id passed in the WORK_ID extra. afterViewInit
 * shows a progress dialog and starts GetDataThread, which fetches and parses the record and posts
 * exactly one message to MyHandler. The handler dismisses the dialog and either fills the text
 * views or shows a dialog that closes the screen. initData sets userId and workId, and the worker
 * thread reads both.
 */
package com.lanterex.hyw.activity.ywgl.kcck;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.kcck.KCXQDetailBean;
import com.lanterex.hyw.net.zcgl.KCCKHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class KCXQDetailActivity extends BaseActivity {

    private ProgressDialog progressDialog;
    /**
     * Text views filled only by setDataForView; no error path changes them.
     */
    TextView departmentTV;
    TextView warehouseTV;
    TextView goodsTypeNameTV;
    TextView goodsCodeTV;
    TextView goodsCategoryTV;
    TextView goodsModelTV;
    TextView goodsUnitTV;
    TextView goodsMoneyTV;
    TextView goodsAlarmTV;
    TextView goodsCountTV;
    TextView goodsRemarkTV;

    /**
     * Message codes: ERROR and NETWORK_ERROR carry a text in obj, and GET_DATA carries a
     * KCXQDetailBean.
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int GET_DATA = 3;
    private Handler myHandler;

    String userId;
    /**
     * Record id from the WORK_ID extra; it stays 0 when the intent has no extras.
     */
    int workId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kcck_kcxq_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(KCXQDetailActivity.this);
        userId = sharedUtil.getStringValueByKey("userId");

        Bundle bundle = getIntent().getExtras();
        // With no extras, initData returns early and leaves workId at 0; the tip dialog's button
        // closes the screen.
        if(bundle == null){
            DialogUtils.showTipSingleBtnDialog(this, "无法获取到该工单id", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppManager.getAppManager().finishActivity();
                }
            });
            return;
        }
        // getInt returns 0 when the key is missing, so extras without WORK_ID request record 0.
        workId = bundle.getInt("WORK_ID");
    }

    @Override
    protected void initView() {

        departmentTV = (TextView) findViewById(R.id.department_tv);
        warehouseTV = (TextView) findViewById(R.id.warehouse_tv);
        goodsTypeNameTV = (TextView) findViewById(R.id.goods_type_name_tv);
        goodsCodeTV = (TextView) findViewById(R.id.goods_code_tv);
        goodsCategoryTV = (TextView) findViewById(R.id.goods_category_tv);
        goodsModelTV = (TextView) findViewById(R.id.goods_model_tv);
        goodsUnitTV = (TextView) findViewById(R.id.goods_unit_tv);
        goodsMoneyTV = (TextView) findViewById(R.id.goods_money_tv);
        goodsAlarmTV = (TextView) findViewById(R.id.goods_alarm_tv);
        goodsCountTV = (TextView) findViewById(R.id.goods_count_tv);
        goodsRemarkTV = (TextView) findViewById(R.id.goods_remark_tv);

    }

    @Override
    protected void afterViewInit() {
        // The handler must exist before GetDataThread starts, because run calls obtainMessage and
        // sendMessage on it.
        myHandler = new MyHandler(this);

        progressDialog = DialogUtils.showProgressDialog(progressDialog, KCXQDetailActivity.this);
        new Thread(new GetDataThread()).start();
    }

    /**
     * Holds the activity weakly and drops messages once it is gone or finishing. Every message it
     * handles dismisses the progress dialog first.
     */
    private static class MyHandler extends Handler{
        private WeakReference<KCXQDetailActivity> mActivity;
        MyHandler(KCXQDetailActivity activity) {
            mActivity = new WeakReference<KCXQDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            KCXQDetailActivity activity = mActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            DialogUtils.dismissProgressDialog(activity.progressDialog);
            // Every failure, including a null record, ends in a single-button dialog whose button
            // finishes the screen through AppManager.
            switch (msg.what){
                case ERROR:
                    String error = (String) msg.obj;
                    // Reply codes other than 1, 100, 200 or 201 leave obj null, so this fallback
                    // text is shown.
                    if (TextUtils.isEmpty(error)) {
                        error = activity.getString(R.string.data_error);
                    }
                    DialogUtils.showTipSingleBtnDialog(activity, error, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().finishActivity();
                        }
                    });
                    break;
                case NETWORK_ERROR:
                    String network_error = (String) msg.obj;
                    if (TextUtils.isEmpty(network_error)) {
                        network_error = activity.getString(R.string.network_timeout);
                    }
                    DialogUtils.showTipSingleBtnDialog(activity, network_error, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppManager.getAppManager().finishActivity();
                        }
                    });
                    break;
                case GET_DATA:
                    KCXQDetailBean data = (KCXQDetailBean) msg.obj;
                    if(data == null){
                        DialogUtils.showTipSingleBtnDialog(activity, activity.getString(R.string.data_error), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppManager.getAppManager().finishActivity();
                            }
                        });
                    }else {
                        activity.setDataForView(data);
                    }
                    break;
            }
        }
    }

    private class GetDataThread implements Runnable {

        @Override
        public void run() {
            // The message starts as ERROR with no text, and the finally block sends it on every
            // exit, so exactly one reply reaches the handler.
            Message msg = myHandler.obtainMessage();
            msg.what = ERROR;
            try {
                String result = KCCKHttp.kcxqDetail(KCXQDetailActivity.this.getApplicationContext(), userId, workId);
                JSONObject resultJSON = new JSONObject(result);
                // Code 1 carries the record's fields at the top level of the reply; a missing
                // required field throws JSONException.
                switch (resultJSON.getInt("result")){
                    case 1:
                        KCXQDetailBean kcxqDetailBean = new KCXQDetailBean();
                        String warehouseName = resultJSON.getString("warehouseName");
                        kcxqDetailBean.setWarehouseName(warehouseName);
                        String goodsTypeName = resultJSON.getString("goodsTypeName");
                        kcxqDetailBean.setGoodsTypeName(goodsTypeName);
                        // code is read with getInt here and turned back into text with
                        // String.valueOf in setDataForView.
                        int code = resultJSON.getInt("code");
                        kcxqDetailBean.setCode(code);
                        String type = resultJSON.getString("type");
                        kcxqDetailBean.setType(type);
                        String department = resultJSON.getString("department");
                        kcxqDetailBean.setDepartment(department);
                        String category = resultJSON.getString("category");
                        kcxqDetailBean.setCategory(category);
                        String money = resultJSON.getString("money");
                        kcxqDetailBean.setMoney(money);
                        String unit = resultJSON.getString("unit");
                        kcxqDetailBean.setUnit(unit);
                        int threshold = resultJSON.getInt("threshold");
                        kcxqDetailBean.setThreshold(threshold);
                        int goodsCount = resultJSON.getInt("goodsCount");
                        kcxqDetailBean.setGoodsCount(goodsCount);
                        // remark is optional. Without it the bean keeps its default remark, and
                        // setDataForView passes that value to the text view.
                        if(resultJSON.has("remark")) {
                            String remark = resultJSON.getString("remark");
                            kcxqDetailBean.setRemark(remark);
                        }

                        msg.obj = kcxqDetailBean;
                        msg.what = GET_DATA;
                        break;
                    case 100:
                        msg.obj = "没有此用户";
                        break;
                    case 200:
                        msg.obj = "缺少参数";
                        break;
                    case 201:
                        msg.obj = "服务器报错";
                        break;
                }
            } catch (IOException e) {
                Logger.e(e);
                // An IOException becomes NETWORK_ERROR, while a JSONException stays ERROR with the
                // data-error text.
                msg.what = NETWORK_ERROR;
                msg.obj = getString(R.string.network_timeout);
            }catch (JSONException e) {
                Logger.e(e);
                msg.obj = getString(R.string.data_error);
            } finally {
                myHandler.sendMessage(msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dismisses a dialog left open if the screen closes before the reply arrives.
        DialogUtils.dismissProgressDialog(progressDialog);
        progressDialog = null;
    }

    /**
     * Copies the record into the text views, turning the int fields into text with String.valueOf.
     * MyHandler is its only caller, on the handler's thread.
     */
    private void setDataForView(@NonNull KCXQDetailBean itemBean) {

        departmentTV.setText(itemBean.getDepartment());
        warehouseTV.setText(itemBean.getWarehouseName());
        goodsTypeNameTV.setText(itemBean.getGoodsTypeName());
        goodsCodeTV.setText(String.valueOf(itemBean.getCode()));
        goodsCategoryTV.setText(itemBean.getCategory());
        goodsModelTV.setText(itemBean.getType());
        goodsUnitTV.setText(itemBean.getUnit());
        goodsMoneyTV.setText(itemBean.getMoney());
        goodsAlarmTV.setText(String.valueOf(itemBean.getThreshold()));
        goodsCountTV.setText(String.valueOf(itemBean.getGoodsCount()));
        goodsRemarkTV.setText(itemBean.getRemark());
    }
}
