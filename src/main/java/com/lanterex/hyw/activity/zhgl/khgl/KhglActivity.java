/*
 * Shows one user's monthly assessment figures (registrations, logins, average logins, completed
 * days and completion percent) and a platform-wide total on demand. initData reads the user id and
 * type and sets the month to the current one. afterViewInit builds the month picker and, for user
 * types 02 and 03, the team spinner; each change calls refreshView. refreshView fetches on a
 * worker thread, writes the result into this activity's fields and posts a code to the handler,
 * which then dismisses the progress dialog and either redraws or shows a toast. The toolbar's
 * right text runs getUserStatisticSum, whose result comes back through the same handler as a
 * dialog.
 */
package com.lanterex.hyw.activity.zhgl.khgl;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.TimePickerView;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.net.khgl.KhglHttp;
import com.lanterex.hyw.utils.DateUtils;
import com.lanterex.hyw.utils.DeviceUtil;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KhglActivity extends BaseActivity {
    /**
     * The server's "result" value is copied straight into msg.what, so these values must equal the
     * server's codes; any code not listed here only dismisses the progress dialog.
     */
    private static final int USER_ERROR = 100;          // 没有该用户
    private static final int PARAMS_ERROR = 200;        // 参数错误
    private static final int SERVICE_ERROR = 201;       // 服务器报错

    private static final int DATA_ERROR = 666;          // 数据解析错误
    private static final int NET_ERROR = 998;           // 网络错误

    private static final int SUCCESS = 1;               // 查询成功
    /**
     * Local code only, never from the server: getUserStatisticSum swaps SUCCESS for it so the
     * handler shows the totals dialog instead of running updateUI.
     */
    private static final int GET_USER_STAT_SUCCESS = 11;// 获取用户统计信息成功

    private ProgressDialog pd = null;
    private SharedUtil sharedUtil = null;
    private String userId = null;
    private String userType;    // 用户类型

    /**
     * For example "2018-07"; it is compared with the picker's formatted result so that choosing
     * the same month again does not refetch.
     */
    private String selectTime = null;       // 一定要使用yyyy-mm格式
    /**
     * Stays -1 for user types other than 02 and 03, because only those types get the spinner
     * listener that changes it.
     */
    private int teamId = -1;                // 筛选的团队

    private ArrayList<String> teamIdList = new ArrayList<>();
    private TimePickerView picker = null;
    private int registerCount = 0;              // 注册数
    private int monthLogin = 0;                 // 本月登录
    private String averageLogin = "0";          // 平均登录

    private int dayComplete = 0;                // 考核完成天数
    private String scaleComplete = "";          // 完成比例
    /**
     * Defaults to "0"; updateUI leaves the old text in place when the server sends an empty value.
     */
    private String monthCompletePercent = "0";
    private LinearLayout layout_has_login;
    private Dialog mListDialog;

    /**
     * Filled on the worker thread in refreshView and read on the main thread by the "has login"
     * click listener.
     */
    private ArrayList<LoginDetailBean> loginlist;

    private TextView tv_time;
    private RelativeLayout rl_team;
    private Spinner check_spinner;
    private TextView tv_register_number;
    private TextView tv_month_register_number;
    private TextView tv_login_number;
    private TextView tv_liveness;
    private LinearLayout ll_check_fraction;
    private TextView tv_check_days;
    private TextView tv_check_scale;
    private TextView tv_check_month_fraction;
    /**
     * Keeps its previous value when a response has no "sumLogin" key.
     */
    private int sumLogin;

    /**
     * Runs on the thread that created the activity, so every UI change from the worker threads
     * goes through here; the progress dialog is dismissed first for every code.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            dismissProgressDialog();
            switch (msg.what) {
                case USER_ERROR:
                    ToastUtil.getInstance(KhglActivity.this).showToast("没有该用户");
                    break;
                case PARAMS_ERROR:
                    ToastUtil.getInstance(KhglActivity.this).showToast("参数错误");
                    break;
                case SERVICE_ERROR:
                    ToastUtil.getInstance(KhglActivity.this).showToast("服务器报错");
                    break;

                case DATA_ERROR:
                    ToastUtil.getInstance(KhglActivity.this).showToast("数据解析错误");
                    break;
                case NET_ERROR:
                    ToastUtil.getInstance(KhglActivity.this).showToast("网络错误");
                    break;

                case SUCCESS:
                    updateUI();
                    break;
                case GET_USER_STAT_SUCCESS:
                    // msg.obj holds a UserStatisticBean only for this code; for the error codes it
                    // is a string that is ignored.
                    mStatisticBean = (UserStatisticBean) msg.obj;
                    showStatisticDialog();
                    break;
            }
            return true;
        }
    });

    /**
     * Shows the values left by the last successful refreshView; a field whose key was missing
     * keeps its older value.
     */
    private void updateUI() {
        tv_register_number.setText(""+registerCount);
        tv_month_register_number.setText("" + sumLogin);
        tv_login_number.setText("" + monthLogin);
        tv_liveness.setText(""+averageLogin);
        // The formatted check_day string goes through setShowTextSpannable, so only its last
        // character gets the small black style.
        tv_check_days.setText(setShowTextSpannable(getString(R.string.check_day, dayComplete)));
        // MessageFormat with the string scaleComplete, e.g. "85.5" gives "85.5%", and the "%" is
        // the styled last character.
        tv_check_scale.setText(setShowTextSpannable(MessageFormat.format("{0}%", scaleComplete)));
        if (!monthCompletePercent.isEmpty()) {
            tv_check_month_fraction.setText(monthCompletePercent);
        }
    }

    private UserStatisticBean mStatisticBean;

    /**
     * The two totals fill the check_platform_user_statistic format arguments, register count first
     * and login count second.
     */
    private void showStatisticDialog() {
        DialogUtils.tipsDialog(this, getString(R.string.check_platform_user_statistic_title),
                getString(R.string.check_platform_user_statistic, mStatisticBean.getSumRegister(), mStatisticBean.getSumLogin()), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_khgl;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
        userType = sharedUtil.getStringValueByKey("userType");
        // Starts at the current month, e.g. "2018-07", in the yyyy-MM form the request needs.
        selectTime = DateUtils.formatDate(new Date(System.currentTimeMillis()), "yyyy-MM");
        loginlist = new ArrayList<>();
    }

    @Override
    protected void initView() {
        tv_time = (TextView) findViewById(R.id.tv_time);
        rl_team = (RelativeLayout) findViewById(R.id.rl_team);
        check_spinner = (Spinner) findViewById(R.id.check_spinner);

        tv_register_number = (TextView) findViewById(R.id.tv_register_number);
        tv_month_register_number = (TextView) findViewById(R.id.tv_month_register_number);
        tv_login_number = (TextView) findViewById(R.id.tv_login_number);
        tv_liveness = (TextView) findViewById(R.id.tv_liveness);

        ll_check_fraction = (LinearLayout) findViewById(R.id.ll_check_fraction);
        tv_check_days = (TextView) findViewById(R.id.tv_check_days);
        tv_check_scale = (TextView) findViewById(R.id.tv_check_scale);
        tv_check_month_fraction = (TextView) findViewById(R.id.tv_check_month_fraction);
        layout_has_login = (LinearLayout) findViewById(R.id.khgl_has_login_layout);

    }

    @Override
    protected void afterViewInit() {
        // Placeholders until the first fetch; MessageFormat renders 0.00d as "0", so the scale
        // reads "0%".
        tv_check_days.setText(setShowTextSpannable(getString(R.string.check_day, 0)));
        tv_check_scale.setText(setShowTextSpannable(MessageFormat.format("{0}%", 0.00d)));

        Calendar currentDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 6 is July; the picker allows 22 July 1999 up to
        // today.
        startDate.set(1999, 6, 22);
        picker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
//                用户登录中选中的时间  2018年7月22日
//                则提交的时间为          2018-07
                String result = DateUtils.formatDate(date, "yyyy-MM");
                // Selecting the month already shown does nothing, which avoids a repeated request.
                if (!selectTime.equals(result)) {
                    selectTime = result;
                    // Parsing and reformatting turns "2018-07" into the display form "2018年07月".
                    tv_time.setText(DateUtils.formatDate(DateUtils.parseString(selectTime, "yyyy-MM"), "yyyy年MM月"));
                    refreshView();
                }
            }
        })
                .setRangDate(startDate, currentDate)
                .setDate(currentDate)
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();

        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                picker.show();
            }
        });
        tv_time.setText(DateUtils.formatDate(DateUtils.parseString(selectTime, "yyyy-MM"), "yyyy年MM月"));


        String[] array1 = getResources().getStringArray(R.array.khgl_type);
        for (int i = 0; i < array1.length; i++) {
            teamIdList.add(array1[i]);
        }
        // User type "03" loses the last entry of khgl_type, so its spinner offers one option
        // fewer.
        if (userType.equals("03")) {
            teamIdList.remove(teamIdList.size() - 1);
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, R.layout.item_spinner_check, teamIdList);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        check_spinner.setAdapter(spinnerAdapter);
        // Other user types fetch at once with teamId -1; types 02 and 03 show the team row, and
        // their first fetch comes from the spinner's selection callback.
        if (!userType.equals("02") && !userType.equals("03")) {
            refreshView();
        } else {
            rl_team.setVisibility(View.VISIBLE);
            check_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Made visible again on every selection so that leaving position 5, which
                    // hides it, brings it back.
                    ll_check_fraction.setVisibility(View.VISIBLE);
                    int result = -1;
                    // Spinner position to team id: 0 gives 5, 1 to 4 map to themselves, 5 gives 6;
                    // any other position shows an error toast and leaves result at -1.
                    switch (position) {
                        case 0:
                            result = 5;
                            break;
                        case 1:
                            result = 1;
                            break;
                        case 2:
                            result = 2;
                            break;
                        case 3:
                            result = 3;
                            break;
                        case 4:
                            result = 4;
                            break;
                        case 5:
                            result = 6;
                            ll_check_fraction.setVisibility(View.GONE);
                            break;
                        default:
                            ToastUtil.getInstance(activity).showToast(R.string.find_unknown_error);
                            break;
                    }
                    // A fetch runs only when the team id actually changes, e.g. reselecting
                    // position 2 while teamId is 2 does nothing.
                    if (result != teamId) {
                        teamId = result;
                        refreshView();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
        layout_has_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list comes from the last refreshView; when it is empty, a toast says no
                // staff logged in this month.
                if (loginlist.size() > 0) {
                    showHasLoginList(loginlist);
                } else {
                    ToastUtil.getInstance(KhglActivity.this).showToast("本月暂未有员工登录");
                }
            }
        });

    }

    /**
     * Builds a new untitled dialog on each call, listing one row per LoginDetailBean through
     * DialogAdapter.
     */
    private void showHasLoginList(List<LoginDetailBean> data) {
        mListDialog = new Dialog(this);
        mListDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_dialog_has_login, null);
        mListDialog.setContentView(view);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window deialogWindow = mListDialog.getWindow();
        layoutParams.copyFrom(deialogWindow.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The full-width layout params are applied after show(), using the window attributes
        // copied just before.
        mListDialog.show();
        deialogWindow.setAttributes(layoutParams);

        ListView dialogListView = (ListView) view.findViewById(R.id.dialog_list_view);
        DialogAdapter dialogAdapter = new DialogAdapter(data, this);
        dialogListView.setAdapter(dialogAdapter);
    }

    @Override
    protected void toolBar(FEToolbar toolbar) {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle(R.string.khgl);
        toolbar.setTitleTextColor(Color.parseColor("#E6D9F8"));
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setLineVisibility(View.GONE);
        toolbar.setNavigationIcon(R.mipmap.check_icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });

        toolbar.setRightText("统计");
        toolbar.setRightTextColor(ContextCompat.getColor(this, R.color.white));
        toolbar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserStatisticSum();
            }
        });
    }


    /**
     * The first call creates the dialog through DialogUtils; later calls reuse it and show it
     * again only if it is hidden.
     */
    private void showProgressDialog() {
        if (null == pd) {
            pd = DialogUtils.spinnerProgressDialog(this, null, getString(R.string.getting_data));
        } else {
            if (!pd.isShowing()) {
                pd.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if (null != pd && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * The worker thread writes the statistic fields and loginlist, then sends one message; the
     * handler reads them only after that message arrives.
     */
    private void refreshView() {
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                String result = KhglHttp.getExaminStatistics(getApplicationContext(), userId, selectTime, teamId);
                Logger.i(result);
                // KhglHttp returns the literal "exception" on a failed request, which maps to the
                // network error toast.
                if (result.equals("exception")) {
                    msg.what = NET_ERROR;
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        int resultCode = json.getInt("result");
                        // The server's code becomes the message code, e.g. 100 shows "没有该用户"; only
                        // SUCCESS parses the figures.
                        msg.what = resultCode;
                        if (resultCode == SUCCESS) {
                            // registerCount, monthLogin and averageLogin are required: a missing
                            // key throws JSONException and ends as DATA_ERROR, though fields
                            // assigned before it keep their new values.
                            registerCount = json.getInt("registerCount");
                            monthLogin = json.getInt("monthLogin");
                            if (json.has("sumLogin")) {
                                sumLogin = json.getInt("sumLogin");
                            }
                            averageLogin = json.getString("averageLogin");

                            if (json.has("dayComplete")) {
                                dayComplete = json.getInt("dayComplete");
                            }
                            if (json.has("dayCompletePercent")) {
                                scaleComplete = json.getString("dayCompletePercent");
                            }
                            if (json.has("monthCompletePercent")) {
                                monthCompletePercent = json.getString("monthCompletePercent");
                            }

                            if (json.has("loginDetail")) {
                                JSONArray jsonArray = json.getJSONArray("loginDetail");
                                // Cleared only when "loginDetail" is present; without it the
                                // previous list stays.
                                loginlist.clear();
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj_i = jsonArray.getJSONObject(i);
                                        // Each entry needs both "name" and "sum", read as strings;
                                        // a missing one throws and gives DATA_ERROR.
                                        loginlist.add(new LoginDetailBean(obj_i.getString("name"), obj_i.getString("sum")));
                                    }
                                }
                            }

                        }
                    } catch (JSONException e) {
                        msg.what = DATA_ERROR;
                        e.printStackTrace();
                    }
                }

                // Sent on every path so the progress dialog is always dismissed.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 获取平台用户统计结果
     */
    private void getUserStatisticSum() {
        showProgressDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Defaults to NET_ERROR with a data_error text, so a response with no "result" key
                // ends in the network error toast.
                Message msg = handler.obtainMessage();
                msg.what = NET_ERROR;
                msg.obj = getString(R.string.data_error);
                try {
                    String result = KhglHttp.getExaminStatisticsSum(getApplicationContext());
                    JSONObject resultJO = new JSONObject(result);
                    if (resultJO.has("result")) {
                        int resultCode = resultJO.getInt("result");
                        msg.what = resultCode;
                        if (resultCode == SUCCESS) {
                            // Replaces SUCCESS so the handler opens the totals dialog rather than
                            // calling updateUI.
                            msg.what = GET_USER_STAT_SUCCESS;
                            UserStatisticBean statisticBean = new UserStatisticBean();
                            // Missing total keys leave the bean's value at its int default of 0.
                            if (resultJO.has("SUMRegister")) {
                                int SUMRegister = resultJO.getInt("SUMRegister");
                                statisticBean.setSumRegister(SUMRegister);
                            }
                            if (resultJO.has("SUMLogin")) {
                                int SUMLogin = resultJO.getInt("SUMLogin");
                                statisticBean.setSumLogin(SUMLogin);
                            }
                            msg.obj = statisticBean;
                        }
                    }
                } catch (IOException e) {
                    // msg.what stays NET_ERROR; only the ignored obj text changes to
                    // network_error.
                    e.printStackTrace();
                    msg.obj = getString(R.string.network_error);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not valid JSON or has a wrongly typed field ends in the data
                    // parsing error toast.
                    msg.what = DATA_ERROR;
                } finally {
                    // The finally block guarantees one message, so the handler always dismisses
                    // the progress dialog.
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 根据传入的参数，设置文字内容的形式
     * <br>最后一个字的尺寸为10sp，颜色为黑色
     */
    private SpannableString setShowTextSpannable(String newText) {
        // Returns null for null or empty text, so setText then clears the view.
        if (TextUtils.isEmpty(newText)) {
            return null;
        }
        SpannableString ss1 = new SpannableString(newText);
        // For "85.5%" this is 4, so both spans cover only the "%".
        int showTextIndex = newText.length() - 1;

        // 10sp is converted to pixels for the device before building the size span.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DeviceUtil.sp2px(this, 10));
        ss1.setSpan(absoluteSizeSpan, showTextIndex, newText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getApplicationContext(), R.color.black));
        ss1.setSpan(foregroundColorSpan, showTextIndex, newText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss1;
    }

}
