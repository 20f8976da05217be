/*
 * Shows one supervision order or one work plan in a tabbed pager. The data is fetched off the main
 * thread, and the tabs are built once the reply arrives. initData reads the order id, type and
 * module from the launching intent's extras, and the user id from shared settings. afterViewInit
 * needs the tab bar and pager found by initView, and it starts one of two worker runnables, chosen
 * by the module value. Each runnable calls the server, parses the JSON into a bean and posts one
 * message to mHandler. The handler runs on the main thread, dismisses the spinner, then either
 * shows an error dialog or fills the pager with a detail fragment and, for order type 1, an
 * operation fragment.
 */
package com.lanterex.hyw.activity.zhgl.dbd;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.lanterex.hyw.activity.zhgl.dbd.bean.PlanBean;
import com.lanterex.hyw.activity.zhgl.dbd.bean.SuperviseDetailBean;
import com.lanterex.hyw.activity.zhgl.dbd.bean.SupervisePlanDetailBean;
import com.lanterex.hyw.activity.zhgl.dbd.fragment.SuperviseDetailFragment;
import com.lanterex.hyw.activity.zhgl.dbd.fragment.SuperviseDetailPlanFragment;
import com.lanterex.hyw.activity.zhgl.dbd.fragment.SuperviseOperaFragment;
import com.lanterex.hyw.activity.zhgl.dbd.fragment.SuperviseOperaPlanFragment;
import com.lanterex.hyw.activity.zhgl.rwgl.bean.TaskOperatorHistoryBean;
import com.lanterex.hyw.net.dbd.DBDHttp;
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
 * @action 督办单详情
 */
public class SuperviseActivity extends BaseActivity {
    private static final String TAG = SuperviseActivity.class.getSimpleName();

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Rebuilt on every success message. Index 0 is always the detail fragment, and index 1 is the
     * operation fragment, present only when orderType is 1, in the same order as the tab titles.
     */
    public ArrayList<Fragment> mBaseFragments;//碎片集合


    /**
     * Spinner shown while a request runs; it is dismissed by every handler message, by
     * onKeyBackDown and in onDestroy.
     */
    private ProgressDialog progressDialog;
    /**
     * Message codes: each runnable starts its message as ERROR and switches it to one of the two
     * success codes only after a full parse, so the three values must stay distinct.
     */
    private static final int GET_DETAIL = 3;
    private static final int GET_PLAN_DETAIL = 4;
    private static final int ERROR = 1;
    private String userId;
    /**
     * Sent to the server together with userId to pick the order or plan to load.
     */
    private String orderId;
    /**
     * Chooses the request: "dbd" fetches supervision detail and "gzjh" fetches a work plan.
     */
    private String moduleName;
    /**
     * Read with Bundle.getInt, so a missing WORK_TYPE gives 0; only the value 1 adds the operation
     * tab and keeps the tab bar visible.
     */
    private int orderType;

    /**
     * Kept so that a second error, arriving while the first dialog is still showing, replaces its
     * text instead of stacking another dialog.
     */
    private AlertDialog tipsDialog;

    /**
     * Bound to the main looper so handleMessage can touch views and fragments even though every
     * message is sent from a worker thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before anything else so the spinner goes away on success and on failure
            // alike.
            DialogUtils.dismissProgressDialog(progressDialog);
            // A reply that arrives after the user has left has no screen to fill.
            if (activity.isFinishing()) {
                return;
            }
            Intent intent = getIntent();
            // getExtras returns a fresh copy of the intent's extras, so the bean put into it below
            // reaches the fragments as arguments without changing the intent; the detail and
            // operation fragments share this one bundle.
            Bundle bundle = intent.getExtras();
            switch (msg.what) {
                case ERROR:
                    // The runnable sets this text: the network timeout string after an
                    // IOException, otherwise the generic data error string.
                    String error = String.valueOf(msg.obj);
                    if (tipsDialog != null && tipsDialog.isShowing()) {
                        tipsDialog.setMessage(error);
                    } else {
                        // The dialog's only button closes this screen, since nothing can be shown
                        // without the data.
                        tipsDialog = DialogUtils.showTipSingleBtnDialog(activity, error, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppManager.getAppManager().finishActivity(activity);
                            }
                        });
                    }
                    break;
                case GET_DETAIL:
                    SuperviseDetailBean superviseDetailBean = (SuperviseDetailBean) msg.obj;
                    if (bundle != null) {
                        // The detail bean goes under the key "data", while the plan branch below
                        // uses a different key, so the two fragment pairs read from different
                        // keys.
                        bundle.putParcelable("data", superviseDetailBean);
                        mBaseFragments = new ArrayList<>();
                        BaseFragment detailFragment = new SuperviseDetailFragment();
                        detailFragment.setArguments(bundle);
                        mBaseFragments.add(detailFragment);
                        String[] mTitles;
                        //判断工作状态
                        if (orderType == 1) {
                            mTitles = new String[]{"详情", "操作"};
                            BaseFragment operateFragment = new SuperviseOperaFragment();
                            operateFragment.setArguments(bundle);
                            mBaseFragments.add(operateFragment);
                        } else {
                            mTitles = new String[]{"详情"};
                        }
                        // Titles and fragments are built in step, so title i labels fragment i.
                        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mTitles, mBaseFragments));
                        // 将ViewPager和TabLayout绑定在一起
                        mTabLayout.setupWithViewPager(mViewPager);
                    } else {
                        // Reached only when the activity was started without extras.
                        ToastUtil.getInstance(activity.getApplicationContext()).showToast("没有此工单");
                        AppManager.getAppManager().finishActivity();
                    }
                    break;
                case GET_PLAN_DETAIL:
                    SupervisePlanDetailBean supervisePlanDetailBean = (SupervisePlanDetailBean) msg.obj;
                    if (bundle != null) {
                        // Keyed by SuperviseDetailPlanFragment.TAG rather than "data", unlike the
                        // supervision branch.
                        bundle.putParcelable(SuperviseDetailPlanFragment.TAG, supervisePlanDetailBean);
                        mBaseFragments = new ArrayList<>();
                        BaseFragment planDetailFragment = new SuperviseDetailPlanFragment();
                        planDetailFragment.setArguments(bundle);
                        mBaseFragments.add(planDetailFragment);
                        String[] mTitles;
                        //判断工作状态
                        if (orderType == 1) {
                            mTitles = new String[]{"详情", "操作"};
                            // Same tab rule as the supervision branch, but with the plan
                            // fragments.
                            BaseFragment operateFragment = new SuperviseOperaPlanFragment();
                            operateFragment.setArguments(bundle);
                            mBaseFragments.add(operateFragment);
                        } else {
                            mTitles = new String[]{"详情"};
                        }
                        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), mTitles, mBaseFragments));
                        // 将ViewPager和TabLayout绑定在一起
                        mTabLayout.setupWithViewPager(mViewPager);
                    } else {
                        ToastUtil.getInstance(activity.getApplicationContext()).showToast("没有此工单");
                        AppManager.getAppManager().finishActivity();
                    }
                    break;
            }

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supervise;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read once here and sent along with orderId in each request.
        userId = new SharedUtil(this).getStringValueByKey("userId");
        // 读取工单参数
        Intent intent = getIntent();
        final Bundle bundle = intent.getExtras();
        // With no extras a toast is shown and the screen is asked to close; orderId and moduleName
        // stay null and orderType stays 0.
        if (bundle != null) {
            orderId = bundle.getString("WORK_ID");
            orderType = bundle.getInt("WORK_TYPE");
            moduleName = bundle.getString("module");
        } else {
            ToastUtil.getInstance(activity.getApplicationContext()).showToast("没有此工单");
            AppManager.getAppManager().finishActivity();
        }

    }

    @Override
    protected void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void afterViewInit() {
        //工单类型不为1时隐藏标签栏
        if (orderType != 1) {
            mTabLayout.setVisibility(View.GONE);
        }
        // Assigned before the worker thread starts, so the reply finds the dialog to dismiss.
        progressDialog = DialogUtils.spinnerProgressDialog(this, null, getString(R.string
                .getting_data));
        // The literal comes first, so a null moduleName falls through without an exception; any
        // value other than the two listed starts no request.
        if ("dbd".equals(moduleName)) {
            new Thread(new GetSuperviseDetail()).start();
        } else if ("gzjh".equals(moduleName)) {
            new Thread(new GetPlanDetail()).start();
        }
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.dbd);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        // The back arrow closes this activity through AppManager, the same path the error dialog
        // uses.
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(activity);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A spinner still showing when the activity is destroyed is dismissed to avoid a leaked
        // window, and the field is cleared afterwards.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Override
    public void onKeyBackDown() {
        // Dismisses the spinner first, so leaving while a request runs does not leave it on
        // screen.
        DialogUtils.dismissProgressDialog(progressDialog);
        AppManager.getAppManager().finishActivity();
    }

    //获取督办单详情
    private class GetSuperviseDetail implements Runnable {

        @Override
        public void run() {
            // The message starts as ERROR with the generic data error text. Only a complete parse
            // of a result of 1 switches it to GET_DETAIL, so a missing result key, codes 100, 200
            // and 201, any other code, and any JSONException all end in the error dialog.
            Message msg = mHandler.obtainMessage(ERROR);
            msg.obj = getString(R.string.data_error);
            try {
                // Blocking network call, which is why this work runs on its own thread rather than
                // in afterViewInit.
                String result = DBDHttp.detail(getApplicationContext(), userId, orderId);
                JSONObject resultJSONObject = new JSONObject(result);
                SuperviseDetailBean superviseDetailBean = new SuperviseDetailBean();
                if (resultJSONObject.has("result")) {
                    int i = resultJSONObject.getInt("result");
                    switch (i) {
                        case 1://成功
                            // getString and getInt throw JSONException when a key is missing. So a
                            // reply without applicant, applicantId, event, submitDate, level or
                            // historyList shows the error dialog, while the has() checks mark the
                            // optional fields.
                            String applicant = resultJSONObject.getString("applicant");
                            superviseDetailBean.setApplicant(applicant);
                            String applicantId = resultJSONObject.getString("applicantId");
                            superviseDetailBean.setApplicantId(applicantId);
                            String event = resultJSONObject.getString("event");
                            superviseDetailBean.setEvent(event);
                            String submitDate = resultJSONObject.getString("submitDate");
                            superviseDetailBean.setSubmitDate(submitDate);
                            if (resultJSONObject.has("completeDate")) {
                                String completeDate = resultJSONObject.getString("completeDate");
                                superviseDetailBean.setCompleteDate(completeDate);
                            }
                            if (resultJSONObject.has("appraise")) {
                                int appraise = resultJSONObject.getInt("appraise");
                                superviseDetailBean.setAppraise(appraise);
                            }
                            if (resultJSONObject.has("score")) {
                                // The double is narrowed to float for the star value, e.g. a score
                                // of 4.5 becomes 4.5f.
                                double score = resultJSONObject.getDouble("score");
                                superviseDetailBean.setStar((float) score);
                            }
                            if (resultJSONObject.has("remark")) {
                                String remark = resultJSONObject.getString("remark");
                                // The optional remark is stored as the evaluation text.
                                superviseDetailBean.setEvaluation(remark);
                            }
                            if (resultJSONObject.has("step")) {
                                int step = resultJSONObject.getInt("step");
                                superviseDetailBean.setStep(step);
                            }

                            int level = resultJSONObject.getInt("level");
                            superviseDetailBean.setLevel(level);

                            // The attachment list is always set, and is empty when fileList is
                            // absent, whereas processStates below is set only when the key is
                            // present.
                            ArrayList<FilePickerBean> fileArrayList = new ArrayList<>();
                            if (resultJSONObject.has("fileList")) {
                                JSONArray fileJSONArray = resultJSONObject.getJSONArray("fileList");
                                for (int j = 0; j < fileJSONArray.length(); j++) {
                                    JSONObject jsonObject = fileJSONArray.getJSONObject(j);
                                    FilePickerBean filePickerBean = new FilePickerBean();
                                    filePickerBean.setName(jsonObject.getString("fileName"));
                                    filePickerBean.setUrl(jsonObject.getString("fileUrl"));
                                    // Within each file entry, fileName and fileUrl are required
                                    // and only fileSize may be absent.
                                    if (jsonObject.has("fileSize")) {
                                        filePickerBean.setSize(jsonObject.getLong("fileSize"));
                                    }
                                    fileArrayList.add(filePickerBean);
                                }
                            }
                            superviseDetailBean.setFileList(fileArrayList);

                            if (resultJSONObject.has("processStates")) {

                                JSONArray processJA = resultJSONObject.getJSONArray("processStates");

                                ArrayList<ItemBean> datas = new ArrayList<>();
                                for (int j = 0; j < processJA.length(); j++) {
                                    JSONObject processObj = processJA.getJSONObject(j);
                                    ItemBean itemBean = new ItemBean();
                                    itemBean.setTitle(processObj.getString("name"));
                                    // Each process state needs both name and statu, or the whole
                                    // reply falls back to the error dialog.
                                    itemBean.setStatu(processObj.getInt("statu"));
                                    datas.add(itemBean);
                                }

                                superviseDetailBean.setProcessStates(datas);
                            }

                            // historyList is required: getJSONArray throws when it is missing,
                            // even though an empty array is accepted.
                            JSONArray historyJSONArray = resultJSONObject.getJSONArray("historyList");
                            ArrayList<TaskOperatorHistoryBean> historyList = new ArrayList<>();
                            for (int j = 0; j < historyJSONArray.length(); j++) {
                                JSONObject jsonObject = historyJSONArray.getJSONObject(j);
                                TaskOperatorHistoryBean bean = new TaskOperatorHistoryBean();
                                String operator = jsonObject.getString("operator");
                                bean.setOperationPerson(operator);
                                String time = jsonObject.getString("date");
                                bean.setOperationDate(time);
                                String operationInfo = jsonObject.getString("content");
                                bean.setOperationInfo(operationInfo);
                                // Unlike the top-level remark, each history entry must carry a
                                // remark, along with operator, date and content.
                                String remark = jsonObject.getString("remark");
                                bean.setOperationRemark(remark);
                                //添加附件信息
                                ArrayList<FilePickerBean> historyFileList = new ArrayList<>();
                                // Attachments are optional per history entry; a missing list still
                                // yields an empty one on the bean.
                                if (jsonObject.has("fileList")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("fileList");
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject fileJSONObject = jsonArray.getJSONObject(k);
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
                            superviseDetailBean.setHistoryBeanArrayList(historyList);

                            // Set only after every getter has succeeded, so a parse that fails
                            // halfway still sends ERROR and never a half-filled bean.
                            msg.what = GET_DETAIL;
                            msg.obj = superviseDetailBean;
                            break;
                        case 100:
                            // Codes 100, 200 and 201 are only logged; the message keeps ERROR, so
                            // the user sees the generic data error dialog.
                            Logger.i(TAG, "没有数据");
                            break;
                        case 200:
                            Logger.i(TAG, "缺少参数");
                            break;
                        case 201:
                            Logger.i(TAG, "服务器报错");
                            break;
                        default:
                            Logger.e(TAG, "未知错误代码");
                            break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Replaces the generic text so the dialog reports a network timeout instead.
                msg.obj = getString(R.string.network_timeout);
            } catch (JSONException e) {
                // The message keeps the generic data error text set before the try.
                e.printStackTrace();
            } finally {
                // Sent in finally, so the handler runs and dismisses the spinner whatever the
                // outcome of the request.
                mHandler.sendMessage(msg);
            }
        }
    }

    //获取工作计划详情
    private class GetPlanDetail implements Runnable {

        @Override
        public void run() {
            // Same ERROR-first pattern as GetSuperviseDetail; the message switches to
            // GET_PLAN_DETAIL only after a full parse of a result of 1.
            Message msg = mHandler.obtainMessage(ERROR);
            msg.obj = getString(R.string.data_error);
            try {
                // Blocking call to the plan endpoint with the same user and order ids.
                String result = DBDHttp.planDetail(getApplicationContext(), userId, orderId);
                JSONObject resultJSONObject = new JSONObject(result);
                SupervisePlanDetailBean supervisePlanDetailBean = new SupervisePlanDetailBean();
                if (resultJSONObject.has("result")) {
                    int i = resultJSONObject.getInt("result");
                    switch (i) {
                        case 1://成功
                            // id, submitPerson, supervisePerson and submitDate are required; a
                            // missing one throws JSONException and shows the error dialog.
                            String id = resultJSONObject.getString("id");
                            supervisePlanDetailBean.setId(id);
                            String submitPerson = resultJSONObject.getString("submitPerson");
                            supervisePlanDetailBean.setSubmitPerson(submitPerson);
                            String supervisePerson = resultJSONObject.getString("supervisePerson");
                            supervisePlanDetailBean.setSupervisePerson(supervisePerson);
                            String submitDate = resultJSONObject.getString("submitDate");
                            // The plan's submit date is stored through setSubmitComplete.
                            supervisePlanDetailBean.setSubmitComplete(submitDate);
                            if (resultJSONObject.has("plans")) {
                                JSONArray processJA = resultJSONObject.getJSONArray("plans");

                                ArrayList<PlanBean> planBeans = new ArrayList<>();
                                for (int j = 0; j < processJA.length(); j++) {
                                    JSONObject processObj = processJA.getJSONObject(j);
                                    PlanBean planBean = new PlanBean();
                                    // Each plan entry needs id, event, completeDate and an integer
                                    // percent, or the whole reply falls back to the error dialog.
                                    planBean.setId(processObj.getString("id"));
                                    planBean.setEvent(processObj.getString("event"));
                                    planBean.setCompleteTime(processObj.getString("completeDate"));
                                    planBean.setPercent(processObj.getInt("percent"));
                                    planBeans.add(planBean);
                                }
                                // Left unset when the reply has no plans key.
                                supervisePlanDetailBean.setPlanBeans(planBeans);
                            }

                            // Set last, so an exception in any getter above leaves the message as
                            // ERROR.
                            msg.what = GET_PLAN_DETAIL;
                            msg.obj = supervisePlanDetailBean;
                            break;
                        case 100:
                            // Codes 100, 200 and 201 are only logged; the user still gets the
                            // generic data error dialog.
                            Logger.i(TAG, "没有数据");
                            break;
                        case 200:
                            Logger.i(TAG, "缺少参数");
                            break;
                        case 201:
                            Logger.i(TAG, "服务器报错");
                            break;
                        default:
                            Logger.e(TAG, "未知错误代码");
                            break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // Network failure swaps in the timeout text for the dialog.
                msg.obj = getString(R.string.network_timeout);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                // Always sent, so the spinner is dismissed even when parsing fails.
                mHandler.sendMessage(msg);
            }
        }
    }
}
