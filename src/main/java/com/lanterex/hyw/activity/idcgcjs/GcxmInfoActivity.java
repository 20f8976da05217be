/*
 * Shows the details of one engineering project. The id from the intent is sent through GcxmHttp on
 * a worker thread, and the JSON reply is parsed into this activity's fields. A Message carrying a
 * status code then goes to WeakHandler on the main thread, which closes the progress dialog and
 * either shows a toast for the error code or fills the TextViews and the funding list. The worker
 * writes the fields before sendMessage and the handler reads them after it. initData must run
 * before afterViewInit, which needs projectId and handler, and initView must create pd before
 * getProjectInfo shows it.
 */
package com.lanterex.hyw.activity.idcgcjs;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.activity.idcgcjs.adapter.MoneyAdapter;
import com.lanterex.hyw.activity.idcgcjs.bean.MoneyBean;
import com.lanterex.hyw.net.idcgcjs.GcxmHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcxmInfoActivity extends BaseActivity {

    /**
     * Used as Message.what: SUCCESS, PARAMS_ERROR and SERVICE_ERROR arrive from the server's
     * "result" field, while NET_ERROR and DATA_ERROR are set by this class.
     */
    private final static int SUCCESS = 1;
    private final static int NET_ERROR = 404;
    private final static int DATA_ERROR = 500;
    private final static int PARAMS_ERROR = 200;
    private final static int SERVICE_ERROR = 201;
    private SharedUtil sharedUtil;
    private String userId;
    private ProgressDialog pd;
    private WeakHandler handler;
    private String proCode;
    private String projectId;
    private String mainContent, first, second, third, forth;
    private String proName, unit, managementMode, benefitDescription, contacts, telNumber, dep, fillDate, backgroundAnalysis, programme, proResults, planItem, riskMeasures, investmentSubject;
    private int proType;
    /**
     * Funding rows rebuilt by each parse and handed to MoneyAdapter on success.
     */
    private ArrayList<MoneyBean> list;

    private TextView tv_xmmc, tv_xmbh, tv_xmlx, tv_xqdw, tv_tzzt, tv_xmglfs, tv_yiji, tv_erji, tv_sanji,
            tv_siji, tv_jsnr, tv_lx_name, tv_lx_phone, tv_lx_time, tv_lx_room, tv_lx_main, tv_lx_analyse, tv_lx_programme,
            tv_lx_plan, tv_lx_achievements, tv_lx_benefit, tv_lx_risk;
    private ScrollListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gcxm_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sharedUtil = new SharedUtil(this);
        // The stored user id is sent with the detail request.
        userId = sharedUtil.getStringValueByKey("userId");
        // Null when the intent has no "id" extra; afterViewInit checks this before any request is
        // made.
        projectId = getIntent().getStringExtra("id");
        // Created on the main thread, so Handler's no-argument constructor binds it to the main
        // Looper and handleMessage runs where views may be touched.
        handler = new WeakHandler(this);
    }

    @Override
    protected void initView() {
        // Not cancelable, so only handleMessage or onDestroy can close it while the request runs.
        pd = new ProgressDialog(this);
        pd.setMessage("正在获取项目详情，请稍等...");
        pd.setCancelable(false);
        tv_xmmc = (TextView) findViewById(R.id.gcxx_info_xmmc);
        tv_xmbh = (TextView) findViewById(R.id.gcxx_info_xmbh);
        tv_xmlx = (TextView) findViewById(R.id.gcxx_info_xmlx);
        tv_xqdw = (TextView) findViewById(R.id.gcxx_info_xqdw);
        tv_tzzt = (TextView) findViewById(R.id.gcxx_info_tzzt);
        tv_xmglfs = (TextView) findViewById(R.id.gcxx_info_xmglfs);
        tv_yiji = (TextView) findViewById(R.id.gcxx_info_yiji);
        tv_erji = (TextView) findViewById(R.id.gcxx_info_erji);
        tv_sanji = (TextView) findViewById(R.id.gcxx_info_sanji);
        tv_siji = (TextView) findViewById(R.id.gcxx_info_siji);
        tv_jsnr = (TextView) findViewById(R.id.gcxx_info_jsnr);

        tv_lx_name = (TextView) findViewById(R.id.gcxx_info_lx_name);
        tv_lx_phone = (TextView) findViewById(R.id.gcxx_info_lx_phone);
        tv_lx_time = (TextView) findViewById(R.id.gcxx_info_lx_time);
        tv_lx_room = (TextView) findViewById(R.id.gcxx_info_lx_room);
        tv_lx_main = (TextView) findViewById(R.id.gcxx_info_lx_main);
        tv_lx_analyse = (TextView) findViewById(R.id.gcxx_info_lx_analyse);
        tv_lx_programme = (TextView) findViewById(R.id.gcxx_info_lx_programme);
        tv_lx_achievements = (TextView) findViewById(R.id.gcxx_info_lx_achievements);

        tv_lx_plan = (TextView) findViewById(R.id.gcxx_info_lx_plan);
        tv_lx_benefit = (TextView) findViewById(R.id.gcxx_info_lx_benefit);
        tv_lx_risk = (TextView) findViewById(R.id.gcxx_info_lx_risk);

        listView = (ScrollListView) findViewById(R.id.gcxx_info_lx_list);
    }

    @Override
    protected void afterViewInit() {
        // A null or empty id gives only a toast: no request is made and the dialog is never shown.
        if (TextUtils.isEmpty(projectId)) {
            ToastUtil.getInstance(this).showToast("未知的工程项目");
            return;
        } else {
            getProjectInfo();
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog if the activity is destroyed while the request is still pending.
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Shows the dialog on the calling thread, then runs the network call and the parsing on a new
     * thread so the UI is not blocked.
     */
    private void getProjectInfo() {
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message mes = Message.obtain();
                String userId = GcxmInfoActivity.this.userId;
                String result = GcxmHttp.getProjectDetail(getApplicationContext(), userId, Integer.valueOf(projectId));
                Logger.e(result);
                // A reply equal to "exception" is treated as a network failure and is not parsed.
                if ("exception".equals(result)) {
                    mes.what = NET_ERROR;
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        // The server's status is stored first, but any later missing key or wrong
                        // type throws and the catch replaces it with DATA_ERROR. For example,
                        // {"result":200} fails at getString("proCode"), so the user sees the
                        // DATA_ERROR toast, not the PARAMS_ERROR one.
                        mes.what = object.getInt("result");

                        proCode = object.getString("proCode");
                        proName = object.getString("proName");
                        proType = object.getInt("proType");
                        investmentSubject = object.getString("investmentSubject");
                        unit = object.getString("unit");
                        managementMode = object.getString("managementMode");
                        mainContent = object.getString("mainContent");
                        first = object.getString("first");
                        second = object.getString("second");
                        third = object.getString("third");
                        forth = object.getString("forth");
                        contacts = object.getString("contacts");
                        telNumber = object.getString("telNumber");
                        dep = object.getString("dep");
                        fillDate = object.getString("fillDate");
                        backgroundAnalysis = object.getString("backgroundAnalysis");
                        programme = object.getString("programme");
                        proResults = object.getString("proResults");
                        planItem = object.getString("planItem");

                        JSONArray array = object.getJSONArray("pmoney");
                        // Each element of pmoney must carry name, money and remarks, or the whole
                        // parse falls to DATA_ERROR.
                        list = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            MoneyBean bean = new MoneyBean(obj.getString("name"), obj.getString("money"), obj.getString("remarks"));
                            list.add(bean);
                        }

                        benefitDescription = object.getString("benefitDescription");
                        riskMeasures = object.getString("riskMeasures");
                    } catch (JSONException e) {
                        mes.what = DATA_ERROR;
                        e.printStackTrace();
                    }
                }
                // Reached on every path, so the handler always runs and always closes the dialog.
                handler.sendMessage(mes);
            }
        }).start();
    }

    /**
     * Prepends two placeholder characters and colours them transparent, which leaves a
     * two-character blank indent on the first line. For "abc" the builder holds five characters,
     * and indices 0 to 2 are invisible.
     */
    private SpannableStringBuilder formatString(String mes) {
        // The text on this line is only filler; its two characters are hidden by the span below.
        SpannableStringBuilder ssb = new SpannableStringBuilder("缩进" + mes);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.TRANSPARENT);
        ssb.setSpan(fcs, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setTitle("录入项目信息");
        feToolbar.setLineVisibility(View.VISIBLE);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        // Back navigation closes the screen through AppManager rather than calling finish() here.
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    /**
     * An inner class, so it can read the parsed fields and views of the enclosing activity; the
     * weak reference supplies the Context for toasts and the adapter.
     */
    class WeakHandler extends Handler {

        WeakReference<BaseActivity> mWeakReference;

        public WeakHandler(BaseActivity baseActivity) {
            mWeakReference = new WeakReference<>(baseActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Dismissed before the null check so the dialog closes whatever the outcome.
            pd.dismiss();
            BaseActivity activity = mWeakReference.get();
            // If the activity has already been collected, nothing is updated.
            if (activity == null) {
                return;
            } else {
                // Any other status value from the server falls through every case, so there is no
                // toast and no view update.
                switch (msg.what) {
                    case PARAMS_ERROR:
                        ToastUtil.getInstance(activity).showToast("参数错误");
                        break;
                    case SERVICE_ERROR:
                        ToastUtil.getInstance(activity).showToast("服务器错误");
                        break;
                    case NET_ERROR:
                        ToastUtil.getInstance(activity).showToast("网络异常");
                        break;
                    case DATA_ERROR:
                        ToastUtil.getInstance(activity).showToast("服务器异常");
                        break;
                    case SUCCESS:
                        tv_xmmc.setText(proName);
                        // Appends the value to the text the layout already gave the view, so the
                        // view shows its label followed by the value.
                        tv_xmbh.setText(tv_xmbh.getText() + proCode);
                        String[] array = getResources().getStringArray(R.array.gcxx_type);
                        // proType is 1-based: proType 1 selects array[0] of gcxx_type, and proType
                        // 3 selects array[2].
                        tv_xmlx.setText(tv_xmlx.getText() + array[proType - 1]);
                        tv_xqdw.setText(tv_xqdw.getText() + unit);
                        tv_tzzt.setText(tv_tzzt.getText() + investmentSubject);
                        tv_xmglfs.setText(tv_xmglfs.getText() + managementMode);

                        tv_yiji.setText(tv_yiji.getText() + first);
                        tv_erji.setText(tv_erji.getText() + second);
                        tv_sanji.setText(tv_sanji.getText() + third);
                        tv_siji.setText(tv_siji.getText() + forth);

                        // Long free-text fields go through formatString to get the hidden
                        // two-character indent.
                        tv_jsnr.setText(formatString(mainContent));

                        tv_lx_name.setText(tv_lx_name.getText() + contacts);
                        tv_lx_phone.setText(tv_lx_phone.getText() + telNumber);
                        tv_lx_room.setText(tv_lx_room.getText() + dep);
                        tv_lx_time.setText(tv_lx_time.getText() + fillDate);
                        tv_lx_main.setText(formatString(mainContent));
                        // Background analysis and the plan are shown as received, without the
                        // indent.
                        tv_lx_analyse.setText(backgroundAnalysis);
                        tv_lx_programme.setText(formatString(programme));
                        tv_lx_achievements.setText(formatString(proResults));
                        tv_lx_plan.setText(planItem);
                        tv_lx_benefit.setText(formatString(benefitDescription));
                        tv_lx_risk.setText(formatString(riskMeasures));

                        // Built from the list the worker thread filled before sending SUCCESS.
                        MoneyAdapter adapter = new MoneyAdapter(activity, list);
                        listView.setAdapter(adapter);
                        break;
                }
            }
        }
    }
}
