/*
 * Loads and shows the detail of one stock-out or stock-in work item. initData reads the work id,
 * work type and operate type from the intent extras and reads the user id from shared storage.
 * afterViewInit shows a progress dialog and starts GetDetailThread, which fetches the detail over
 * HTTP on a background thread and parses the JSON into one Parcelable bean. The thread passes the
 * outcome to the private runOnUiThread overload, which either builds the pages through
 * transferDataForFm or shows a toast and finishes. The worker thread reads workId, userId and
 * operateType, so initData must run before afterViewInit.
 */
package com.lanterex.hyw.activity.ywgl.kccz;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.adapter.ViewPagerAdapter;
import com.lanterex.hyw.activity.ywgl.bean.kccz.CRKDetailBean;
import com.lanterex.hyw.activity.ywgl.bean.kccz.CRKDetailBulkBean;
import com.lanterex.hyw.activity.ywgl.bean.kccz.HistoryBean;
import com.lanterex.hyw.activity.ywgl.kccz.fragment.CRKDetaiBulklFragment;
import com.lanterex.hyw.activity.ywgl.kccz.fragment.CRKDetailFragment;
import com.lanterex.hyw.activity.ywgl.kccz.fragment.CRKOperateFragment;
import com.lanterex.hyw.net.zcgl.KCCZHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 出入库操作详情
 */
public class CRKOperateActivity extends BaseActivity {
    /**
     * Result codes passed from the worker thread to the UI callback. The worker starts at ERROR
     * and switches to SUCCESS only after a result of 1 has been parsed completely.
     */
    private static final int SUCCESS = 2;
    private static final int ERROR = 1;
    private ProgressDialog progressDialog;
    /**
     * Arrives as a string extra and is parsed to int here, then sent as an int in the request and
     * in the fragment arguments.
     */
    private int workId;
    /**
     * A value of 1 marks a pending item, as the comment in transferDataForFm says. That case adds
     * the operate page and keeps the tabs visible. The value defaults to 2 when the extra is
     * missing.
     */
    private int type;
    private String userId;
    /**
     * 0 means stock-out and 1 means stock-in; -1 means unknown. The worker sends the out request
     * only for 0 and the in request for any other value.
     */
    private int operateType;
    private String[] titles;
    /**
     * Built together with titles in transferDataForFm and kept in the same order, so index 0 is
     * the operate page when it exists.
     */
    public ArrayList<Fragment> fragments;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_operation;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
       Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If the "WORK_ID" key is missing, "4" is used. A non-numeric string makes parseInt
            // throw NumberFormatException.
            workId = Integer.parseInt(bundle.getString("WORK_ID","4"));
            type = bundle.getInt("WORK_TYPE",2);
            operateType = bundle.getInt("key_operate_type",-1);
        }else {
            ToastUtil.getInstance(this).showToast("获取数据错误");
            AppManager.getAppManager().finishActivity();
            // Without extras there is no operate type, so -1 sends toolBar into its error branch.
            operateType = -1;
        }

        // Sent with every detail request made by GetDetailThread.
        userId = new SharedUtil(this).getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void afterViewInit() {
        // Only type 1 produces two pages, so every other type hides the tab strip and shows the
        // single detail page.
        if (type != 1) {
            tabLayout.setVisibility(View.GONE);
        }

        // The dialog is dismissed by the UI callback when the thread finishes, or by onDestroy if
        // the activity goes first.
        progressDialog = DialogUtils.showProgressDialog(progressDialog,this,"正在获取数据...");
        new Thread(new GetDetailThread()).start();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        // 0 gives the stock-out title and 1 the stock-in title. Any other value shows a toast and
        // finishes the activity.
        if (operateType == 0) {
            feToolbar.setTitle(R.string.wpck);
        }else if (operateType == 1) {
            feToolbar.setTitle(R.string.wprk);
        }else {
            ToastUtil.getInstance(this).showToast("获取库存操作类型出现错误");
            AppManager.getAppManager().finishActivity();
        }

        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    /**
     * Overload of Activity.runOnUiThread that carries the worker's outcome onto the main thread.
     * The bean is a Parcelable so it can be put into the fragment Bundle.
     */
    private void runOnUiThread(final int whatCode,
                               final @Nullable Parcelable detailBean,
                               final @Nullable String errorStr
                               ) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissProgressDialog(progressDialog);
                // Success needs both SUCCESS and a non-null bean. Example: result 1 parsed gives
                // (SUCCESS, bean, null) and builds the pages. An IOException gives (ERROR, null,
                // network_error text), which shows a toast and finishes.
                if (whatCode == SUCCESS && detailBean != null) {
                    transferDataForFm(detailBean);
                }else if (whatCode == ERROR && !TextUtils.isEmpty(errorStr) ){
                    ToastUtil.getInstance(getApplicationContext()).showToast(errorStr);
                    AppManager.getAppManager().finishActivity();
                }else {
                    ToastUtil.getInstance(getApplicationContext()).showToast(getString(R.string.find_unknown_error));
                    AppManager.getAppManager().finishActivity();
                }
            }
        });
    }

    private void transferDataForFm(@NonNull Parcelable detailBean) {
        // One Bundle carries the id, type and operate type to both fragments. The detail bean is
        // added to it after the operate fragment has been created.
        Bundle bundle = new Bundle();
        bundle.putInt("WORK_ID",workId);
        bundle.putInt("WORK_TYPE",type);
        bundle.putInt("key_operate_type",operateType);

        fragments = new ArrayList<>();
        // For pending items the titles "操作" and "详情" line up with the operate fragment at index 0
        // and the detail fragment at index 1.
        if (type == 1) {//待办
            titles = new String[]{"操作","详情"};
            BaseFragment opearteFm = new CRKOperateFragment();
            opearteFm.setArguments(bundle);
            fragments.add(opearteFm);
        }else {
            titles = new String[]{"详情"};
        }

        bundle.putParcelable("key_r=crk_data",detailBean);
        BaseFragment detailFm;
        // The worker builds CRKDetailBean for scattered goods (operationType 0). Any other bean is
        // the bulk kind and gets the bulk detail fragment.
        if (detailBean instanceof CRKDetailBean) {
            detailFm = new CRKDetailFragment();
        }else {
            detailFm = new CRKDetaiBulklFragment();
        }
        detailFm.setArguments(bundle);
        fragments.add(detailFm);
        // The adapter is attached only after the data has arrived, so the pager stays empty while
        // loading.
        initTLAndVP();
    }

    private void initTLAndVP() {
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),titles,
                fragments));
        // Builds the tabs from the adapter's page titles. The tabs are hidden for any type other
        // than 1.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The worker may still be running when the activity is destroyed, so the dialog is closed
        // here and the reference cleared.
        DialogUtils.dismissProgressDialog(progressDialog);
        progressDialog = null;
    }

    /**
     * Runs off the main thread. It reads the outer activity's workId, userId and operateType, and
     * reports exactly once through the finally block.
     */
    private class GetDetailThread implements Runnable{

        @Override
        public void run() {
            String errorStr = null;
            int whatCode = ERROR;
            Parcelable detailBean = null;

            try {
                String jsonStr;
                // Stock-out uses the out-detail request; every other operate type, including -1,
                // uses the in-detail request.
                if (operateType == 0) {
                    jsonStr = KCCZHttp.outDetail(getApplicationContext(),userId,workId);
                }else {
                    jsonStr = KCCZHttp.inDetail(getApplicationContext(),userId,workId);
                }
                JSONObject jsonObject = new JSONObject(jsonStr);
                // The server's status code. Only 1 means success; 100, 101, 200 and 201 map to
                // specific messages and any other value maps to unknown error.
                int result = jsonObject.getInt("result");
                switch (result) {
                    default:
                        errorStr = getString(R.string.find_unknown_error);
                        break;
                    case 201:
                        errorStr = "服务器报错";
                        break;
                    case 200:
                        errorStr = "缺少参数";
                        break;
                    case 101:
                        if (operateType == 0) {
                            errorStr = "没有此出库信息";
                        }else {
                            errorStr = "没有此入库信息";
                        }
                        break;
                    case 100:
                        errorStr = "没有此用户";
                        break;
                    case 1:

                        // The server's operationType, not the activity's operateType. 0 selects
                        // the scattered-goods bean and any other value selects the bulk bean.
                        int optType = jsonObject.getInt("operationType");

                        if (optType == 0) {//散料
                            CRKDetailBean detail = new CRKDetailBean();

                            String department = jsonObject.getString("department");
                            detail.setDepartment(department);
                            String operator = jsonObject.getString("operator");
                            detail.setOperator(operator);
                            String warehouseName = jsonObject.getString("warehouseName");
                            detail.setWarehouseName(warehouseName);
                            String location = jsonObject.getString("location");
                            detail.setLocation(location);
                            String supplier = jsonObject.getString("supplier");
                            detail.setSupplier(supplier);
                            String goodsTypeName = jsonObject.getString("goodsTypeName");
                            detail.setGoodsTypeName(goodsTypeName);
                            String type = jsonObject.getString("type");
                            detail.setType(type);
                            String code = jsonObject.getString("code");
                            detail.setCode(code);
                            String unit = jsonObject.getString("unit");
                            detail.setUnit(unit);
                            double goodsCount = jsonObject.getDouble("goodsCount");
                            // The count arrives as a double and is narrowed to float for the bean.
                            detail.setCount((float) goodsCount);
                            String remark = jsonObject.getString("remark");
                            detail.setRemark(remark);

                            // getString throws JSONException on a missing key, so "user" and
                            // "purpose" are required only in stock-out responses.
                            if (operateType == 0) {
                                //只有出库才有领用人和用途
                                String user = jsonObject.getString("user");
                                detail.setRecipient(user);
                                String purpose = jsonObject.getString("purpose");
                                detail.setPurpose(purpose);
                            }

                            //操作记录
                            ArrayList<HistoryBean> operateHistory = analyticHistory(jsonObject);
                            detail.setOperateHistory(operateHistory);
                            //流程进度
                            ArrayList<ItemBean> items = analyticProcess(jsonObject);
                            detail.setItems(items);

                            detailBean = detail;

                        }else {//批量
                            // The bulk bean has no per-goods fields. Instead it holds one attached
                            // file, built from fileName and fileUrl.
                            CRKDetailBulkBean detail = new CRKDetailBulkBean();
                            String department = jsonObject.getString("department");
                            detail.setDepartment(department);
                            String operator = jsonObject.getString("operator");
                            detail.setOperator(operator);
                            String warehouseName = jsonObject.getString("warehouseName");
                            detail.setWarehouseName(warehouseName);

                            FilePickerBean file = new FilePickerBean();

                            String fileName = jsonObject.getString("fileName");
                            file.setName(fileName);
                            String fileUrl = jsonObject.getString("fileUrl");
                            file.setUrl(fileUrl);
                            detail.setFilePickerBean(file);
                            //操作记录
                            ArrayList<HistoryBean> operateHistory = analyticHistory(jsonObject);
                            detail.setOperateHistory(operateHistory);
                            //流程进度
                            ArrayList<ItemBean> items = analyticProcess(jsonObject);
                            detail.setItems(items);
                            detailBean = detail;
                        }
                        // Reached only after every field has been read. A JSONException earlier
                        // leaves whatCode at ERROR with the data_error message.
                        whatCode = SUCCESS;
                        break;
                }
            } catch (IOException e) {
                Logger.e(e);
                errorStr = getString(R.string.network_error);
            } catch (JSONException e) {
                Logger.e(e);
                errorStr = getString(R.string.data_error);
            }finally {
                // Runs on every path, including unexpected runtime exceptions, so the dialog is
                // always dismissed or the activity finished.
                runOnUiThread(whatCode,detailBean,errorStr);
            }


        }

        @NonNull
        private ArrayList<HistoryBean> analyticHistory(JSONObject jsonObject) throws JSONException {
            ArrayList<HistoryBean> operateHistory = new ArrayList<>();
            JSONArray logs = jsonObject.getJSONArray("logs");
            for (int i = 0; i < logs.length(); i++) {
                HistoryBean histotyItem = new HistoryBean();
                JSONObject logObj = logs.getJSONObject(i);
                String content = logObj.getString("operateInfo");
                histotyItem.setContent(content);
                String operator = logObj.getString("operateName");
                histotyItem.setOperator(operator);
                String date = logObj.getString("operateDate");
                histotyItem.setDate(date);
                String remark = logObj.getString("operateNote");
                histotyItem.setRemark(remark);
                operateHistory.add(histotyItem);
            }
            return operateHistory;
        }

        @NonNull
        private ArrayList<ItemBean> analyticProcess(JSONObject jsonObject) throws JSONException {
            ArrayList<ItemBean> items = new ArrayList<>();
            JSONArray processStates = jsonObject.getJSONArray("processStates");
            for (int i = 0; i < processStates.length(); i++) {
                ItemBean progressItem = new ItemBean();
                JSONObject itemObj = processStates.getJSONObject(i);
                String itemName = itemObj.getString("name");
                progressItem.setTitle(itemName);
                int statu = itemObj.getInt("statu");
                progressItem.setStatu(statu);
                items.add(progressItem);
            }
            return items;
        }
    }

}
