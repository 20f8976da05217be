/*
 * Shows the progress of one project as a fixed table of 24 step rows, each with a completion date,
 * a person and a "查看" detail link. initData reads the project id from the intent and the user id
 * from shared preferences. afterViewInit then fetches the overview on a worker thread, parses the
 * JSON into GcxxOverBean items in the shared list, and posts a message to the main-thread handler.
 * The handler shows a toast for error codes, or calls refreshView, which routes each item by its
 * step code into initTable to fill the matching row. The progress dialog is shown before the
 * request and dismissed by the handler whatever the outcome.
 */
package com.lanterex.hyw.activity.idcgcjs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.idcgcjs.bean.GcxxOverBean;
import com.lanterex.hyw.net.idcgcjs.GcxmHttp;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Summary: 项目进度总览页面
 */

public class GcxmOverviewActivity extends BaseActivity {
    /**
     * Project id from the launching intent's "id" extra; -1 means the extra was absent, and then
     * no request is made.
     */
    private int projectId;
    private SharedUtil sharedUtil;
    private String userId;
    private ProgressDialog pd;
    /**
     * Top-level "step" string from a successful response; it is stored here but not read by any
     * code in this class.
     */
    private String step;
    /**
     * Filled by the worker thread before it sends its message and read by refreshView on the main
     * thread after the message arrives, so the handler always sees the finished list for that
     * request.
     */
    private List<GcxxOverBean> list;

    /**
     * The server's integer "result" is copied straight into msg.what, so these values must match
     * the server's codes; DATA_ERROR is also set locally when the response is the "exception"
     * marker or its JSON cannot be parsed.
     */
    private static final int DATA_ERROR = 404;                 //数据错误
    private static final int PARAMS_ERROR = 200;               //参数错误
    private static final int SERVICE_ERROR = 201;              //服务器报错
    private static final int SUCCESS = 1;                      //成功

    /**
     * One date cell per step code; the suffix is the exact stepCode string that initTable matches,
     * for example "0411" fills time_0411.
     */
    private TextView time_001;
    private TextView time_002;
    private TextView time_003;
    private TextView time_011;
    private TextView time_012;
    private TextView time_021;
    private TextView time_022;
    private TextView time_0411;
    private TextView time_0412;
    private TextView time_0413;
    private TextView time_0421;
    private TextView time_0422;
    private TextView time_043;
    private TextView time_044;
    private TextView time_051;
    private TextView time_052;
    private TextView time_053;
    private TextView time_054;
    private TextView time_055;
    private TextView time_056;
    private TextView time_057;
    private TextView time_071;
    private TextView time_072;
    private TextView time_073;

    /**
     * One person cell per step code, filled with comPerson for the same code as the matching time
     * cell.
     */
    private TextView name_001;
    private TextView name_002;
    private TextView name_003;
    private TextView name_011;
    private TextView name_012;
    private TextView name_021;
    private TextView name_022;
    private TextView name_0411;
    private TextView name_0412;
    private TextView name_0413;
    private TextView name_0421;
    private TextView name_0422;
    private TextView name_043;
    private TextView name_044;
    private TextView name_051;
    private TextView name_052;
    private TextView name_053;
    private TextView name_054;
    private TextView name_055;
    private TextView name_056;
    private TextView name_057;
    private TextView name_071;
    private TextView name_072;
    private TextView name_073;

    /**
     * One link cell per step code; it only gets the "查看" text and a click listener once a response
     * item carries that code.
     */
    private TextView detail_001;
    private TextView detail_002;
    private TextView detail_003;
    private TextView detail_011;
    private TextView detail_012;
    private TextView detail_021;
    private TextView detail_022;
    private TextView detail_0411;
    private TextView detail_0412;
    private TextView detail_0413;
    private TextView detail_0421;
    private TextView detail_0422;
    private TextView detail_043;
    private TextView detail_044;
    private TextView detail_051;
    private TextView detail_052;
    private TextView detail_053;
    private TextView detail_054;
    private TextView detail_055;
    private TextView detail_056;
    private TextView detail_057;
    private TextView detail_071;
    private TextView detail_072;
    private TextView detail_073;

    /**
     * Created while the activity is constructed on the main thread, so the Handler binds to the
     * main looper and handleMessage can touch views even though the message comes from the worker
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Any other code from the server, for example 500, matches no case: no toast and no
            // refresh, but the dialog is still dismissed below.
            switch (msg.what) {
                case PARAMS_ERROR:
                    ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("参数错误");
                    break;
                case DATA_ERROR:
                    ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("数据错误");
                    break;
                case SERVICE_ERROR:
                    ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("服务器报错");
                    break;
                case SUCCESS:
                    refreshView();
                    break;
            }
            // Runs after every branch, including unknown codes, so the non-cancelable dialog never
            // stays on screen once a response has been handled.
            pd.dismiss();
        }
    };

    /**
     * Fills the table from the parsed list in order; if two items share a step code, the later one
     * overwrites the earlier row's text and listener.
     */
    private void refreshView() {
        for (int i = 0; i < list.size(); i++) {
            GcxxOverBean gcxxOverBean = list.get(i);
            String comDate = gcxxOverBean.getComDate();
            String comPerson = gcxxOverBean.getComPerson();
            String stepCode = gcxxOverBean.getStepCode();
            String detailId = gcxxOverBean.getDetailId();
            initTable(stepCode, comDate, comPerson, detailId);
        }
    }

    /**
     * Writes one row: the step code picks the time, name and detail views, and the listener
     * captures detailId, so each click uses the id from the last item seen for that code.
     */
    private void initTable(String step, final String comDate, final String comPerson, final String detailId) {
        // A step code outside the 24 listed cases matches nothing, and that item is ignored
        // without an error.
        switch (step) {
            // Step "001" is the only row whose link opens another screen.
            case "001":
                time_001.setText(comDate);
                name_001.setText(comPerson);
                detail_001.setText("查看");
                detail_001.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // GcxmInfoActivity receives the detail id as a String under the "id" key;
                        // this class itself reads its own "id" extra as an int.
                        Intent intent = new Intent(GcxmOverviewActivity.this, GcxmInfoActivity.class);
                        intent.putExtra("id", detailId);
                        startActivity(intent);
                    }
                });
                break;
            // From "002" onward, every row's link shows a toast of the form "detailID:" followed
            // by the id; for detailId "57", the toast reads "detailID:57".
            case "002":
                time_002.setText(comDate);
                name_002.setText(comPerson);
                detail_002.setText("查看");
                detail_002.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "003":
                time_003.setText(comDate);
                name_003.setText(comPerson);
                detail_003.setText("查看");
                detail_003.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "011":
                time_011.setText(comDate);
                name_011.setText(comPerson);
                detail_011.setText("查看");
                detail_011.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "012":
                time_012.setText(comDate);
                name_012.setText(comPerson);
                detail_012.setText("查看");
                detail_012.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "021":
                time_021.setText(comDate);
                name_021.setText(comPerson);
                detail_021.setText("查看");
                detail_021.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "022":
                time_022.setText(comDate);
                name_022.setText(comPerson);
                detail_022.setText("查看");
                detail_022.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "0411":
                time_0411.setText(comDate);
                name_0411.setText(comPerson);
                detail_0411.setText("查看");
                detail_0411.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "0412":
                time_0412.setText(comDate);
                name_0412.setText(comPerson);
                detail_0412.setText("查看");
                detail_0412.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "0413":
                time_0413.setText(comDate);
                name_0413.setText(comPerson);
                detail_0413.setText("查看");
                detail_0413.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "0421":
                time_0421.setText(comDate);
                name_0421.setText(comPerson);
                detail_0421.setText("查看");
                detail_0421.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "0422":
                time_0422.setText(comDate);
                name_0422.setText(comPerson);
                detail_0422.setText("查看");
                detail_0422.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "043":
                time_043.setText(comDate);
                name_043.setText(comPerson);
                detail_043.setText("查看");
                detail_043.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "044":
                time_044.setText(comDate);
                name_044.setText(comPerson);
                detail_044.setText("查看");
                detail_044.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "051":
                time_051.setText(comDate);
                name_051.setText(comPerson);
                detail_051.setText("查看");
                detail_051.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "052":
                time_052.setText(comDate);
                name_052.setText(comPerson);
                detail_052.setText("查看");
                detail_052.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "053":
                time_053.setText(comDate);
                name_053.setText(comPerson);
                detail_053.setText("查看");
                detail_053.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "054":
                time_054.setText(comDate);
                name_054.setText(comPerson);
                detail_054.setText("查看");
                detail_054.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "055":
                time_055.setText(comDate);
                name_055.setText(comPerson);
                detail_055.setText("查看");
                detail_055.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "056":
                time_056.setText(comDate);
                name_056.setText(comPerson);
                detail_056.setText("查看");
                detail_056.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "057":
                time_057.setText(comDate);
                name_057.setText(comPerson);
                detail_057.setText("查看");
                detail_057.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "071":
                time_071.setText(comDate);
                name_071.setText(comPerson);
                detail_071.setText("查看");
                detail_071.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "072":
                time_072.setText(comDate);
                name_072.setText(comPerson);
                detail_072.setText("查看");
                detail_072.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
            case "073":
                time_073.setText(comDate);
                name_073.setText(comPerson);
                detail_073.setText("查看");
                detail_073.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.getInstance(GcxmOverviewActivity.this).showToast("detailID:" + detailId);
                    }
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain a time_, name_ and detail_ view for each of the 24 step codes,
        // because initView looks up every one of them by id.
        return R.layout.activity_gcxm_overview;
    }

    /**
     * The base class presumably calls this before initView and afterViewInit, so projectId, userId
     * and the empty list exist before the request starts.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        projectId = getIntent().getIntExtra("id", -1);
        sharedUtil = new SharedUtil(activity);
        // The user id is read from preferences under "userId" and sent with the overview request.
        userId = sharedUtil.getStringValueByKey("userId");
        list = new ArrayList<>();
    }

    /**
     * Creates the dialog and binds all 72 table cells; both must be done before afterViewInit, or
     * the handler and initTable would hit null fields.
     */
    @Override
    protected void initView() {
        pd = new ProgressDialog(activity);
        // Not cancelable, so the user cannot dismiss it and interact with a half-filled table; the
        // handler's dismiss is the only way it goes away during a load.
        pd.setMessage("请稍等。。。");
        pd.setCancelable(false);

        // The 24 time cells, in the same step-code order as the switch in initTable.
        time_001 = (TextView) findViewById(R.id.time_001);
        time_002 = (TextView) findViewById(R.id.time_002);
        time_003 = (TextView) findViewById(R.id.time_003);
        time_011 = (TextView) findViewById(R.id.time_011);
        time_012 = (TextView) findViewById(R.id.time_012);
        time_021 = (TextView) findViewById(R.id.time_021);
        time_022 = (TextView) findViewById(R.id.time_022);
        time_0411 = (TextView) findViewById(R.id.time_0411);
        time_0412 = (TextView) findViewById(R.id.time_0412);
        time_0413 = (TextView) findViewById(R.id.time_0413);
        time_0421 = (TextView) findViewById(R.id.time_0421);
        time_0422 = (TextView) findViewById(R.id.time_0422);
        time_043 = (TextView) findViewById(R.id.time_043);
        time_044 = (TextView) findViewById(R.id.time_044);
        time_051 = (TextView) findViewById(R.id.time_051);
        time_052 = (TextView) findViewById(R.id.time_052);
        time_053 = (TextView) findViewById(R.id.time_053);
        time_054 = (TextView) findViewById(R.id.time_054);
        time_055 = (TextView) findViewById(R.id.time_055);
        time_056 = (TextView) findViewById(R.id.time_056);
        time_057 = (TextView) findViewById(R.id.time_057);
        time_071 = (TextView) findViewById(R.id.time_071);
        time_072 = (TextView) findViewById(R.id.time_072);
        time_073 = (TextView) findViewById(R.id.time_073);

        // The 24 name cells, same order.
        name_001 = (TextView) findViewById(R.id.name_001);
        name_002 = (TextView) findViewById(R.id.name_002);
        name_003 = (TextView) findViewById(R.id.name_003);
        name_011 = (TextView) findViewById(R.id.name_011);
        name_012 = (TextView) findViewById(R.id.name_012);
        name_021 = (TextView) findViewById(R.id.name_021);
        name_022 = (TextView) findViewById(R.id.name_022);
        name_0411 = (TextView) findViewById(R.id.name_0411);
        name_0412 = (TextView) findViewById(R.id.name_0412);
        name_0413 = (TextView) findViewById(R.id.name_0413);
        name_0421 = (TextView) findViewById(R.id.name_0421);
        name_0422 = (TextView) findViewById(R.id.name_0422);
        name_043 = (TextView) findViewById(R.id.name_043);
        name_044 = (TextView) findViewById(R.id.name_044);
        name_051 = (TextView) findViewById(R.id.name_051);
        name_052 = (TextView) findViewById(R.id.name_052);
        name_053 = (TextView) findViewById(R.id.name_053);
        name_054 = (TextView) findViewById(R.id.name_054);
        name_055 = (TextView) findViewById(R.id.name_055);
        name_056 = (TextView) findViewById(R.id.name_056);
        name_057 = (TextView) findViewById(R.id.name_057);
        name_071 = (TextView) findViewById(R.id.name_071);
        name_072 = (TextView) findViewById(R.id.name_072);
        name_073 = (TextView) findViewById(R.id.name_073);

        // The 24 detail link cells, same order.
        detail_001 = (TextView) findViewById(R.id.detail_001);
        detail_002 = (TextView) findViewById(R.id.detail_002);
        detail_003 = (TextView) findViewById(R.id.detail_003);
        detail_011 = (TextView) findViewById(R.id.detail_011);
        detail_012 = (TextView) findViewById(R.id.detail_012);
        detail_021 = (TextView) findViewById(R.id.detail_021);
        detail_022 = (TextView) findViewById(R.id.detail_022);
        detail_0411 = (TextView) findViewById(R.id.detail_0411);
        detail_0412 = (TextView) findViewById(R.id.detail_0412);
        detail_0413 = (TextView) findViewById(R.id.detail_0413);
        detail_0421 = (TextView) findViewById(R.id.detail_0421);
        detail_0422 = (TextView) findViewById(R.id.detail_0422);
        detail_043 = (TextView) findViewById(R.id.detail_043);
        detail_044 = (TextView) findViewById(R.id.detail_044);
        detail_051 = (TextView) findViewById(R.id.detail_051);
        detail_052 = (TextView) findViewById(R.id.detail_052);
        detail_053 = (TextView) findViewById(R.id.detail_053);
        detail_054 = (TextView) findViewById(R.id.detail_054);
        detail_055 = (TextView) findViewById(R.id.detail_055);
        detail_056 = (TextView) findViewById(R.id.detail_056);
        detail_057 = (TextView) findViewById(R.id.detail_057);
        detail_071 = (TextView) findViewById(R.id.detail_071);
        detail_072 = (TextView) findViewById(R.id.detail_072);
        detail_073 = (TextView) findViewById(R.id.detail_073);
    }

    /**
     * Starts the load only for a real project id; with -1 the dialog is never shown and the table
     * keeps its layout defaults.
     */
    @Override
    protected void afterViewInit() {
        if (projectId != -1) {
            pd.show();
            // The network call runs off the main thread; its only link back to the UI is the
            // single message sent to handler at the end.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = Message.obtain();
                    // Uses the application context, so the request does not hold a reference to
                    // this activity.
                    String result = GcxmHttp.getProjectOverview(
                            getApplicationContext(), userId, projectId);
                    Logger.e(result);
                    // GcxmHttp returns the literal string "exception" when its request fails; that
                    // case becomes DATA_ERROR without attempting to parse.
                    if ("exception".equals(result)) {
                        message.what = DATA_ERROR;
                    } else {
                        try {
                            JSONObject obj = new JSONObject(result);
                            // getInt throws if "result" is missing, which falls into the catch and
                            // becomes DATA_ERROR.
                            int msgWhat = obj.getInt("result");
                            message.what = msgWhat;
                            // Only a result of 1 replaces the list; any other code leaves the list
                            // untouched, and the handler does not refresh the table.
                            if (msgWhat == SUCCESS) {
                                step = obj.getString("step");
                                // Cleared before refilling, so a repeated load replaces the old
                                // items instead of appending to them.
                                list.clear();
                                JSONArray array = obj.getJSONArray("secondSteps");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    // All four fields are required; one missing key in any item
                                    // throws and turns the whole response into DATA_ERROR, even
                                    // though the items already added stay in the list.
                                    GcxxOverBean gcxxOverBean = new GcxxOverBean(object.getString("stepCode"),
                                            object.getString("detailId"),
                                            object.getString("comDate"),
                                            object.getString("comPerson"));
                                    list.add(gcxxOverBean);
                                }
                            }
                        } catch (JSONException e) {
                            // On a parse error msg.what may already hold the server code from
                            // above; this overwrite makes sure it reports a data error.
                            message.what = DATA_ERROR;
                            e.printStackTrace();
                        }
                    }
                    // Sent in every path, so the handler always runs once per request and the
                    // dialog is always dismissed.
                    handler.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * Dismissing the dialog before the activity is destroyed keeps Android from reporting a leaked
     * window if the page closes during a load.
     */
    @Override
    protected void onDestroy() {
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Sets the title from the jdzl string and gives the back arrow to AppManager's finishActivity.
     */
    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(getResources().getString(R.string.jdzl));
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }
}
