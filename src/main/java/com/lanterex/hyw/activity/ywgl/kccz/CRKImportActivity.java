/*
 * Builds one stock-in or stock-out record, either new or loaded for editing, and sends it to the
 * server. initData reads the record id and type from the intent, and afterViewInit starts
 * background loads through ThreadUtils. Each load posts a Message that MyHandler handles on the
 * main thread to fill the form and pickers. In edit mode the chain is record detail, then
 * warehouse list, then goods of the checked warehouse, while the approver list loads alongside.
 * submit checks the fields into a GoodsBean and saveData posts it, closing the screen on success.
 */
package com.lanterex.hyw.activity.ywgl.kccz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.kcck.KCXQItemBean;
import com.lanterex.hyw.activity.ywgl.bean.kcck.KCXQSearchBean;
import com.lanterex.hyw.activity.ywgl.bean.kccz.GoodsBean;
import com.lanterex.hyw.net.zcgl.KCCKHttp;
import com.lanterex.hyw.net.zcgl.KCCZHttp;
import com.lanterex.hyw.net.zcgl.KCPZHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.singledialog.SingleDialogBean;
import com.lanterex.hyw.view.singledialog.SingleDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CRKImportActivity extends BaseActivity {

    private static final String TAG = CRKImportActivity.class.getSimpleName() ;
    /**
     * Values for Message.what, set by the ThreadUtils workers and dispatched in
     * MyHandler.handleMessage. Each success code carries its parsed list, bean or text in msg.obj,
     * while each error code carries a String to show.
     */
    private static final int GET_DATA = 4 ;
    private static final int GET_WAREHOUSE = 5 ;
    private static final int GET_GOODS = 6 ;
    private static final int SAVE = 7 ;
    private static final int GET_APPLICANTS = 8 ;
    /**
     * Starting value of every worker's msg.what. A result code other than 1 or a JSON parse
     * failure is therefore reported as ERROR and ends in a tip dialog that closes the screen.
     */
    private static final int ERROR = 2 ;
    private static final int NETWORK_ERROR = 3 ;
    /**
     * Handled in MyHandler with a toast that leaves the screen open, unlike ERROR and
     * NETWORK_ERROR.
     */
    private static final int SAVE_ERROR = 1 ;

    /**
     * Created in initData on the thread that runs it, so messages posted from pool threads are
     * handled on that thread's looper.
     */
    private Handler mHandler ;
    private CRKImportActivity.ThreadUtils threadUtils ;
    /**
     * One dialog shared by every load and by the save. Each start passes the current instance to
     * showProgressDialog and stores what it returns, and any message handled by MyHandler
     * dismisses it.
     */
    private ProgressDialog progressDialog ;
    /**
     * Id of the record being edited. 0, which is also what Bundle.getInt gives when WORK_ID is
     * absent, means a new record. The value decides both the first load and whether saveData
     * creates or updates.
     */
    private int workId ;
    /**
     * 0 is stock out and 1 is stock in. The -1 start value is replaced in initData, where a
     * missing WORK_TYPE extra reads as 0.
     */
    private int workType = -1;

    private LinearLayout recipientLL ;
    private LinearLayout purposeLL ;
    private SingleDialogView warehouseSDV ;
    private SingleDialogView goodsSDV ;
    private SingleDialogView applicantSDV ;
    private EditText warehousePositionET ;
    private EditText recipientET ;
    private EditText supplierET ;
    private TextView goodsModelTV ;
    private TextView goodsCodeTV ;
    private TextView goodsUnitTV ;
    private EditText goodsCountET ;
    private EditText purposeET ;
    private EditText remarkET ;
    private Button saveBTN ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_kccz_crk ;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras() ;
        // Without extras the record type is unknown, so the screen stops here with an exception
        // instead of building a form.
        if (bundle == null) {
            throw new NullPointerException("出入库逐条导入页的bundle不可以为空，必须包含表单类型") ;
        }
        workId = bundle.getInt("WORK_ID") ;
        workType = bundle.getInt("WORK_TYPE") ;
        // The handler holds this activity only weakly. ThreadUtils reads the stored user id from
        // this context once, when it is built.
        mHandler = new CRKImportActivity.MyHandler(this) ;
        threadUtils = new CRKImportActivity.ThreadUtils(this) ;
    }

    @Override
    protected void initView() {
        recipientLL = findViewById(R.id.recipient_ll) ;
        purposeLL = findViewById(R.id.purpose_ll) ;
        warehouseSDV = findViewById(R.id.warehouse_sdv) ;
        goodsSDV = findViewById(R.id.goods_select_sdv) ;
        applicantSDV = findViewById(R.id.approver_sdv) ;
        warehousePositionET = findViewById(R.id.warehouse_position_et) ;
        recipientET = findViewById(R.id.recipient_et) ;
        supplierET = findViewById(R.id.supplier_et) ;
        goodsModelTV = findViewById(R.id.goods_model_et) ;
        goodsCodeTV = findViewById(R.id.goods_code_et) ;
        goodsUnitTV = findViewById(R.id.goods_unit_et) ;
        goodsCountET = findViewById(R.id.goods_count_et) ;
        purposeET = findViewById(R.id.purpose_et) ;
        remarkET = findViewById(R.id.warehouse_remark_et) ;
        saveBTN = findViewById(R.id.save_btn) ;
    }

    @Override
    protected void afterViewInit() {
        // 1 = stock in: no recipient or purpose
        if (workType == 1) {
            recipientLL.setVisibility(View.GONE);
            purposeLL.setVisibility(View.GONE);
        }
        saveBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit() ;
            }
        });

        // Editing loads the record first and requests warehouses only after it arrives (see
        // GET_DATA in MyHandler). A new record goes straight to the warehouse list.
        if (workId != 0)
            threadUtils.getData(workId);
        else
            threadUtils.getWarehouse();
        // Approvers load on the cached pool in parallel with the chain above, so their reply may
        // arrive before or after the others.
        threadUtils.getApplicants();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        // Any type other than 0 or 1 keeps the toolbar's default title.
        if (workType == 0) {
            feToolbar.setTitle(R.string.out_warehouse);
        } else if(workType == 1){
            feToolbar.setTitle(R.string.join_warehouse);
        }
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    private void submit() {
        // Fields are checked in a fixed order, and the first missing one shows its tip and
        // returns. Nothing is sent unless every required field passes.
        GoodsBean goodsBean = new GoodsBean() ;
        // A nonzero workId goes into the bean, so the bean carries the record id when the update
        // endpoints are used.
        if (workId != 0) {
            goodsBean.setId(workId);
        }
        Object warehouseValue = getIdFromSDV(warehouseSDV);
        // Warehouse values from the list load are Integers from getInt, so the cast unboxes them.
        // -1 stands for no choice: for example, null from getIdFromSDV becomes -1 and shows the
        // warehouse tip.
        int warehouseId = warehouseValue == null ? -1 : (int) warehouseValue;
        if (warehouseId == -1) {
            showTipsDialog("请选择仓库");
            return;
        } else {
            goodsBean.setWarehouseId(warehouseId);
        }
        // Goods values are Strings, either the stock id text from fillViewForGoodsData or the
        // loaded record's goodsTypeId. Null and empty both count as missing.
        String goodsId = (String) getIdFromSDV(goodsSDV) ;
        if (TextUtils.isEmpty(goodsId)) {
            showTipsDialog("请选择物品") ;
            return;
        } else {
            goodsBean.setGoodsTypeId(goodsId);
        }
        // Approver values are the userId strings from getApplicants or the loaded record's applyer
        // id.
        String applicantId = (String) getIdFromSDV(applicantSDV) ;
        if (TextUtils.isEmpty(applicantId)) {
            showTipsDialog("请选择审批人") ;
            return;
        } else {
            goodsBean.setApplyerId(applicantId);
        }
        String warehouseOption = warehousePositionET.getText().toString() ;
        if (TextUtils.isEmpty(warehouseOption)) {
            showTipsDialog("请填写库位") ;
            return;
        } else {
            goodsBean.setLocation(warehouseOption);
        }
        String supplier = supplierET.getText().toString() ;
        if (TextUtils.isEmpty(supplier)) {
            showTipsDialog("请填写供应商") ;
            return;
        } else {
            goodsBean.setSupplier(supplier);
        }
        // The count is parsed as a float, so "2.5" gives 2.5f and "3" gives 3.0f.
        String countStr = goodsCountET.getText().toString() ;
        if (TextUtils.isEmpty(countStr)) {
            showTipsDialog("请填写物品数量") ;
            return;
        } else {
            // The field is only checked for emptiness here. Any text that Float.parseFloat cannot
            // read shows the same tip.
            try {
                goodsBean.setCount(Float.parseFloat(countStr));
            } catch (NumberFormatException e) {
                showTipsDialog("请填写物品数量") ;
                return;
            }
        }
        // The remark is optional and is sent as typed, possibly empty.
        goodsBean.setRemark(remarkET.getText().toString() );
        // 0 = stock out: recipient and purpose are required
        if (workType == 0) {
            String recipient = recipientET.getText().toString() ;
            if (TextUtils.isEmpty(recipient)) {
                showTipsDialog("请填写领用人") ;
                return;
            } else {
                goodsBean.setRecipient(recipient);
            }
            String purpose = purposeET.getText().toString() ;
            if (TextUtils.isEmpty(purpose)) {
                showTipsDialog("请填写用途") ;
                return;
            } else {
                goodsBean.setPurpose(purpose);
            }
        }

        // Reached only when every check passed. saveData then picks the endpoint from workId and
        // workType.
        threadUtils.saveData(goodsBean) ;
    }

    /**
     * Reads the value of the picker's checked option. When nothing is checked it shows a tip and
     * returns null. Each caller in submit then treats the field as missing and returns.
     */
    private Object getIdFromSDV(@NonNull SingleDialogView sdv) {
        SingleDialogBean sdb = sdv.getCheckedOption() ;
        if (sdb == null) {
            showTipsDialog("请选择仓库");
            return null ;
        }
        return sdb.getValue() ;
    }

    private void showTipsDialog(@NonNull String message) {
        // No click listener is passed, so unlike MyHandler.showTipsDialog this tip does not close
        // the screen.
        DialogUtils.showTipSingleBtnDialog(activity, message, null) ;
    }

    private void fillViewForData(@Nullable GoodsBean bean) {
        // GET_DATA is only posted from getData with a freshly parsed bean, so null never arrives
        // from there and is treated as an error.
        if (bean == null) {
            throw new NullPointerException("出入库表单数据为空") ;
        } else {
            // Each picker gets a checked option built from the record's saved name and id, so the
            // form shows the saved choices before the option lists arrive.
            SingleDialogBean warehouseSDB = new SingleDialogBean() ;
            warehouseSDB.setName(bean.getWarehouseName());
            warehouseSDB.setValue(bean.getWarehouseId());
            warehouseSDV.setCheckedOption(warehouseSDB);
            SingleDialogBean goodsSDB = new SingleDialogBean() ;
            goodsSDB.setName(bean.getGoodsTypeName()) ;
            goodsSDB.setValue(bean.getGoodsTypeId()); ;
            goodsSDV.setCheckedOption(goodsSDB);
            SingleDialogBean applicantSDB = new SingleDialogBean() ;
            applicantSDB.setName(bean.getApplyer()) ;
            applicantSDB.setValue(bean.getApplyerId()); ;
            applicantSDV.setCheckedOption(applicantSDB);
            warehousePositionET.setText(bean.getLocation());
            supplierET.setText(bean.getSupplier());
            goodsModelTV.setText(bean.getType());
            goodsCodeTV.setText(bean.getCode());
            goodsUnitTV.setText(bean.getUnit());
            // The float count is shown through String.valueOf, so 3 shows as "3.0" and parses back
            // to the same value in submit.
            goodsCountET.setText(String.valueOf(bean.getCount()));
            remarkET.setText(bean.getRemark());

            // Recipient and purpose are filled only for stock out, the only type for which getData
            // reads them.
            if (workType == 0) {
                recipientET.setText(bean.getRecipient());
                purposeET.setText(bean.getPurpose());
            }
        }
    }

    private void fillViewForGoodsData(@Nullable final ArrayList<KCXQItemBean> beans) {
        // The only caller, GET_GOODS in MyHandler, passes a freshly built list, so this tip shows
        // only for a null list from elsewhere.
        if (beans == null) {
            showTipsDialog("无法获取该仓库内的物品信息");
        } else {
            // Options are built in the same order as beans, so a picker position indexes straight
            // into beans in the listener below.
            ArrayList<SingleDialogBean> singleDialogBeans = new ArrayList<>() ;
            for (KCXQItemBean bean: beans) {
                SingleDialogBean sdb = new SingleDialogBean() ;
                sdb.setName(bean.getGoodsTypeName());
                // The stock id is stored as text, which is why submit reads the goods value as a
                // String.
                sdb.setValue(String.valueOf(bean.getId()));
                singleDialogBeans.add(sdb) ;
            }
            goodsSDV.setDataList(singleDialogBeans);
            goodsSDV.setOnItemChangeListener(new SingleDialogView.OnItemChangeListener() {
                @Override
                public void onItemChangeListener(int position) {
                    // Choosing goods copies its model, code and unit into the read-only fields.
                    // These are only shown; submit does not put them into the bean.
                    KCXQItemBean kcxqItemBean = beans.get(position);
                    goodsModelTV.setText(kcxqItemBean.getType());
                    goodsCodeTV.setText(kcxqItemBean.getCode());
                    goodsUnitTV.setText(kcxqItemBean.getUnit());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared progress dialog is dismissed together with the window.
        DialogUtils.dismissProgressDialog(progressDialog) ;
        progressDialog = null ;
        // shutdownNow interrupts running loads and drops queued ones. A message posted later is
        // ignored by the destroyed check in handleMessage, which also keeps it from reaching the
        // now null threadUtils.
        threadUtils.cancelThread() ;
        threadUtils = null ;
    }

    /**
     * Static and holding the activity through a WeakReference, so queued messages do not keep a
     * closed screen in memory.
     */
    private static class MyHandler extends Handler {

        private WeakReference<CRKImportActivity> mActivity ;

        MyHandler(CRKImportActivity activity) {
            this.mActivity = new WeakReference<>(activity) ;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CRKImportActivity activity = mActivity.get() ;
            // Replies for a screen that is gone or closing are dropped before any view is touched.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // Every reply, success or failure, dismisses the shared dialog first.
            DialogUtils.dismissProgressDialog(activity.progressDialog) ;
            switch (msg.what) {
                // Load and parse failures, and server result codes other than 1, close the screen
                // once the tip's button is pressed.
                case ERROR:
                case NETWORK_ERROR:
                    showTipsDialog(msg);
                    break ;
                case SAVE_ERROR:
                    showToast(msg);
                    break;
                case GET_DATA: {
                    GoodsBean goodsBean = (GoodsBean) msg.obj ;
                    activity.fillViewForData(goodsBean);
                    // In edit mode the warehouse load always starts after the detail reply has
                    // been applied to the form.
                    activity.threadUtils.getWarehouse() ;
                    break;
                }
                case GET_WAREHOUSE: {
                    // msg.obj arrives as a raw ArrayList, and each element is cast back to the
                    // type the worker stored.
                    ArrayList<?> warehouseList = (ArrayList<?>) msg.obj ;
                    ArrayList<SingleDialogBean> warehouseBeans = new ArrayList<>() ;
                    for (Object object: warehouseList) {
                        warehouseBeans.add((SingleDialogBean) object) ;
                    }
                    activity.warehouseSDV.setDataList(warehouseBeans);
                    // The goods list is fetched for whichever option the picker reports as checked
                    // after setDataList. An empty warehouse list leaves nothing checked and shows a
                    // tip here.
                    SingleDialogBean checkOption = activity.warehouseSDV.getCheckedOption() ;
                    if (checkOption == null) {
                        activity.showTipsDialog("仓库列表数据源为空") ;
                    } else {
                        // Warehouse values come from getInt in getWarehouse, so this unboxing cast
                        // matches.
                        int checkedWarehouseId = (int) checkOption.getValue() ;
                        activity.threadUtils.getGoods(checkedWarehouseId) ;
                    }
                    break;
                }
                case GET_GOODS: {
                    ArrayList<?> goodsList = (ArrayList<?>) msg.obj ;
                    ArrayList<KCXQItemBean> goodBeans = new ArrayList<>() ;
                    for (Object object: goodsList) {
                        goodBeans.add((KCXQItemBean) object) ;
                    }
                    // The goods options and their change listener are replaced each time a goods
                    // list arrives.
                    activity.fillViewForGoodsData(goodBeans);
                    break;
                }
                case GET_APPLICANTS: {
                    ArrayList<?> applicantList = (ArrayList<?>) msg.obj ;
                    ArrayList<SingleDialogBean> applicantBeans = new ArrayList<>() ;
                    for (Object object: applicantList) {
                        applicantBeans.add((SingleDialogBean) object) ;
                    }
                    activity.applicantSDV.setDataList(applicantBeans);
                    break;
                }
                case SAVE:
                    // Success shows the fixed text set by saveData and then closes the screen.
                    showToast(msg);
                    AppManager.getAppManager().finishActivity();
                    break ;
            }
        }

        /**
         * Called only from handleMessage after its null check, so mActivity.get() is non-null
         * here.
         */
        private void showToast(@NonNull Message msg) {
            String message = (String) msg.obj;
            ToastUtil.getInstance(mActivity.get().getApplicationContext()).showToast(message);
        }

        /**
         * The tip's button closes the current activity, so a failed load or save leaves the form.
         */
        private void showTipsDialog(@NonNull Message msg) {
            String message = (String) msg.obj ;
            DialogUtils.showTipSingleBtnDialog(mActivity.get(), message, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppManager.getAppManager().finishActivity();
                }
            }) ;
        }
    }

    /**
     * Inner rather than static, so its workers read workId, workType, mHandler and progressDialog
     * directly from the activity.
     */
    private class ThreadUtils {

        private String userId ;
        /**
         * A cached pool starts a new thread for a task when none is free, so loads started
         * together run at the same time.
         */
        private ExecutorService threadPool ;

        ThreadUtils(@NonNull Context context) {
            // The user id is read once here and sent with every request below.
            userId = new SharedUtil(context).getStringValueByKey("userId");
            threadPool = Executors.newCachedThreadPool();
        }

        private void getWarehouse() {
            // The returned dialog is stored in the shared field so handleMessage can dismiss it.
            progressDialog = DialogUtils.showProgressDialog(progressDialog, CRKImportActivity.this, "正在获取仓库列表...");
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Each worker switches from ERROR to its success code only after the whole
                    // reply is parsed. A JSON error partway through a list therefore still reports
                    // ERROR, with the data error text.
                    Message msg = mHandler.obtainMessage() ;
                    msg.what = ERROR ;
                    try {
                        String result = KCPZHttp.getWarehouseList(getApplicationContext(), userId, null, -1, -1);
                        JSONObject jsonObject = new JSONObject(result) ;
                        int resultCode = jsonObject.getInt("result") ;
                        switch (resultCode) {
                            case 1:
                                JSONArray jsonArray = jsonObject.getJSONArray("warehouseList") ;
                                ArrayList<SingleDialogBean> beans = new ArrayList<>() ;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    SingleDialogBean bean = new SingleDialogBean() ;
                                    JSONObject warehouseJO = jsonArray.getJSONObject(i) ;
                                    // Ids are stored as Integers, which submit and GET_WAREHOUSE
                                    // unbox with an int cast.
                                    bean.setValue(warehouseJO.getInt("id"));
                                    bean.setName(warehouseJO.getString("name"));
                                    beans.add(bean) ;
                                }
                                msg.what = GET_WAREHOUSE ;
                                msg.obj = beans ;
                                break ;
                            case 100:
                                msg.obj = "没有此用户" ;
                                break ;
                            case 200:
                                msg.obj = "缺少参数" ;
                                break ;
                            case 201:
                                msg.obj = "服务器报错" ;
                                break ;
                            default:
                                msg.obj = getString(R.string.find_unknown_error) ;
                        }
                    } catch (IOException e) {
                        Logger.e(e);
                        msg.what = NETWORK_ERROR ;
                        msg.obj = getString(R.string.network_error) ;
                    } catch (JSONException e) {
                        Logger.e(e);
                        msg.obj = getString(R.string.data_error) ;
                    } finally {
                        // Sent from finally, so a reply, and the dialog dismissal it causes,
                        // follows every outcome caught here.
                        mHandler.sendMessage(msg) ;
                    }
                }
            });
        }

        private void getGoods(final int warehouseId) {
            progressDialog = DialogUtils.showProgressDialog(progressDialog, activity, "正在获取物品列表...");
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Message msg = mHandler.obtainMessage() ;
                    msg.what = ERROR ;
                    try {
                        KCXQSearchBean kcxqSearchBean = new KCXQSearchBean() ;
                        // Stock is filtered by the warehouse that was checked when the warehouse
                        // list arrived.
                        kcxqSearchBean.setWarehouseID(warehouseId);
                        String result = KCCKHttp.kcxqList(getApplicationContext(),userId,kcxqSearchBean,-1,-1) ;
                        JSONObject jsonObject = new JSONObject(result) ;
                        int resultCode = jsonObject.getInt("result") ;
                        switch (resultCode) {
                            case 1:
                                JSONArray jsonArray = jsonObject.getJSONArray("stockList") ;
                                ArrayList<KCXQItemBean> beans = new ArrayList<>() ;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    KCXQItemBean bean = new KCXQItemBean() ;
                                    JSONObject warehouseJO = jsonArray.getJSONObject(i) ;
                                    // Each row keeps the name plus model, code and unit, so
                                    // choosing goods can fill the read-only fields without another
                                    // request.
                                    bean.setId(warehouseJO.getInt("id"));
                                    bean.setGoodsTypeName(warehouseJO.getString("name"));
                                    bean.setType(warehouseJO.getString("type"));
                                    bean.setCode(warehouseJO.getString("code"));
                                    bean.setUnit(warehouseJO.getString("unit"));
                                    beans.add(bean) ;
                                }
                                msg.what = GET_GOODS ;
                                msg.obj = beans ;
                                break ;
                            case 100:
                                msg.obj = "没有此用户" ;
                                break ;
                            case 200:
                                msg.obj = "缺少参数" ;
                                break ;
                            case 201:
                                msg.obj = "服务器报错" ;
                                break ;
                            default:
                                msg.obj = getString(R.string.find_unknown_error) ;
                        }
                    } catch (IOException e) {
                        Logger.e(e);
                        msg.what = NETWORK_ERROR ;
                        msg.obj = getString(R.string.network_error) ;
                    } catch (JSONException e) {
                        Logger.e(e);
                        msg.obj = getString(R.string.data_error) ;
                    } finally {
                        mHandler.sendMessage(msg) ;
                    }
                }
            });
        }

        private void getData(final int mWorkId) {
            progressDialog = DialogUtils.showProgressDialog(progressDialog, activity, "正在获取表单数据...");
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Message msg = mHandler.obtainMessage() ;
                    msg.what = ERROR ;
                    try {
                        String result;
                        // Type 0 reads the stock-out detail, and any other type reads the stock-in
                        // detail.
                        if (workType == 0) {
                            result = KCCZHttp.outDetail(getApplicationContext(),userId,mWorkId) ;
                        } else {
                            result = KCCZHttp.inDetail(getApplicationContext(), userId, mWorkId) ;
                        }
                        JSONObject jsonObject = new JSONObject(result) ;
                        int resultCode = jsonObject.getInt("result") ;
                        switch (resultCode) {
                            case 1:
                                GoodsBean bean = new GoodsBean() ;
                                String warehouse = jsonObject.getString("warehouseName") ;
                                bean.setWarehouseName(warehouse);
                                int warehouseId = jsonObject.getInt("warehouseId");
                                bean.setWarehouseId(warehouseId);
                                String location = jsonObject.getString("location") ;
                                bean.setLocation(location);
                                String supplier = jsonObject.getString("supplier") ;
                                bean.setSupplier(supplier);
                                String goodsTypeName = jsonObject.getString("goodsTypeName") ;
                                bean.setGoodsTypeName(goodsTypeName);
                                String goodsTypeId = jsonObject.getString("goodsTypeId") ;
                                bean.setGoodsTypeId(String.valueOf(goodsTypeId)) ;
                                String model = jsonObject.getString("type") ;
                                bean.setType(model);
                                String code = jsonObject.getString("code") ;
                                bean.setCode(code);
                                String unit = jsonObject.getString("unit") ;
                                bean.setUnit(unit);
                                double goodsCount = jsonObject.getDouble("goodsCount") ;
                                // The count is narrowed from double to float, so for example 12.5
                                // stays 12.5f.
                                bean.setCount((float) goodsCount);
                                String remark = jsonObject.getString("remark") ;
                                bean.setRemark(remark);

                                // Only stock-out replies are read for user and purpose; stock-in
                                // replies skip these keys.
                                if (workType == 0) {
                                    String recipient = jsonObject.getString("user") ;
                                    bean.setRecipient(recipient);
                                    String purpose = jsonObject.getString("purpose") ;
                                    bean.setPurpose(purpose);
                                }

                                msg.what = GET_DATA ;
                                msg.obj = bean ;
                                break ;
                            case 100:
                                msg.obj = "没有此用户" ;
                                break ;
                            // Code 101 is handled only in this detail lookup, and its text names
                            // the record type being read.
                            case 101:
                                if (workType == 0) {
                                    msg.obj = "没有此出库信息";
                                } else {
                                    msg.obj = "没有此入库信息";
                                }
                                break ;
                            case 200:
                                msg.obj = "缺少参数" ;
                                break ;
                            case 201:
                                msg.obj = "服务器报错" ;
                                break ;
                            default:
                                msg.obj = getString(R.string.find_unknown_error) ;
                        }
                    } catch (IOException e) {
                        Logger.e(e);
                        msg.what = NETWORK_ERROR ;
                        msg.obj = getString(R.string.network_error) ;
                    } catch (JSONException e) {
                        Logger.e(e);
                        msg.obj = getString(R.string.data_error) ;
                    } finally {
                        mHandler.sendMessage(msg) ;
                    }
                }
            });
        }

        private void getApplicants() {
            progressDialog = DialogUtils.showProgressDialog(progressDialog, activity, "正在获取审批人...");
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Message msg = mHandler.obtainMessage() ;
                    msg.what = ERROR ;
                    try {
                        // Approvers are the user's department leaders, and each option's value is
                        // the leader's userId as a String.
                        String result = KCCZHttp.departmentLeader(getApplicationContext(), userId) ;
                        JSONObject jsonObject = new JSONObject(result) ;
                        int resultCode = jsonObject.getInt("result") ;
                        switch (resultCode) {
                            case 1:
                                JSONArray jsonArray = jsonObject.getJSONArray("departmentLeaders") ;
                                ArrayList<SingleDialogBean> sdbs = new ArrayList<>() ;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    SingleDialogBean sdb = new SingleDialogBean() ;
                                    JSONObject leaderJO = jsonArray.getJSONObject(i) ;
                                    sdb.setValue(leaderJO.getString("userId"));
                                    sdb.setName(leaderJO.getString("name"));
                                    sdbs.add(sdb) ;
                                }
                                msg.obj = sdbs ;
                                msg.what = GET_APPLICANTS ;
                                break ;
                            case 100:
                                msg.obj = "没有此用户" ;
                                break ;
                            case 200:
                                msg.obj = "缺少参数" ;
                                break ;
                            case 201:
                                msg.obj = "服务器报错" ;
                                break ;
                            default:
                                msg.obj = getString(R.string.find_unknown_error) ;
                        }
                    } catch (IOException e) {
                        Logger.e(e);
                        msg.what = NETWORK_ERROR ;
                        msg.obj = getString(R.string.network_error) ;
                    } catch (JSONException e) {
                        Logger.e(e);
                        msg.obj = getString(R.string.data_error) ;
                    } finally {
                        mHandler.sendMessage(msg) ;
                    }
                }
            });
        }

        private void saveData(@NonNull final GoodsBean bean) {
            progressDialog = DialogUtils.showProgressDialog(progressDialog, activity, "正在保存数据...");
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Message msg = mHandler.obtainMessage() ;
                    msg.what = ERROR ;
                    try {
                        String result;
                        // Four endpoints: workId 0 creates and a nonzero workId updates, while
                        // workType 0 picks the out variant and any other value the in variant. For
                        // example, workId 0 with workType 1 calls KCCZHttp.in.
                        if (workId == 0) {
                            if (workType == 0) {
                                result = KCCZHttp.out(getApplicationContext(),userId,bean) ;
                            } else {
                                result = KCCZHttp.in(getApplicationContext(), userId, bean) ;
                            }
                        } else {
                            if (workType == 0) {
                                result = KCCZHttp.outUpdate(getApplicationContext(), userId, bean) ;
                            } else {
                                result = KCCZHttp.inUpdate(getApplicationContext(), userId, bean) ;
                            }
                        }
                        // Only the result code is read from the save reply. Any code but 1 leads
                        // through ERROR to a tip that closes the screen.
                        int resultCode = new JSONObject(result).getInt("result") ;
                        switch (resultCode) {
                            case 1:
                                msg.what = SAVE ;
                                msg.obj = "操作成功" ;
                                break ;
                            case 100:
                                msg.obj = "没有此用户" ;
                                break ;
                            case 200:
                                msg.obj = "缺少参数" ;
                                break ;
                            case 201:
                                msg.obj = "服务器报错" ;
                                break ;
                            default:
                                msg.obj = getString(R.string.find_unknown_error) ;
                        }
                    } catch (IOException e) {
                        Logger.e(e);
                        msg.what = NETWORK_ERROR ;
                        msg.obj = getString(R.string.network_error) ;
                    } catch (JSONException e) {
                        Logger.e(e);
                        msg.obj = getString(R.string.data_error) ;
                    } finally {
                        mHandler.sendMessage(msg) ;
                    }
                }
            });
        }

        private void cancelThread() {
            // shutdownNow interrupts running tasks and returns those never started, which are only
            // logged. The pool accepts no new tasks afterwards, and onDestroy drops threadUtils
            // right after this call.
            List<Runnable> runnableList = threadPool.shutdownNow() ;
            Logger.d(TAG, runnableList.toString());
        }
    }
}
