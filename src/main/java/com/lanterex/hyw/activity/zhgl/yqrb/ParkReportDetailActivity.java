/*
 * Loads one park report by the id passed in the launching intent and shows its title, date and
 * HTML content over a watermark sized to the text. afterViewInit shows a non-cancelable spinner
 * and starts a MyThread, which downloads and parses the report and posts REFRESHED, NO_CONTENT,
 * ERROR or NETWORK_ERROR to the static myHandler. MyHandler dismisses the spinner on every
 * message, fills the views on success and otherwise offers a dialog to retry or to go back to
 * ParkReportActivity. The id, handler and application context are static so the worker and the
 * retry listeners can reach them.
 */
package com.lanterex.hyw.activity.zhgl.yqrb;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.ParkReportBean;
import com.lanterex.hyw.net.duty.IDCYGBasicHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.FEToolbar;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ParkReportDetailActivity extends BaseActivity {

    /**
     * Message what codes read only by this screen's MyHandler; a what matching none of them only
     * dismisses the spinner.
     */
    private static final int ERROR = 1;
    private static final int NETWORK_ERROR = 2;
    private static final int REFRESHED = 3;
    private static final int NO_CONTENT = 4;
    private static final String GETTING = "正在获取数据...";

    /**
     * Extra key under which the list screen passes the report id.
     */
    public static final String ID = "id";

    /**
     * Static so each retry, started from a dialog listener, requests the same report again.
     */
    private static String reportId;
    private static Handler myHandler;
    private static Context mApplicationContext;
    private TextView titleTV;
    private TextView dateTV;
    private TextView contentTV;
    private ProgressDialog progressDialog;
    private LinearLayout containerLL;
    private ImageView watermarkIM;
    private ScrollView yqrbSV;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_park_report_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The launching intent must carry extras, since getExtras() is dereferenced directly; the
        // id is read once here and reused by every retry.
        reportId = getIntent().getExtras().getString(ID);
        myHandler = new MyHandler(this);
    }

    @Override
    protected void initView() {
        mApplicationContext = getApplicationContext();
        titleTV = (TextView) findViewById(R.id.title_tv);
        dateTV = (TextView) findViewById(R.id.date_tv);
        contentTV = (TextView) findViewById(R.id.content_tv);
        containerLL = (LinearLayout) findViewById(R.id.container_ll);
        watermarkIM = (ImageView) findViewById(R.id.yqrb_watermark_im);
        yqrbSV = (ScrollView) findViewById(R.id.yqrb_sv);
    }

    @Override
    protected void afterViewInit() {
        // Non-cancelable so the spinner stays up until MyHandler dismisses it, which it does first
        // for every reply.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(GETTING);
        progressDialog.show();
        new Thread(new MyThread(reportId)).start();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity(ParkReportDetailActivity.this);
            }
        });
        feToolbar.setTitle(R.string.yqrb);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes through AppManager and consumes the key; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(ParkReportDetailActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // stretch the watermark to the measured height of the content container
    private void initContainer(){
        // Posting runs the sizing on a later turn of the main loop, after the content text set
        // just before it; width stays wrap_content while height copies the container's measured
        // height.
        containerLL.post(new Runnable() {
            @Override
            public void run() {
                int containerHeight = containerLL.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = watermarkIM.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = containerHeight;
                watermarkIM.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Turns worker replies into screen updates and dialogs on the main thread, holding the
     * activity through a WeakReference.
     */
    private static class MyHandler extends Handler {

        private WeakReference<ParkReportDetailActivity> activity;
        private ParkReportBean parkReportDetailBean;

        private MyHandler(ParkReportDetailActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Dismissed before branching, so every reply, including an unrecognised what, ends the
            // spinner.
            activity.get().progressDialog.dismiss();
            switch (msg.what) {
                case REFRESHED:
                    parkReportDetailBean = (ParkReportBean) msg.obj;
                    // Each text field is set only when present and logged otherwise; content is
                    // parsed as HTML, and the watermark resize runs only when content was set.
                    if (parkReportDetailBean != null) {
                        if (parkReportDetailBean.getTitle() != null) {
                            activity.get().titleTV.setText(parkReportDetailBean.getTitle());
                        } else {
                            Logger.e("the detail's title is null");
                        }
                        if (parkReportDetailBean.getDate() != null) {
                            activity.get().dateTV.setText(parkReportDetailBean.getDate());
                        } else {
                            Logger.e("the detail's date is null");
                        }
                        if (parkReportDetailBean.getContent() != null) {
                            activity.get().contentTV.setText(Html.fromHtml(parkReportDetailBean.getContent()));
                            activity.get().initContainer();
                        } else {
                            Logger.e("the detail's content is null");
                        }

                    } else {
                        // Retry re-shows the spinner unless it was set to null and starts a new
                        // worker for the same static reportId; the other button dismisses and
                        // nulls the spinner, opens ParkReportActivity and finishes this screen.
                        DialogUtils.showTipDoubleBtnDialog(activity.get(), "获取内容失败，是否尝试重新获取？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (activity.get().progressDialog != null && !activity.get().progressDialog.isShowing()) {
                                    activity.get().progressDialog.show();
                                }
                                new Thread(new MyThread(reportId)).start();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (activity.get().progressDialog != null && activity.get().progressDialog.isShowing()) {
                                    activity.get().progressDialog.dismiss();
                                }
                                activity.get().progressDialog = null;
                                activity.get().startOtherActivity(ParkReportActivity.class, null);
                                AppManager.getAppManager().finishActivity(activity.get());
                            }
                        });
                    }
                    break;
                case NO_CONTENT:
                    // NO_CONTENT only logs the server's error here; its dialog is shown after the
                    // switch, together with ERROR.
                    String error = (String) msg.obj;
                    Logger.e("the notify result error is " + error);
                    break;
                case ERROR:
                    break;
                case NETWORK_ERROR:
                    // An IOException in the worker lands here, offering the same retry-or-back
                    // choice as the empty-result dialog.
                    DialogUtils.showTipDoubleBtnDialog(activity.get(), "网络连接超时，是否尝试重新获取？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (activity.get().progressDialog != null && !activity.get().progressDialog.isShowing()) {
                                activity.get().progressDialog.show();
                            }
                            new Thread(new MyThread(reportId)).start();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (activity.get().progressDialog != null && activity.get().progressDialog.isShowing()) {
                                activity.get().progressDialog.dismiss();
                            }
                            activity.get().progressDialog = null;
                            activity.get().startOtherActivity(ParkReportActivity.class, null);
                            AppManager.getAppManager().finishActivity(activity.get());
                        }
                    });
                    break;
            }
            // ERROR and NO_CONTENT share one single-button dialog whose button dismisses and drops
            // the spinner, opens the list screen and finishes this one; this path has no retry.
            if (msg.what == ERROR || msg.what == NO_CONTENT) {
                DialogUtils.showTipSingleBtnDialog(activity.get(), "出现未知错误", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity.get().progressDialog != null && activity.get().progressDialog.isShowing()) {
                            activity.get().progressDialog.dismiss();
                        }
                        activity.get().progressDialog = null;
                        activity.get().startOtherActivity(ParkReportActivity.class, null);
                        AppManager.getAppManager().finishActivity(activity.get());
                    }
                });
            }
        }
    }

    /**
     * Background fetch of one report by id; it reads the static context and handler and touches no
     * views.
     */
    private static class MyThread implements Runnable {

        private String mId;

        private MyThread(@NonNull String id) {
            mId = id;
        }

        @Override
        public void run() {
            try {
                String result = IDCYGBasicHttp.getParkReportDetail(mApplicationContext, mId);
                JSONObject resultJO = new JSONObject(result);
                Logger.d("park report detail JSON is " + resultJO.toString(2));
                // A response without "flag" is reported as ERROR, which shows the unknown-error
                // dialog.
                if (resultJO.has("flag")) {
                    Message msg = myHandler.obtainMessage();
                    // When flag is true without success, or false without error, the message is
                    // sent with its what unset, and MyHandler then only dismisses the spinner.
                    if (resultJO.getBoolean("flag")) {
                        // Every field is optional; parkText becomes the content the handler
                        // renders as HTML.
                        ParkReportBean parkReportDetailBean = new ParkReportBean();
                        if (resultJO.has("success") && resultJO.getJSONObject("success") != null) {
                            JSONObject jsonObject = resultJO.getJSONObject("success");
                            if (jsonObject.has("id")) {
                                parkReportDetailBean.setId(jsonObject.getString("id"));
                            }
                            if (jsonObject.has("parkTitle")) {
                                parkReportDetailBean.setTitle(jsonObject.getString("parkTitle"));
                            }
                            if (jsonObject.has("createTime")) {
                                parkReportDetailBean.setDate(jsonObject.getString("createTime"));
                            }
                            if (jsonObject.has("parkText")) {
                                parkReportDetailBean.setContent(jsonObject.getString("parkText"));
                            }
                            msg.what = REFRESHED;
                            msg.obj = parkReportDetailBean;
                        }
                    } else {
                        if (resultJO.has("error")) {
                            String error = resultJO.getString("error");
                            msg.what = NO_CONTENT;
                            msg.obj = error;
                        }
                    }
                    myHandler.sendMessage(msg);
                } else {
                    myHandler.sendEmptyMessage(ERROR);
                }
            } catch (JSONException e) {
                // A parse failure becomes ERROR, which gives the unknown-error dialog with no
                // retry, while an IOException below becomes NETWORK_ERROR, which offers a retry.
                Logger.e("detail JSONException.\n" + e);
                myHandler.sendEmptyMessage(ERROR);
            } catch (IOException e) {
                e.printStackTrace();
                myHandler.sendEmptyMessage(NETWORK_ERROR);
            }

        }
    }
}
