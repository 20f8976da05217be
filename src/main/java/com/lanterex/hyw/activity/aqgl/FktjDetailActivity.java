/*
 * Shows one visitor record: it reads the user from SharedUtil and the work id, work type and apply
 * type from the intent extras. It then fetches the record on a worker thread. getFkDetail parses
 * the reply into an FktjBean and sends either DETAIL_SUCCESS with a Bundle or NETWORK_ERROR to the
 * main-thread handler. On success, the handler builds a details fragment, adds an operate fragment
 * when workType is 1, and binds them to the ViewPager and TabLayout. The loading dialog is shown
 * in afterViewInit and dismissed by either handler branch.
 */
package com.lanterex.hyw.activity.aqgl;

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
import com.lanterex.hyw.activity.aqgl.bean.AqyhHistoryBean;
import com.lanterex.hyw.activity.aqgl.bean.FktjBean;
import com.lanterex.hyw.activity.aqgl.bean.FktjProcessStatesBean;
import com.lanterex.hyw.activity.aqgl.bean.FktjvInfoBean;
import com.lanterex.hyw.activity.aqgl.fragment.FktjDetailFragment;
import com.lanterex.hyw.activity.aqgl.fragment.FktjOperateFragment;
import com.lanterex.hyw.activity.fwgl.adapter.ViewPagerAdapter;
import com.lanterex.hyw.net.aqgl.FktjHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FktjDetailActivity extends BaseActivity {

    private String userId;
    private String userType;
    private String workId;
    /**
     * Bundle.getInt returns 0 when WORK_TYPE is absent, and the field stays 0 when there are no
     * extras. Only the value 1 shows the tabs and the operate page.
     */
    private int workType;
    private String applyType;
    private ProgressDialog pb;
    private TabLayout tabLayout;
    private ViewPager content_vp;
    /**
     * Tab labels for at most two pages. When workType is not 1, only the details page exists and
     * the tab strip is hidden.
     */
    private String[] titles = new String[]{"详情", "操作"};
    private static final int NETWORK_ERROR = 1;
    private static final int DETAIL_SUCCESS = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqgl_fktj_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
        userType = sharedUtil.getStringValueByKey("userType");
        Bundle bundle = getIntent().getExtras();
        // Without extras, workId and applyType stay null and workType stays 0, so the request is
        // sent with a null work id.
        if (bundle != null) {
            workId = bundle.getString("WORK_ID");
            workType = bundle.getInt("WORK_TYPE");
            applyType = bundle.getString("APPLY_TYPE");
        }
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.title_tab);
        content_vp = (ViewPager) findViewById(R.id.content_vp);
    }

    @Override
    protected void afterViewInit() {
        // Called on the UI thread here, so runOnUiThread runs the dialog code immediately.
        showLoading();
        getFkDetail();
        tabLayout.setVisibility(workType == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setLineVisibility(View.VISIBLE);
        feToolbar.setTitle("访客审批");
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onKeyBackDown();
            }
        });
    }

    public void showLoading() {
        runOnUiThread(new Runnable() {// called from worker threads
            @Override
            public void run() {
                if (pb == null) {
                    pb = DialogUtils.spinnerProgressDialog(FktjDetailActivity.this, null, getString(R.string.sending_data));
                } else {
                    if (!pb.isShowing()) {
                        pb.show();
                    }
                }
            }
        });
    }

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

    /**
     * Built as a field initializer while the activity is constructed, so it is bound to that
     * thread's Looper. It receives exactly one message per getFkDetail call.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case NETWORK_ERROR:
                    // Both outcomes close the dialog opened in afterViewInit.
                    dismissLoading();
                    ToastUtil.getInstance(FktjDetailActivity.this).showToast("网络错误");
                    break;
                case DETAIL_SUCCESS:
                    dismissLoading();
                    Bundle detailBundle = (Bundle) message.obj;
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    FktjDetailFragment fragment = new FktjDetailFragment();
                    fragment.setArguments(detailBundle);
                    fragments.add(fragment);
                    // The operate page gets the work id and user id under WORK_ID and userId.
                    if (workType == 1) {
                        FktjOperateFragment operateFragment = new FktjOperateFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("WORK_ID", workId);
                        bundle.putString("userId", userId);
                        operateFragment.setArguments(bundle);
                        fragments.add(operateFragment);
                    }
                    ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
                    content_vp.setAdapter(adapter);
                    // Tabs are built from the adapter, so the adapter must be set before this
                    // call.
                    tabLayout.setupWithViewPager(content_vp);
                    break;
            }
            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    });

    public void getFkDetail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts as NETWORK_ERROR and changes to DETAIL_SUCCESS only after the whole reply
                // parses. Any result other than 1, malformed JSON or a missing required key
                // therefore all show the network error toast.
                Message message = new Message();
                message.what = NETWORK_ERROR;
                try {
                    String result = FktjHttp.getVisitorDetail(getApplicationContext(), userId, workId);
                    JSONObject object = new JSONObject(result);
                    int resultInt = object.getInt("result");
                    switch (resultInt) {
                        case 1:
                            //访客详情
                            FktjBean bean = new FktjBean();
                            bean.vName = object.getString("vName");
                            bean.vIDNumber = object.getString("vIDNumber");
                            bean.vIDPhoto = object.getString("vIDPhoto");
                            bean.vFacePhoto = object.getString("vFacePhoto");
                            bean.vPhone = object.getString("vPhone");
                            bean.vCompany = object.getString("vCompany");
                            bean.iName = object.getString("iName");
                            bean.iDep = object.getString("iDep");
                            bean.reason = object.getString("reason");
                            // vNumber is optional, but when it is present the vInfo array must
                            // also be present, with all four keys in every entry. When it is
                            // absent, vNumber and vInfo keep the bean's defaults.
                            if (object.has("vNumber")) {
                                bean.vNumber = object.getInt("vNumber");
                                JSONArray infoArr = object.getJSONArray("vInfo");
                                ArrayList<FktjvInfoBean> vInfoBeans = new ArrayList<>();
                                for (int i = 0; i < infoArr.length(); i++) {
                                    JSONObject infoObj = infoArr.getJSONObject(i);
                                    FktjvInfoBean vInfoBean = new FktjvInfoBean();
                                    vInfoBean.iDNumber = infoObj.getString("IDNumber");
                                    vInfoBean.name = infoObj.getString("name");
                                    vInfoBean.iDPhoto = infoObj.getString("IDPhoto");
                                    vInfoBean.facePhoto = infoObj.getString("facePhoto");
                                    vInfoBeans.add(vInfoBean);
                                }
                                bean.vInfo = vInfoBeans;
                            }
                            // processStates and operation are required arrays; an empty array
                            // gives an empty list.
                            JSONArray processStatesArr = object.getJSONArray("processStates");
                            ArrayList<FktjProcessStatesBean> processStatesBeans = new ArrayList<>();
                            for (int i = 0; i < processStatesArr.length(); i++) {
                                JSONObject stateObj = processStatesArr.getJSONObject(i);
                                FktjProcessStatesBean statesBean = new FktjProcessStatesBean();
                                statesBean.name = stateObj.getString("name");
                                statesBean.statu = stateObj.getString("statu");
                                processStatesBeans.add(statesBean);
                            }
                            bean.processStates = processStatesBeans;
                            //操作历史
                            JSONArray operationArr = object.getJSONArray("operation");
                            ArrayList<AqyhHistoryBean> operationBeans = new ArrayList<>();
                            for (int i = 0; i < operationArr.length(); i++) {
                                JSONObject operationObj = operationArr.getJSONObject(i);
                                AqyhHistoryBean historyBean = new AqyhHistoryBean();
                                historyBean.operator = operationObj.getString("operator");
                                historyBean.time = operationObj.getString("time");
                                historyBean.operation = operationObj.getString("operation");
                                historyBean.remark = operationObj.getString("remark");
                                operationBeans.add(historyBean);
                            }
                            bean.operation = operationBeans;

                            Bundle detailBundle = new Bundle();
                            // putParcelable requires FktjBean to implement Parcelable; the
                            // fragment receives the bean under the key fktjBean.
                            detailBundle.putParcelable("fktjBean", bean);
                            message.what = DETAIL_SUCCESS;
                            message.obj = detailBundle;
                            break;
                        default:
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent on every path, so the handler always dismisses the dialog and either shows
                // the pages or the toast.
                handler.sendMessage(message);
            }
        }).start();

    }
}
