/*
 * Shows the initiation details of one project: six text sections and a list of investment rows,
 * fetched once for the projectId extra and the stored user id. afterViewInit shows a spinner and
 * calls getLxinfoDetail, whose thread parses the response into the activity's fields and posts one
 * message to the handler. On GET_DETAIL_SUCCESS the handler closes the spinner, and bindDataOnView
 * copies the fields into the views. On NETWORK_ERROR it closes the spinner and toasts the text
 * carried in the message.
 */
package com.lanterex.hyw.activity.idcgcjs;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.view.NoBackgroundTitleTextView;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.activity.idcgcjs.adapter.LxxxZycwzbAdapter;
import com.lanterex.hyw.activity.idcgcjs.bean.ZycwzbBean;
import com.lanterex.hyw.net.IDCGcglHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LxxxDetailActivity extends BaseActivity {

    private static final int GET_DETAIL_SUCCESS = 100;
    private static final int NETWORK_ERROR = 200;

    //立项信息
    private int projectId;
    /**
     * Written by the worker thread before it sends GET_DETAIL_SUCCESS, and read by bindDataOnView
     * only after that message arrives on the main thread.
     */
    private String summary;
    private String bgAnalysis;
    private String jsfajs;
    private String projectCg;
    private String xyms;
    private String zyfxhydcs;
    private ArrayList<ZycwzbBean> zycwzbBeanList;

    private String userId;

    private ProgressDialog pb;

    //页面控件
    private NoBackgroundTitleTextView summary_ttv;
    private NoBackgroundTitleTextView bg_analysis_ttv;
    private NoBackgroundTitleTextView jsfajs_ttv;
    private NoBackgroundTitleTextView project_cg_ttv;
    private NoBackgroundTitleTextView xyms_ttv;
    private NoBackgroundTitleTextView zyfxhydcs_ttv;
    private ScrollListView zycwzb_list_lv;

    /**
     * Callback-based handler created on the main thread; returning true marks each message as
     * handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case GET_DETAIL_SUCCESS:
                    dismissLoading();
                    bindDataOnView();

                    break;

                case NETWORK_ERROR:
                    dismissLoading();
                    // For NETWORK_ERROR, obj holds a String set by the worker: either the default
                    // text or one chosen for the server code.
                    String mess = (String) msg.obj;
                    ToastUtil.getInstance(LxxxDetailActivity.this).showToast(mess);
                    break;
            }
            return true;
        }
    });

    private void bindDataOnView() {
        summary_ttv.setText(summary);
        bg_analysis_ttv.setText(bgAnalysis);
        jsfajs_ttv.setText(jsfajs);
        project_cg_ttv.setText(projectCg);
        xyms_ttv.setText(xyms);
        zyfxhydcs_ttv.setText(zyfxhydcs);
        // The adapter is created only when a list was parsed, so a null list leaves the list view
        // without one.
        if (zycwzbBeanList != null) {
            zycwzb_list_lv.setAdapter(new LxxxZycwzbAdapter(this, zycwzbBeanList));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lxxx_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Defaults to 0 when the extra is absent; it is sent to the server as the text 0 without
        // being checked.
        projectId = getIntent().getIntExtra("projectId", 0);
        SharedUtil sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        summary_ttv = (NoBackgroundTitleTextView) findViewById(R.id.summary_ttv);
        bg_analysis_ttv = (NoBackgroundTitleTextView) findViewById(R.id.bg_analysis_ttv);
        jsfajs_ttv = (NoBackgroundTitleTextView) findViewById(R.id.jsfajs_ttv);
        project_cg_ttv = (NoBackgroundTitleTextView) findViewById(R.id.project_cg_ttv);
        xyms_ttv = (NoBackgroundTitleTextView) findViewById(R.id.xyms_ttv);
        zyfxhydcs_ttv = (NoBackgroundTitleTextView) findViewById(R.id.zyfxhydcs_ttv);
        zycwzb_list_lv = (ScrollListView) findViewById(R.id.zycwzb_list_lv);
    }

    @Override
    protected void afterViewInit() {
        showLoading();
        getLxinfoDetail();
    }



    /**
     * Wrapped in runOnUiThread so it may be called from any thread. The first call builds the
     * dialog through DialogUtils, and later calls show it again only if it is hidden.
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (pb == null) {
                    pb = DialogUtils.spinnerProgressDialog(LxxxDetailActivity.this, null, getString(R.string.sending_data));
                } else if (!pb.isShowing()) {
                    pb.show();
                }
            }
        });
    }

    /**
     * Also posted to the UI thread; it does nothing if the dialog was never built or is already
     * hidden.
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (pb != null && pb.isShowing()) {
                    pb.dismiss();
                }
            }
        });
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setTitle("立项信息");
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    AppManager.getAppManager().finishActivity();
            }
        });
    }

    public void getLxinfoDetail(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String rows = IDCGcglHttp.getLxxxDetail(getApplicationContext(), userId, projectId+"");

                // The message starts as an error carrying the default parse-error text, and stays
                // that way if parsing throws or the result code has no case below.
                Message message = new Message();
                message.what = NETWORK_ERROR;
                message.obj = "解析异常";

                JSONObject jsonObject;

                try {
                    jsonObject = new JSONObject(rows);
                    int result = jsonObject.getInt("result");
                    switch (result){
                        // The error cases only change the toast text; the code stays
                        // NETWORK_ERROR.
                        case 200://200,请求参数缺失
                            message.obj = "缺少参数";
                            break;

                        case 1://1,成功
                            summary = jsonObject.getString("summary");
                            bgAnalysis = jsonObject.getString("bgAnalysis");
                            jsfajs = jsonObject.getString("jsfajs");
                            projectCg = jsonObject.getString("projectCg");
                            xyms = jsonObject.getString("xyms");
                            zyfxhydcs = jsonObject.getString("zyfxhydcs");

                            JSONArray zycwzbList = jsonObject.getJSONArray("zycwzbList");
                            // A fresh list is built for each response, with one ZycwzbBean per
                            // element taken from its investment, money and instuction fields.
                            zycwzbBeanList = new ArrayList<>();
                            for (int i=0;i<zycwzbList.length();i++){
                                JSONObject jsonObject1 = (JSONObject) zycwzbList.get(i);
                                ZycwzbBean zycwzbBean = new ZycwzbBean(jsonObject1.getString("investment"),
                                        jsonObject1.getString("money"), jsonObject1.getString("instuction"));
                                zycwzbBeanList.add(zycwzbBean);
                            }

                            // The code switches to success only after every field and row has
                            // parsed. A throw part-way leaves an error message, and the partly
                            // written fields are never bound.
                            message.what = GET_DETAIL_SUCCESS;
                            message.obj = "";
                            break;

                        case 100://100,找不到记录
                            message.obj = "没有此项目";
                            break;

                        case 201://201,服务器报错
                            message.obj = "服务器报错";
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Sent whether parsing succeeded or hit a JSONException, and both possible codes
                // close the spinner in the handler.
                handler.sendMessage(message);
            }
        }).start();
    }
}
