/*
 * Loads the detail of one special-event record and shows it in a ViewPager. The pager always has a
 * detail tab, and it adds an operate tab only when the user type, the record's status and
 * workflow, and the work type allow it. initData reads the user id and type from shared storage
 * and the record id and work type from the intent. afterViewInit shows a loading dialog and starts
 * a worker thread, which fetches and parses the JSON into a Bundle. The thread posts either a
 * success or an error Message to a Handler. The Handler runs on the main thread, where it hides
 * the loading dialog and builds the fragments or shows a network error toast.
 */
package com.lanterex.hyw.activity.ywgl.tssj;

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
import com.lanterex.hyw.activity.ywgl.tssj.Bean.TssjApplyBean;
import com.lanterex.hyw.activity.ywgl.tssj.Bean.TssjHistoryBean;
import com.lanterex.hyw.activity.ywgl.tssj.fragment.TssjDetailFragment;
import com.lanterex.hyw.activity.ywgl.tssj.fragment.TssjOperateFragment;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldExtendResultBean;
import com.lanterex.hyw.net.tssj.TssjHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TssjDetailOperateActivity extends BaseActivity {
    private ProgressDialog pb;
    /**
     * These are message codes for the handler. Every worker message starts as NETWORK_ERROR and
     * becomes APPLY_DETAIL_SUCCESS only after parsing completes.
     */
    private static final int APPLY_DETAIL_SUCCESS = 2;
    private static final int NETWORK_ERROR=1;
    /**
     * The Handler is created without a Looper argument during activity construction, so
     * handleMessage runs on the main thread. That is why it can touch views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case APPLY_DETAIL_SUCCESS:
                    dismissLoading();
                    fragments = new ArrayList<>();
                    TssjDetailFragment detail = new TssjDetailFragment();
                    // One Bundle carries the parsed record and the user and record ids. The same
                    // instance is given to both the detail and the operate fragment.
                    Bundle b= msg.getData();
                    b.putString("userId",userId);
                    b.putString("userType",userType);
                    b.putString("applyId",applyId);
                    b.putInt("workType",workType);
                    detail.setArguments(b);
                    fragments.add(detail);
                    // The operate tab is only considered when workType is 1. Any other value,
                    // including the -1 default, shows the detail page alone with the tabs hidden.
                    if (workType==1) {
                        tabLayout.setVisibility(View.GONE);
                        //根据不同身份添加不同的Fragment
                        if (userType.equals("07")) {
                            // && binds tighter than ||, so the operate tab appears for (status 0,
                            // workflow 0), (status 0, workflow 3) or status 1. For example, status
                            // 0 with workflow 3 adds the tab, while status 2 with workflow 3 does
                            // not.
                            if (tssjApplyBean.status == 0 && tssjApplyBean.workflow == 0||tssjApplyBean.status==0&&tssjApplyBean.workflow==3||tssjApplyBean.status==1) {
                                TssjOperateFragment oper = new TssjOperateFragment();
                                oper.setArguments(b);
                                fragments.add(oper);
                                tabLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (userType.equals("03")) {
                            // The operate tab appears when workflow is 1 regardless of status, for
                            // status 0 with workflow 0, or for status 3 with any workflow.
                            if (tssjApplyBean.workflow==1||tssjApplyBean.status==0&&tssjApplyBean.workflow==0||tssjApplyBean.status==3) {
                                TssjOperateFragment oper = new TssjOperateFragment();
                                oper.setArguments(b);
                                fragments.add(oper);
                                tabLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (userType.equals("02")) {
                            // For this user type, only workflow 2 matters and status is ignored.
                            if (tssjApplyBean.workflow == 2) {
                                TssjOperateFragment oper = new TssjOperateFragment();
                                oper.setArguments(b);
                                fragments.add(oper);
                                tabLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (userType.equals("08") || userType.equals("09")) {
                            // Both user types share one rule: the operate tab appears only at
                            // status 2. Any user type not listed never gets it.
                            if (tssjApplyBean.status == 2) {
                                TssjOperateFragment oper = new TssjOperateFragment();
                                oper.setArguments(b);
                                fragments.add(oper);
                                tabLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        tabLayout.setVisibility(View.GONE);
                    }
                    // The adapter is built fresh on each success with the two titles and the one
                    // or two fragments. setupWithViewPager then makes the tab strip follow the
                    // pager.
                    viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),titles,fragments));
                    tabLayout.setupWithViewPager(viewPager);
                    break;
                case NETWORK_ERROR:
                    dismissLoading();
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
            }
            return true;
        }
    });
    /**
     * runOnUiThread lets this be called from any thread. The dialog is created once and reused,
     * and later calls only show it if it is hidden.
     */
    public void showLoading(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(pb==null){
                    pb= DialogUtils.spinnerProgressDialog(TssjDetailOperateActivity.this,null, getString(R.string.sending_data));
                }else if(!pb.isShowing()){
                    pb.show();
                }
            }
        });
    }

    /**
     * Safe to call when no dialog exists yet, or when it is already hidden, because of the null
     * and isShowing checks.
     */
    public void dismissLoading(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(pb!=null&&pb.isShowing()){
                    pb.dismiss();
                }
            }
        });
    }
    public String userId;
    private String userType;
    public String applyId;
    private TssjApplyBean tssjApplyBean;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * The first title is shown for the detail page and the second for the operate page.
     */
    private String[] titles = new String[]{"详情", "操作"};
    /**
     * The value -1 means the intent carried no work type.
     */
    private int workType=-1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tssj_detail_operate;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The user id and type come from locally stored values. The user type decides which
        // operate rules apply in the handler.
        SharedUtil sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
        userType = sharedUtil.getStringValueByKey("userType");
        Bundle bundle = getIntent().getExtras();
        applyId = bundle.getString("WORK_ID");
        workType=bundle.getInt("WORK_TYPE",-1);
    }

    @Override
    protected void initView() {
        tabLayout=(TabLayout)findViewById(R.id.apply_opera_tl);
        viewPager=(ViewPager)findViewById(R.id.apply_opera_vp);
    }

    @Override
    protected void afterViewInit() {
        // The dialog is shown before the thread starts, and every outcome posts a message whose
        // case dismisses it.
        showLoading();
        new Thread(new GetApplyDetailThread()).start();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle("特殊事件");
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回按钮
                onKeyBackDown();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if it is still showing, for example when the activity closes before
        // the request finishes.
        dismissLoading();
    }

    /**
     * The request and all JSON parsing run on this plain thread. The result reaches the UI only
     * through the handler message.
     */
    class GetApplyDetailThread implements Runnable {
        @Override
        public void run() {
            String result = TssjHttp.getTssjDetail(TssjDetailOperateActivity.this.getApplicationContext(), userId, applyId);
            Message msg = new Message();
            // This default makes a non-1 result code or a JSONException from any required key end
            // in the error toast.
            msg.what = NETWORK_ERROR;
            try {
                JSONObject obj = new JSONObject(result);
                int resultCode = obj.getInt("result");
                if (resultCode == 1) {
                    Bundle b = new Bundle();
                    // tssjApplyBean is assigned before the message is sent. That is why the
                    // handler can read status and workflow from it.
                    tssjApplyBean = new TssjApplyBean();
                    tssjApplyBean.name = obj.getString("name");
                    tssjApplyBean.departmentName = obj.getString("departmentName");
                    tssjApplyBean.startTime = obj.getString("startTime");
                    tssjApplyBean.status = obj.getInt("status");
                    tssjApplyBean.workflow = obj.getInt("workflow");
                    tssjApplyBean.eventReason = obj.getString("eventReason");
                    tssjApplyBean.eventLevel=obj.getInt("eventLevel");
                    ArrayList<FieldExtendResultBean> fieldList = new ArrayList<>();
                    // "fieldList" is required: if it is missing, the whole load falls back to
                    // NETWORK_ERROR. Each entry keeps only its id and value.
                    JSONArray array = obj.getJSONArray("fieldList");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject field_obj = array.getJSONObject(i);
                        FieldExtendResultBean extendResult = new FieldExtendResultBean();
                        extendResult.id = field_obj.getInt("id");
                        extendResult.value = field_obj.getString("value");
                        fieldList.add(extendResult);
                    }
                    tssjApplyBean.fieldList = fieldList;
                    b.putParcelable("tssjApplyBean", tssjApplyBean);
                    //获取附件
                    ArrayList<FilePickerBean> fileBeanList=new ArrayList<>();
                    // The top-level attachments are optional. Without them, an empty list is still
                    // put in the Bundle.
                    if(obj.has("fileList")){
                        JSONArray fileArray=obj.getJSONArray("fileList");
                        for (int i=0;i<fileArray.length();i++){
                            JSONObject obj_i=fileArray.getJSONObject(i);
                            FilePickerBean filePickerBean=new FilePickerBean();
                            filePickerBean.setName(obj_i.getString("filename"));
                            filePickerBean.setSize(obj_i.getLong("fileSize"));
                            filePickerBean.setUrl(obj_i.getString("fileurl"));
                            fileBeanList.add(filePickerBean);
                        }
                    }
                    b.putParcelableArrayList("fileBeanList",fileBeanList);
                    ArrayList<TssjHistoryBean> operaList = new ArrayList<>();
                    // "operation" is required. Each entry needs operator, operation, remark and
                    // time, while its own fileList is optional.
                    JSONArray operaArray = obj.getJSONArray("operation");
                    for (int i = 0; i < operaArray.length(); i++) {
                        JSONObject obj_i = operaArray.getJSONObject(i);
                        ArrayList<FilePickerBean> fileList = new ArrayList<>();
                        if (obj_i.has("fileList")) {
                            JSONArray jsonArray = obj_i.getJSONArray("fileList");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject o = (JSONObject) jsonArray.get(j);
                                FilePickerBean filePickerBean = new FilePickerBean();
                                filePickerBean.setName(o.getString("filename"));
                                filePickerBean.setUrl(o.getString("fileurl"));
                                filePickerBean.setSize(o.getLong("fileSize"));
                                fileList.add(filePickerBean);
                            }
                        }
                        // The four strings are passed in that order, followed by the entry's
                        // attachment list, which may be empty.
                        operaList.add(new TssjHistoryBean(obj_i.getString("operator"), obj_i.getString("operation"), obj_i.getString("remark"), obj_i.getString("time"), fileList));
                    }
                    b.putParcelableArrayList("operaList", operaList);
                    msg.setData(b);
                    // The success code is set last, so a parse failure anywhere above leaves the
                    // message as an error.
                    msg.what = APPLY_DETAIL_SUCCESS;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The message is always sent, so the loading dialog is dismissed whether the load
            // succeeds or fails.
            handler.sendMessage(msg);
        }
    }
}
