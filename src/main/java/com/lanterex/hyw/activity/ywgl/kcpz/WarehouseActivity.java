/*
 * Shows a form for creating or editing one warehouse: name, address, person in charge, remark and
 * a multi-select of goods types. On start a background Runnable fetches the goods types through
 * KCPZHttp. When MyHandler receives them on the main thread, it fills the selector and, only if a
 * non-empty WORK_ID extra was given, starts a second Runnable that loads that warehouse's detail
 * and marks its goods types as checked. Submitting collects the form into a WarehouseInfoBean and
 * sends it to the update call when warehouseId is set, otherwise to the save call. Every worker
 * reports back through the static myHandler using one of the what codes below, and the handler
 * closes the shared progress dialog before acting on the reply.
 */
package com.lanterex.hyw.activity.ywgl.kcpz;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.GoodsInfoBean;
import com.lanterex.hyw.activity.ywgl.bean.WarehouseInfoBean;
import com.lanterex.hyw.net.zcgl.KCPZHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.LimitInputTextWatcher;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 仓库管理界面
 */
public class WarehouseActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = WarehouseActivity.class.getSimpleName();
    private EditText warehouseNameET, warehouseAddressET, warehouseFzrET, warehouseRemarkET;
    private MultiDialogView goodsTypeMDV;

    /**
     * Taken from the WORK_ID extra; null means a new warehouse is being created, while a value
     * switches save() to the update request and triggers the detail load.
     */
    private String warehouseId;
    /**
     * Login name read from SharedUtil, sent with every request as the user identifier.
     */
    private String userId;
    /**
     * One spinner dialog shared by all requests: shown before a worker starts, and dismissed by
     * MyHandler on any reply or in onDestroy.
     */
    private ProgressDialog proDialog;

    /**
     * Values placed in Message.what by the workers and dispatched in MyHandler.handleMessage;
     * ERROR is also the default each worker sets before parsing, so any server code without a case
     * ends up as ERROR.
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int SAVE_DATA = 3;
    private static final int GET_GOODS_TYPE = 5;
    private static final int GET_WAREHOUSE_DETAIL = 6;
    private static final int UPDATE_DATA = 7;

    /**
     * Static so the static GetWarehouseInfoThread can post to it; assigned in initData, so workers
     * must start after that, and each new instance of this screen replaces it.
     */
    private static Handler myHandler;
    /**
     * Application context kept statically for GetWarehouseInfoThread, which has no outer instance
     * to call getApplicationContext on; assigned in initView.
     */
    private static Context mApplicationContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kcpz_ckgl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("loginName");
        Bundle extras = getIntent().getExtras();
        // WORK_ID is optional; without it warehouseId stays null and the screen works in create
        // mode.
        if (extras != null && extras.containsKey("WORK_ID")) {
            warehouseId = extras.getString("WORK_ID");
        }
        myHandler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        mApplicationContext = getApplicationContext();
        warehouseNameET = findViewById(R.id.warehouse_name_et);
        warehouseAddressET = findViewById(R.id.warehouse_address_et);
        warehouseFzrET = findViewById(R.id.warehouse_sir_et);
        warehouseRemarkET = findViewById(R.id.warehouse_remark_tv);
        goodsTypeMDV = findViewById(R.id.goods_type_mdv);
        goodsTypeMDV.setTitle(getString(R.string.goods_type_name));

        Button warehouse_save_btn = findViewById(R.id.submit_btn);
        warehouse_save_btn.setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // Only the name field gets the LimitInputTextWatcher; the other text fields accept input
        // unchanged.
        warehouseNameET.addTextChangedListener(new LimitInputTextWatcher(warehouseNameET));

        // The dialog is built once here and reused by every later request; the goods-type load
        // starts at once because the detail load is chained after it.
        proDialog = DialogUtils.spinnerProgressDialog(this, null, getString(R.string.getting_data));
        GetGoodsTypeThread thread = new GetGoodsTypeThread();
        new Thread(thread).start();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(getString(R.string.ckgl));
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation leaves without saving, so unsaved form contents are dropped.
                AppManager.getAppManager().finishActivity(WarehouseActivity.this);
            }
        });
    }

    /**
     * Copies a loaded warehouse into the form and hands its goods types to the selector as checked
     * entries, built with the same id-as-value and "name-type" label shape as setGoodsTypeMDV.
     * Called only from MyHandler for GET_WAREHOUSE_DETAIL, which is requested after the option
     * list has been set.
     */
    private void setDetail(WarehouseInfoBean bean) {
        warehouseNameET.setText(bean.getWarehouseName());
        warehouseAddressET.setText(bean.getWarehouseAddress());
        warehouseFzrET.setText(bean.getWarehouseFzr());
        warehouseRemarkET.setText(bean.getRemark());

        ArrayList<GoodsInfoBean> goodsInfoBeanArrayList = bean.getList();

        ArrayList<MultiDialogBean> selectedBeans = new ArrayList<>();
        for (int i = 0; i < goodsInfoBeanArrayList.size(); i++) {
            GoodsInfoBean goodsInfoBean = goodsInfoBeanArrayList.get(i);

            MultiDialogBean selectedBean = new MultiDialogBean();
            selectedBean.setValue(goodsInfoBean.getId());
            selectedBean.setName(goodsInfoBean.getGoodsTypeName());
            selectedBeans.add(selectedBean);
        }
        goodsTypeMDV.setCheckedList(selectedBeans);
    }

    /**
     * Replaces the selector's option list with one entry per goods type: the value is the server
     * id and the name is the combined label, such as "Steel-A". An empty list leaves the selector
     * with no options.
     */
    private void setGoodsTypeMDV(ArrayList<GoodsInfoBean> goodsInfoBeanArrayList) {
        ArrayList<MultiDialogBean> multiDialogList = new ArrayList<>();

        for (int i = 0; i < goodsInfoBeanArrayList.size(); i++) {
            MultiDialogBean option = new MultiDialogBean();
            option.setName(goodsInfoBeanArrayList.get(i).getGoodsTypeName());
            option.setValue(goodsInfoBeanArrayList.get(i).getId());
            multiDialogList.add(option);
        }

        goodsTypeMDV.setDataList(multiDialogList);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here and then nulling proDialog makes later handler calls skip the dialog,
        // since MyHandler checks it for null first.
        if (proDialog != null && proDialog.isShowing()) {
            proDialog.dismiss();
        }
        proDialog = null;
    }

    @Override
    public void onClick(View v) {
        // Only the submit button registers this listener, so other ids match no case.
        switch (v.getId()) {
            case R.id.submit_btn:
                save();
                break;
        }
    }

    /**
     * Builds a WarehouseInfoBean from the current text and the checked goods types. Each checked
     * option becomes a GoodsInfoBean carrying only its id, so with two types checked the request
     * carries two ids and no names. Nothing is validated here; empty fields are sent as empty
     * strings.
     */
    private void save() {
        WarehouseInfoBean warehouseInfoBean = new WarehouseInfoBean();
        warehouseInfoBean.setWarehouseName(warehouseNameET.getText().toString());
        warehouseInfoBean.setWarehouseAddress(warehouseAddressET.getText().toString());
        warehouseInfoBean.setWarehouseFzr(warehouseFzrET.getText().toString());
        warehouseInfoBean.setRemark(warehouseRemarkET.getText().toString());

        ArrayList<GoodsInfoBean> goodsInfoBeanList = new ArrayList<>();
        List<MultiDialogBean> list = goodsTypeMDV.getCheckedOptions();
        for (int i = 0; i < list.size(); i++) {
            GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
            MultiDialogBean option = list.get(i);
            goodsInfoBean.setId(option.getValue().toString());
            goodsInfoBeanList.add(goodsInfoBean);
        }
        warehouseInfoBean.setList(goodsInfoBeanList);

        // Shown before the worker starts, so MyHandler's dismiss always comes after the show.
        if (proDialog != null && !proDialog.isShowing()) {
            proDialog.show();
        }
        // Any non-null id, even an empty one, selects the update request; only null selects
        // create.
        if (warehouseId != null) {
            warehouseInfoBean.setId(warehouseId);
            new Thread(new UpdateWarehouseInfoThread(warehouseInfoBean)).start();
        } else {
            SaveWarehouseInfoThread thread = new SaveWarehouseInfoThread(warehouseInfoBean);
            new Thread(thread).start();
        }
    }


    /**
     * Loads the selectable goods types. A result of 1 turns each typeList entry into a
     * GoodsInfoBean whose label joins goodsTypeName and type with a dash; for example
     * goodsTypeName "Steel" and type "A" give "Steel-A". Codes 100, 200 and 201 set a reason
     * string; any other code leaves obj null but still sends ERROR.
     */
    private class GetGoodsTypeThread implements Runnable {
        @Override
        public void run() {
            // what starts as ERROR, so only the success branch changes it.
            Message msg = myHandler.obtainMessage();
            msg.what = ERROR;
            try {
                String result = KCPZHttp.getGoodsType(getApplicationContext(), userId);
                JSONObject result_jo = new JSONObject(result);
                if (result_jo.has("result")) {
                    int i = result_jo.getInt("result");
                    switch (i) {
                        case 1: {
                            // A missing typeList, or a missing id, goodsTypeName or type in any
                            // entry, throws JSONException and is reported as ERROR.
                            JSONArray success_ja = result_jo.getJSONArray("typeList");
                            ArrayList<GoodsInfoBean> list = new ArrayList<>();
                            for (int i1 = 0; i1 < success_ja.length(); i1++) {
                                JSONObject obj = success_ja.getJSONObject(i1);
                                GoodsInfoBean bean = new GoodsInfoBean();
                                bean.setId(obj.getString("id"));
                                bean.setGoodsTypeName(obj.getString("goodsTypeName") + "-" + obj.getString("type"));
                                list.add(bean);
                            }
                            msg.obj = list;
                            msg.what = GET_GOODS_TYPE;
                            break;
                        }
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
                // An IOException sends a fresh NETWORK_ERROR message instead; the obtained msg is
                // never sent.
                myHandler.sendEmptyMessage(NETWORK_ERROR);
            }
        }
    }

    /**
     * Sends the edited warehouse, with the id set by save(), to the update call. Success posts
     * UPDATE_DATA and returns at once, so the prepared ERROR message is never sent; other outcomes
     * follow the same code-to-reason mapping as GetGoodsTypeThread.
     */
    private class UpdateWarehouseInfoThread implements Runnable {
        private WarehouseInfoBean warehouseInfoBean;

        UpdateWarehouseInfoThread(WarehouseInfoBean warehouseInfoBean) {
            this.warehouseInfoBean = warehouseInfoBean;
        }

        @Override
        public void run() {
            Message msg = myHandler.obtainMessage();
            msg.what = ERROR;
            try {
                String result = KCPZHttp.updateWarehouseInfo(getApplicationContext(), userId, warehouseInfoBean);
                JSONObject result_jo = new JSONObject(result);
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
     * Same flow as UpdateWarehouseInfoThread, but for a new warehouse that carries no id; success
     * posts SAVE_DATA.
     */
    private class SaveWarehouseInfoThread implements Runnable {
        private WarehouseInfoBean warehouseInfoBean;

        SaveWarehouseInfoThread(WarehouseInfoBean warehouseInfoBean) {
            this.warehouseInfoBean = warehouseInfoBean;
        }

        @Override
        public void run() {
            Message msg = myHandler.obtainMessage();
            msg.what = ERROR;
            try {
                String result = KCPZHttp.saveWarehouseInfo(getApplicationContext(), userId, warehouseInfoBean);
                JSONObject result_jo = new JSONObject(result);
                if (result_jo.has("result")) {
                    int i = result_jo.getInt("result");
                    switch (i) {
                        case 1:
                            myHandler.sendEmptyMessage(SAVE_DATA);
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
     * Static, so it takes the user and id as arguments and uses the static mApplicationContext and
     * myHandler rather than activity fields. It is started only from MyHandler after the goods
     * types have arrived.
     */
    private static class GetWarehouseInfoThread implements Runnable {
        private String mUsername;
        private String mID;
        
        private GetWarehouseInfoThread(@NonNull String username, @NonNull String id) {
            mUsername = username;
            mID = id;
        }

        @Override
        public void run() {
            Message msg = myHandler.obtainMessage();
            msg.what = ERROR;
            try {
                String result = KCPZHttp.getWarehouseInfoDetail(mApplicationContext, mUsername, mID);
                JSONObject result_jo = new JSONObject(result);
                if (result_jo.has("result")) {
                    int i = result_jo.getInt("result");
                    switch (i) {
                        case 1:
                            WarehouseInfoBean bean = new WarehouseInfoBean();
                            // The scalar fields are optional: a missing name, address, fzr or
                            // remark becomes an empty string, so setDetail never writes null text.
                            if (result_jo.has("name")) {
                                bean.setWarehouseName(result_jo.getString("name"));
                            } else {
                                bean.setWarehouseName("");
                            }
                            if (result_jo.has("address")) {
                                bean.setWarehouseAddress(result_jo.getString("address"));
                            } else {
                                bean.setWarehouseAddress("");
                            }
                            if (result_jo.has("fzr")) {
                                bean.setWarehouseFzr(result_jo.getString("fzr"));
                            } else {
                                bean.setWarehouseFzr("");
                            }
                            if (result_jo.has("remark")) {
                                bean.setRemark(result_jo.getString("remark"));
                            } else {
                                bean.setRemark("");
                            }
                            // Unlike the fields above, goodsList is required; its absence throws
                            // JSONException and the whole load is reported as ERROR.
                            JSONArray array = result_jo.getJSONArray("goodsList");
                            ArrayList<GoodsInfoBean> list = new ArrayList<>();
                            for (int i1 = 0; i1 < array.length(); i1++) {
                                JSONObject goods_obj = array.getJSONObject(i1);
                                GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
                                // The label is built exactly as in GetGoodsTypeThread, so checked
                                // entries show the same text as the options.
                                goodsInfoBean.setGoodsTypeName(goods_obj.getString("goodsTypeName") + "-" + goods_obj.getString("type"));
                                goodsInfoBean.setId(goods_obj.getString("id"));
                                list.add(goodsInfoBean);
                            }
                            bean.setList(list);
                            msg.obj = bean;
                            msg.what = GET_WAREHOUSE_DETAIL;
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
     * Holds the activity only weakly so queued messages do not keep a finished screen in memory;
     * messages that arrive after the activity is gone or finishing are ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<WarehouseActivity> mActivity;

        private MyHandler(WarehouseActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            WarehouseActivity activity = mActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Every reply closes the spinner first; GET_GOODS_TYPE may reopen it for the detail
            // load.
            if (mActivity.get().proDialog != null && mActivity.get().proDialog.isShowing()) {
                mActivity.get().proDialog.dismiss();
            }
            switch (msg.what) {
                case ERROR:
                    // The reason string a worker puts in msg.obj is not read here; every ERROR
                    // shows the same find_unknown_error text plus a 操作失败 toast.
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), mActivity.get().getString(R.string.find_unknown_error), null);
                    ToastUtil.getInstance(mActivity.get()).showToast("操作失败");
                    break;
                case SAVE_DATA:
                    ToastUtil.getInstance(mActivity.get()).showToast("保存成功");
                    // A successful save closes the screen.
                    mActivity.get().finish();
                    break;
                case NETWORK_ERROR:
                    DialogUtils.showTipSingleBtnDialog(mActivity.get(), mActivity.get().getString(R.string.network_timeout), null);
                    break;
                case GET_GOODS_TYPE:
                    // The cast holds because GET_GOODS_TYPE is only sent with an ArrayList of
                    // GoodsInfoBean in obj.
                    ArrayList<GoodsInfoBean> goodsInfoBean = (ArrayList<GoodsInfoBean>) msg.obj;
                    mActivity.get().setGoodsTypeMDV(goodsInfoBean);

                    // The detail is fetched only after the options exist and only for a non-empty
                    // id, so setDetail marks checked items against an option list that is already
                    // loaded. With warehouseId null or "", the form stays blank.
                    if (mActivity.get().warehouseId != null && !mActivity.get().warehouseId.equals("")) {
                        if (mActivity.get().proDialog != null && !mActivity.get().proDialog.isShowing()) {
                            mActivity.get().proDialog.show();
                        }
                        GetWarehouseInfoThread thread = new GetWarehouseInfoThread(mActivity.get().userId, mActivity.get().warehouseId);
                        new Thread(thread).start();
                    }
                    
                    break;
                case GET_WAREHOUSE_DETAIL:
                    // The cast holds because GET_WAREHOUSE_DETAIL is only sent with a
                    // WarehouseInfoBean in obj.
                    WarehouseInfoBean bean = (WarehouseInfoBean) msg.obj;

                    mActivity.get().setDetail(bean);

                    break;
                case UPDATE_DATA:
                    ToastUtil.getInstance(mActivity.get()).showToast("更新成功");
                    // A successful update also closes the screen.
                    mActivity.get().finish();
                    break;
            }
        }
    }

}
