/*
 * Loads one application's details in the background and shows them in a tabbed pager.
 * afterViewInit shows a progress dialog and starts GetApplyDetailThread. That thread calls
 * ApplyHttp.postDetail with userId and applyId, parses the JSON reply into a Bundle and sends one
 * Message to handler on the main thread. handler hides the dialog, then either shows an error
 * toast or builds the detail fragment, adding an operation fragment when workType is 1. initData
 * supplies the ids from SharedUtil and the intent extras.
 */
package com.lanterex.hyw.activity.zhgl.spgl;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.adapter.ViewPagerAdapter;
import com.lanterex.hyw.activity.fwgl.bean.OperaHistoryBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.ApplyBasicResultBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldExtendResultBean;
import com.lanterex.hyw.activity.zhgl.spgl.fragment.ApplyDetailFragment;
import com.lanterex.hyw.activity.zhgl.spgl.fragment.ApplyOperaFragment;
import com.lanterex.hyw.net.ApplyHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyOperationActivity extends BaseActivity {

    /**
     * Message codes for handler. The worker thread starts every message as NETWORK_ERROR and
     * switches it to APPLY_DETAIL_SUCCESS only after the whole reply has been parsed.
     */
    private static final int NETWORK_ERROR = 1;
    private static final int APPLY_DETAIL_SUCCESS = 2;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String userId;
    private String userType;
    /**
     * Read from the WORK_TYPE extra and left at -1 when that extra is absent. A value of 1 adds
     * the operation tab, and 2 hides the tab bar once details load.
     */
    private int workType = -1;
    private String applyId;
    private List<Fragment> fragments;
    private ProgressDialog pb;
    private int state = 0;
    private boolean hasPer = true;
    /**
     * Tab titles handed to the pager adapter; both are passed even when only the detail fragment
     * is created.
     */
    private String[] titles = new String[]{"详情", "操作"};

    /**
     * Posts to the UI thread, so any thread can call it. The first call builds the dialog through
     * DialogUtils; later calls show that same dialog again only if it is hidden.
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pb == null) {
                    pb = DialogUtils.spinnerProgressDialog(ApplyOperationActivity.this, null, ApplyOperationActivity.this.getString(R.string.sending_data));
                } else if (!pb.isShowing()) {
                    pb.show();
                }
            }
        });
    }

    /**
     * Posts to the UI thread and does nothing when the dialog was never built or is already
     * hidden, so both the handler and onDestroy can call it.
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pb != null && pb.isShowing()) {
                    pb.dismiss();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_opera;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
        userType = sharedUtil.getStringValueByKey("userType");

        // WORK_ID is the application id sent with the detail request; WORK_TYPE falls back to -1
        // when missing.
        Bundle bundle = getIntent().getExtras();
        applyId = bundle.getString("WORK_ID");
        workType = bundle.getInt("WORK_TYPE", -1);
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.apply_opera_tl);
        viewPager = findViewById(R.id.apply_opera_vp);
    }

    @Override
    protected void afterViewInit() {
        showLoading();
        new Thread(new GetApplyDetailThread()).start();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(getResources().getString(R.string.spgl));
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onKeyBackDown();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main looper and may touch views. Each thread run sends it one message.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissLoading();
            switch (msg.what) {
                case NETWORK_ERROR:
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
                case APPLY_DETAIL_SUCCESS:
                    fragments = new ArrayList<>();
                    ApplyDetailFragment detail = new ApplyDetailFragment();
                    // The Bundle parsed by the worker thread gets the user ids and the work type
                    // added, and that same instance becomes the arguments of both fragments.
                    Bundle b = msg.getData();
                    b.putString("userId", userId);
                    b.putString("userType", userType);
                    b.putString("applyId", applyId);
                    b.putInt("workType", workType);
                    detail.setArguments(b);
                    fragments.add(detail);
                    // Only workType 1 gets the operation fragment; for -1, 2 or any other value
                    // the pager holds just the detail page.
                    if (workType == 1) {
                        ApplyOperaFragment oper = new ApplyOperaFragment();
                        oper.setArguments(b);
                        fragments.add(oper);
                    }
                    viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments));
                    tabLayout.setupWithViewPager(viewPager);
                    // The tab bar is hidden only for workType 2; for -1 it stays visible even
                    // though only one fragment exists.
                    tabLayout.setVisibility(workType != 2 ? View.VISIBLE : View.GONE);
                    break;
            }
        }
    };

    /**
     * Fetches and parses the application details off the main thread, then hands the outcome to
     * handler as a single Message.
     */
    class GetApplyDetailThread implements Runnable {
        @Override
        public void run() {
            String result = ApplyHttp.postDetail(getApplicationContext(), userId, applyId);
            Message msg = new Message();
            // Failure is the default. If the reply is not JSON, result is not 1, or a required key
            // is missing or mistyped, the message leaves with this code and without the parsed
            // Bundle.
            msg.what = NETWORK_ERROR;

            try {
                JSONObject obj = new JSONObject(result);
                int resultCode = obj.getInt("result");
                if (resultCode == 1) {
                    Bundle b = new Bundle();
                    ApplyBasicResultBean basicResult = new ApplyBasicResultBean();
                    // Permission defaults to true: only an explicit hasPer of 0 stores false, so a
                    // missing key or a value such as 2 stores true.
                    if (obj.has("hasPer") && obj.getInt("hasPer") == 0) {
                        b.putBoolean("hasPer", false);
                    } else {
                        b.putBoolean("hasPer", true);
                    }
                    basicResult.applyTypeCode = obj.getString("applyTypeCode");
                    basicResult.applyTypeName = obj.getString("applyTypeName");
                    basicResult.projectName = obj.getString("projectName");
                    // A projectName of "-1" marks a non-project application. isProject becomes
                    // false and the four yffzr fields are not read, so they stay null in the bean.
                    if (basicResult.projectName.equals("-1")) {
                        b.putBoolean("isProject", false);
                    } else {
                        b.putBoolean("isProject", true);
                        basicResult.yffzrName = obj.getString("yffzrName");
                        basicResult.yffzrPhone = obj.getString("yffzrPhone");
                        basicResult.yffzrCompany = obj.getString("yffzrCompany");
                        basicResult.yffzrCompanyType = obj.getString("yffzrCompanyType");
                    }
                    basicResult.jffzrName = obj.getString("jffzrName");
                    basicResult.jffzrPhone = obj.getString("jffzrPhone");
                    basicResult.jffzrCompany = obj.getString("jffzrCompany");
                    if (obj.has("state")) {
                        int state = obj.getInt("state");
                        basicResult.state = state;
                    }
                    ArrayList<FieldExtendResultBean> extendResults = new ArrayList<>();
                    JSONArray array = obj.getJSONArray("fieldList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject field_obj = array.getJSONObject(i);
                        FieldExtendResultBean extendResult = new FieldExtendResultBean();
                        extendResult.id = field_obj.getInt("id");
                        extendResult.value = field_obj.getString("value");
                        extendResults.add(extendResult);
                    }
                    // addList holds groups, each with its own addFieldList, so the result is a
                    // list of lists. For example, two groups with three and one fields give inner
                    // sizes 3 and 1.
                    ArrayList<ArrayList<FieldExtendResultBean>> addExtendResults = new ArrayList<>();
                    JSONArray add_array = obj.getJSONArray("addList");
                    for (int i = 0; i < add_array.length(); i++) {
                        JSONObject field_obj = add_array.getJSONObject(i);
                        JSONArray field_result_array = field_obj.getJSONArray("addFieldList");
                        ArrayList<FieldExtendResultBean> addExtendResult = new ArrayList<>();
                        for (int j = 0; j < field_result_array.length(); j++) {
                            JSONObject add_field_obj = field_result_array.getJSONObject(j);
                            FieldExtendResultBean extendResult = new FieldExtendResultBean();
                            extendResult.id = add_field_obj.getInt("id");
                            extendResult.value = add_field_obj.getString("value");
                            addExtendResult.add(extendResult);
                        }
                        addExtendResults.add(addExtendResult);
                    }
                    basicResult.extendResults = extendResults;
                    basicResult.addExtendResults = addExtendResults;
                    b.putParcelable("basicResult", basicResult);

                    // fileList is required; fileSize is read as a long, and each entry becomes a
                    // FilePickerBean with name, size and url.
                    ArrayList<FilePickerBean> fileBeanList = new ArrayList<>();
                    JSONArray fileArray = obj.getJSONArray("fileList");
                    for (int i = 0; i < fileArray.length(); i++) {
                        JSONObject obj_i = fileArray.getJSONObject(i);
                        FilePickerBean filePickerBean = new FilePickerBean();
                        filePickerBean.setName(obj_i.getString("fileName"));
                        filePickerBean.setSize(obj_i.getLong("fileSize"));
                        filePickerBean.setUrl(obj_i.getString("fileUrl"));
                        fileBeanList.add(filePickerBean);
                    }
                    b.putParcelableArrayList("fileBeanList", fileBeanList);

                    // operation is required; the four strings go to OperaHistoryBean in the order
                    // operator, operation, remark, time.
                    ArrayList<OperaHistoryBean> operaList = new ArrayList<>();
                    JSONArray operaArray = obj.getJSONArray("operation");
                    for (int i = 0; i < operaArray.length(); i++) {
                        JSONObject obj_i = operaArray.getJSONObject(i);
                        operaList.add(new OperaHistoryBean(obj_i.getString("operator"),
                                obj_i.getString("operation"), obj_i.getString("remark"), obj_i.getString("time")));
                    }
                    b.putParcelableArrayList("operaList", operaList);

                    // processStates is optional. When it is absent an empty list is still stored,
                    // so the stateList key is always present. ItemBean takes the status number
                    // first and the name second.
                    ArrayList<ItemBean> stateList = new ArrayList<>();
                    if (obj.has("processStates")) {
                        JSONArray stateArray = obj.getJSONArray("processStates");
                        for (int i = 0; i < stateArray.length(); i++) {
                            JSONObject obj_i = stateArray.getJSONObject(i);
                            String name = obj_i.getString("name");
                            int statu = obj_i.getInt("statu");
                            stateList.add(new ItemBean(statu, name));
                        }
                    }
                    b.putParcelableArrayList("stateList", stateList);

                    // A missing QRCode is stored as an empty string rather than left out of the
                    // Bundle.
                    String QRCode = "";
                    if (obj.has("QRCode")) {
                        QRCode = obj.getString("QRCode");
                    }
                    b.putString("QRCode", QRCode);

                    // Data and the success code are set last, so a JSONException part way through
                    // discards the partial Bundle and reports a network error.
                    msg.setData(b);
                    msg.what = APPLY_DETAIL_SUCCESS;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reached whether parsing finishes or a JSONException is caught, so the handler gets a
            // message and can dismiss the dialog.
            handler.sendMessage(msg);
        }
    }
}
