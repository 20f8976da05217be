/*
 * Shows monthly service counts for three service types over a chosen year-month range. Tapping the
 * start or end label sets timeType and opens one shared month picker; a pick updates the matching
 * label and bound, then reloads. getServiceList fetches on a worker thread, keeps the raw reply in
 * the json field and posts REFRESH_VIEW. refreshView then parses that reply and fills the nine
 * TitleTextViews on the handler's thread. Errors from either side travel as ERROR_MESSAGE and end
 * as toasts.
 */
package com.lanterex.hyw.activity.fwgl;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.view.TitleTextView;
import com.lanterex.hyw.net.khfw.FwtjHttp;
import com.lanterex.hyw.utils.DateUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountActivity extends BaseActivity {

    //消息代码区域
    private final static int REFRESH_VIEW = 0x00000064; //100
    /**
     * Both codes are only compared inside handler, so they just have to differ from each other.
     */
    private final static int ERROR_MESSAGE = 0x00000065; //101

    private TimePickerView picker;
    /**
     * 0 means the picker edits the start month, any other value the end month; the label click
     * sets it just before the picker opens.
     */
    private int timeType;
    private ProgressDialog pb;
    /**
     * Raw server reply, written by the worker thread before REFRESH_VIEW is posted and read by
     * refreshView.
     */
    private String json;
    private String userId;

    private String startTime = "2017-12";
    private String endTime = "2017-12";
    private TextView tv_start;
    private TextView tv_end;

    private TitleTextView bsbx_m_on;
    private TitleTextView bsbx_m_off;
    private TitleTextView bsbx_m_count;

    private TitleTextView tyfw_m_on;
    private TitleTextView tyfw_m_off;
    private TitleTextView tyfw_m_count;

    private TitleTextView ts_m_on;
    private TitleTextView ts_m_off;
    private TitleTextView ts_m_count;

    public void showLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (pb == null) {
                    pb = DialogUtils.spinnerProgressDialog(CountActivity.this, null, getResources().getString(R.string.sending_data));
                } else if (!pb.isShowing()) {
                    pb.show();
                }
            }
        });
    }

    /**
     * Posted to the UI queue like showLoading; when both are posted from the same worker, the show
     * is handled first and the dismiss after it.
     */
    public void dimissLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (pb.isShowing()) {
                    pb.dismiss();
                }
            }
        });
    }

    /**
     * Hands the text to handler so the toast is shown on the handler's thread, whichever thread
     * calls this.
     */
    public void sendErrorMessage(String mes) {
        Message message = Message.obtain();
        message.what = ERROR_MESSAGE;
        message.obj = mes;
        handler.sendMessage(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_khfw_count;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        SharedUtil sharedUtil = new SharedUtil(this);  //初始化sharedUtil
        userId = sharedUtil.getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        tv_start = (TextView) findViewById(R.id.time_start);
        tv_end = (TextView) findViewById(R.id.time_end);

        bsbx_m_on = (TitleTextView) findViewById(R.id.bsbxMonthOnCount);
        bsbx_m_off = (TitleTextView) findViewById(R.id.bsbxMonthOffCount);
        bsbx_m_count = (TitleTextView) findViewById(R.id.bsbxMonthCount);

        tyfw_m_on = (TitleTextView) findViewById(R.id.tyfwMonthOnCount);
        tyfw_m_off = (TitleTextView) findViewById(R.id.tyfwMonthOffCount);
        tyfw_m_count = (TitleTextView) findViewById(R.id.tyfwMonthCount);

        ts_m_on = (TitleTextView) findViewById(R.id.tsMonthOnCount);
        ts_m_off = (TitleTextView) findViewById(R.id.tsMonthOffCount);
        ts_m_count = (TitleTextView) findViewById(R.id.tsMonthCount);
    }

    @Override
    protected void afterViewInit() {

        // Writes the formatted month into whichever bound timeType selects, then reloads with the
        // new range.
        picker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtils.formatDate(date, "yyyy-MM");
                if (timeType == 0) {
                    tv_start.setText(time);
                    startTime = time;
                } else {
                    tv_end.setText(time);
                    endTime = time;
                }
                getServiceList();
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).build();

        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeType = 0;
                picker.show();
            }
        });
        tv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeType = 1;
                picker.show();
            }
        });

        // The initial load uses the field defaults for both bounds until the user picks months.
        getServiceList();
    }

    //获取服务列表
    private void getServiceList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoading();
                // The third argument is always 0 here. A reply equal to the string "exception" is
                // treated as a network failure, and nothing is stored or refreshed.
                String jsonResult = FwtjHttp.getAllServiceCount(getApplicationContext(), userId, 0, startTime, endTime);
                dimissLoading();
                if (jsonResult.equals("exception")) {
                    sendErrorMessage("网络异常");
                    return;
                } else {
                    json = jsonResult;
                    handler.sendEmptyMessage(REFRESH_VIEW);
                }
            }
        }).start();
    }

    //刷新页面
    private void refreshView() {

        JSONObject obj;
        try {
            obj = new JSONObject(json);
            // Only result 1 updates the rows and 100 shows a no-data toast; any other code leaves
            // the screen unchanged without a message.
            int result = obj.getInt("result");
            switch (result) {
                case 1:
                    JSONArray serviceList = obj.getJSONArray("serviceList");
                    for (int i = 0; i < serviceList.length(); i++) {
                        JSONObject obj_i = serviceList.getJSONObject(i);
                        int onCount = obj_i.getInt("onCount");
                        int offCount = obj_i.getInt("offCount");
                        int totalCount = obj_i.getInt("totalCount");
                        // Types 0, 1 and 2 fill the bsbx, tyfw and ts views; other types are
                        // skipped, and a later entry of the same type overwrites an earlier one.
                        // For example, an entry with serviceType 1, onCount 3 and offCount 2 sets
                        // the tyfw on and off views to 3 and 2 and its count view to totalCount.
                        int serviceType = obj_i.getInt("serviceType");
                        // The value is discarded, but getString still throws when serviceDate is
                        // absent, so each entry needs it; rows set by earlier entries then stay
                        // and a parse-error toast follows.
                        obj_i.getString("serviceDate");

                        if (serviceType == 0) {
                            bsbx_m_on.setContent(onCount + "");
                            bsbx_m_off.setContent(offCount + "");
                            bsbx_m_count.setContent(totalCount + "");
                        }
                        if (serviceType == 1) {
                            tyfw_m_on.setContent(onCount + "");
                            tyfw_m_off.setContent(offCount + "");
                            tyfw_m_count.setContent(totalCount + "");
                        }
                        if (serviceType == 2) {
                            ts_m_on.setContent(onCount + "");
                            ts_m_off.setContent(offCount + "");
                            ts_m_count.setContent(totalCount + "");
                        }
                    }
                    break;
                case 100:
                    sendErrorMessage("没有数据");
                    break;
            }

        } catch (JSONException e) {
            sendErrorMessage("数据解析错误");
            e.printStackTrace();
        }
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(R.string.fwtj);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });
    }

    /**
     * Created on the UI thread with the field initialisers, so its messages, and thus refreshView
     * and the toasts, run on the main looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == ERROR_MESSAGE) {
                ToastUtil.getInstance(getApplicationContext()).showToast(msg.obj.toString());
            }

            if (msg.what == REFRESH_VIEW) {
                refreshView();
            }
        }
    };
}
