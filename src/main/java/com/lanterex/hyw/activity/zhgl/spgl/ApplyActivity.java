/*
 * Drives a dynamic application form: a plain thread fetches the apply types and projects, then
 * handler fills the type, project and contact spinners. getPatrolonfigTask then fetches the field
 * definitions for the chosen type, and setView builds one row per field plus repeatable added
 * groups. Each generated view gets an id computed from the field id, the group number and the
 * field type. submitData recomputes those same ids to read the values back, checks the limit rules
 * and hands a result bean to submitPatrolFormTask. Picked files are kept in fileList and uploaded
 * with the form, and a successful reply opens a QR-code dialog.
 */
package com.lanterex.hyw.activity.zhgl.spgl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.view.TitleTextView;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.SpinnerBean;
import com.lanterex.hyw.activity.ywgl.utils.DatePickerDialog;
import com.lanterex.hyw.activity.zhgl.spgl.bean.ApplyBasicResultBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldExtendResultBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.JffzrBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.ProjectBean;
import com.lanterex.hyw.net.ApplyHttp;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.BitmapUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.SpinnerUtil;
import com.lanterex.hyw.utils.ValidateUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.FlowRadioGroup;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.spinner.SimpleSpinnerOption;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes that GetApplyBaseData posts to handler; handleMessage switches on them to
     * report an error or to fill the spinners.
     */
    private static final int NETWORK_ERROR = 100;
    private static final int NO_DATA = 200;
    private static final int SUCCESS_BASE_DATA = 300;
    private ProgressDialog pd;
    /**
     * Field definitions for the main form, filled by getPatrolonfigTask. setView builds one row
     * from each entry, and submitData sorts them by type to read the values back; a null or empty
     * list keeps the submit button from opening its dialog.
     */
    private ArrayList<FieldBean> fieldList;
    /**
     * Files chosen in FilePickerActivity. onActivityResult replaces the whole list, and every file
     * row shares it, so the most recent pick decides what is uploaded.
     */
    private ArrayList<FilePickerBean> fileList;
    /**
     * Rebuilt from the paths in fileList at the start of each submitPatrolFormTask run.
     */
    private ArrayList<File> files;

    private LinearLayout apply_type_ll, base_data_ll;
    private Spinner apply_type_spinner, apply_project_name_spinner, jffzr_name_spinner;
    private TitleTextView yffzr_name_tv, yffzr_phone_tv, yffzr_company_tv, yffzr_company_type_tv, jffzr_phone_tv, jffzr_company_tv;
    /**
     * Definitions of the repeatable fields. Each added group is built from this one list, and
     * addList holds a reference to this same object for every live group.
     */
    private ArrayList<FieldBean> addfieldList = new ArrayList<FieldBean>();
    /**
     * One entry per added group, indexed by group number minus one. A removed group's entry is
     * replaced with an empty list, so group numbers handed out later still match their indexes.
     */
    private ArrayList<ArrayList<FieldBean>> addList = new ArrayList<ArrayList<FieldBean>>();
    private CheckBox apply_cb;
    private TextView cur_click_file_tv;

    private LinearLayout ll_datas, add_ll_datas, add_ll;
    private String userId;

    /**
     * Number of the latest added group, counted from 1. It goes into the view ids of that group
     * and into its tag, and it is reset to 0 before the fields of a new apply type are loaded.
     */
    private int add_count = 0;

    /**
     * For a field in added group k, edit, date and time views end up with id × 101 × k × type ×
     * 10000. Radio groups and spinners use id × 101 × k. The product is computed in int, so it
     * wraps once it passes 2,147,483,647.
     */
    private static final int idNum = 101;//添加界面时,id需乘一个多位数
    private static final int multiple = 10000;//增加editext, radiobutton等相关的选项时，id后需要乘10000
    private static final int tableHeightbg = 70;//行的高度

    private Button submit, add_btn;

    /**
     * Code of the selected apply type, the server's code field. Code "1" selects a project's
     * crzJffzrs list and any other code its jffzrs list; the code is also sent with the field
     * request and with the submission.
     */
    private String apply_type_code = "";

    //基本数据
    private List<SimpleSpinnerOption> typeList;
    private List<ProjectBean> projectList;
    private List<JffzrBean> jffzrList;
    private ProjectBean curProject;//当前项目
    /**
     * Id and bId of the selected jffzr contact. They are set from the first crzJffzrs entry when
     * base data arrives and from the contact spinner's selection afterwards, and both go into the
     * submitted bean.
     */
    private String jffzrId = "";
    private String bId;

    /**
     * Confirmation dialog opened by the submit button. It is not cancelable, so one of its two
     * buttons always runs: either it re-enables submit or it starts submitData.
     */
    private AlertDialog.Builder builder;

    private ProgressDialog proDialog;
    /**
     * Time in milliseconds of the last accepted submit tap; onClick ignores taps that come within
     * one second of it.
     */
    private long lastClick;
    private List<View> view_list;
    /**
     * Read from the launching intent. When true, the toolbar shows another title, the type spinner
     * is set by value to the R.string.lsfk text and locked, and its row is hidden.
     */
    private boolean lsfk;

    /**
     * Request code that onActivityResult matches for results coming back from FilePickerActivity.
     */
    private static final int REQUEST_CODE_FILE_PICK = 1000;

    @Override
    protected void toolBar(FEToolbar toolBar) {
        super.toolBar(toolBar);
        // The title depends on lsfk, and the back icon closes the screen through AppManager
        // instead of calling finish here.
        if (lsfk) {
            toolBar.setTitle(R.string.lsfk);
        } else {
            toolBar.setTitle(getResources().getString(R.string.spgl));
        }
        toolBar.setNavigationIcon(R.mipmap.icon_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply;
    }

    @Override
    protected void initData(Bundle bundle) {
        userId = new SharedUtil(this).getStringValueByKey("userId");
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with an extras bundle or this line throws.
        lsfk = getIntent().getExtras().getBoolean("lsfk", false);
        fileList = new ArrayList<>();
        files = new ArrayList<>();
    }

    @Override
    protected void initView() {
        pd = new ProgressDialog(activity);
        pd.setMessage("请稍等...");
        proDialog = new ProgressDialog(activity);
        apply_type_spinner = findViewById(R.id.apply_type);
        apply_project_name_spinner = findViewById(R.id.apply_project_name);
        apply_type_ll = findViewById(R.id.apply_type_ll);
        base_data_ll = findViewById(R.id.base_data_ll);
        yffzr_name_tv = findViewById(R.id.apply_yffzr_name);
        yffzr_phone_tv = findViewById(R.id.apply_yffzr_phone);
        yffzr_company_tv = findViewById(R.id.apply_yffzr_company);
        yffzr_company_type_tv = findViewById(R.id.apply_yffzr_company_type);
        apply_cb = findViewById(R.id.apply_cb);
        jffzr_name_spinner = findViewById(R.id.apply_jffzr_name);
        jffzr_phone_tv = findViewById(R.id.apply_jffzr_phone);
        jffzr_company_tv = findViewById(R.id.apply_jffzr_company);

        ll_datas = findViewById(R.id.ll_datas);
        add_ll_datas = findViewById(R.id.add_ll_datas);
        add_ll = findViewById(R.id.add_ll);
        view_list = new ArrayList<View>();
        submit = findViewById(R.id.submit_btn);
        add_btn = findViewById(R.id.add_btn);
        submit.setOnClickListener(this);
        add_btn.setOnClickListener(this);

        apply_type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // typeList and the spinner entries share positions because handler builds the
                // spinner from typeList in order. The stored code is compared first, so reporting
                // the selection that handler already stored, or picking the current type again,
                // does not start another field request.
                String temp = typeList.get(i).getName();
                if (!apply_type_code.equals(temp)) {
                    apply_type_code = typeList.get(i).getName();
                    if (apply_type_code.equals("1")) {
                        jffzrList = projectList.get(0).getCrzJffzrs();
                    } else {
                        jffzrList = projectList.get(0).getJffzrs();
                    }
                    // initJffzr picks the contact list again from curProject using the new code,
                    // rebuilds the contact spinner and shows its first entry.
                    initJffzr(curProject);

                    pd.show();
                    // Group numbering restarts at 0, so the first group that setView builds gets
                    // number 1 and matches index 0 of the addList that getPatrolonfigTask creates
                    // afresh.
                    add_count = 0;
                    new getPatrolonfigTask().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        apply_project_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions match projectList because handler builds this spinner from it in
                // order. Changing the project refreshes the yffzr fields and rebuilds the contact
                // spinner.
                curProject = projectList.get(i);
                setBaseData(curProject);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        jffzr_name_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // jffzrList is the list initJffzr used to fill this spinner, so the position maps
                // to the contact that is shown.
                JffzrBean jffzrBean = jffzrList.get(i);
                setJffzrData(jffzrBean);
                jffzrId = jffzrBean.getId();
                bId = jffzrBean.getbId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        //弹出框
        builder = new AlertDialog.Builder(this, 3)
                .setIcon(android.R.drawable.stat_sys_warning)
                .setTitle(R.string.btn_submit)
                .setMessage(R.string.submit_alertdialog_message)

                .setNegativeButton(
                        R.string.quit_alertdialog_cancel, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Re-enables submit, which onClick disabled before it showed this
                                // dialog.
                                submit.setEnabled(true);
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(
                        R.string.quit_alertdialog_ok, new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {

                                dialog.dismiss();
                                // proDialog stays up while submitData validates and the upload
                                // runs. It is dismissed on a validation failure or in
                                // submitPatrolFormTask.onPostExecute.
                                proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                proDialog.setMessage("正在加载,请稍等...");
                                proDialog.setCanceledOnTouchOutside(false);
                                proDialog.show();
                                submitData();
                            }
                        }).setCancelable(false);
    }

    @Override
    protected void afterViewInit() {
        // pd is dismissed by handler when an error message arrives, or, after a successful load,
        // by getPatrolonfigTask once the fields are in.
        pd.show();
        Thread thread = new Thread(new GetApplyBaseData());
        thread.start();
    }

    /**
     * Runs on a plain thread, so it only fills typeList and projectList and reports through
     * handler; the views are touched only in handleMessage.
     */
    class GetApplyBaseData implements Runnable {
        @Override
        public void run() {
            String result = ApplyHttp.postBaseData(getApplicationContext(),
                    userId);

            Message msg = new Message();
            msg.what = NETWORK_ERROR;
            try {
                JSONObject obj = new JSONObject(result);
                int resultCode = obj.getInt("result");
                // Only result 1 with both applyType and projects present yields SUCCESS_BASE_DATA,
                // and result 100 gives NO_DATA. Any other code, a missing key or a JSONException
                // keeps the default NETWORK_ERROR.
                if (resultCode == 1) {
                    if (obj.has("applyType")) {
                        JSONArray applyType_array = obj.getJSONArray("applyType");
                        typeList = new ArrayList<>();
                        for (int i = 0; i < applyType_array.length(); i++) {
                            JSONObject type_obj = applyType_array.getJSONObject(i);
                            SimpleSpinnerOption sso = new SimpleSpinnerOption();
                            // name holds the server's code and value its display label, and
                            // handler and the type listener read them in that sense.
                            sso.setName(type_obj.getString("code"));
                            sso.setValue(type_obj.getString("name"));
                            typeList.add(sso);
                        }

                        if (obj.has("projects")) {
                            JSONArray project_array = obj.getJSONArray("projects");
                            projectList = new ArrayList<>();
                            for (int i = 0; i < project_array.length(); i++) {
                                JSONObject project_obj = project_array.getJSONObject(i);
                                ProjectBean apply = new ProjectBean();
                                // Projects without an id are skipped. For the others, every listed
                                // key must be present, including both contact arrays, or
                                // getString/getJSONArray throws and the whole load ends as
                                // NETWORK_ERROR.
                                if (project_obj.has("id")) {
                                    apply.setId(project_obj.getString("id"));
                                    apply.setProjectName(project_obj.getString("projectName"));
                                    apply.setYffzrName(project_obj.getString("yffzrName"));
                                    apply.setYffzrPhone(project_obj.getString("yffzrPhone"));
                                    apply.setYffzrCompany(project_obj.getString("yffzrCompany"));
                                    apply.setYffzrCompanyType(project_obj.getString("yffzrCompanyType"));
                                    JSONArray jffzr_array = project_obj.getJSONArray("jffzrs");
                                    JSONArray crzJffzr_array = project_obj.getJSONArray("crzJffzrs");
                                    List<JffzrBean> jffzrList = new ArrayList<>();
                                    // The jffzrs and crzJffzrs arrays are parsed the same way into
                                    // two separate lists; apply_type_code later decides which of
                                    // them the contact spinner shows.
                                    for (int j = 0; j < jffzr_array.length(); j++) {
                                        JSONObject jffzr_obj = jffzr_array.getJSONObject(j);
                                        JffzrBean jffzr = new JffzrBean();
                                        jffzr.setId(jffzr_obj.getString("id"));
                                        jffzr.setName(jffzr_obj.getString("name"));
                                        jffzr.setPhone(jffzr_obj.getString("phone"));
                                        jffzr.setCompany(jffzr_obj.getString("company"));
                                        jffzr.setbId(jffzr_obj.getString("bId"));
                                        jffzrList.add(jffzr);
                                    }
                                    apply.setJffzrs(jffzrList);

                                    List<JffzrBean> czrffzrList = new ArrayList<>();
                                    for (int j = 0; j < crzJffzr_array.length(); j++) {
                                        JSONObject jffzr_obj = crzJffzr_array.getJSONObject(j);
                                        JffzrBean jffzr = new JffzrBean();
                                        jffzr.setId(jffzr_obj.getString("id"));
                                        jffzr.setName(jffzr_obj.getString("name"));
                                        jffzr.setPhone(jffzr_obj.getString("phone"));
                                        jffzr.setCompany(jffzr_obj.getString("company"));
                                        jffzr.setbId(jffzr_obj.getString("bId"));
                                        czrffzrList.add(jffzr);
                                    }
                                    apply.setCrzJffzrs(czrffzrList);
                                    projectList.add(apply);
                                }
                            }
                            msg.what = SUCCESS_BASE_DATA;
                        }
                    }
                } else if (resultCode == 100) {
                    msg.what = NO_DATA;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            handler.sendMessage(msg);
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may update
     * dialogs, spinners and toasts.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NETWORK_ERROR:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
                case NO_DATA:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast(R.string.user_error);
                    break;
                case SUCCESS_BASE_DATA:
                    Logger.i("124===========123");
                    // Each spinner entry is a map with id and name keys, which
                    // SpinnerUtil.initSpinnerBean turns into items; the selected type is read back
                    // below as a SpinnerBean.
                    List<HashMap<String, String>> dataList = new ArrayList<>();
                    for (int i = 0; i < typeList.size(); i++) {
                        SimpleSpinnerOption ss = typeList.get(i);
                        HashMap<String, String> simpleSpinnerOptionHashMap = new HashMap<>();
                        simpleSpinnerOptionHashMap.put("id", ss.getName());
                        simpleSpinnerOptionHashMap.put("name", ss.getValue().toString());
                        dataList.add(simpleSpinnerOptionHashMap);
                    }
                    SpinnerUtil.initSpinnerBean(activity, dataList, apply_type_spinner);
                    if (lsfk) {
                        SpinnerUtil.setSpinnerItemSelectedByValue(apply_type_spinner, getResources().getString(R.string.lsfk));
                        apply_type_spinner.setEnabled(false);
                        apply_type_ll.setVisibility(View.GONE);
                    }

                    // apply_type_code is set before the field request, so getPatrolonfigTask asks
                    // for this type's fields, and the type listener sees no change when the
                    // spinner reports this same selection.
                    SpinnerBean selectApply = (SpinnerBean) apply_type_spinner.getSelectedItem();
                    apply_type_code = selectApply.getId();
                    List<HashMap<String, String>> proDataList = new ArrayList<>();
                    for (int i = 0; i < projectList.size(); i++) {
                        ProjectBean pb = projectList.get(i);
                        HashMap<String, String> simpleSpinnerOptionHashMap = new HashMap<>();
                        simpleSpinnerOptionHashMap.put("id", pb.getId());
                        simpleSpinnerOptionHashMap.put("name", pb.getProjectName());
                        proDataList.add(simpleSpinnerOptionHashMap);
                    }
                    SpinnerUtil.initSpinnerBean(activity, proDataList, apply_project_name_spinner);
                    // The first project and the first entry of its crzJffzrs list are the
                    // defaults. The server must return at least one project with a non-empty
                    // crzJffzrs list, or get(0) throws IndexOutOfBoundsException.
                    curProject = projectList.get(0);
                    jffzrList = curProject.getCrzJffzrs();
                    jffzrId = jffzrList.get(0).getId();
                    bId = jffzrList.get(0).getbId();
                    setBaseData(curProject);
                    // pd stays visible until this task finishes and dismisses it.
                    new getPatrolonfigTask().execute();
                    break;


            }
        }
    };

    private void setBaseData(ProjectBean projectBean) {
        // A project with id "-1" hides the yffzr block but still refreshes the contact spinner
        // below.
        if (projectBean.getId().equals("-1")) {
            base_data_ll.setVisibility(View.GONE);
        } else {
            base_data_ll.setVisibility(View.VISIBLE);
            yffzr_name_tv.setText(projectBean.getYffzrName());
            yffzr_phone_tv.setText(projectBean.getYffzrPhone());
            yffzr_company_tv.setText(projectBean.getYffzrCompany());
            yffzr_company_type_tv.setText(projectBean.getYffzrCompanyType());
        }
        initJffzr(projectBean);
    }

    private void initJffzr(ProjectBean projectBean) {
        // Rebuilds the contact spinner from the list that matches apply_type_code and fills phone
        // and company from its first entry; an empty list makes get(0) throw. The spinner's own
        // selection callback then updates jffzrId and bId.
        if (apply_type_code.equals("1")) {
            jffzrList = projectBean.getCrzJffzrs();
        } else {
            jffzrList = projectBean.getJffzrs();
        }
        List<HashMap<String, String>> jffzrDataList = new ArrayList<>();
        for (int i = 0; i < jffzrList.size(); i++) {
            JffzrBean jffzrb = jffzrList.get(i);
            HashMap<String, String> simpleSpinnerOptionHashMap = new HashMap<>();
            simpleSpinnerOptionHashMap.put("id", jffzrb.getId() + "");
            simpleSpinnerOptionHashMap.put("name", jffzrb.getName());
            jffzrDataList.add(simpleSpinnerOptionHashMap);
        }
        SpinnerUtil.initSpinnerBean(activity, jffzrDataList, jffzr_name_spinner);
        JffzrBean firstJffzr = jffzrList.get(0);
        setJffzrData(firstJffzr);
    }

    private void setJffzrData(JffzrBean jffzrBean) {
        jffzr_company_tv.setText(jffzrBean.getCompany());
        jffzr_phone_tv.setText(jffzrBean.getPhone());
    }


    private void submitData() {
        // Works in three stages. It sorts the main fields by type, reads each value from the view
        // whose id the builders computed, and then does the same for every live added group.
        // Values are collected even when a check fails, and has_empty and has_limit decide only at
        // the end whether the upload starts.
        ArrayList<FieldBean> editTextList = new ArrayList<FieldBean>();
        ArrayList<FieldBean> radioList = new ArrayList<FieldBean>();
        ArrayList<FieldBean> checkboxList = new ArrayList<FieldBean>();
        ArrayList<FieldBean> textareaList = new ArrayList<FieldBean>();
        ArrayList<FieldBean> spinnerList = new ArrayList<FieldBean>();
        ArrayList<FieldBean> datePickerList = new ArrayList<FieldBean>();
        ArrayList<FieldBean> timePickerList = new ArrayList<FieldBean>();
        ArrayList<FieldExtendResultBean> listBeen = new ArrayList<FieldExtendResultBean>();

        boolean has_empty = false;
        boolean has_limit = false;

        for (FieldBean bean : fieldList) {
            // Fields whose id is 0 are left out of the submission.
            if (bean.id != 0) {
                if (bean.type == 1) {
                    editTextList.add(bean);
                } else if (bean.type == 2) {
                    textareaList.add(bean);
                } else if (bean.type == 3) {
                    radioList.add(bean);
                } else if (bean.type == 4) {
                    checkboxList.add(bean);
                } else if (bean.type == 5) {
                    FieldExtendResultBean been = new FieldExtendResultBean();
                    been.id = bean.id;
                    been.value = "";
                    listBeen.add(been);
                } else if (bean.type == 6) {
                    spinnerList.add(bean);
                } else if (bean.type == 7) {
                    datePickerList.add(bean);
                } else if (bean.type == 8) {
                    timePickerList.add(bean);
                }
            }
        }

        for (FieldBean edt : editTextList) {
            // getEditText stored the view under id × multiple, so field 12 becomes 120000. A field
            // whose view is missing is skipped, with no value and no check.
            EditText edited = findViewById(edt.id * multiple);
            if (edited != null) {
                FieldExtendResultBean been = new FieldExtendResultBean();
                been.id = edt.id;
                been.value = edited.getText().toString();
                listBeen.add(been);

                // limit is matched with contains, so one string can carry several rules;
                // "required,mobile" runs both the empty check and the mobile check. The stored
                // value keeps its spaces, but the checks use the trimmed text.
                if (edt.limit != null) {
                    //含有限制
                    String limit = edt.limit;
                    String tempValue = edited.getText().toString().trim();
                    if ("".equals(tempValue) && limit.contains("required")) {
                        has_empty = true;
                    }
                    if (limit.contains("mobile")) {
                        if (!ValidateUtils.isMobileNO(tempValue)) {
                            has_limit = true;
                        }
                    }

                    if (limit.contains("card")) {
                        if (!ValidateUtils.personIdValidation(tempValue)) {
                            has_limit = true;
                        }
                    }

                    if (limit.contains("url")) {
                        if (!ValidateUtils.isHtpp(tempValue)) {
                            has_limit = true;
                        }
                    }

                    if (limit.contains("digits")) {
                        if (!ValidateUtils.isInteger(tempValue)) {
                            has_limit = true;
                        }
                    }

                    if (limit.contains("number")) {
                        if (!ValidateUtils.isInteger(tempValue)) {
                            has_limit = true;
                        }
                    }
                }

            }
        }

        for (FieldBean rdb : radioList) {
            // Radio groups carry the plain field id, since getRadioGroup sets it unchanged. The
            // value sent is the index of the checked button as text, so options "A/B/C" with B
            // checked give "1". A group built from empty options does not exist, so that field is
            // skipped.
            RadioGroup group = findViewById(rdb.id);
            if (group != null) {
                boolean hasEmptyRadio = true;
                for (int i = 0; i < group.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) group.getChildAt(i);
                    if (rb.isChecked()) {
                        FieldExtendResultBean been = new FieldExtendResultBean();
                        been.id = rdb.id;
                        been.value = i + "";
                        listBeen.add(been);
                        hasEmptyRadio = false;
                    }
                }
                if (rdb.limit != null) {
                    if (hasEmptyRadio) {
                        if (rdb.limit.contains("required")) {
                            has_empty = true;
                        }
                    }
                }
            }
        }

        for (FieldBean ckb : checkboxList) {
            String options = ckb.options;
            // Option i has box id id × 10000 + i + 2, so field 5 gives 50002, 50003 and so on. The
            // value is the checked indexes joined by "/", such as "0/2", or "" when none is
            // checked. Empty options split into one empty entry whose box is not found, so a
            // required field then counts as empty.
            String[] temp = options.split("/");
            StringBuffer afterBD = new StringBuffer();
            boolean hasEmptyCheckBox = true;
            for (int i = 0; i < temp.length; i++) {
                CheckBox box = findViewById(ckb.id * multiple + i + 2);//选项的id为 id*multiple+i+2
                if (box != null) {
                    if (box.isChecked()) {
                        if (afterBD.toString().equals("")) {
                            afterBD.append(i + "");
                        } else {
                            afterBD.append("/" + i + "");
                        }
                        hasEmptyCheckBox = false;
                    }
                }
            }

            if (ckb.limit != null) {
                if (hasEmptyCheckBox) {
                    if (ckb.limit.contains("required")) {
                        has_empty = true;
                    }
                }
            }

            FieldExtendResultBean been = new FieldExtendResultBean();
            been.id = ckb.id;
            been.value = afterBD.toString();
            listBeen.add(been);
        }

        for (FieldBean txa : textareaList) {
            EditText edited = findViewById(txa.id * multiple);
            if (edited != null) {
                FieldExtendResultBean been = new FieldExtendResultBean();
                been.id = txa.id;
                been.value = edited.getText().toString();
                listBeen.add(been);

                if (txa.limit != null) {
                    if (edited.getText().toString().trim().equals("")) {
                        if (txa.limit.contains("required")) {
                            has_empty = true;
                        }
                    }
                }

            }
        }

        for (FieldBean spb : spinnerList) {
            // Spinners also use the plain field id, and the value sent is the selected item's
            // text, not its position.
            Spinner spinner = findViewById(spb.id);
            if (spinner != null) {
                boolean hasEmptySpinner = false;
                String value = spinner.getSelectedItem().toString();
                FieldExtendResultBean been = new FieldExtendResultBean();
                been.id = spb.id;
                been.value = value;
                listBeen.add(been);

                if (spb.limit != null) {
                    if (hasEmptySpinner) {
                        if (spb.limit.contains("required")) {
                            has_empty = hasEmptySpinner;
                        }
                    }
                }

            }
        }

        for (FieldBean dpb : datePickerList) {
            // Date and time rows start filled with the current date or time, so the required check
            // fails only if their text was cleared.
            TextView datePicker = findViewById(dpb.id * multiple);
            if (datePicker != null) {
                FieldExtendResultBean been = new FieldExtendResultBean();
                been.id = dpb.id;
                been.value = datePicker.getText().toString();
                listBeen.add(been);

                if (dpb.limit != null) {
                    if (datePicker.getText().toString().trim().equals("")) {
                        if (dpb.limit.contains("required")) {
                            has_empty = true;
                        }
                    }
                }
            }
        }

        for (FieldBean tpb : timePickerList) {
            TextView timePicker = findViewById(tpb.id * multiple);
            if (timePicker != null) {
                FieldExtendResultBean been = new FieldExtendResultBean();
                been.id = tpb.id;
                been.value = timePicker.getText().toString();
                listBeen.add(been);

                if (tpb.limit != null) {
                    if (timePicker.getText().toString().trim().equals("")) {
                        if (tpb.limit.contains("required")) {
                            has_empty = true;
                        }
                    }
                }

            }
        }

        // Holds one result list per live added group, in group order; groups removed with their
        // delete button have an empty entry in addList and are skipped.
        ArrayList<ArrayList<FieldExtendResultBean>> extendResultList = new ArrayList<>();
        Logger.i(addList.size() + "====");
        // k is the group number that was used when the views were built, so index k - 1 of addList
        // and the ids computed below refer to the same group.
        for (int k = 1; k <= addList.size(); k++) {
            ArrayList<FieldBean> addBeanList = addList.get(k - 1);
            if (addBeanList.isEmpty()) {
                continue;
            }
            ArrayList<FieldBean> addeditTextList = new ArrayList<FieldBean>();
            ArrayList<FieldBean> addradioList = new ArrayList<FieldBean>();
            ArrayList<FieldBean> addcheckboxList = new ArrayList<FieldBean>();
            ArrayList<FieldBean> addtextareaList = new ArrayList<FieldBean>();
            ArrayList<FieldBean> addspinnerList = new ArrayList<FieldBean>();
            ArrayList<FieldBean> adddatePickerList = new ArrayList<FieldBean>();
            ArrayList<FieldBean> addtimePickerList = new ArrayList<FieldBean>();
            ArrayList<FieldExtendResultBean> addExtendResultbeens = new ArrayList<FieldExtendResultBean>();

            //循环存储相应的field
            for (FieldBean bean : addBeanList) {
                if (bean.id != 0) {
                    if (bean.type == 1) {
                        addeditTextList.add(bean);
                    } else if (bean.type == 2) {
                        addtextareaList.add(bean);
                    } else if (bean.type == 3) {
                        addradioList.add(bean);
                    } else if (bean.type == 4) {
                        addcheckboxList.add(bean);
                    } else if (bean.type == 6) {
                        addspinnerList.add(bean);
                    } else if (bean.type == 7) {
                        adddatePickerList.add(bean);
                    } else if (bean.type == 8) {
                        addtimePickerList.add(bean);
                    }
                }
            }

            //取界面上相应的相应上数据
            //edittext
            for (FieldBean addedt : addeditTextList) {
                // Same id as getLinearLayoutAdd followed by getEditText: field 3 of type 1 in
                // group 2 is 3 × 101 × 2 × 10000 × 1 = 6,060,000.
                int tempId = addedt.id * idNum * k * multiple * addedt.type;
                Logger.i("textview数据===" + tempId);
                EditText et = findViewById(addedt.id * idNum * k * multiple * addedt.type);
                if (et != null) {
                    FieldExtendResultBean been = new FieldExtendResultBean();
                    been.id = addedt.id;
                    been.value = et.getText().toString();
                    addExtendResultbeens.add(been);

                    if (addedt.limit != null) {
                        //含有限制
                        String limit = addedt.limit;
                        String tempValue = et.getText().toString().trim();
                        if ("".equals(tempValue) && limit.contains("required")) {
                            has_empty = true;
                        }
                        if (limit.contains("mobile")) {
                            if (!ValidateUtils.isMobileNO(tempValue)) {
                                has_limit = true;
                            }
                        }

                        if (limit.contains("card")) {
                            if (!ValidateUtils.personIdValidation(tempValue)) {
                                has_limit = true;
                            }
                        }

                        if (limit.contains("url")) {
                            if (!ValidateUtils.isHtpp(tempValue)) {
                                has_limit = true;
                            }
                        }

                        if (limit.contains("digits")) {
                            if (!ValidateUtils.isInteger(tempValue)) {
                                has_limit = true;
                            }
                        }

                        if (limit.contains("number")) {
                            if (!ValidateUtils.isInteger(tempValue)) {
                                has_limit = true;
                            }
                        }
                    }

                }
            }


            //取radiogroup
            for (FieldBean addrdb : addradioList) {
                // Radio groups in a group use id × 101 × k, without the type or 10000 factors, so
                // field 3 in group 2 is 606.
                RadioGroup group = findViewById(addrdb.id * idNum * k);
                if (group != null) {
                    boolean hasEmptyRadio = true;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) group.getChildAt(i);
                        if (rb.isChecked()) {
                            FieldExtendResultBean been = new FieldExtendResultBean();
                            been.id = addrdb.id;
                            been.value = i + "";
                            addExtendResultbeens.add(been);
                            hasEmptyRadio = false;
                        }
                    }
                    if (addrdb.limit != null) {
                        if (hasEmptyRadio) {
                            if (addrdb.limit.contains("required")) {
                                has_empty = true;
                            }
                        }
                    }
                }
            }

            //去checkbox选中项
            for (FieldBean addckb : addcheckboxList) {
                String options = addckb.options;
                String[] temp = options.split("/");
                StringBuffer afterBD = new StringBuffer();
                boolean hasEmptyCheckBox = true;
                for (int i = 0; i < temp.length; i++) {
                    // Option boxes in a group use (id × 101 × k) × 10000 + i + 2, matching
                    // getCheckbox called with id × 101 × add_count.
                    CheckBox box = findViewById(addckb.id * idNum * k * multiple + i + 2);//选项的id为 id*multiple+i+2
                    if (box != null) {
                        if (box.isChecked()) {
                            if (afterBD.toString().equals("")) {
                                afterBD.append(i + "");
                            } else {
                                afterBD.append("/" + i + "");
                            }
                            hasEmptyCheckBox = false;
                        }
                    }
                }

                FieldExtendResultBean been = new FieldExtendResultBean();
                been.id = addckb.id;
                been.value = afterBD.toString();
                addExtendResultbeens.add(been);

                if (addckb.limit != null) {
                    if (hasEmptyCheckBox) {
                        if (addckb.limit.contains("required")) {
                            has_empty = true;
                        }
                    }
                }
            }

            //取的textarea的数据
            for (FieldBean addtxa : addtextareaList) {
                // Text areas have type 2, so field 6 in group 1 is 6 × 10000 × 101 × 1 × 2 =
                // 12,120,000.
                EditText et = findViewById(addtxa.id * multiple * idNum * k * addtxa.type);
                if (et != null) {
                    FieldExtendResultBean been = new FieldExtendResultBean();
                    been.id = addtxa.id;
                    been.value = et.getText().toString();
                    addExtendResultbeens.add(been);

                    if (addtxa.limit != null) {
                        if (et.getText().toString().trim().equals("")) {
                            if (addtxa.limit.contains("required")) {
                                has_empty = true;
                            }
                        }
                    }
                }
            }

            //取spinner数据
            for (FieldBean addspb : addspinnerList) {
                // Spinners in a group use id × 101 × k, like the radio groups.
                Spinner spinner = findViewById(addspb.id * idNum * k);
                if (spinner != null) {
                    boolean hasEmptySpinner = false;
                    String value = spinner.getSelectedItem().toString();
                    FieldExtendResultBean been = new FieldExtendResultBean();
                    been.id = addspb.id;
                    been.value = value;
                    addExtendResultbeens.add(been);

                    if (addspb.limit != null) {
                        if (hasEmptySpinner) {
                            if (addspb.limit.contains("required")) {
                                has_empty = hasEmptySpinner;
                            }
                        }
                    }

                }
            }

            //取datePickerList
            for (FieldBean adddpb : adddatePickerList) {
                // Date fields have type 7, so field 4 in group 1 is 4 × 101 × 1 × 10000 × 7 =
                // 28,280,000.
                TextView dateEt = findViewById(adddpb.id * idNum * k * multiple * adddpb.type);
                if (dateEt != null) {
                    FieldExtendResultBean been = new FieldExtendResultBean();
                    been.id = adddpb.id;
                    been.value = dateEt.getText().toString();
                    addExtendResultbeens.add(been);

                    if (adddpb.limit != null) {
                        if (dateEt.getText().toString().trim().equals("")) {
                            if (adddpb.limit.contains("required")) {
                                has_empty = true;
                            }
                        }
                    }
                }
            }

            //取addtimePickerList
            for (FieldBean addtpb : addtimePickerList) {
                // Time fields have type 8, so field 2 in group 3 is 2 × 101 × 3 × 10000 × 8 =
                // 48,480,000.
                TextView timeET = findViewById(addtpb.id * idNum * k * multiple * addtpb.type);
                if (timeET != null) {
                    FieldExtendResultBean been = new FieldExtendResultBean();
                    been.id = addtpb.id;
                    been.value = timeET.getText().toString();
                    addExtendResultbeens.add(been);

                    if (addtpb.limit != null) {
                        if (timeET.getText().toString().trim().equals("")) {
                            if (addtpb.limit.contains("required")) {
                                has_empty = true;
                            }
                        }
                    }

                }
            }

            extendResultList.add(addExtendResultbeens);
        }

        // An empty required field is reported before a format failure. Both paths dismiss
        // proDialog and re-enable submit so the user can correct the form and try again.
        if (has_empty) {
            proDialog.dismiss();
            submit.setEnabled(true);
            ToastUtil.getInstance(activity).showToast(R.string.apgl_has_empty);
            return;
        }
        if (has_limit) {
            proDialog.dismiss();
            submit.setEnabled(true);
            ToastUtil.getInstance(activity).showToast(R.string.apgl_has_limit);
            return;
        }

        // The bean carries the three spinner selections, apply_cb as 1 or 0, the main values, and
        // one value list for each live group.
        ApplyBasicResultBean basicResultBean = new ApplyBasicResultBean();
        basicResultBean.applyTypeCode = apply_type_code;
        basicResultBean.projectId = curProject.getId();
        basicResultBean.jffzrId = jffzrId;
        basicResultBean.bId = bId;
        if (apply_cb.isChecked()) {
            basicResultBean.isYfApply = 1;
        } else {
            basicResultBean.isYfApply = 0;
        }
        basicResultBean.extendResults = listBeen;
        basicResultBean.addExtendResults = extendResultList;


        new submitPatrolFormTask(basicResultBean).execute();
    }

    private void shouQRCode(String qrcode, String applyId) {
        // Shows the apply id and the QR image decoded from base64 text. An empty string or a
        // decoding exception replaces the image with an error line under the id. Its button
        // finishes the activity, and submit stays disabled because the form has already been sent.
        final Dialog dia = new Dialog(activity, R.style.edit_AlertDialog_style);
        dia.setContentView(R.layout.dialog_apply_qrcode);
        ImageView dialig_apply_qrcode_iv = (ImageView) dia.findViewById(
                R.id.dialig_apply_qrcode_iv);
        TextView dialog_apply_qrcode_title_tv = (TextView) dia.findViewById(
                R.id.dialog_apply_qrcode_title_tv);
        dialog_apply_qrcode_title_tv.setText("提交成功");
        TextView dialog_apply_qrcode_tv = (TextView) dia.findViewById(R.id.dialog_apply_qrcode_tv);
        Button dialog_apply_qrcode_btn = (Button) dia.findViewById(R.id.dialog_apply_qrcode_btn);
        dialog_apply_qrcode_tv.setText("审批编号：" + applyId);
        if (!qrcode.equals("")) {
            try {
                Bitmap btp = BitmapUtils.base64ToBitmap(qrcode);
                dialig_apply_qrcode_iv.setImageBitmap(btp);
            } catch (Exception e) {
                dialog_apply_qrcode_tv.setText("审批编号：" + applyId + "\n\n" + "二维码错误");
            }
        } else {
            dialog_apply_qrcode_tv.setText("审批编号：" + applyId + "\n\n" + "二维码错误");
        }

        dia.setCanceledOnTouchOutside(true);
        dialog_apply_qrcode_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
                AppManager.getAppManager().finishActivity();
            }
        });
        dia.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn:
                // Submit is disabled at once. The dialog's cancel button, the quick-tap check
                // below or the end of a failed submission turns it back on.
                submit.setEnabled(false);
                long nowClick = System.currentTimeMillis();
            // Taps within 1000 ms of the last accepted tap are ignored, and lastClick is not
            // moved. For taps at 5000 and 5800 ms, the second is dropped, while a tap at 6100 ms
            // is accepted.
            if (nowClick - lastClick <= 1000) {
                submit.setEnabled(true);
                return;
            }
            lastClick = nowClick;
            // Without field definitions there is nothing to submit, so no confirmation dialog is
            // shown.
            if (this.fieldList == null || this.fieldList.size() < 1) {
                return;
            }

                builder.show();
                break;
            case R.id.add_btn:
                // add_count is raised before the group is built so that its view ids and its tag
                // use the new number, and addList gains the entry at index add_count - 1 for it.
                add_count++;
                add_ll_datas.addView(getAddView());
                addList.add(addfieldList);
                break;
        }
    }


    //设置界面
    private void setView() {
        Log.i("alluser", "界面---" + fieldList.toString());
        // Rebuilds the main rows from fieldList. The added section is shown only when the server
        // sent repeatable fields, and the first group then gets number 1, matching the entry that
        // getPatrolonfigTask already put in addList.
        ll_datas.removeAllViews();
        for (FieldBean bean : fieldList) {
            ll_datas.addView(getLinearLayout(bean));
        }
        if (addList != null && addList.size() > 0 && addfieldList != null && addfieldList.size() > 0) {
            add_ll.setVisibility(View.VISIBLE);
            add_count++;
            add_ll_datas.removeAllViews();
            add_ll_datas.addView(getAddView());
            add_btn.setVisibility(View.VISIBLE);
        } else {
            add_ll.setVisibility(View.GONE);
        }
    }

    //获取增加界面
    private LinearLayout getAddView() {
        final LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Child 0 of every group is this delete button, which hideFirstDeleteBtn and
        // showFirstDeleteBtn rely on.
        Button btn = new Button(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.dip2px(activity, 50),
                AppUtils.dip2px(activity, 30));
        lp.leftMargin = AppUtils.dip2px(activity, 20);
        btn.setLayoutParams(lp);
        btn.setBackground(getResources().getDrawable(R.drawable.bg_bt_remove));
        btn.setText("删除");
        btn.setTextSize(8);
        btn.setTextColor(getResources().getColor(R.color.purple_submit));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeView(linearLayout);
            }
        });

        linearLayout.addView(btn);
        // The tag records the group number so that removeView can find the matching addList entry.
        linearLayout.setTag(add_count);
        // The first group is built while the container is empty, so its delete button starts
        // hidden. When a second group is built, the first group's button is shown, so either group
        // can be removed.
        if (add_ll_datas.getChildCount() == 0) {
            btn.setVisibility(View.GONE);
        } else if (add_ll_datas.getChildCount() == 1) {
            showFirstDeleteBtn();
        }

        for (FieldBean bean : addfieldList) {
            linearLayout.addView(getLinearLayoutAdd(bean));
        }

        return linearLayout;
    }

    //动态移除增加的界面
    private void removeView(View view) {
        // The group's number stays taken, so a group added later gets ids of its own; its entry
        // is emptied and skipped on submit.
        addList.set((Integer) view.getTag() - 1, new ArrayList<FieldBean>());
        add_ll_datas.removeView(view);

        //当只有刚布局的那一个
        if (add_ll_datas.getChildCount() == 1) {
            hideFirstDeleteBtn();
        }
    }

    //隐藏增加的界面最后的一个删除按钮
    private void hideFirstDeleteBtn() {
        // Expects at least one group to remain, built by getAddView as a LinearLayout whose first
        // child is the delete button.
        LinearLayout ll = (LinearLayout) add_ll_datas.getChildAt(0);
        View mView = ll.getChildAt(0);
        mView.setVisibility(View.GONE);
    }

    //显示增加的界面最后的一个删除按钮
    private void showFirstDeleteBtn() {
        LinearLayout ll = (LinearLayout) add_ll_datas.getChildAt(0);
        View mView = ll.getChildAt(0);
        mView.setVisibility(View.VISIBLE);
    }

    private LinearLayout getLinearLayout(FieldBean bean) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Each row is a label followed by a control chosen by type. Types 1 to 8 are handled, and
        // any other type leaves only the label. Ids here are the plain field id, and the builders
        // apply the 10000 factor where they use it.
        linearLayout.addView(getTextview(bean.name, -1));
        if (bean.type == 1) {
            linearLayout.addView(getEditText(bean.id, -1, false, false));
        } else if (bean.type == 2) {
            linearLayout.addView(getEditText(bean.id, -1, false, true));
        } else if (bean.type == 3) {
            linearLayout.addView(getRadioGroup(bean.id, bean, bean.options));
        } else if (bean.type == 4) {
            linearLayout.addView(getCheckbox(bean.id, bean, bean.options));
        } else if (bean.type == 5) {
            linearLayout.addView(getFileLayout(bean.id));
        } else if (bean.type == 6) {
            linearLayout.addView(getSpinner(bean.id, bean.options));
        } else if (bean.type == 7) {
            linearLayout.addView(getDatePicker(bean.id));
        } else if (bean.type == 8) {
            linearLayout.addView(getTimePicker(bean.id));
        }

        return linearLayout;
    }

    //用于增加页面
    private LinearLayout getLinearLayoutAdd(FieldBean bean) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Mirrors getLinearLayout for added groups. Ids are scaled by idNum and the current
        // add_count, edit, date and time ids also by the type, and file fields (type 5) get no
        // control.
        linearLayout.addView(getTextview(bean.name, -1));
        if (bean.type == 1) {
            linearLayout.addView(getEditText(bean.id * idNum * add_count * bean.type, -1, false, false));
        } else if (bean.type == 2) {
            linearLayout.addView(getEditText(bean.id * idNum * add_count * bean.type, -1, false, true));
        } else if (bean.type == 3) {
            linearLayout.addView(getRadioGroup(bean.id * idNum * add_count, bean, bean.options));
        } else if (bean.type == 4) {
            linearLayout.addView(getCheckbox(bean.id * idNum * add_count, bean, bean.options));
        } else if (bean.type == 6) {
            linearLayout.addView(getSpinner(bean.id * idNum * add_count, bean.options));
        } else if (bean.type == 7) {
            linearLayout.addView(getDatePicker(bean.id * idNum * add_count * bean.type));
        } else if (bean.type == 8) {
            linearLayout.addView(getTimePicker(bean.id * idNum * add_count * bean.type));
        }
        return linearLayout;
    }

    //设置textview
    private LinearLayout getTextview(String textview_name, int id) {
        TextView textView;
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setPadding(50, 10, 50, 10);
        textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.grey1));
        textView.setText(textview_name);
        textView.setTextSize(17);
        // -1 means the label gets no id, and both callers pass -1.
        if (id != -1) {
            textView.setId(id * multiple);
        }
        linearLayout.addView(textView);
        return linearLayout;
    }

    //设置edittext
    private LinearLayout getEditText(int id, int layoutwidth, boolean isNum, boolean textArea) {
        LinearLayout linearLayout = new LinearLayout(activity);
        if (layoutwidth == -1) {
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(layoutwidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        linearLayout.setPadding(1, 10, 30, 10);
        RelativeLayout rlLayout = new RelativeLayout(activity);
        rlLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        EditText editText = new EditText(activity);
        editText.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));
        editText.setTextColor(getResources().getColor(R.color.grey1));
        editText.setTextSize(15);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        // tableHeightbg gives every text field the same minimum height that the radio rows use.
        editText.setMinHeight(tableHeightbg);
        if (textArea)
        {
            editText.setMinLines(3);
            editText.setGravity(Gravity.TOP);
        }

        // Numeric mode limits input to 8 characters of signed decimal digits on one line;
        // otherwise input is capped at 500 characters. Both callers pass false.
        if (isNum) {
            editText.setSingleLine();
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            //单位
            RelativeLayout.LayoutParams rltv = new RelativeLayout.LayoutParams(30, ViewGroup.LayoutParams.WRAP_CONTENT);
            rltv.addRule(RelativeLayout.CENTER_VERTICAL);
            rltv.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
        }

        // submitData looks this id up, so callers pass the unscaled id and the 10000 factor is
        // applied only here.
        editText.setId(id * multiple);

        RelativeLayout.LayoutParams rledt = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rledt.addRule(RelativeLayout.CENTER_VERTICAL);

        rledt.addRule(RelativeLayout.LEFT_OF, id * multiple + 1);
        rlLayout.addView(editText, rledt);

        linearLayout.addView(rlLayout);

        return linearLayout;
    }

    //设置radiogroup
    private LinearLayout getRadioGroup(int id, FieldBean bean, String data) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(1, 1, 1, 1);

        if (data != null && !data.equals("")) {
            LinearLayout linearLayout2 = new LinearLayout(activity);
            linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            linearLayout2.setBackgroundColor(getResources().getColor(R.color.white));
            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);

            // Options come as one "/"-separated string, and each part becomes a button in order,
            // so the index sent on submit is the position in this string. The buttons get no ids,
            // and nothing is built for null or empty options.
            String[] temp = data.split("/");
            RadioButton button;
            FlowRadioGroup group = new FlowRadioGroup(activity);

            //设置单选框的布局参数 宽包裹内容，高为行高
            group.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tableHeightbg));
            group.setGravity(Gravity.CENTER_VERTICAL);
            group.setId(id);
            for (int i = 0; i < temp.length; i++) {
                button = new RadioButton(activity);
                button.setButtonDrawable(getResources().getDrawable(R.drawable.icon_kcck_kcxx_radio_state));
                button.setText(temp[i]);
                button.setTextColor(getResources().getColor(R.color.grey1));
                button.setPadding(23, 0, 25, 0);
                group.addView(button);
            }

            linearLayout2.addView(group);

            linearLayout.addView(linearLayout2);
        }

        return linearLayout;

    }

    //设置checkbox
    private LinearLayout getCheckbox(int id, FieldBean bean, String data) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setPadding(1, 1, 1, 1);

        if (data != null && !data.equals("")) {
            // Uses the same "/" split as getRadioGroup, but here each box gets its own id because
            // submitData looks boxes up one by one instead of walking a group.
            String[] temp = data.split("/");
            android.widget.LinearLayout linearLayout2 = new android.widget.LinearLayout(activity);
            linearLayout2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1));
            linearLayout2.setBackgroundColor(getResources().getColor(R.color.white));
            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);

            CheckBox button;
            for (int i = 0; i < temp.length; i++) {
                button = new CheckBox(activity);
                button.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_bg));
                button.setText(temp[i]);
                button.setId(id * multiple + i + 2);//选项的id为 id*multiple+i+2
                button.setTextColor(getResources().getColor(R.color.grey1));
                button.setPadding(10, 10, 10, 10);
                linearLayout2.addView(button);
            }
            linearLayout.addView(linearLayout2);
        }

        return linearLayout;
    }

    //设置spinner
    private LinearLayout getSpinner(int id, String data) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setPadding(1, 10, 30, 10);
        Spinner spinner = new Spinner(activity);
        spinner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        spinner.setBackgroundColor(getResources().getColor(R.color.white));
        spinner.setGravity(Gravity.CENTER_VERTICAL);
        spinner.setId(id);

        // Entries come from the "/"-separated options; with null or empty options the spinner gets
        // no entries.
        if (data != null && !data.equals("")) {
            String[] temp = data.split("/");
            SpinnerUtil.initSpinner(activity, spinner, temp);
        }

        linearLayout.addView(spinner);

        return linearLayout;
    }


    //设置datePicker
    private LinearLayout getDatePicker(int id) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setPadding(1, 10, 30, 10);

        final TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.grey1));
        textView.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));
        // The row starts with today's date in yyyy-MM-dd, the same format datePickDialog writes,
        // so an untouched row is submitted as today.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        final String dateString = formatter.format(currentTime);

        textView.setText(dateString);
        textView.setTextSize(17);
        if (id != -1) {
            textView.setId(id * multiple);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickDialog(dateString, textView);
            }
        });

        linearLayout.addView(textView);

        return linearLayout;
    }

    //设置timePicker
    private LinearLayout getTimePicker(int id) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setPadding(1, 10, 30, 10);

        final TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.grey1));
        textView.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));

        //得到当前的时间
        Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        // Hours and minutes are not zero-padded, so 9 and 5 give "9 : 5", and submitData sends
        // this text as it stands.
        textView.setText(mHour + " : " + mMinute);
        textView.setTextSize(17);

        if (id != -1) {
            textView.setId(id * multiple);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog helper is created for each tap and given this row's text view to
                // write into.
                DatePickerDialog time_datePickerDialog = new DatePickerDialog(activity);
                time_datePickerDialog.timePicKDialog(textView);
            }
        });


        linearLayout.addView(textView);

        return linearLayout;
    }


    /**
     * 日期选择器对话框
     *
     * @param date
     * @param due_date_et
     */
    public void datePickDialog(final String date, final TextView due_date_et) {
        final DatePicker datePicker;
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        final LinearLayout dateTimeLayout = (LinearLayout) inflater.inflate(R.layout.idc_dialog_date_choose, null);
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.date_picker);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The minimum date is the current moment, so days before today cannot be picked.
        datePicker.setMinDate(calendar.getTimeInMillis());
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle("日期选择");
        ad.setView(dateTimeLayout);
        ad.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
                int mYear = datePicker.getYear();
                // DatePicker months start at 0, hence the + 1. Month and day are padded to two
                // digits, so month index 2 and day 5 give "03" and "05".
                int mMonth = datePicker.getMonth() + 1;
                int mDay = datePicker.getDayOfMonth();
                String month;
                if (mMonth < 10) {
                    month = "0" + mMonth;
                } else {
                    month = mMonth + "";
                }

                String day;
                if (mDay < 10) {
                    day = "0" + mDay;
                } else {
                    day = mDay + "";
                }

                String temp = mYear + "-" + month + "-" + day;
                due_date_et.setText(temp);
                due_date_et.clearFocus();
            }
        });
        ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        ad.show();
    }


    //获取文件上传的界面
    private LinearLayout getFileLayout(int id) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setPadding(1, 10, 30, 10);

        final TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(getResources().getColor(R.color.grey1));
        textView.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));
        textView.setHint(R.string.spgl_choice_file);
        textView.setHintTextColor(getResources().getColor(R.color.color_head));
        textView.setTextSize(17);
        if (id != -1) {
            textView.setId(id * multiple);
        }

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped row is remembered so onActivityResult knows which text to update, and
                // the current fileList is passed in so the picker starts from the previous choice.
                cur_click_file_tv = textView;
                Intent intent = new Intent(activity, FilePickerActivity.class);
                intent.putParcelableArrayListExtra("files", fileList);
                startActivityForResult(intent, REQUEST_CODE_FILE_PICK);
            }
        });

        linearLayout.addView(textView);

        return linearLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick started from a file row is applied. The returned list replaces
        // fileList, and the row shows how many files it holds.
        if (requestCode == REQUEST_CODE_FILE_PICK &&
                resultCode == RESULT_OK && cur_click_file_tv != null) {
            fileList = data.getParcelableArrayListExtra("files");
            cur_click_file_tv.setText("共（" + fileList.size() + "）个");
        }
    }

    /**
     * Fetches the field definitions for apply_type_code in the background and rebuilds fieldList,
     * addfieldList and addList. onPostExecute then either lays out the form or shows a no-field
     * dialog.
     */
    private class getPatrolonfigTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                String result = ApplyHttp.postField(getApplicationContext(),
                        userId,apply_type_code);
                String data = null;

                Log.i("APPLY", "result--------------" + result);
                JSONObject obj = new JSONObject(result);

                // Both arrays must be present, or the JSONException path returns null. When
                // fieldList is empty, the previous fieldList object stays in place.
                JSONArray array = obj.getJSONArray("fieldList");
                JSONArray addArray = obj.getJSONArray("addFieldList");
                int count = array.length();
                if (count > 0) {
                    fieldList = new ArrayList<FieldBean>();
                    for (int i = 0; i < count; i++) {
                        JSONObject config_obj = array.getJSONObject(i);
                        FieldBean field = new FieldBean();
                        if (config_obj.has("id")) {
                            int id = config_obj.getInt("id");
                            field.id = id;
                        }
                        if (config_obj.has("type")) {
                            int type = config_obj.getInt("type");
                            field.type = type;
                        }
                        if (config_obj.has("name")) {
                            String name = config_obj.getString("name");
                            // An empty name or limit leaves that property unassigned, and
                            // submitData runs checks only when limit is non-null.
                            if (!name.equals("")) {
                                field.name = name;
                            }
                        }
                        if (config_obj.has("limit")) {
                            String limit = config_obj.getString("limit");
                            if (!limit.equals("")) {
                                field.limit = limit;
                            }
                        }
                        if (config_obj.has("options")) {
                            String options = config_obj.getString("options");
                            field.options = options;
                        }

                        fieldList.add(field);
                    }
                    // data becomes "" once either array has entries, so null reaches onPostExecute
                    // only when both are empty or parsing failed.
                    data = "";
                }

                int countAdd = addArray.length();
                // addList is replaced with a new list that holds one reference to addfieldList,
                // the entry for the first group that setView builds.
                addfieldList = new ArrayList<FieldBean>();
                addList = new ArrayList<ArrayList<FieldBean>>();
                if (countAdd > 0) {
                    for (int i = 0; i < countAdd; i++) {
                        JSONObject config_obj = addArray.getJSONObject(i);
                        FieldBean field = new FieldBean();
                        if (config_obj.has("id")) {
                            int id = config_obj.getInt("id");
                            field.id = id;
                        }
                        if (config_obj.has("type")) {
                            int type = config_obj.getInt("type");
                            field.type = type;
                        }
                        if (config_obj.has("name")) {
                            String name = config_obj.getString("name");
                            if (!name.equals("")) {
                                field.name = name;
                            }
                        }
                        if (config_obj.has("limit")) {
                            String limit = config_obj.getString("limit");
                            if (!limit.equals("")) {
                                field.limit = limit;
                            }
                        }
                        if (config_obj.has("options")) {
                            String options = config_obj.getString("options");
                            field.options = options;
                        }
                        addfieldList.add(field);
                    }
                    addList.add(addfieldList);

                    data = "";
                }
                return data;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Skips all UI work once the activity is finishing, since its dialogs and views may
            // already be gone.
            if (!isFinishing()) {

                if (pd.isShowing()) {
                    pd.dismiss();
                }

                if (result != null) {
                    setView();
                } else {
                    new AlertDialog.Builder(activity, 3).setTitle(
                            getResources().getString(R.string.quit_alertdialog_title)).setMessage(
                            getResources().getString(R.string.spgl_no_field)).setPositiveButton(
                            R.string.quit_alertdialog_ok, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        new getPatrolonfigTask().cancel(true);
    }

    private class submitPatrolFormTask extends AsyncTask<String, String, String> {

        /**
         * The bean built by submitData, handed over through the constructor.
         */
        ApplyBasicResultBean basicReult;

        submitPatrolFormTask(ApplyBasicResultBean basicReult) {
            this.basicReult = basicReult;
        }

        @Override
        protected String doInBackground(String... strings) {
            // The upload list is rebuilt from the fileList paths on every run, so it reflects the
            // latest pick across all file rows.
            files.clear();

            for (int i = 0; i < fileList.size(); i++) {
                FilePickerBean bean = fileList.get(i);
                files.add(new File(bean.getPath()));
            }

            String result = ApplyHttp.submitApply(getApplicationContext(),
                    userId, basicReult, files);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (proDialog != null && proDialog.isShowing()) {
                proDialog.dismiss();
            }

            // A null reply, a result other than 1, or unparsable JSON each re-enable submit and
            // show the same failure toast. Only result 1 opens the QR dialog, with applyId and
            // QRCode defaulting to "" when absent.
            if (result != null) {
                try {
                    JSONObject obj = new JSONObject(result);
                    int results = obj.getInt("result");
                    if (results == 1) {
                        String applyId = "";
                        if (obj.has("applyId")) {
                            applyId = obj.getString("applyId");
                        }
                        String QRCode = "";
                        if (obj.has("QRCode")) {
                            QRCode = obj.getString("QRCode");
                        }
                        shouQRCode(QRCode, applyId);
                    } else {
                        submit.setEnabled(true);
                        ToastUtil.getInstance(activity).showToast(R.string.toast_save_fail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    submit.setEnabled(true);
                    ToastUtil.getInstance(activity).showToast(R.string.toast_save_fail);
                }
            } else {
                submit.setEnabled(true);
                ToastUtil.getInstance(activity).showToast(R.string.toast_save_fail);
            }
        }

    }

}
