/*
 * Loads one project's details from the server and shows them in a tabbed ViewPager, adding an
 * operation tab only when the work type is 1. After the views are set up it shows a progress
 * dialog and starts a worker thread. That thread calls the detail request and then, on the success
 * path, the user-list and reader-list requests. It packs the parsed JSON into a Bundle and posts a
 * Message to a Handler on the main thread. The Handler closes the dialog and either shows a
 * network-error toast or builds the fragments from that Bundle. The user and intent values read in
 * initData feed both the requests and the fragment arguments.
 */
package com.lanterex.hyw.activity.idcgcjs;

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
import com.lanterex.hyw.activity.idcgcjs.bean.IDCProjectBean;
import com.lanterex.hyw.activity.idcgcjs.bean.LxxxBean;
import com.lanterex.hyw.activity.idcgcjs.bean.ZycwzbBean;
import com.lanterex.hyw.activity.idcgcjs.fragment.IDCgcjsDetailFragment;
import com.lanterex.hyw.activity.idcgcjs.fragment.IDCgcjsOperaFragment;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.net.IDCGcglHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The identity fields are filled once in initData and then read by both the worker thread and the
 * Handler; nothing here writes them again after that.
 */
public class IDCgcjsOperationActivity extends BaseActivity {
    private String userId;
    private String userType;
    private String projectId;
    private FEToolbar toolbar;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * Two fixed tab titles are always handed to the adapter, even when only the detail fragment is
     * added.
     */
    private String[] titles = {"详情", "操作"};//标题数组

    //工作类型 1操作
    private int workType = -1;
    /**
     * Created lazily on the first showLoading call and reused on later calls, so at most one
     * progress dialog exists per activity.
     */
    private ProgressDialog pb;
    //进度详情状态
    private final static int NETWORK_ERROR = 1;
    private final static int DETAIL_SUCCESS = 2;
    private final static int NODETAIL_SUCCESS = 3;

    /**
     * Taken from the APPLY_TYPE extra and sent with the detail and user-list requests, added to
     * the fragment arguments, and used as the typeCode query value of the flow-chart link.
     */
    private String applyType;
    private String customerId;

    /**
     * Wrapped in runOnUiThread so it can be called from any thread. The first call builds the
     * dialog through DialogUtils; later calls only re-show it when it is hidden.
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pb == null) {
                    pb = DialogUtils.spinnerProgressDialog(IDCgcjsOperationActivity.this,
                            null, getString(R.string.sending_data));
                } else {
                    if (!pb.isShowing()) {
                        pb.show();
                    }
                }
            }
        });
    }

    /**
     * Also posted through runOnUiThread, so both the Handler and onDestroy can call it. It does
     * nothing when the dialog was never created or is already hidden.
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pb != null) {
                    if (pb.isShowing()) {
                        pb.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idc_gcjs_opera;
    }

    /**
     * Reads the user id and type saved in SharedUtil and the project values passed in the intent
     * extras. WORK_TYPE falls back to -1 when absent, which counts as "not 1", so only the detail
     * tab appears.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(this);
        this.userId = sharedUtil.getStringValueByKey("userId");
        this.userType = sharedUtil.getStringValueByKey("userType");
        Bundle bundle = getIntent().getExtras();
        // Must be a decimal integer string, because the worker converts it with Integer.valueOf
        // before it builds the project bean.
        this.projectId = bundle.getString("WORK_ID");
        this.workType = bundle.getInt("WORK_TYPE", -1);
        this.applyType = bundle.getString("APPLY_TYPE");
        customerId = bundle.getString("customerId");
    }

    @Override
    protected void initView() {
        this.tabLayout = (TabLayout) findViewById(R.id.idcgcjs_opera_tl);
        this.viewPager = (ViewPager) findViewById(R.id.idcgcjs_opera_vp);
    }

    /**
     * The dialog stays up until the Handler gets the worker's message. Both the network-error case
     * and the success case dismiss it.
     */
    @Override
    protected void afterViewInit() {
        //显示等待框
        showLoading();
        new Thread(new GetProjectDetailData()).start();
    }

    /**
     * Sets up the shared toolbar: the back arrow routes to onKeyBackDown, and a right-hand text
     * label opens the flow chart.
     */
    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(getResources().getString(R.string.gcgl));
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onKeyBackDown();
            }
        });
        // The label is visible at once, but its click listener is only attached by the Handler
        // after the details load. Until then, tapping it runs nothing set up in this class.
        feToolbar.setRightText("流程图");
        // Kept in a field so the Handler can attach the flow-chart click listener later.
        this.toolbar = feToolbar;
    }

    /**
     * Closes any showing dialog when the activity is torn down; a dialog still attached to a
     * destroyed activity leaks its window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    /**
     * Runs off the main thread because the three IDCGcglHttp calls block. It never touches views
     * itself; every result reaches the UI through a single handler.sendMessage at the end of run.
     */
    class GetProjectDetailData implements Runnable {
        @Override
        public void run() {
            Bundle bundle;
            //从服务器获得工程所有数据
            String respData = IDCGcglHttp.getApplyDetail(getApplicationContext(), userId, projectId, applyType);
            // The default stays NETWORK_ERROR. Any JSONException, any result code other than "1"
            // or "100", or a failed reader lookup on the "1" path still sends a message with no
            // data, and the user sees the network-error toast.
            Message msg = new Message();
            msg.what = NETWORK_ERROR;
            try {
                JSONObject jsonObject = new JSONObject(respData);
                String result = jsonObject.getString("result");
                // The result is compared as a string. "1" means full details follow; "100" means
                // only state and user lists are needed.
                if (result.equals("1")) {
                    bundle = new Bundle();
                    bundle.putString("result", "1");
                    IDCProjectBean projectBean = new IDCProjectBean();
                    // The id comes from the intent, not from the response. The project bean is
                    // only put into the Bundle if the response's project object has proCode.
                    projectBean.id = Integer.valueOf(projectId);

                    //获得会议类型
                    if (jsonObject.has("meetingType")) {
                        String meetingType = jsonObject.getString("meetingType");
                        bundle.putString("meetingType", meetingType);
                    }

                    //获得步长
                    if (jsonObject.has("stepLength")) {
                        String stepLength = jsonObject.getString("stepLength");
                        bundle.putString("stepLength", stepLength);
                    }
                    //获得步骤
                    if (jsonObject.has("step")) {
                        String step = jsonObject.getString("step");
                        bundle.putString("step", step);
                    }

                    //获得工程信息
                    JSONObject project = jsonObject.getJSONObject("project");
                    // Only the presence of proCode is checked. Once it is there, every other
                    // listed key must also be present, or getString/getInt throws and the whole
                    // load ends as a network error.
                    if (project.has("proCode")) {
                        projectBean.proCode = project.getString("proCode");
                        projectBean.proName = project.getString("proName");
                        projectBean.proType = project.getInt("proType");
                        projectBean.proType = project.getInt("proType");
                        projectBean.investmentSubject = project.getString("investmentSubject");
                        projectBean.unit = project.getString("unit");
                        projectBean.managementMode = project.getString("managementMode");
                        projectBean.totalInvestment = project.getString("totalInvestment");
                        projectBean.mainContent = project.getString("mainContent");
                        projectBean.first = project.getString("first");
                        projectBean.second = project.getString("second");
                        projectBean.third = project.getString("third");
                        projectBean.forth = project.getString("forth");
                        bundle.putParcelable("projectDetail", projectBean);
                    }
                    // The list is only added to the Bundle when the operation key exists. A
                    // response without it leaves operaList absent rather than empty.
                    ArrayList<OperaHistoryBean> operaList = new ArrayList<>();
                    //获得操作记录
                    if (jsonObject.has("operation")) {
                        // Each entry must carry operator, operatorContent, remark and time, or the
                        // JSONException aborts the load.
                        JSONArray operations = jsonObject.getJSONArray("operation");
                        for (int i = 0; i < operations.length(); i++) {
                            JSONObject operation = operations.getJSONObject(i);
                            operaList.add(new OperaHistoryBean(
                                    operation.getString("operator"),
                                    operation.getString("operatorContent"),
                                    operation.getString("remark"),
                                    operation.getString("time")
                            ));
                        }
                        bundle.putParcelableArrayList("operaList", operaList);
                    }

                    //获得立项信息
                    JSONObject lixiang = jsonObject.getJSONObject("lixiang");
                    // getJSONObject on the line above throws when lixiang is missing, so that key
                    // is required. Its fields, however, are only read when bgAnalysis is present.
                    LxxxBean lxxxBean = new LxxxBean();
                    if (lixiang.has("bgAnalysis")) {
                        lxxxBean.bgAnalysis = lixiang.getString("bgAnalysis");
                        lxxxBean.contactNumber = lixiang.getString("contactNumber");
                        lxxxBean.contacts = lixiang.getString("contacts");
                        lxxxBean.jsfajs = lixiang.getString("jsfajs");
                        lxxxBean.planItem = lixiang.getString("planItem");
                        lxxxBean.projectCg = lixiang.getString("projectCg");
                        lxxxBean.xyms = lixiang.getString("xyms");
                        lxxxBean.zyfxhydcs = lixiang.getString("zyfxhydcs");

                        lxxxBean.zycwzbList = new ArrayList<>();
                        // When bgAnalysis is present, zycwzbList is required too. Each element
                        // becomes a ZycwzbBean built in the order investment, money, instuction.
                        JSONArray zycwzbListJSONArray = lixiang.getJSONArray("zycwzbList");
                        for (int i = 0; i < zycwzbListJSONArray.length(); i++) {
                            JSONObject o = (JSONObject) zycwzbListJSONArray.get(i);
                            lxxxBean.zycwzbList.add(new ZycwzbBean(
                                    o.getString("investment"),
                                    o.getString("money"),
                                    o.getString("instuction")));
                        }
                        bundle.putParcelable("lxxx", lxxxBean);
                    }

                    // Each optional file-list key is turned the same way into an ArrayList of
                    // FilePickerBean with name, size and url. The list is stored under the same
                    // key name only when the key is in the response.
                    if (jsonObject.has("lxFileList")) {
                        JSONArray lxFileListJsonArray = jsonObject.getJSONArray("lxFileList");
                        ArrayList<FilePickerBean> lxfilePickerBeans = new ArrayList<>();
                        for (int i = 0; i < lxFileListJsonArray.length(); i++) {
                            JSONObject jsonObject1 = lxFileListJsonArray.getJSONObject(i);
                            FilePickerBean filePickerBean = new FilePickerBean();
                            filePickerBean.setName(jsonObject1.getString("fileName"));
                            // fileSize is read with getLong, so a numeric string such as "2048" is
                            // also accepted. A value that cannot be read as a number throws and
                            // turns the whole load into a network error.
                            filePickerBean.setSize(jsonObject1.getLong("fileSize"));
                            filePickerBean.setUrl(jsonObject1.getString("fileUrl"));
                            lxfilePickerBeans.add(filePickerBean);
                        }
                        bundle.putParcelableArrayList("lxFileList", lxfilePickerBeans);
                    }
                    if (jsonObject.has("cnFileList")) {
                        JSONArray cnFileListJsonArray = jsonObject.getJSONArray("cnFileList");
                        ArrayList<FilePickerBean> cnfilePickerBeans = new ArrayList<>();
                        for (int i = 0; i < cnFileListJsonArray.length(); i++) {
                            JSONObject jsonObject1 = cnFileListJsonArray.getJSONObject(i);
                            FilePickerBean filePickerBean = new FilePickerBean();
                            filePickerBean.setName(jsonObject1.getString("fileName"));
                            filePickerBean.setSize(jsonObject1.getLong("fileSize"));
                            filePickerBean.setUrl(jsonObject1.getString("fileUrl"));
                            cnfilePickerBeans.add(filePickerBean);
                        }
                        bundle.putParcelableArrayList("cnFileList", cnfilePickerBeans);
                    }
                    if (jsonObject.has("ztFileList")) {
                        JSONArray ztFileListJsonArray = jsonObject.getJSONArray("ztFileList");
                        ArrayList<FilePickerBean> ztfilePickerBeans = new ArrayList<>();
                        for (int i = 0; i < ztFileListJsonArray.length(); i++) {
                            JSONObject jsonObject1 = ztFileListJsonArray.getJSONObject(i);
                            FilePickerBean filePickerBean = new FilePickerBean();
                            filePickerBean.setName(jsonObject1.getString("fileName"));
                            filePickerBean.setSize(jsonObject1.getLong("fileSize"));
                            filePickerBean.setUrl(jsonObject1.getString("fileUrl"));
                            ztfilePickerBeans.add(filePickerBean);
                        }
                        bundle.putParcelableArrayList("ztFileList", ztfilePickerBeans);
                    }
                    if (jsonObject.has("psFileList")) {
                        JSONArray psFileListJsonArray = jsonObject.getJSONArray("psFileList");
                        ArrayList<FilePickerBean> psfilePickerBeans = new ArrayList<>();
                        for (int i = 0; i < psFileListJsonArray.length(); i++) {
                            JSONObject jsonObject1 = psFileListJsonArray.getJSONObject(i);
                            FilePickerBean filePickerBean = new FilePickerBean();
                            filePickerBean.setName(jsonObject1.getString("fileName"));
                            filePickerBean.setSize(jsonObject1.getLong("fileSize"));
                            filePickerBean.setUrl(jsonObject1.getString("fileUrl"));
                            psfilePickerBeans.add(filePickerBean);
                        }
                        bundle.putParcelableArrayList("psFileList", psfilePickerBeans);
                    }
                    if (jsonObject.has("yjFileList")) {
                        JSONArray yjFileListJsonArray = jsonObject.getJSONArray("yjFileList");
                        ArrayList<FilePickerBean> yjfilePickerBeans = new ArrayList<>();
                        for (int i = 0; i < yjFileListJsonArray.length(); i++) {
                            JSONObject jsonObject1 = yjFileListJsonArray.getJSONObject(i);
                            FilePickerBean filePickerBean = new FilePickerBean();
                            filePickerBean.setName(jsonObject1.getString("fileName"));
                            filePickerBean.setSize(jsonObject1.getLong("fileSize"));
                            filePickerBean.setUrl(jsonObject1.getString("fileUrl"));
                            yjfilePickerBeans.add(filePickerBean);
                        }
                        bundle.putParcelableArrayList("yjFileList", yjfilePickerBeans);
                    }
                    if (jsonObject.has("dfFileList")) {
                        JSONArray dfFileListJsonArray = jsonObject.getJSONArray("dfFileList");
                        ArrayList<FilePickerBean> dffilePickerBeans = new ArrayList<>();
                        for (int i = 0; i < dfFileListJsonArray.length(); i++) {
                            JSONObject jsonObject1 = dfFileListJsonArray.getJSONObject(i);
                            FilePickerBean filePickerBean = new FilePickerBean();
                            filePickerBean.setName(jsonObject1.getString("fileName"));
                            filePickerBean.setSize(jsonObject1.getLong("fileSize"));
                            filePickerBean.setUrl(jsonObject1.getString("fileUrl"));
                            dffilePickerBeans.add(filePickerBean);
                        }
                        bundle.putParcelableArrayList("dfFileList", dffilePickerBeans);
                    }
                    if (jsonObject.has("sqFileList")) {
                        JSONArray sqFileListJsonArray = jsonObject.getJSONArray("sqFileList");
                        ArrayList<FilePickerBean> sqfilePickerBeans = new ArrayList<>();
                        for (int i = 0; i < sqFileListJsonArray.length(); i++) {
                            JSONObject jsonObject1 = sqFileListJsonArray.getJSONObject(i);
                            FilePickerBean filePickerBean = new FilePickerBean();
                            filePickerBean.setName(jsonObject1.getString("fileName"));
                            filePickerBean.setSize(jsonObject1.getLong("fileSize"));
                            filePickerBean.setUrl(jsonObject1.getString("fileUrl"));
                            sqfilePickerBeans.add(filePickerBean);
                        }
                        bundle.putParcelableArrayList("sqFileList", sqfilePickerBeans);
                    }
                    if (jsonObject.has("pfFileList")) {
                        JSONArray sqFileListJsonArray = jsonObject.getJSONArray("pfFileList");
                        ArrayList<FilePickerBean> pffilePickerBeans = new ArrayList<>();
                        for (int i = 0; i < sqFileListJsonArray.length(); i++) {
                            JSONObject jsonObject1 = sqFileListJsonArray.getJSONObject(i);
                            FilePickerBean filePickerBean = new FilePickerBean();
                            filePickerBean.setName(jsonObject1.getString("fileName"));
                            filePickerBean.setSize(jsonObject1.getLong("fileSize"));
                            filePickerBean.setUrl(jsonObject1.getString("fileUrl"));
                            pffilePickerBeans.add(filePickerBean);
                        }
                        bundle.putParcelableArrayList("pfFileList", pffilePickerBeans);
                    }

                    //获得当前流程状态
                    int state = jsonObject.getInt("state");
                    // state is required here. The same value is then passed to postUserList, so
                    // the offered users match the current workflow state.
                    bundle.putInt("state", state);
                    if (jsonObject.has("lastUserId")) {
                        bundle.putString("lastUserId", jsonObject.getString("lastUserId"));
                    }

                    //获得当前流程可选用户列表
                    respData = IDCGcglHttp.postUserList(IDCgcjsOperationActivity.this.getApplicationContext(), userId, projectId, applyType, state);
                    // A user-list result other than 1 simply leaves users out of the Bundle; this
                    // alone does not fail the load.
                    JSONObject usersJsonObject = new JSONObject(respData);
                    int result1 = usersJsonObject.getInt("result");
                    if (1 == result1) {
                        bundle.putString("users", usersJsonObject.getString("users"));
                    }

                    // The reader list only depends on userId. Its result decides success on this
                    // path: if result is not 1, msg never gets the Bundle and stays NETWORK_ERROR.
                    respData = IDCGcglHttp.getZxzy(IDCgcjsOperationActivity.this.getApplicationContext(), userId);
                    JSONObject readersJsonObject = new JSONObject(respData);
                    int readerResult = readersJsonObject.getInt("result");
                    //只有取到阅读人列表时才算成功
                    if (1 == readerResult) {
                        bundle.putString("readers", readersJsonObject.getString("users"));
                        // The Bundle is attached only here, so the Handler's DETAIL_SUCCESS branch
                        // always gets the complete set of keys gathered above.
                        msg.setData(bundle);
                        msg.what = DETAIL_SUCCESS;
                    }
                } else if (result.equals("100")) {
                    // On the "100" path the Bundle holds only the result marker and, for work type
                    // 1, the state and the user and reader lists. The detail fragment gets no
                    // project, lixiang or file keys.
                    bundle = new Bundle();
                    bundle.putString("result", "100");
                    //获得当前流程状态
                    if (IDCgcjsOperationActivity.this.workType == 1) {
                        // Only work type 1 needs the state and the candidate lists, because only
                        // that type adds the operation fragment.
                        int state = jsonObject.getInt("state");
                        bundle.putInt("state", state);

                        //获得当前流程可选用户列表
                        respData = IDCGcglHttp.postUserList(IDCgcjsOperationActivity.this.getApplicationContext(), userId, projectId, applyType, state);
                        JSONObject usersJsonObject = new JSONObject(respData);
                        int result1 = usersJsonObject.getInt("result");
                        if (1 == result1) {
                            bundle.putString("users", usersJsonObject.getString("users"));
                        }

                        respData = IDCGcglHttp.getZxzy(IDCgcjsOperationActivity.this.getApplicationContext(), userId);
                        JSONObject readersJsonObject = new JSONObject(respData);
                        int readerResult = readersJsonObject.getInt("result");
                        if (1 == readerResult) {
                            bundle.putString("readers", readersJsonObject.getString("users"));
                        }
                    }
                    // Unlike the "1" path, this path reports success even when the user or reader
                    // requests return a non-1 result; those keys are then simply missing.
                    msg.setData(bundle);
                    msg.what = DETAIL_SUCCESS;
                }
            } catch (JSONException e) {
                // A parse failure is only logged. The message keeps whatever what value it had
                // when the exception was thrown, which is NETWORK_ERROR at every throwing point
                // before success is set.
                e.printStackTrace();
            }
            // Sent on every path that finishes or catches a JSONException, so the dialog is
            // dismissed and the UI updates exactly once per load.
            handler.sendMessage(msg);
        }
    }

    /**
     * Built with the Callback constructor while the activity is being constructed, so it is tied
     * to that thread's Looper (the main thread). That is why the fragment and ViewPager work
     * inside it may touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Returning true marks every message as handled, including unknown what values.
            switch (msg.what) {
                case NETWORK_ERROR://网络错误
                    dismissLoading();
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
                // No code in this class sends this value, so as written this branch never runs and
                // would leave the dialog open.
                case NODETAIL_SUCCESS://没有详情
                    break;
                case DETAIL_SUCCESS://有详情
                    dismissLoading();
                    // A new fragment list is built on each success message, and the adapter below
                    // replaces any earlier one.
                    fragments = new ArrayList<>();
                    IDCgcjsDetailFragment detail = new IDCgcjsDetailFragment();
                    Bundle b = msg.getData();
                    // The worker's Bundle is extended in place with the caller's identity values.
                    // The same Bundle object then becomes the arguments of both the detail
                    // fragment and, for work type 1, the operation fragment.
                    b.putString("userId", userId);
                    b.putString("userType", userType);
                    b.putString("projectId", projectId);
                    b.putInt("workType", workType);
                    b.putString("applyType", applyType);
                    detail.setArguments(b);
                    fragments.add(detail);
                    // Attached only after a successful load, so the flow-chart link is not active
                    // before the details arrive.
                    toolbar.setRightTextClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cuts HywHttp.BASE_URL at its last slash and drops that slash and
                            // everything after it. For example, a base ending in "/app/api"
                            // becomes one ending in "/app", and a base that ends in "/" only loses
                            // that trailing slash.
                            int i = HywHttp.BASE_URL.lastIndexOf("/");
                            String url = HywHttp.BASE_URL.substring(0, i);
                            // The chart path combines projectId and customerId from the intent
                            // extras with applyType as the typeCode query value. A missing
                            // customerId is written into the path as the text "null".
                            String chartUrl = url + "/a/projectmanager/jumpPage/" + projectId + "/" + customerId + "?typeCode=" + applyType;
                            Logger.i("打印字符串", chartUrl);
                            Bundle bundle = new Bundle();
                            bundle.putString("chartUrl", chartUrl);
                            startOtherActivity(IDCgcjsFlowChartActivity.class, bundle);
                        }
                    });
                    // Work type 1 gets a second page, the operation fragment, with the same
                    // arguments. Every other type shows only the detail page.
                    if (workType == 1) {
                        IDCgcjsOperaFragment oper = new IDCgcjsOperaFragment();
                        oper.setArguments(b);
                        fragments.add(oper);
                    }
                    //填充ViewPager的数据适配器
                    ViewPagerAdapter mAdapter = new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
                    // setupWithViewPager needs the adapter set first, so it can build one tab per
                    // adapter page with the titles array.
                    viewPager.setAdapter(mAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    // With one page there is nothing to switch between, so the tab strip is hidden
                    // for any work type other than 1.
                    tabLayout.setVisibility(workType == 1 ? View.VISIBLE : View.GONE);
                    break;
            }
            return true;
        }
    });
}
