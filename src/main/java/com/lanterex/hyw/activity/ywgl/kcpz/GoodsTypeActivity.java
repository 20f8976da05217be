/*
 * Shows one goods-type record in an editable form and either creates a new record or updates an
 * existing one on the server. When the screen opens with extras, initData takes the record id from
 * them and starts a background runnable. That runnable fetches the record, parses the JSON reply
 * into a GoodsInfoBean and posts it to MyHandler, which fills the fields through setDetail. On
 * save, onClick checks the required fields, builds a bean and starts either the save runnable or
 * the update runnable, depending on whether an id is held. Each runnable reports back only through
 * the static myHandler, using the message codes declared at the top.
 */
package com.lanterex.hyw.activity.ywgl.kcpz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.GoodsInfoBean;
import com.lanterex.hyw.net.zcgl.KCPZHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.ValidateUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.LimitInputTextWatcher;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsTypeActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = GoodsTypeActivity.class.getSimpleName();
    /**
     * Message codes passed in Message.what from the worker runnables to MyHandler; each value
     * selects one branch of handleMessage.
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int GET_DATA = 3;
    private static final int SAVE_DATA = 4;
    private static final int UPDATE_DATA = 5;
    /**
     * Static, so every instance shares it and the static MyHandler can reach it; initData creates
     * it only when extras are present, and onDestroy clears it.
     */
    private static ProgressDialog proDialog;
    /**
     * Also static: each new instance replaces it in initData, and the worker runnables post to
     * whatever handler it holds when they finish.
     */
    private static Handler myHandler;
    private Activity activity = this;

    /**
     * Read from SharedUtil under the key userId and sent with every fetch, save and update
     * request.
     */
    private String userId;
    /**
     * Record id from the WORK_ID extra; a null or empty value makes the form create a new record,
     * and any other value makes it update that record.
     */
    private String goodsId;
    private boolean canEdit;

    private Button goodsSaveBTN;
    private EditText goodsTypeNameET;
    private EditText goodsCodeET;
    private EditText goodsModelET;
    private EditText goodsUnitET;
    private EditText goodsAlarmET;
    private EditText goodsRemarkET;
    private EditText goodsCategoryET;
    private EditText goodsMoneyET;
    private EditText departmentET;
    private LinearLayout departmentLL;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kcpz_goods_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The handler is built here, on the thread running initData, so its messages run on that
        // thread's looper, where handleMessage can touch the views.
        myHandler = new MyHandler(this);
        userId = new SharedUtil(this).getStringValueByKey("userId");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsId = bundle.getString("WORK_ID");
            // The spinner is created only on this path, so in create mode proDialog stays null and
            // the show and dismiss calls elsewhere skip it.
            proDialog = DialogUtils.spinnerProgressDialog(this, null, getString(R.string.getting_data));
            GetGoodsInfoThread thread = new GetGoodsInfoThread();
            // The request runs on a new thread, and its outcome comes back through myHandler as
            // GET_DATA, ERROR or NETWORK_ERROR.
            new Thread(thread).start();
        }
    }

    @Override
    protected void initView() {
        goodsSaveBTN = (Button) findViewById(R.id.goods_save_btn);
        goodsTypeNameET = (EditText) findViewById(R.id.goods_type_name_et);
        goodsCodeET = (EditText) findViewById(R.id.goods_code_et);
        goodsModelET = (EditText) findViewById(R.id.goods_model_et);
        goodsUnitET = (EditText) findViewById(R.id.goods_unit_et);
        goodsAlarmET = (EditText) findViewById(R.id.goods_alarm_tv);
        goodsRemarkET = (EditText) findViewById(R.id.goods_remark_tv);
        goodsCategoryET = (EditText) findViewById(R.id.goods_category_et);
        goodsMoneyET = (EditText) findViewById(R.id.goods_money_et);
        departmentET = (EditText) findViewById(R.id.department_et);
        departmentLL = (LinearLayout) findViewById(R.id.department_ll);
    }

    @Override
    protected void afterViewInit() {
        goodsModelET.addTextChangedListener(new LimitInputTextWatcher(goodsModelET));
        // Relies on initData having already set goodsId: with no id the department row is hidden,
        // because only a fetched record supplies a department.
        if (goodsId == null)
            departmentLL.setVisibility(View.GONE);

        goodsSaveBTN.setOnClickListener(this);
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.wplx);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the screen through AppManager, the same call the handler uses
                // after a successful save or update.
                AppManager.getAppManager().finishActivity(GoodsTypeActivity.this);
            }
        });
    }

    /**
     * Copies a fetched bean into the form; the integer alarm is turned into text, so a reply
     * without a threshold key shows 0.
     */
    private void setDetail(GoodsInfoBean bean) {
        departmentET.setText(bean.getDepartment());
        goodsTypeNameET.setText(bean.getGoodsTypeName());
        goodsCodeET.setText(bean.getGoodsCode());
        goodsModelET.setText(bean.getGoodsModel());
        goodsUnitET.setText(bean.getGoodsUnit());
        goodsAlarmET.setText(String.valueOf(bean.getAlarm()));
        goodsRemarkET.setText(bean.getGoodsRemark());
        goodsCategoryET.setText(bean.getGoodsCategory());
        goodsMoneyET.setText(bean.getGoodsMoney());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed if still showing, and the static field is always cleared.
        if (proDialog != null) {
            if (proDialog.isShowing())
                proDialog.dismiss();
            proDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_save_btn:
                GoodsInfoBean goodsInfoBean = new GoodsInfoBean();

                // The required fields are checked in order, and the first empty one stops the tap
                // with a toast, so only one message appears per tap; remark, category and money
                // are optional and copied as typed.
                String typeName = goodsTypeNameET.getText().toString();
                if (typeName.equals("")) {
                    ToastUtil.getInstance(activity).showToast("物品类型名称不能为空");
                    return;
                }
                goodsInfoBean.setGoodsTypeName(typeName);

                String code = goodsCodeET.getText().toString();
                if (code.equals("")) {
                    ToastUtil.getInstance(activity).showToast("物品编号不能为空");
                    return;
                }
                goodsInfoBean.setGoodsCode(code);

                String model = goodsModelET.getText().toString();
                if (model.equals("")) {
                    ToastUtil.getInstance(activity).showToast("物品规格型号不能为空");
                    return;
                }
                goodsInfoBean.setGoodsModel(model);

                String unit = goodsUnitET.getText().toString();
                if (unit.equals("")) {
                    ToastUtil.getInstance(activity).showToast("物品单位不能为空");
                    return;
                }
                goodsInfoBean.setGoodsUnit(unit);

                String alarm = goodsAlarmET.getText().toString();
                if (alarm.equals("")) {
                    ToastUtil.getInstance(activity).showToast("数量警告阈值不能为空");
                    return;
                }
                // The empty case is caught first, so the integer check only sees non-empty text;
                // once it passes, text such as 12 becomes the int 12 on the bean.
                if (!ValidateUtils.isInteger(alarm)) {
                    ToastUtil.getInstance(activity).showToast("数量警告阈值必须是数字");
                    return;
                }
                goodsInfoBean.setAlarm(Integer.parseInt(alarm));

                goodsInfoBean.setGoodsRemark(goodsRemarkET.getText().toString());
                goodsInfoBean.setGoodsCategory(goodsCategoryET.getText().toString());
                goodsInfoBean.setGoodsMoney(goodsMoneyET.getText().toString());

                // Guarded because proDialog is null when the screen opened without extras.
                if (proDialog != null && !proDialog.isShowing())
                    proDialog.show();
                // A null id and an empty id both lead to a create; otherwise the id is put on the
                // bean so the update request names the record.
                if (goodsId == null || goodsId.equals("")) {
                    SaveGoodsInfoThread thread = new SaveGoodsInfoThread(goodsInfoBean);
                    new Thread(thread).start();
                } else {
                    goodsInfoBean.setId(goodsId);
                    UpdateGoodsInfoThread thread = new UpdateGoodsInfoThread(goodsInfoBean);
                    new Thread(thread).start();
                }
                break;
        }
    }

    /**
     * Fetches one record and maps reply keys onto the bean: code to goods code, type to model,
     * threshold to alarm, with the rest matching by name.
     */
    private class GetGoodsInfoThread implements Runnable {
        @Override
        public void run() {
            try {
                String result = KCPZHttp.getGoodsInfoDetail(getApplicationContext(), userId, goodsId);
                JSONObject result_jo = new JSONObject(result);
                // Only a result of 1 produces GET_DATA; a missing result key or any other value
                // sends ERROR with no text, which the handler replaces with its default message.
                if (result_jo.has("result")) {
                    int i = result_jo.getInt("result");
                    if (i == 1) {
                        Message msg = myHandler.obtainMessage();
                        GoodsInfoBean bean = new GoodsInfoBean();
                        // Unlike the other keys, id is read without a has check, so a reply
                        // lacking it throws JSONException and ends in ERROR.
                        bean.setId(result_jo.getString("id"));
                        // Each optional key defaults to an empty string, and threshold defaults to
                        // 0, so an absent key never leaves a field of the bean unset.
                        String goodsTypeName = "";
                        if (result_jo.has("goodsTypeName"))
                            goodsTypeName = result_jo.getString("goodsTypeName");
                        bean.setGoodsTypeName(goodsTypeName);
                        String goodsCode = "";
                        if (result_jo.has("code"))
                            goodsCode = result_jo.getString("code");
                        bean.setGoodsCode(goodsCode);
                        String goodsModel = "";
                        if (result_jo.has("type"))
                            goodsModel = result_jo.getString("type");
                        bean.setGoodsModel(goodsModel);
                        String department = "";
                        if (result_jo.has("department"))
                            department = result_jo.getString("department");
                        bean.setDepartment(department);
                        String goodsUnit = "";
                        if (result_jo.has("unit"))
                            goodsUnit = result_jo.getString("unit");
                        bean.setGoodsUnit(goodsUnit);
                        int threshold = 0;
                        if (result_jo.has("threshold"))
                            threshold = result_jo.getInt("threshold");
                        bean.setAlarm(threshold);
                        String goodsRemark = "";
                        if (result_jo.has("remark"))
                            goodsRemark = result_jo.getString("remark");
                        bean.setGoodsRemark(goodsRemark);
                        String goodsCategory = "";
                        if (result_jo.has("category"))
                            goodsCategory = result_jo.getString("category");
                        bean.setGoodsCategory(goodsCategory);
                        String goodsMoney = "";
                        if (result_jo.has("money"))
                            goodsMoney = result_jo.getString("money");
                        bean.setGoodsMoney(goodsMoney);

                        msg.obj = bean;
                        msg.what = GET_DATA;
                        myHandler.sendMessage(msg);
                    } else {
                        myHandler.sendEmptyMessage(ERROR);
                    }
                } else {
                    myHandler.sendEmptyMessage(ERROR);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                myHandler.sendEmptyMessage(ERROR);
            } catch (IOException e) {
                e.printStackTrace();
                myHandler.sendEmptyMessage(NETWORK_ERROR);
            }
        }
    }

    /**
     * Sends a new record and turns the server's result code into a text that the handler shows.
     */
    private class SaveGoodsInfoThread implements Runnable {
        private GoodsInfoBean goodsInfoBean;
        private SaveGoodsInfoThread(GoodsInfoBean goodsInfoBean) {
            this.goodsInfoBean = goodsInfoBean;
        }

        @Override
        public void run() {
            // The message is prepared as ERROR before the request, so each failure branch below
            // only has to set its text.
            Message msg = myHandler.obtainMessage();
            msg.what = ERROR;
            try {
                String result = KCPZHttp.saveGoodsInfo(getApplicationContext(), userId, goodsInfoBean);
                JSONObject result_jo = new JSONObject(result);
                if (result_jo.has("result")) {
                    int i = result_jo.getInt("result");
                    switch (i) {
                        case 1:
                            // Success posts its own empty SAVE_DATA message and returns, leaving
                            // the prepared ERROR message unsent.
                            myHandler.sendEmptyMessage(SAVE_DATA);
                            return;
                        // Codes 100, 200 and 201 get fixed texts; any other code falls through the
                        // switch with obj still null, and the handler then shows its default
                        // failure text.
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
                } else {
                    msg.obj = "出现未知错误";
                }
                myHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                msg.obj = "出现未知错误";
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                myHandler.sendEmptyMessage(NETWORK_ERROR);
            }
        }
    }

    /**
     * Follows the same flow as SaveGoodsInfoThread but calls the update request and reports
     * success as UPDATE_DATA; the bean carries the record id set in onClick.
     */
    private class UpdateGoodsInfoThread implements Runnable {
        private GoodsInfoBean goodsInfoBean;
        private UpdateGoodsInfoThread(GoodsInfoBean goodsInfoBean) {
            this.goodsInfoBean = goodsInfoBean;
        }

        @Override
        public void run() {
            // Prepared as ERROR up front, as in the save runnable, so only the failure text
            // differs between branches.
            Message msg = myHandler.obtainMessage();
            msg.what = ERROR;
            try {
                String result = KCPZHttp.updateGoodsInfo(getApplicationContext(), userId, goodsInfoBean);
                JSONObject result_jo;
                result_jo = new JSONObject(result);
                if (result_jo.has("result")) {
                    int i = result_jo.getInt("result");
                    switch (i) {
                        case 1:
                            myHandler.sendEmptyMessage(UPDATE_DATA);
                            return;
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
                } else {
                    msg.obj = "出现未知错误";
                }

                myHandler.sendMessage(msg);
            } catch (JSONException e) {
                e.printStackTrace();
                msg.obj = "出现未知错误";
                myHandler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                myHandler.sendEmptyMessage(NETWORK_ERROR);
            }
        }
    }

    /**
     * Static and holding only a weak reference, so a queued message does not keep a destroyed
     * activity alive; handleMessage returns early once the activity is gone or finishing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<GoodsTypeActivity> mActivity;
        private MyHandler(GoodsTypeActivity activity) {
            mActivity = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            GoodsTypeActivity activity = mActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Every message code marks the end of a pending request, so the spinner is dismissed
            // before any branch runs.
            if (proDialog != null && proDialog.isShowing()) {
                proDialog.dismiss();
            }
            switch (msg.what) {
                case SAVE_DATA:
                    ToastUtil.getInstance(mActivity.get()).showToast("保存成功");
                    // After a save the form closes right after the toast; an update does the same
                    // below.
                    AppManager.getAppManager().finishActivity(mActivity.get());
                    break;
                case UPDATE_DATA:
                    ToastUtil.getInstance(mActivity.get()).showToast("更新成功");
                    AppManager.getAppManager().finishActivity(mActivity.get());
                    break;
                case ERROR:
                    // String.valueOf on a null obj gives the text null, so a message with no text,
                    // for example from a result code of 7, is shown with the fixed fallback text
                    // instead.
                    String error = String.valueOf(msg.obj);
                    if (TextUtils.equals(error, "null"))
                        error = "操作失败";
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), error, null);
                    break;
                case NETWORK_ERROR:
                    // Pressing the dialog's button opens GoodsTypeListActivity and finishes this
                    // screen, so a network failure sends the user back to the list.
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), mActivity.get().getString(R.string.network_timeout)
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    mActivity.get().startOtherActivity(GoodsTypeListActivity.class, null);
                                    AppManager.getAppManager().finishActivity(mActivity.get());
                                }
                            });
                    break;
                case GET_DATA:
                    // The bean built in GetGoodsInfoThread arrives in obj and is written into the
                    // fields on the handler's thread.
                    GoodsInfoBean bean = (GoodsInfoBean) msg.obj;
                    mActivity.get().setDetail(bean);
                    break;
            }
        }
    }
}
