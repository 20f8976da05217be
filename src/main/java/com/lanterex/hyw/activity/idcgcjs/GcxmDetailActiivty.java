/*
 * Loads one project's details for the stored user and fills labelled text views with them.
 * afterViewInit starts a worker thread that calls GcxmHttp.getProjectDetail, copies the reply's
 * fields into this activity's fields and sends handler a message whose what is the server's result
 * code or DATA_ERROR. handler, on the main thread, appends the fields to the views on SUCCESS or
 * shows a toast for the known error codes, and dismisses the progress dialog on every message. The
 * toolbar's right text opens GcxmOverviewActivity for the same project id.
 */
package com.lanterex.hyw.activity.idcgcjs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.net.idcgcjs.GcxmHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GcxmDetailActiivty extends BaseActivity {

    /**
     * SUCCESS, PARAMS_ERROR and SERVICE_ERROR must equal the server's result values, because the
     * worker copies result straight into message.what; DATA_ERROR is set locally for a failed
     * request or a reply that cannot be parsed.
     */
    private static final int SUCCESS = 1;
    private static final int DATA_ERROR = 404;
    private static final int PARAMS_ERROR = 200;
    private static final int SERVICE_ERROR = 201;

    private TextView tv_xmmc, tv_xmbh, tv_xmjd, tv_ztz,
            tv_xmlx, tv_xqdw, tv_tzzt, tv_xmglfs,
            tv_yiji, tv_erji, tv_sanji, tv_siji,
            tv_jsnr;
    private ProgressDialog pd;

    private SharedUtil sharedUtil;
    private String userId;
    private int projectId;
    /**
     * Written on the worker thread before sendMessage and read only in handler's SUCCESS branch.
     */
    private String proCode, proName, investmentSubject, unit, managementMode, mainContent, first, second, third, fourth, totalInvestment;
    private int step, proType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_gcxm;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
        // -1 means no id was passed; afterViewInit then sends no request and never shows the
        // dialog.
        projectId = getIntent().getIntExtra("id", -1);
    }

    @Override
    protected void initView() {
        pd = new ProgressDialog(this);
        pd.setMessage("正在获取项目详情，请稍等...");
        pd.setCancelable(false);

        tv_xmmc = (TextView) findViewById(R.id.gcxx_detail_xmmc);
        tv_xmbh = (TextView) findViewById(R.id.gcxx_detail_xmbh);
        tv_xmjd = (TextView) findViewById(R.id.gcxx_detail_xmjd);
        tv_ztz = (TextView) findViewById(R.id.gcxx_detail_ztz);
        tv_xmlx = (TextView) findViewById(R.id.gcxx_detail_xmlx);
        tv_xqdw = (TextView) findViewById(R.id.gcxx_detail_xqdw);
        tv_tzzt = (TextView) findViewById(R.id.gcxx_detail_tzzt);
        tv_xmglfs = (TextView) findViewById(R.id.gcxx_detail_xmglfs);
        tv_yiji = (TextView) findViewById(R.id.gcxx_detail_yiji);
        tv_erji = (TextView) findViewById(R.id.gcxx_detail_erji);
        tv_sanji = (TextView) findViewById(R.id.gcxx_detail_sanji);
        tv_siji = (TextView) findViewById(R.id.gcxx_detail_siji);
        tv_jsnr = (TextView) findViewById(R.id.gcxx_detail_jsnr);
    }

    @Override
    protected void afterViewInit() {
        if (projectId != -1) {
            pd.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    String json = GcxmHttp.getProjectDetail(getApplicationContext(), userId, projectId);
                    // A reply equal to "exception" is treated as a failed request and is not
                    // parsed.
                    if ("exception".equals(json)) {
                        message.what = DATA_ERROR;
                    } else {
                        try {
                            JSONObject obj = new JSONObject(json);
                            int result = obj.getInt("result");
                            // Any result value is passed on; a value matching none of the four
                            // codes reaches no case in handler, which then only dismisses the
                            // dialog.
                            message.what = result;
                            if (result == SUCCESS) {
                                // getInt and getString throw when a key is missing, which lands in
                                // the catch and turns the message into DATA_ERROR even though
                                // result was 1.
                                step = obj.getInt("step");
                                proCode = obj.getString("proCode");
                                proName = obj.getString("proName");
                                proType = obj.getInt("proType");
                                investmentSubject = obj.getString("investmentSubject");
                                unit = obj.getString("unit");
                                managementMode = obj.getString("managementMode");
                                mainContent = obj.getString("mainContent");
                                first = obj.getString("first");
                                second = obj.getString("second");
                                third = obj.getString("third");
                                // The field fourth is read from the key "forth".
                                fourth = obj.getString("forth");
                                totalInvestment = obj.getString("totalInvestment");
                            }
                        } catch (JSONException e) {
                            message.what = DATA_ERROR;
                            e.printStackTrace();
                        }
                    }
                    handler.sendMessage(message);
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setTitle("项目详情");
        feToolbar.setLineVisibility(View.VISIBLE);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });
        feToolbar.setRightText("进度总览");
        feToolbar.setRightTextColor(getResources().getColor(R.color.toolbar_color));
        feToolbar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", projectId);
                // Passes this screen's projectId under the key "id", including -1 when none was
                // given.
                startOtherActivity(GcxmOverviewActivity.class, bundle);
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    tv_xmmc.setText(proName);
                    // Each value is appended to whatever text the view already holds, so the
                    // view's existing label stays in front of it.
                    tv_xmbh.setText(tv_xmbh.getText() + proCode);
                    String[] stepArray = getResources().getStringArray(R.array.gcxx_step);
                    // step indexes gcxx_step directly, e.g. step 0 picks the first entry; a step
                    // past the array's end throws.
                    tv_xmjd.setText(tv_xmjd.getText() + stepArray[step]);
                    // totalInvestment is appended exactly as received, followed by a unit suffix.
                    tv_ztz.setText(tv_ztz.getText() + totalInvestment + "万");
                    String[] typeArray = getResources().getStringArray(R.array.gcxx_type);
                    // proType is 1-based here: proType 1 picks index 0 of gcxx_type, and proType 0
                    // would give index -1.
                    tv_xmlx.setText(tv_xmlx.getText() + typeArray[proType - 1]);
                    tv_xqdw.setText(tv_xqdw.getText() + unit);
                    tv_tzzt.setText(tv_tzzt.getText() + investmentSubject);
                    tv_xmglfs.setText(tv_xmglfs.getText() + managementMode);
                    tv_yiji.setText(tv_yiji.getText() + first);
                    tv_erji.setText(tv_erji.getText() + second);
                    tv_sanji.setText(tv_sanji.getText() + third);
                    tv_siji.setText(tv_siji.getText() + fourth);
                    // two transparent leading characters act as a first-line indent
                    SpannableStringBuilder span = new SpannableStringBuilder("缩进" + mainContent);
                    // The span covers indices 0 to 2, exactly the two prefix characters, so
                    // mainContent itself keeps the view's normal colour.
                    span.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_jsnr.setText(span);
                    break;
                case DATA_ERROR:
                    ToastUtil.getInstance(GcxmDetailActiivty.this).showToast("数据错误");
                    break;
                case PARAMS_ERROR:
                    ToastUtil.getInstance(GcxmDetailActiivty.this).showToast("参数错误");
                    break;
                case SERVICE_ERROR:
                    ToastUtil.getInstance(GcxmDetailActiivty.this).showToast("服务器报错");
                    break;
            }
            // Outside the switch, so the dialog closes for every message, including result codes
            // with no case.
            pd.dismiss();
        }
    };
}
