/*
 * Edits an existing special event whose id and level come from the launching intent; the level
 * radio buttons are set to that level and disabled. On start, the getEventconfig task fetches a
 * server-defined field list, and setView builds one row per FieldBean. Each row's widget is chosen
 * by the field's numeric type and given the view id field id × 10000 (checkboxes use that plus
 * option index plus 2), so submitData can find every widget again by the same arithmetic.
 * Submitting needs a non-empty reason and a loaded field list; submitData reads and checks every
 * widget and calls submitEvent only when no required value is empty and no format rule fails.
 * Background threads report through one Handler using the codes 101, 200, 300 and 400, which
 * dismisses the shared progress dialog and either shows a toast or opens the detail screen.
 */
package com.lanterex.hyw.activity.ywgl.tssj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.bean.TeamUserBean;
import com.lanterex.hyw.activity.ywgl.utils.DatePickerDialog;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldBean;
import com.lanterex.hyw.activity.zhgl.spgl.bean.FieldExtendResultBean;
import com.lanterex.hyw.net.tssj.TssjHttp;
import com.lanterex.hyw.utils.DateUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.utils.SpinnerUtil;
import com.lanterex.hyw.utils.ValidateUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.FlowRadioGroup;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TssjUpdateActivity extends BaseActivity{
    private static final int idNum = 100;
    /**
     * Scale factor for generated view ids: field 7 gets 70000 and its checkbox options 70002,
     * 70003 and so on. Ids from two fields collide only if a field has 9999 or more options, and
     * field ids above 214748 overflow int when multiplied.
     */
    private static final int multiple = 10000;
    /**
     * Pixel value used as the minimum height of generated edit texts and as the fixed height of
     * generated radio groups.
     */
    private static final int tableHeightbg = 70;
    /**
     * Request code passed to the file picker and matched in onActivityResult, so results from
     * other activities are ignored.
     */
    private static final int REQUEST_CODE_FILE_PICK = 1000;

    private LinearLayout llContainer;
    private ProgressDialog pd;
    private Button submitButton;
    private RadioButton rb_true;
    private RadioButton rb_false;
    /**
     * Set by the field-loading task once the server answers with result 1, even for an empty list;
     * the submit button does nothing until then.
     */
    private boolean hasField = false;
    private String eventId;
    private ArrayList<TeamUserBean> teamUserBeanList;
    /**
     * Holds only a list that passed validation; submitData assigns it just before submitEvent
     * reads it on a worker thread.
     */
    private ArrayList<FieldExtendResultBean> fieldsResultList;
    /**
     * Null until getEventconfig succeeds; setView and submitData both iterate it.
     */
    private ArrayList<FieldBean> fieldList;
    private String teamUserId;
    private EditText etEventType;
    private String eventReason;
    private TextView tvStartTime;
    private RadioGroup rgEventLevel;
    /**
     * The attachment TextView tapped most recently; onActivityResult writes the selected-file
     * count into it.
     */
    private TextView cur_click_file_tv;
    /**
     * Current picker selection; it is sent to the picker so earlier choices show again, and it is
     * replaced by the list the picker returns.
     */
    private ArrayList<FilePickerBean> fileList;
    /**
     * Rebuilt from fileList paths at the start of every submit, so repeated submits do not add the
     * same file twice.
     */
    private ArrayList<File> files;

    private TimePickerView timePicker;//开始时间选择器
    /**
     * Stays null until the user picks a time that is not before today; it is sent as-is to the
     * update request.
     */
    private String startTime;
    private String userId;
    /**
     * Read from the intent; 0 checks the first level button and 1 the second. It is also passed to
     * the field request and the update request.
     */
    private int eventLevel1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_tssj_apply;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        //获取当前用户ID
        SharedUtil sharedUtil=new SharedUtil(this);
        // This user id is used for the field request, the department-leader lookup and the update
        // request.
        userId=sharedUtil.getStringValueByKey("userId");
        files=new ArrayList<File>();
        fileList=new ArrayList<>();
        // The launcher must supply extras; Bundle.getInt returns 0 when "eventLevel" is missing,
        // which selects the first level.
        Bundle bundle=getIntent().getExtras();
        eventId = bundle.getString("eventId");
        eventLevel1=bundle.getInt("eventLevel");

    }


    @Override
    protected void initView() {
        // One dialog is shared by field loading and submitting; every handler branch and
        // onPostExecute dismiss it only if it is showing.
        pd=new ProgressDialog(activity);
        pd.setMessage("请稍等...");

        etEventType=(EditText)findViewById(R.id.et_event_type);
        rgEventLevel=(RadioGroup)findViewById(R.id.rg_event_type);
        rb_true=(RadioButton)findViewById(R.id.rb_true);
        rb_false=(RadioButton)findViewById(R.id.rb_false);
        llContainer=(LinearLayout)findViewById(R.id.ll_container);
        submitButton=(Button)findViewById(R.id.submit_btn);
        LinearLayout teamUserIdsLL=(LinearLayout)this.findViewById(R.id.teamuserids_ll);
        teamUserIdsLL.setVisibility(View.GONE);
        tvStartTime=(TextView)findViewById(R.id.start_tv);
    }


    @Override
    protected void afterViewInit() {

        // Shown before the field task starts; onPostExecute or a NETWORK_ERROR message dismisses
        // it.
        pd.show();

        //开始时间
        timePicker = new TimePickerView.Builder(activity, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formatting and parsing with a date-only pattern cuts the current time down to
                // midnight of today. A pick at 09:00 today is then not earlier and is accepted,
                // while 23:59 yesterday is rejected. If parsing failed, nowDate would keep the
                // current time.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date nowDate = new Date(System.currentTimeMillis());
                String currentData = format.format(nowDate);
                try {
                    nowDate = format.parse(currentData);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date.compareTo(nowDate) < 0) {
                    ToastUtil.getInstance(TssjUpdateActivity.this).showToast("截止日期早于当前日期");
                } else {
                    // The displayed and submitted text format is defined by DateUtils, not by the
                    // pattern above.
                    startTime = DateUtils.getStringDate4Form2month(date);
                    tvStartTime.setText(startTime);

                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})// 显示年月日时分，不显示秒
                .build();

        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });



        //设置事件类型不可更改
        int count = rgEventLevel.getChildCount();
        for(int i=0;i<count;i++){
            rgEventLevel.getChildAt(i).setEnabled(false);
        }
        // A level other than 0 or 1 leaves both buttons unchecked.
        if(eventLevel1==0){
            rb_true.setChecked(true);
        }else if(eventLevel1==1){
            rb_false.setChecked(true);
        }

        //获取动态字段
        new getEventconfig().execute(userId,""+eventLevel1);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While fields are not loaded, or loading failed, a click does nothing and shows
                // no message.
                if(hasField){
                    pd.show();

                    //添加申请事由到请求参数中
                    eventReason=etEventType.getText().toString();
                    // TextUtils.isEmpty only catches null or an empty string, so a reason made of
                    // spaces is accepted.
                    if(TextUtils.isEmpty(eventReason)){
                        pd.dismiss();
                        ToastUtil.getInstance(TssjUpdateActivity.this).showToast("请填写申请事由");
                        return;
                    }
                    // From here the progress dialog is dismissed either by a validation failure in
                    // submitData or by the handler after the upload.
                    submitData();
                }
            }
        });


    }


    /**
     * 处理后台线程返回的消息
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                // Sent by getTeamUserList after teamUserBeanList has been filled from the
                // response.
                case GET_SUBMIT_PERSON_SUCCESS:
                    //  查询下一步处理人信息时的加载效果
                    if(pd!=null&&pd.isShowing()){
                        pd.dismiss();
                    }
                    // 获取部门负责人成功
                    setContentOnMdv(teamUserBeanList);
                    break;

                // Only dismisses the progress dialog.
                case GET_DATA_SECCUSS:
                    if(pd!=null&&pd.isShowing()){
                        pd.dismiss();
                    }
                    break;

                // msg.obj carries the eventId returned by the server. It is passed under the key
                // WORK_ID, and finish() removes this form from the back stack.
                case SUBMIT_SUCCESS:
                    if(pd!=null&&pd.isShowing()){
                        pd.dismiss();
                    }
                    String eventId=(String)msg.obj;
                    Logger.i("跳转到操作详情",""+eventId);
                    Bundle bundle=new Bundle();
                    bundle.putString("WORK_ID",eventId);
                    startOtherActivity(TssjDetailOperateActivity.class,bundle);
                    finish();
                    break;

                // msg.obj is always a String message here, set by whichever worker failed.
                case NETWORK_ERROR:// 网络错误
                    if(pd!=null&&pd.isShowing()){
                        pd.dismiss();
                    }
                    ToastUtil.getInstance(TssjUpdateActivity.this).showToast((String)msg.obj);
                    break;

                default:

                    break;
            }
            // Returning true tells the Handler that the message was consumed.
            return true;
        }
    });


    /**
     * 提交数据
     */
    private void submitEvent(){
        // Runs the blocking upload off the main thread; the result returns only through the
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                files.clear();
                for(FilePickerBean bean:fileList){
                    files.add(new File(bean.getPath()));

                }

                // Sends the reason, level, start time, validated field values and the attachment
                // files in one request.
                String UPLOAD_TR = TssjHttp.updateEvent(getApplicationContext(),eventId,userId,eventReason,eventLevel1,
                        startTime,fieldsResultList,files);
                // The message starts as a failure and switches to success only when the response
                // parses and result equals 1.
                Message msg = new Message();
                msg.what = NETWORK_ERROR;
                msg.obj = "提交失败";
                try {
                    JSONObject jsonObj_pat = new JSONObject(UPLOAD_TR);

                    // workId is read before msg is changed, so a missing eventId throws while msg
                    // still holds the failure text and code.
                    if (jsonObj_pat.getInt("result") == 1) {
                        String workId = jsonObj_pat.getString("eventId");
                        msg.obj = workId;
                        msg.what = SUBMIT_SUCCESS;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * 校验动态字段并提交数据到服务器
     */
    private void submitData(){

        // Fields are bucketed by widget type first, so each widget kind is read and validated in
        // its own loop below.
        ArrayList<FieldBean> editTextList = new ArrayList<FieldBean>();
        ArrayList<FieldBean> radioGroupList = new ArrayList<FieldBean>();
        ArrayList<FieldBean> checkboxList = new ArrayList<FieldBean>();
        ArrayList<FieldBean> textViewList = new ArrayList<FieldBean>();
        ArrayList<FieldBean> spinnerList = new ArrayList<FieldBean>();
        ArrayList<FieldBean> datepickerList = new ArrayList<FieldBean>();
        ArrayList<FieldBean> timepickerList = new ArrayList<FieldBean>();
        // A local list that shadows the field; it replaces the field only after both checks pass,
        // so a failed attempt leaves the previous value in place.
        ArrayList<FieldExtendResultBean> fieldsResultList = new ArrayList<>();

        boolean hasEmpty = false;
        //按控件类型对字段分组
        for (FieldBean p : fieldList) {
            // Fields with id 0 are still displayed by setView but are neither read nor sent.
            if (p.id != 0) {
                if (p.type == 1) {// EditText 没有选项，需要校验字符位数
                    editTextList.add(p);
                } else if (p.type == 2) {// 多行输入框
                    textViewList.add(p);
                } else if (p.type == 3) {
                    radioGroupList.add(p);
                } else if (p.type == 4) {
                    checkboxList.add(p);
                } else if (p.type == 5) {//添加附件
                    FieldExtendResultBean tmpFieldResult = new FieldExtendResultBean();
                    tmpFieldResult.id = p.id;
                    tmpFieldResult.value = "";
                    fieldsResultList.add(tmpFieldResult);
                } else if (p.type == 6) {
                    spinnerList.add(p);
                } else if (p.type == 7) {
                    datepickerList.add(p);
                } else if (p.type == 8) {
                    timepickerList.add(p);
                }
            }
        }
        // Set when any format rule fails; checked only after the required check, so an empty
        // required field is reported first.
        boolean isLimit = false;

        for(FieldBean tmpEditText :editTextList){
            // Looks up the widget by the same id × 10000 that getEditText assigned; when the view
            // is missing, the field is skipped and not sent.
            EditText et = (EditText)findViewById(tmpEditText.id*multiple);
            if(et!=null){
                FieldExtendResultBean tmpFieldResult = new FieldExtendResultBean();
                tmpFieldResult.id = tmpEditText.id;
                // The raw text is sent, but the checks below use the trimmed text.
                tmpFieldResult.value = et.getText().toString();
                fieldsResultList.add(tmpFieldResult);

                if(tmpEditText!=null&&tmpEditText.limit!=null){
                    String tmpLimit = tmpEditText.limit;
                    String inputValue = et.getText().toString().trim();
                    // limit is free text matched by substring, so one field can carry several
                    // rules: "required,mobile" triggers both the empty check and the mobile check.
                    if(inputValue.equals("")&&tmpLimit.contains("required")){
                        hasEmpty = true;
                    }
                    // Format rules are applied independently of "required", so they also run on
                    // empty input.
                    if(tmpLimit.contains("mobile")&&!ValidateUtils.isMobileNO(inputValue)){//若设置了手机号码的时候
                        isLimit = true;
                    }
                    if(tmpLimit.contains("card")&&!ValidateUtils.personIdValidation(inputValue)){//输入身份证规则限制的
                        isLimit = true;
                    }
                    if(tmpLimit.contains("url")&&!ValidateUtils.isHtpp(inputValue)){
                        isLimit = true;
                    }
                    if(tmpLimit.contains("digits")&&!ValidateUtils.isInteger(inputValue)){//数字验证规则
                        isLimit = true;
                    }
                    // "number" is checked with the same integer test as "digits".
                    if(tmpLimit.contains("number")&&!ValidateUtils.isInteger(inputValue)){//数字验证规则
                        isLimit = true;
                    }
                }
            }
        }
        for(FieldBean tmpRadioGroup : radioGroupList){
            // Despite its name, isSelect stays true when nothing is checked and is used directly
            // as the empty flag.
            boolean isSelect = true;
            RadioGroup rg= (RadioGroup)findViewById(tmpRadioGroup.id*multiple);
            if(rg!=null){
                for (int i = 0; i < rg.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) rg.getChildAt(i);
                    if(rb.isChecked()){
                        isSelect = false;
                        FieldExtendResultBean tmpFieldResult = new FieldExtendResultBean();
                        tmpFieldResult.id = tmpRadioGroup.id;
                        // The value is the index of the checked button as text: choosing the third
                        // option sends "2". An unchecked group adds no entry at all.
                        tmpFieldResult.value = ""+i;
                        fieldsResultList.add(tmpFieldResult);
                    }
                }
                if(tmpRadioGroup.limit!=null){
                    // Once hasEmpty is true it stays true; otherwise a required group with no
                    // choice sets it.
                    if(!hasEmpty&&tmpRadioGroup.limit.contains("required")){//继续检测，若hasEmpty原本就是true则不必检测
                        hasEmpty = isSelect;
                    }
                }
            }
        }



        for(FieldBean tmpCheckbox : checkboxList){
            boolean isSelect = true;
            // Options are split on "/" to know how many checkboxes getCheckbox created for this
            // field.
            String[] selectVals = tmpCheckbox.options.split("/");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < selectVals.length; i++) {
                // Same id scheme as getCheckbox: field 7, option 0 → 70002.
                CheckBox cb= (CheckBox)findViewById(tmpCheckbox.id*multiple+i+2);//获取选项中所有的checkbox
                if(cb!=null&&cb.isChecked()){
                    isSelect = false;
                    // Checked indexes are joined with "/": options "A/B/C" with A and C checked
                    // give "0/2".
                    if(sb.toString().equals("")){
                        sb.append(i);
                    }else{
                        sb.append("/");
                        sb.append(i);
                    }
                }
            }
            if(tmpCheckbox.limit!=null){
                if(!hasEmpty&&tmpCheckbox.limit.contains("required")){//继续检测，若hasEmpty原本就是true则不必检测
                    hasEmpty = isSelect;
                }
            }
            // Unlike radio groups, a checkbox field is always added, with "" when nothing is
            // checked.
            FieldExtendResultBean tmpFieldResult = new FieldExtendResultBean();
            tmpFieldResult.id = tmpCheckbox.id;
            tmpFieldResult.value = sb.toString();
            fieldsResultList.add(tmpFieldResult);
        }



        // Multi-line fields (type 2) are read from the edit text built by getEditText with
        // isTextArea set; empty trimmed text counts as missing when required.
        for(FieldBean tmpTextView : textViewList){
            EditText et = (EditText)findViewById(tmpTextView.id*multiple);
            if(et!=null){
                FieldExtendResultBean tmpFieldResult = new FieldExtendResultBean();
                tmpFieldResult.id = tmpTextView.id;
                tmpFieldResult.value = et.getText().toString();
                fieldsResultList.add(tmpFieldResult);

                if(tmpTextView!=null&&tmpTextView.limit!=null&&et.getText().toString().trim().equals("")){//设置了输入需求
                    if(tmpTextView.limit.contains("required")){
                        hasEmpty = true;
                    }
                }
            }
        }

        for(FieldBean tmpSpinner : spinnerList){
            Spinner sp= (Spinner)findViewById(tmpSpinner.id*multiple);
            if(sp!=null){
                // A spinner with no adapter items returns null here, so "" is sent.
                Object selectItem = sp.getSelectedItem();
                String selectVal = selectItem != null ? selectItem.toString() : "";
                FieldExtendResultBean tmpFieldResult = new FieldExtendResultBean();
                tmpFieldResult.id = tmpSpinner.id;
                // Spinners send the option text itself, while radio groups and checkboxes send
                // option indexes.
                tmpFieldResult.value = selectVal;
                fieldsResultList.add(tmpFieldResult);

                boolean hasChoosed = false;
                if(tmpSpinner.limit!=null){//设置了必须有选择的值
                    if(hasChoosed&&tmpSpinner.limit.contains("required")){
                        hasEmpty = hasChoosed;
                    }
                }
            }
        }

        // Date fields send the displayed text, which is today's date in yyyy-MM-dd format until
        // the user picks another.
        for(FieldBean tmpDatepicker : datepickerList){
            TextView tv = (TextView)findViewById(tmpDatepicker.id*multiple);
            if(tv!=null){
                FieldExtendResultBean tmpFieldResult = new FieldExtendResultBean();
                tmpFieldResult.id = tmpDatepicker.id;
                tmpFieldResult.value = tv.getText().toString();
                fieldsResultList.add(tmpFieldResult);

                if(tmpDatepicker!=null&&tmpDatepicker.limit!=null&&tv.getText().toString().trim().equals("")){//设置了输入需求
                    if(tmpDatepicker.limit.contains("required")){
                        hasEmpty = true;
                    }
                }
            }
        }

        // Time fields send the displayed text, initially hour and minute without padding, such as
        // "9 : 5".
        for(FieldBean tmpTimepicker : timepickerList){
            TextView tv = (TextView)findViewById(tmpTimepicker.id*multiple);
            if(tv!=null){
                FieldExtendResultBean tmpFieldResult = new FieldExtendResultBean();
                tmpFieldResult.id = tmpTimepicker.id;
                tmpFieldResult.value = tv.getText().toString();
                fieldsResultList.add(tmpFieldResult);

                if(tmpTimepicker!=null&&tmpTimepicker.limit!=null&&tv.getText().toString().trim().equals("")){//设置了输入需求
                    if(tmpTimepicker.limit.contains("required")){
                        hasEmpty = true;
                    }
                }
            }
        }
        // Both failure paths dismiss the dialog shown by the click handler and re-enable the
        // button before returning.
        if(hasEmpty){
            pd.dismiss();
            submitButton.setEnabled(true);
            ToastUtil.getInstance(activity).showToast(R.string.apgl_has_empty);
            return;
        }
        //输入格式校验未通过
        if(isLimit){
            pd.dismiss();
            submitButton.setEnabled(true);
            ToastUtil.getInstance(activity).showToast(R.string.apgl_has_limit);
            return;
        }

        //校验成功，提交服务端
        this.fieldsResultList=fieldsResultList;
        submitEvent();
    }



    /**
     * what codes shared by the worker threads, the AsyncTask and the handler; each failure message
     * carries its text in obj.
     */
    private static final int GET_SUBMIT_PERSON_SUCCESS=101;// 获取部门负责人成功
    private static final int GET_DATA_SECCUSS=200;
    private static final int SUBMIT_SUCCESS=300;// 提交成功
    private static final int NETWORK_ERROR=400;// 网络错误

    /**
     * 异步获取下一步联系人
     */
    private void getTeamUserList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String resultData= TssjHttp.getDepartmentLeader(getApplicationContext(),userId);
                Message msg=new Message();
                msg.what=NETWORK_ERROR;
                msg.obj="获取联系人失败";
                try {
                    Log.i("TssjApplyActivity===",resultData);
                    JSONObject jsonObj = new JSONObject(resultData);
                    if (jsonObj.getInt("result") == 1) {
                        JSONArray deparmentUsers = jsonObj.getJSONArray("deparmentLeaders");
                        // The list is replaced, not appended to, so repeated calls do not
                        // accumulate users.
                        teamUserBeanList=new ArrayList<>();
                        for (int i = 0; i < deparmentUsers.length(); i++) { // 遍历JSONArray
                            TeamUserBean bean=new TeamUserBean();
                            JSONObject object = (JSONObject)deparmentUsers.get(i);
                            bean.setUserId(object.getString("userId"));
                            bean.setUserName(object.getString("name"));
                            teamUserBeanList.add(bean);
                        }
                        msg.what=GET_SUBMIT_PERSON_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }


    /**
     * 获取负责人联系人数据
     */
    private void setContentOnMdv(ArrayList<TeamUserBean> teamUsersList){

        ArrayList<MultiDialogBean> multiSpinnerList=new ArrayList<>();
        for(int i=0;i<teamUsersList.size();i++){
            MultiDialogBean dialogBean=new MultiDialogBean();
            dialogBean.setName(teamUsersList.get(i).getUserName());
            dialogBean.setValue(teamUsersList.get(i).getUserId());
            multiSpinnerList.add(dialogBean);
        }
    }


    /**
     * 添加显示控件
     * @param value
     * @param id
     * @return
     */
    private LinearLayout getTextview(String value, int id) {
        LinearLayout tmpLayout = new LinearLayout(activity);
        tmpLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        tmpLayout.setPadding(50, 10, 50, 10);

        TextView textV = new TextView(activity);
        textV.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textV.setBackgroundColor(getResources().getColor(R.color.white));
        textV.setGravity(Gravity.CENTER_VERTICAL);
        textV.setTextColor(getResources().getColor(R.color.grey1));
        textV.setText(value);
        textV.setTextSize(17f);
        if (id != -1) {
            textV.setId(id * multiple);
        }
        tmpLayout.addView(textV);

        return tmpLayout;
    }

    /**
     * 添加输入框
     * @param id
     * @param layoutwidth
     * @param isNum
     * @return
     */
    private LinearLayout getEditText(int id, int layoutwidth, boolean isNum, boolean isTextArea) {
        LinearLayout tmpLayout = new LinearLayout(activity);

        if (layoutwidth == -1) {// 默认
            tmpLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        } else {// 设置宽度
            tmpLayout.setLayoutParams(new LinearLayout.LayoutParams(layoutwidth, LayoutParams.WRAP_CONTENT));
        }

        tmpLayout.setPadding(1, 10, 30, 10);

        RelativeLayout rltvLayout = new RelativeLayout(activity);
        rltvLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        EditText et = new EditText(activity);



        et.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));
        et.setTextColor(getResources().getColor(R.color.grey1));
        et.setTextSize(15f);
        et.setGravity(Gravity.CENTER_VERTICAL);
        if (isTextArea) {
            et.setMinHeight(tableHeightbg);
            et.setMinLines(3);
            et.setGravity(Gravity.TOP);
        } else {
            et.setMinHeight(tableHeightbg);
        }
        // Numeric boxes are single-line, accept signed decimals and hold at most 8 characters;
        // other boxes hold up to 125.
        if (isNum) {// 数字输入框
            et.setSingleLine();
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});// 限制输入字节
            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                    | InputType.TYPE_NUMBER_FLAG_SIGNED);

            RelativeLayout.LayoutParams ivRL = new RelativeLayout.LayoutParams(30,
                    LayoutParams.WRAP_CONTENT);
            ivRL.addRule(RelativeLayout.CENTER_VERTICAL);
            ivRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {// 普通输入框
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(125)});
        }
        // This id is what submitData uses to read the text back.
        et.setId(id * multiple);
        RelativeLayout.LayoutParams rltytv = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        rltytv.addRule(RelativeLayout.CENTER_VERTICAL);
        // Anchors the edit text to the left of the view with id × 10000 + 1; checkbox ids start at
        // + 2, so they cannot take this id.
        rltytv.addRule(RelativeLayout.LEFT_OF, id * multiple + 1);
        rltvLayout.addView(et, rltytv);

        tmpLayout.addView(rltvLayout);
        return tmpLayout;
    }

    /**
     * 添加单选框
     * @param id
     * @param patrolBean
     * @param vals
     * @return
     */
    private LinearLayout getRadioGroup(int id, FieldBean patrolBean,String vals){
        LinearLayout tmpLayout = new LinearLayout(activity);

        tmpLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tmpLayout.setOrientation(LinearLayout.VERTICAL);

        tmpLayout.setPadding(1, 1, 1, 1);
        if(vals!=null&&!vals.equals("")){

            LinearLayout childLayout = new LinearLayout(activity);
            childLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, 1.0f));
            childLayout.setBackgroundColor(getResources().getColor(R.color.white));
            childLayout.setGravity(Gravity.CENTER_VERTICAL);

            String[] valsArray = vals.split("/");
            FlowRadioGroup radioGroup = new FlowRadioGroup(activity);
            radioGroup.setLayoutParams(new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
                    tableHeightbg));
            radioGroup.setGravity(Gravity.CENTER_VERTICAL);
            // The group, not its buttons, gets id × 10000; submitData then walks its children to
            // find the checked index.
            radioGroup.setId(id * multiple);
            for (int i = 0; i < valsArray.length; i++) {
                RadioButton radioButton = new RadioButton(activity);
                radioButton.setButtonDrawable(getResources().getDrawable(R.drawable.icon_kcck_kcxx_radio_state));
                radioButton.setText(valsArray[i]);
                radioButton.setTextColor(getResources().getColor(R.color.grey1));
                radioButton.setPadding(23, 0, 25, 0);
                // A single option is checked and disabled: options "Yes" give a fixed choice that
                // always sends "0".
                if(valsArray.length==1){
                    radioButton.setChecked(true);
                }
                radioGroup.addView(radioButton);
                if(valsArray.length==1){
                    int childCount = radioGroup.getChildCount();
                    for(int j=0;j<childCount;j++){
                        radioGroup.getChildAt(j).setEnabled(false);
                    }
                }
            }
            childLayout.addView(radioGroup);

            tmpLayout.addView(childLayout);
        }

        return tmpLayout;
    }

    /**
     * 添加多选框
     * @param id
     * @param patrolBean
     * @param vals
     * @return
     */
    private LinearLayout getCheckbox(int id, FieldBean patrolBean, String vals){
        LinearLayout tmpLayout = new LinearLayout(activity);

        tmpLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tmpLayout.setOrientation(LinearLayout.VERTICAL);

        tmpLayout.setPadding(1, 1, 1, 1);
        if(vals!=null&&!vals.equals("")){

            String[] valsArray = vals.split("/");

            LinearLayout childLayout = new LinearLayout(activity);
            childLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, 1.0f));
            childLayout.setBackgroundColor(getResources().getColor(R.color.white));
            childLayout.setGravity(Gravity.CENTER_VERTICAL);

            for (int i = 0; i < valsArray.length; i++) {
                CheckBox checkBox = new CheckBox(activity);
                checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.checkbox_bg));
                checkBox.setText(valsArray[i]);
                // Each checkbox gets its own id, offset by 2 so it stays clear of the group's base
                // id and of base + 1.
                checkBox.setId(id*multiple+i+2);
                checkBox.setTextColor(getResources().getColor(R.color.grey1));
                checkBox.setPadding(10, 10, 10, 10);
                childLayout.addView(checkBox);
            }
            tmpLayout.addView(childLayout);

        }
        return tmpLayout;
    }

    /**
     * 下拉单
     * @param id
     * @param vals
     * @return
     */
    private LinearLayout getSpinner(int id,String vals){

        LinearLayout tmpLayout = new LinearLayout(activity);

        tmpLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tmpLayout.setPadding(1, 10, 30, 10);

        Spinner sp = new Spinner(activity);
        sp.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        sp.setBackgroundColor(getResources().getColor(R.color.white));
        sp.setGravity(Gravity.CENTER_VERTICAL);
        sp.setId(id * multiple);
        if(vals!=null&&!vals.equals("")){
            String[] valsArray = vals.split("/");
            SpinnerUtil.initSpinner(activity,sp,valsArray);
        }
        tmpLayout.addView(sp);
        return tmpLayout;
    }
    /**
     * 日期选择器
     * @param id
     * @return
     */
    private LinearLayout getDatePicker(int id){
        LinearLayout tmpLayout = new LinearLayout(activity);

        tmpLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tmpLayout.setPadding(1, 10, 30, 10);

        final TextView tv = new TextView(activity);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(getResources().getColor(R.color.grey1));
        tv.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // Final so the click listener can capture it.
        final String dateString = formatter.format(currentTime);
        tv.setText(dateString);
        tv.setTextSize(17f);
        if (id != -1) {
            tv.setId(id * multiple);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            // 点击时间编辑
            @Override
            public void onClick(View arg0) {
                datePickDialog(dateString, tv);
            }
        });
        tmpLayout.addView(tv);
        return tmpLayout;
    }

    /**
     * 时间选择器
     * @param id
     * @return
     */
    private LinearLayout getTimePicker(int id){
        LinearLayout tmpLayout = new LinearLayout(activity);

        tmpLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tmpLayout.setPadding(1, 10, 30, 10);

        final TextView tv = new TextView(activity);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(getResources().getColor(R.color.grey1));
        tv.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));
        Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);
        // 显示当前时间

        tv.setText(mHour + " : " + mMinute);
        tv.setTextSize(17f);
        if (id != -1) {
            tv.setId(id * multiple);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            // 点击时间编辑
            @Override
            public void onClick(View arg0) {
                DatePickerDialog time_datePickerDialog = new DatePickerDialog(activity);
                time_datePickerDialog.timePicKDialog(tv);
            }
        });
        tmpLayout.addView(tv);
        return tmpLayout;
    }
    /**
     * Shows a date dialog on top of the given TextView. The picker's minimum is now, so earlier
     * days cannot be chosen, and on confirm the text becomes yyyy-MM-dd.
     */
    public void datePickDialog(String date, final TextView due_date_et){
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        final LinearLayout dateTimeLayout = (LinearLayout) inflater.inflate(
                R.layout.idc_dialog_date_choose, null);

        final DatePicker datePicker = (DatePicker) dateTimeLayout
                .findViewById(R.id.date_picker);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        datePicker.setMinDate(calendar.getTimeInMillis());
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle("日期选择");
        ad.setView(dateTimeLayout);
        ad.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The dialog is closed first; the inflated DatePicker still holds the selection,
                // so the reads below are unaffected.
                dialog.cancel();
                int mYear = datePicker.getYear();
                // DatePicker months are zero-based: month index 2 and day 5 become "-03-05" after
                // padding.
                int mMonth = datePicker.getMonth() + 1;
                int mDay = datePicker.getDayOfMonth();
                String monthStr = "";
                String dayStr = "";
                if (mMonth < 10) {
                    monthStr = "0" + mMonth;
                } else {
                    monthStr = mMonth + "";
                }
                if (mDay < 10) {
                    dayStr = "0" + mDay;
                } else {
                    dayStr = "" + mDay;
                }
                String date = mYear + "-" + monthStr + "-" + dayStr;
                due_date_et.setText(date);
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

    /**
     * 附件选择
     * @param id
     * @return
     */
    private LinearLayout getFileLayout(int id) {
        LinearLayout tmpLayout = new LinearLayout(activity);

        tmpLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tmpLayout.setPadding(1, 10, 30, 10);

        final TextView tv = new TextView(activity);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextColor(getResources().getColor(R.color.grey1));
        tv.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));
        tv.setHint(R.string.spgl_choice_file);
        tv.setHintTextColor(getResources().getColor(R.color.color_head));
        tv.setTextSize(17f);
        if (id != -1) {
            tv.setId(id * multiple);
        }

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cur_click_file_tv = tv;
                Intent intent = new Intent(activity, FilePickerActivity.class);
                intent.putParcelableArrayListExtra("files",fileList);
                startActivityForResult(intent, REQUEST_CODE_FILE_PICK);
            }
        });

        tmpLayout.addView(tv);
        return tmpLayout;
    }
    // 文件选择返回后显示已选文件数量
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for the file request, a confirmed choice and a known target view are
        // handled; the picker is expected to return its list under the key "files".
        if (requestCode == REQUEST_CODE_FILE_PICK && resultCode == RESULT_OK &&cur_click_file_tv != null) {
            fileList = data.getParcelableArrayListExtra("files");
            // Shows the number of selected files, for example three files display as "共（3）个".
            cur_click_file_tv.setText("共（"+fileList.size()+"）个");
        }
    }

    /**
     * Clears the container first, so calling it again rebuilds the form instead of appending rows.
     * Rows follow the server's field order.
     */
    private void setView(){
        Log.i("alluser","界面---"+fieldList.toString());
        llContainer.removeAllViews();
        for (FieldBean fb : fieldList) {
            llContainer.addView(getLinearLayout(fb));
        }

    }

    /**
     * 根据类型获取相应的展示界面
     *
     * @param child
     * @return
     */
    private LinearLayout getLinearLayout(FieldBean child) {

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 展示名称文字
        linearLayout.addView(getTextview(child.name, -1));

        // 判断输入框的类型
        if (child.type == 1) {
            linearLayout.addView(getEditText(child.id, -1, false, false));
        } else if (child.type == 2) {
            linearLayout.addView(getEditText(child.id, -1, false, true));
        } else if (child.type == 3) {
           linearLayout.addView(getRadioGroup(child.id, child,child.options));
        } else if (child.type == 4) {
            linearLayout.addView(getCheckbox(child.id, child,child.options));
        } else if (child.type == 5) {
            linearLayout.addView(getFileLayout(child.id));
        } else if (child.type == 6) {
            linearLayout.addView(getSpinner(child.id,child.options));
        } else if (child.type == 7) {
            linearLayout.addView(getDatePicker(child.id));
        } else if (child.type == 8) {
            linearLayout.addView(getTimePicker(child.id));
        }
        return linearLayout;


    }

    /**
     * 获取字段
     */
    private class getEventconfig extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {

            String finishido_result=null;
            try {
                // The execute arguments are not read; the request uses userId and eventLevel1 from
                // the activity.
                String getconfig_result = TssjHttp.getTssjField(getApplicationContext(),userId,eventLevel1);
                Log.i("APPLY","result--------------"+getconfig_result);
                JSONObject jsonObj_config = new JSONObject(getconfig_result);
                if (jsonObj_config.getInt("result") == 1) {
                    JSONArray json_result_arr = jsonObj_config.getJSONArray("fieldList");
                    int count = json_result_arr.length();
                    // An empty list still sets hasField, so the user may submit with only the
                    // reason, but the form is not built and a notice dialog appears.
                    if (count > 0) {
                        fieldList = new ArrayList<FieldBean>();
                        for (int i = 0; i < count; i++) {
                            JSONObject config_obj = json_result_arr
                                    .getJSONObject(i);
                            FieldBean fb = new FieldBean();
                            if (config_obj.has("id")) {
                                int id = config_obj.getInt("id");
                                fb.id = id;
                            }
                            if (config_obj.has("type")) {
                                int type = config_obj.getInt("type");
                                fb.type = type;
                            }
                            if (config_obj.has("name")) {
                                String typeName = config_obj.getString("name");
                                // An empty name or limit leaves the FieldBean value unset;
                                // submitData checks limit for null before matching rules.
                                if (!typeName.equals("")) {
                                    fb.name = typeName;
                                }
                            }
                            if (config_obj.has("limit")) {
                                String technic = config_obj.getString("limit");
                                if (!technic.equals("")) {
                                    fb.limit = technic;
                                }
                            }
                            if (config_obj.has("options")) {
                                String technic = config_obj.getString("options");
                                // Options are stored even when empty; the widget builders treat ""
                                // the same as no options.
                                fb.options = technic;
                            }
                            fieldList.add(fb);
                        }
                        finishido_result="";
                    } else {
                        fieldList = new ArrayList<FieldBean>();
                        finishido_result=null;
                    }
                    // Written on the background thread after fieldList has been assigned, so
                    // submit can never see a null list.
                    hasField = true;
                } else {
                    // A non-1 result sends an error toast through the handler and returns null, so
                    // onPostExecute also shows the no-fields dialog.
                    Message msg = new Message();
                    msg.what = NETWORK_ERROR;
                    msg.obj = "获取字段失败";
                    handler.sendMessage(msg);
                    return null;

                }
            } catch (JSONException e) {
                // A malformed response returns null without a toast; only the dialog in
                // onPostExecute tells the user.
                e.printStackTrace();
                return null;
            }
            return finishido_result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread; dismisses the dialog shown in afterViewInit if no error
            // message has done so already.
            if (pd.isShowing()) {
                pd.dismiss();
            }
            if (result != null) {
                setView();
            } else {
                new AlertDialog.Builder(activity,
                        AlertDialog.THEME_HOLO_LIGHT)
                        .setTitle(getResources().getString(R.string.quit_alertdialog_title))
                        .setMessage("没有动态字段")
                        .setPositiveButton(R.string.quit_alertdialog_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    @Override
    protected void toolBar(FEToolbar toolbar) {
        super.toolBar(toolbar);
        toolbar.setTitle("特殊事件");
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });

    }



}
