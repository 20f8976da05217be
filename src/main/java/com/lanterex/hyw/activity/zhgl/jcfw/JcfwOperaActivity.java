/*
 * Shows one work order's details. It reads the order id and a view type from the launching intent,
 * then fetches the order's detail on a worker thread. The JSON reply is parsed into a
 * JCFWDetailBean and passed back to the main thread through a Handler that holds the activity
 * weakly. On success the Handler builds the pager: a detail tab, plus an operation tab for type 1
 * whose fragment is picked by the order's step. Failures come back as messages that show a
 * single-button tip dialog. The loading spinner opened before the fetch is dismissed by whichever
 * message arrives.
 */
package com.lanterex.hyw.activity.zhgl.jcfw;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.adapter.ViewPagerAdapter;
import com.lanterex.hyw.activity.zhgl.jcfw.bean.JCFWDetailBean;
import com.lanterex.hyw.activity.zhgl.jcfw.bean.JCFWHistoryBean;
import com.lanterex.hyw.activity.zhgl.jcfw.fragment.JcfwDetailFragment;
import com.lanterex.hyw.activity.zhgl.jcfw.fragment.JcfwOperaAdditionFragment;
import com.lanterex.hyw.activity.zhgl.jcfw.fragment.JcfwOperaCheckFragment;
import com.lanterex.hyw.activity.zhgl.jcfw.fragment.JcfwOperaCheckMultiFragment;
import com.lanterex.hyw.activity.zhgl.jcfw.fragment.JcfwOperaCompleteFragment;
import com.lanterex.hyw.activity.zhgl.jcfw.fragment.JcfwOperaDistributeFragment;
import com.lanterex.hyw.activity.zhgl.jcfw.fragment.JcfwOperaPerformFragment;
import com.lanterex.hyw.net.JcfwHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JcfwOperaActivity extends BaseActivity {
    /**
     * Message codes for MyHandler. A GET_DETAIL message carries a JCFWDetailBean in obj; ERROR and
     * NETWORK_ERROR carry a text to show.
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int GET_DETAIL = 3;

    /**
     * Built in initData with the no-argument Handler constructor, so it is bound to the looper of
     * the thread that creates it. GetDetail posts to it from the worker thread.
     */
    private MyHandler myHandler;


    private String userId;
    /**
     * Comes from the WORK_TYPE extra and defaults to 2. Value 1 adds the operation tab; values 0
     * and 2 hide the tab strip.
     */
    private int type;
    /**
     * Left null when the WORK_ID extra is absent, and is sent as-is with the detail request.
     */
    private String workID;
    /**
     * Kept so that a later error replaces the text of a dialog already on screen rather than
     * opening a second one.
     */
    private AlertDialog tipsDialog;
    private ProgressDialog progressDialog;
    private String[] titles;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public  String step;
    public ArrayList<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jcfw_opera;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            workID = bundle.getString("WORK_ID", null);
            // A missing WORK_TYPE gives 2, which means a detail-only view with the tabs hidden.
            type = bundle.getInt("WORK_TYPE", 2);
        } else {
            ToastUtil.getInstance(getApplicationContext()).showToast("没有此工单");
            AppManager.getAppManager().finishActivity();
        }
        // The stored user id is passed with workID to the detail request in GetDetail.
        userId = new SharedUtil(this).getStringValueByKey("userId");
        myHandler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void afterViewInit() {

        // Only 0 and 2 hide the strip. Type 1 shows two tabs, and any other value, for example 3,
        // keeps the strip visible with the single "详情" tab.
        if (type == 2 || type == 0) {
            tabLayout.setVisibility(View.GONE);
        }
        // Stays on screen until MyHandler dismisses it, which it does for any message type.
        progressDialog = DialogUtils.spinnerProgressDialog(this, null, getString(R.string.getting_data));
        // The request blocks on network I/O, so it runs off the main thread; its result returns
        // through myHandler.
        Thread thread = new Thread(new GetDetail());
        thread.start();

    }

    /**
     * Called on the main thread from MyHandler once GET_DETAIL arrives, so the pager is only
     * filled after a successful parse.
     */
    private void initFragment(JCFWDetailBean bean) {
        // One Bundle instance is given to both fragments. It carries the id, the type and the
        // parsed bean, so the fragments need no second request.
        Bundle bundle = new Bundle();
        bundle.putString("WORK_ID", workID);
        bundle.putInt("WORK_TYPE", type);
        bundle.putParcelable("DetailBean", bean);


        // Order matters: the adapter pairs titles[i] with fragments[i], so the detail fragment
        // must stay at index 0 and the operation fragment at index 1.
        fragments = new ArrayList<>();
        BaseFragment detailFragment = new JcfwDetailFragment();
        detailFragment.setArguments(bundle);
        fragments.add(detailFragment);
        if (type == 1) {
            titles = new String[]{"详情", "操作"};
            // The step read from the reply chooses the operation screen. For example, step 3 gives
            // JcfwOperaDistributeFragment.
            BaseFragment operateFragment = getOperaFragment(bean.getStep());
            operateFragment.setArguments(bundle);
            fragments.add(operateFragment);
        } else {
            titles = new String[]{"详情"};
        }


        // setupWithViewPager takes its tab labels from the adapter's titles.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments));
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Maps the step to an operation fragment. 0 gives the multi-check screen; 1, 2, 5 and 6 share
     * the check screen; 3 gives distribute, 4 perform and 7 addition. Any other value, such as 8
     * or -1, falls to the complete screen.
     */
    private BaseFragment getOperaFragment(int pStep) {

        BaseFragment operaFragment;
        switch (pStep) {
            case 0:
                operaFragment = new JcfwOperaCheckMultiFragment();
                break;
            case 1:
            case 2:
            case 5:
            case 6:
                operaFragment = new JcfwOperaCheckFragment();
                break;
            case 3:
                operaFragment = new JcfwOperaDistributeFragment();
                break;
            case 4:
                operaFragment = new JcfwOperaPerformFragment();
                break;

            case 7:
                operaFragment = new JcfwOperaAdditionFragment();
                break;

            default:
                operaFragment = new JcfwOperaCompleteFragment();
                break;

        }

        return operaFragment;

    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.jcfw);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        // Back navigation closes the screen through AppManager rather than calling finish
        // directly.
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }


    /**
     * Static, and holds the activity only through a WeakReference, so a message still queued from
     * the worker thread does not keep a closed activity alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<JcfwOperaActivity> activity;

        private MyHandler(JcfwOperaActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops the message once the activity has been collected, is finishing or is
            // destroyed, so no dialog or fragment work is done on a dead window.
            if (activity.get() == null || activity.get().isFinishing() || activity.get().isDestroyed()) {
                return;
            }
            // Every message ends the loading state, whether it carries a success or an error.
            if (activity.get().progressDialog != null && activity.get().progressDialog.isShowing())
                activity.get().progressDialog.dismiss();
            switch (msg.what) {
                case NETWORK_ERROR: {
                    String network_error = String.valueOf(msg.obj);
                    // If a tip dialog is already showing, only its text is replaced.
                    if (activity.get().tipsDialog != null && activity.get().tipsDialog.isShowing()) {
                        activity.get().tipsDialog.setMessage(network_error);
                    } else {
                        // In this case the dialog's button also closes the activity, unlike the
                        // ERROR case below.
                        activity.get().tipsDialog = DialogUtils.showTipSingleBtnDialog(activity.get(), network_error, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppManager.getAppManager().finishActivity(activity.get());
                            }
                        });
                    }

                    break;
                }
                case ERROR:
                    String error = String.valueOf(msg.obj);
                    if (activity.get().tipsDialog != null && activity.get().tipsDialog.isShowing()) {
                        activity.get().tipsDialog.setMessage(error);
                    } else {
                        // The null listener means the button only dismisses the dialog, and the
                        // activity stays open.
                        activity.get().tipsDialog = DialogUtils.showTipSingleBtnDialog(activity.get(), error, null);
                    }

                    break;

                case GET_DETAIL:
                    // The cast holds because GetDetail only sets GET_DETAIL together with a
                    // JCFWDetailBean as obj.
                    JCFWDetailBean bean = (JCFWDetailBean) msg.obj;
                    activity.get().initFragment(bean);
                    break;

            }

        }
    }

    /**
     * An inner, non-static class, so it reads userId, workID and myHandler straight from the
     * enclosing activity.
     */
    private class GetDetail implements Runnable {
        @Override
        public void run() {
            try {
                // Blocking call; an IOException from it is reported as the network timeout text.
                String result = JcfwHttp.getDetail(getApplicationContext(), userId, workID);
                Logger.e("result", result);
                JSONObject resultJSONObject = new JSONObject(result);
                // A single message is filled in by whichever branch runs and is sent once after
                // the switch.
                Message msg = myHandler.obtainMessage();
                JCFWDetailBean detailBean = new JCFWDetailBean();
                // Codes: 1 is success, 100 no data, 200 missing parameter, 201 server error. Any
                // other code, or a reply without "result", is reported as a data error.
                if (resultJSONObject.has("result")) {
                    int i = resultJSONObject.getInt("result");
                    switch (i) {
                        case 201:
                            msg.what = ERROR;
                            msg.obj = "服务器报错";
                            break;

                        case 200:
                            msg.what = ERROR;
                            msg.obj = "缺少参数";

                            break;
                        case 100:
                            msg.what = ERROR;
                            msg.obj = "没有数据";
                            break;
                        // default is written before case 1, but switch matches by value, so 1
                        // still reaches its own case; every branch ends with break.
                        default:
                            msg.what = ERROR;
                            msg.obj = "数据错误";
                            break;
                        case 1:
                            // name, time and serviceTypeName are required. getString throws
                            // JSONException when one is absent, so the whole detail is rejected as
                            // "数据错误". The fields after these are optional and guarded by has().
                            String originator = resultJSONObject.getString("name");
                            detailBean.setUsername(originator);

                            String originateDate = resultJSONObject.getString("time");
                            detailBean.setOriginateDate(originateDate);

                            String serviceType = resultJSONObject.getString("serviceTypeName");
                            detailBean.setServiceType(serviceType);

                            if (resultJSONObject.has("startTime")) {
                                String dateStart = resultJSONObject.getString("startTime");
                                detailBean.setDateStart(dateStart);
                            }

                            if (resultJSONObject.has("endTime")) {
                                String dateStop = resultJSONObject.getString("endTime");
                                detailBean.setDateStop(dateStop);
                            }

                            if (resultJSONObject.has("contractName")) {
                                String contractName = resultJSONObject.getString("contractName");
                                detailBean.setContractName(contractName);
                            }

                            if (resultJSONObject.has("contractNumber")) {
                                String contractNumber = resultJSONObject.getString("contractNumber");
                                detailBean.setContractNumber(contractNumber);
                            }



                            if (resultJSONObject.has("serviceName")) {
                                String serviceName = resultJSONObject.getString("serviceName");
                                detailBean.setServiceName(serviceName);
                            }

                            if (resultJSONObject.has("serviceDescribe")) {
                                String serviceContent = resultJSONObject.getString("serviceDescribe");
                                detailBean.setServiceContent(serviceContent);
                            }

                            if (resultJSONObject.has("serviceRemark")) {
                                String serviceRemark = resultJSONObject.getString("serviceRemark");
                                detailBean.setServiceRemark(serviceRemark);
                            }


                            if (resultJSONObject.has("evaluation")) {
                                String evaluation = resultJSONObject.getString("evaluation");
                                detailBean.setEvaluation(evaluation);
                            }

                            // Always set, even when empty, so consumers get an empty list rather
                            // than null when "fileList" is missing.
                            ArrayList<FilePickerBean> fileArrayList = new ArrayList<>();
                            //getJSONArray 接收json array
                            if (resultJSONObject.has("fileList")) {
                                JSONArray fileJSONArray = resultJSONObject.getJSONArray("fileList");
                                for (int i1 = 0; i1 < fileJSONArray.length(); i1++) {
                                    JSONObject jsonObject = fileJSONArray.getJSONObject(i1);
                                    FilePickerBean filePickerBean = new FilePickerBean();

                                    filePickerBean.setName(jsonObject.getString("fileName"));
                                    filePickerBean.setUrl(jsonObject.getString("fileUrl"));
                                    // fileSize is optional; when it is absent, the bean's size is
                                    // left unset.
                                    if (jsonObject.has("fileSize")) {
                                        filePickerBean.setSize(jsonObject.getLong("fileSize"));
                                    }

                                    fileArrayList.add(filePickerBean);
                                }
                            }
                            detailBean.setFileList(fileArrayList);

                            // Parsed the same way as fileList, but stored as the step-record
                            // attachments.
                            ArrayList<FilePickerBean> stepFileList = new ArrayList<>();
                            if (resultJSONObject.has("stepFileList")) {
                                JSONArray fileJSONArray = resultJSONObject.getJSONArray("stepFileList");
                                for (int i1 = 0; i1 < fileJSONArray.length(); i1++) {
                                    JSONObject jsonObject = fileJSONArray.getJSONObject(i1);
                                    FilePickerBean filePickerBean = new FilePickerBean();
                                    filePickerBean.setName(jsonObject.getString("fileName"));
                                    filePickerBean.setUrl(jsonObject.getString("fileUrl"));
                                    if (jsonObject.has("fileSize")) {
                                        filePickerBean.setSize(jsonObject.getLong("fileSize"));
                                    }

                                    stepFileList.add(filePickerBean);
                                }
                            }
                            detailBean.setStepRecordFileList(stepFileList);


                            // 处理步骤
                            if (resultJSONObject.has("processStates")) {
                                // processStates is only set when the key is present. Each entry
                                // needs "name" and an integer "statu", or parsing fails.
                                JSONArray processJA = resultJSONObject.getJSONArray("processStates");
                                ArrayList<ItemBean> datas = new ArrayList<>();
                                for (int j = 0; j < processJA.length(); j++) {
                                    JSONObject processObj = processJA.getJSONObject(j);
                                    ItemBean itemBean = new ItemBean();
                                    itemBean.setTitle(processObj.getString("name"));
                                    itemBean.setStatu(processObj.getInt("statu"));
                                    datas.add(itemBean);
                                }

                                detailBean.setProcessStates(datas);
                            }

                            if (resultJSONObject.has("step")) {
                                // This value drives getOperaFragment in initFragment. Without the
                                // key, the bean's step stays whatever JCFWDetailBean starts with.
                                int step = resultJSONObject.getInt("step");
                                detailBean.setStep(step);
                            }

                            // "operation" is required, so a reply without it is rejected as a data
                            // error. Each entry must carry operator, time, operation and remark.
                            JSONArray historyJSONArray = resultJSONObject.getJSONArray("operation");
                            ArrayList<JCFWHistoryBean> historyList = new ArrayList<>();
                            for (int k = 0; k < historyJSONArray.length(); k++) {
                                JSONObject jsonObject = historyJSONArray.getJSONObject(k);
                                JCFWHistoryBean bean = new JCFWHistoryBean();

                                String operator = jsonObject.getString("operator");
                                bean.setOperationPerson(operator);

                                String time = jsonObject.getString("time");
                                bean.setOperationDate(time);

                                String operationInfo = jsonObject.getString("operation");
                                bean.setOperationInfo(operationInfo);

                                String remark = jsonObject.getString("remark");
                                bean.setOperationRemark(remark);

                                // Each history entry gets its own attachment list, empty when the
                                // entry has no "fileList".
                                ArrayList<FilePickerBean> historyFileList = new ArrayList<>();
                                if (jsonObject.has("fileList")) {
                                    JSONArray jsonArray1 = jsonObject.getJSONArray("fileList");
                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                        JSONObject fileJSONObject = jsonArray1.getJSONObject(j);
                                        FilePickerBean filePickerBean = new FilePickerBean();

                                        filePickerBean.setName(fileJSONObject.getString("fileName"));
                                        filePickerBean.setUrl(fileJSONObject.getString("fileUrl"));
                                        if (fileJSONObject.has("fileSize")) {
                                            filePickerBean.setSize(fileJSONObject.getLong("fileSize"));
                                        }

                                        historyFileList.add(filePickerBean);
                                    }
                                }
                                bean.setFilePickerBeanArrayList(historyFileList);

                                historyList.add(bean);
                            }

                            detailBean.setHistoryBeanArrayList(historyList);
                            // Only this branch sends GET_DETAIL; every other outcome becomes
                            // ERROR.
                            msg.what = GET_DETAIL;
                            msg.obj = detailBean;
                            break;

                    }
                } else {
                    msg.what = ERROR;
                    msg.obj = "数据错误";
                }
                myHandler.sendMessage(msg);

            } catch (IOException e) {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = getString(R.string.network_timeout);
                myHandler.sendMessage(msg);

            } catch (JSONException e) {
                e.printStackTrace();
                Message msg = myHandler.obtainMessage();
                msg.what = ERROR;
                msg.obj = "数据错误";
                myHandler.sendMessage(msg);

            }

        }
    }
}
