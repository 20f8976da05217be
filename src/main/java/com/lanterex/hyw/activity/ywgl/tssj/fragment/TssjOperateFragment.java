/*
 * Builds the form used to act on one event record and sends it through TssjHttp. afterInitView
 * reads the user from SharedUtil and status, workflow and eventLevel from the fragment arguments,
 * then decides which sections are visible and which listener the submit button gets. Each network
 * call runs on a new Thread, fills fields with the parsed result and posts a Message to handler,
 * which updates the pickers or closes the activity. The radio groups write into the shared isPass
 * field, which most submit listeners copy into a fresh TssjOperateBean stored in tssjOperateBean
 * before submitTssjOperation reads it on its worker thread.
 */
package com.lanterex.hyw.activity.ywgl.tssj.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.bean.TeamUserBean;
import com.lanterex.hyw.activity.ywgl.tssj.Bean.TssjApplyBean;
import com.lanterex.hyw.activity.ywgl.tssj.Bean.TssjOperateBean;
import com.lanterex.hyw.activity.ywgl.tssj.Bean.TssjRelayBean;
import com.lanterex.hyw.activity.ywgl.tssj.TssjApplyActivity;
import com.lanterex.hyw.activity.ywgl.tssj.TssjDetailOperateActivity;
import com.lanterex.hyw.activity.ywgl.tssj.TssjUpdateActivity;
import com.lanterex.hyw.net.tssj.TssjHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.lanterex.hyw.view.filepicker.FilePickerActivity;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TssjOperateFragment extends BaseFragment {

    /**
     * Message codes posted by the worker threads to handler. Each worker starts with NETWORK_ERROR
     * and switches to its success code only when the server replies with result 1.
     */
    private static final int GET_SUBMIT_PERSON_SUCCESS = 101;
    private static final int GET_OPERATOR_SUCCESS = 102;
    private static final int GET_ZXZY_SUCCESS = 103;
    private static final int SUBMIT_SUCCESS = 300;
    private static final int NETWORK_ERROR = 400;

    /**
     * Set in afterInitView from getActivity(). Because of the cast, this fragment must be hosted
     * by TssjDetailOperateActivity, or a ClassCastException is thrown there.
     */
    private TssjDetailOperateActivity activity;
    /**
     * Read from the "applyId" argument. It is used as eventId for the relay and for
     * TssjUpdateActivity, while the submit beans take activity.applyId instead.
     */
    private String applyId;
    private String userId;
    private String userType;
    /**
     * Status of the record from the TssjApplyBean argument. Each value from 0 to 3 selects a
     * different form and submit rule in afterInitView, and the values 1 and 2 also change how
     * handler routes results.
     */
    private int status;

    /**
     * Rebuilt on every submit click and then read by the submitTssjOperation worker thread.
     */
    private TssjOperateBean tssjOperateBean;

    private TextView title_tv;
    private LinearLayout ll_is_pass;
    private RadioGroup rg_is_pass;
    private RadioButton rb_pass_true;
    private RadioButton rb_pass_false;
    /**
     * Shared decision flag that starts at 1. Choosing rb_pass_true or rb_success_true sets it to
     * 0, and choosing the false buttons sets it to 1. With 1, most submit listeners require a
     * non-empty remark, and in status 2 a successful submit also opens TssjApplyActivity.
     */
    private int isPass = 1;

    private LinearLayout ll_is_success;
    private RadioGroup rg_is_success;
    private RadioButton rb_success_true;
    private RadioButton rb_success_false;

    private LinearLayout choose_operator_ids_ll;
    private TextView operator_tv;
    private MultiDialogView choose_operator_ids_mdv;
    /**
     * Filled by getTeamUserList on its worker thread and read by handler on
     * GET_SUBMIT_PERSON_SUCCESS. operatorBeanList plays the same role for getOperatorList.
     */
    private ArrayList<TeamUserBean> teamUserBeanList;
    private ArrayList<TeamUserBean> operatorBeanList;

    private LinearLayout choose_reader_ids_ll;
    private TextView reader_tv;
    private MultiDialogView choose_reader_ids_mdv;

    private LinearLayout operate_content_ll;
    private EditText operate_content_et;

    private LinearLayout remark_ll;
    private EditText remark_et;

    private LinearLayout filelist_ll;
    private TextView filelist_tv;
    /**
     * Request code for FilePickerActivity, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 1000;
    /**
     * Files chosen in the picker, also passed to it as the "files" extra. It stays null until the
     * picker first returns RESULT_OK, so beans built before that carry a null fileList.
     */
    private ArrayList<FilePickerBean> dataList;

    private RelativeLayout rl_submit_root;
    private Button submit_btn;


    /**
     * Workflow value from the argument bean. With status 0 it selects among the review branches in
     * afterInitView: 0, then 1 or 2, then 3.
     */
    private int workflow;
    private LinearLayout ll_chuzhang;
    /**
     * Used twice: when it is 0 and userType is "03" in workflows 1 and 2, ll_chuzhang is shown,
     * and in workflow 3 it is forwarded to TssjUpdateActivity.
     */
    private int eventLevel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tssj_operate;
    }

    /**
     * Binds every view first and only then calls afterInitView, which attaches listeners to these
     * fields and would find them null if it ran earlier.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        title_tv = view.findViewById(R.id.title_tv);
        ll_is_pass = view.findViewById(R.id.ll_is_pass);
        rg_is_pass = view.findViewById(R.id.rg_is_pass);
        rb_pass_true = view.findViewById(R.id.rb_pass_true);
        rb_pass_false = view.findViewById(R.id.rb_pass_false);

        ll_is_success = view.findViewById(R.id.ll_is_success);
        rg_is_success = view.findViewById(R.id.rg_is_success);
        rb_success_true = view.findViewById(R.id.rb_success_true);
        rb_success_false = view.findViewById(R.id.rb_success_false);

        choose_operator_ids_ll = view.findViewById(R.id.choose_operator_ids_ll);
        operator_tv = view.findViewById(R.id.operator_tv);
        choose_operator_ids_mdv = view.findViewById(R.id.choose_operator_ids_mdv);

        choose_reader_ids_ll = view.findViewById(R.id.choose_reader_ids_ll);
        reader_tv = view.findViewById(R.id.reader_tv);
        choose_reader_ids_mdv = view.findViewById(R.id.choose_reader_ids_mdv);

        operate_content_ll = view.findViewById(R.id.operate_content_ll);
        operate_content_et = view.findViewById(R.id.operate_content_et);

        remark_ll = view.findViewById(R.id.remark_ll);
        remark_et = view.findViewById(R.id.remark_et);

        filelist_ll = view.findViewById(R.id.filelist_ll);
        filelist_tv = view.findViewById(R.id.filelist_tv);

        rl_submit_root = view.findViewById(R.id.rl_submit_root);
        submit_btn = view.findViewById(R.id.submit_btn);

        ll_chuzhang = view.findViewById(R.id.ll_chuzhang);


        afterInitView();
    }

    /**
     * Created with the callback form during construction, so it runs on the looper of the thread
     * that builds the fragment, normally the main thread. This lets the worker threads change
     * views only through messages. Each branch hides the loading indicator that was shown before
     * the request.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case NETWORK_ERROR:
                    activity.dismissLoading();
                    // The workers always set obj to a text for this code, so the cast to String
                    // holds.
                    String str=(String)msg.obj;
                    ToastUtil.getInstance(activity).showToast(str);
                    break;
                case SUBMIT_SUCCESS:
                    ToastUtil.getInstance(activity).showToast("操作成功");
                    activity.dismissLoading();
                    // After a successful execution (status 2) with isPass 1, the apply screen is
                    // opened before this activity closes. Every other success just finishes the
                    // activity.
                    if (status==2&&isPass==1) 
                    {
                        activity.startOtherActivity(TssjApplyActivity.class,null);
                    }
                    activity.finish();
                    break;
                case GET_OPERATOR_SUCCESS:
                    activity.dismissLoading();
                    setContentOnMdv(operatorBeanList, choose_operator_ids_mdv);
                    break;
                case GET_ZXZY_SUCCESS:
                    activity.dismissLoading();
                    // Fills the same operator picker as GET_OPERATOR_SUCCESS, but with the list
                    // from getZxzyList, which only the status 0, workflow 0 branch requests.
                    setContentOnMdv(zxzyBeanList, choose_operator_ids_mdv);
                    break;
                case GET_SUBMIT_PERSON_SUCCESS:
                    activity.dismissLoading();
                    // The same leader list goes to the reader picker while assigning (status 1)
                    // and to the operator picker otherwise.
                    if (status == 1) {
                        setContentOnMdv(teamUserBeanList, choose_reader_ids_mdv);
                    } else {
                        setContentOnMdv(teamUserBeanList, choose_operator_ids_mdv);
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * 开关切换时保存的已选人员
     */
    private List<MultiDialogBean> relays, checkers;
    /**
     * Becomes true only in the status 0, workflow 0 branch. setUserVisibleHint reads it to decide
     * whether the toolbar switch appears when this fragment becomes visible.
     */
    private boolean isCheck = false;

    /**
     * 视图初始化后的操作
     */
    private void afterInitView() {
        activity = (TssjDetailOperateActivity) getActivity();

        SharedUtil sharedUtil=new SharedUtil(activity);
        // userType is later compared with "03" by calling equals on it, so it must be non-null
        // whenever workflow is 1 or 2 with status 0.
        userId=sharedUtil.getStringValueByKey("userId");
        userType=sharedUtil.getStringValueByKey("userType");

        // The arguments must hold "applyId" and a parcelable "tssjApplyBean". A missing bundle or
        // bean fails with a NullPointerException in the lines below.
        Bundle bundle = getArguments();
        applyId = bundle.getString("applyId");
        TssjApplyBean tssjApplyBean = bundle.getParcelable("tssjApplyBean");
        status = tssjApplyBean.status;
        workflow=tssjApplyBean.workflow;
        eventLevel=tssjApplyBean.eventLevel;

        // Default listener for the review choice. In status 0 with workflow 0, the operator picker
        // is visible only after the first button is chosen, because that submit listener requires
        // exactly one picked person only when isPass is 0.
        rg_is_pass.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_pass_true) {
                    if (status==0&&workflow==0)
                        choose_operator_ids_ll.setVisibility(View.VISIBLE);
                    isPass = 0;
                } else if (checkedId == R.id.rb_pass_false) {
                    if (status==0&&workflow==0)
                        choose_operator_ids_ll.setVisibility(View.GONE);
                    isPass = 1;
                }
            }
        });
        // Used in status 2, where this outcome group replaces the review group and writes the same
        // isPass field.
        rg_is_success.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_success_true) {
                    isPass = 0;
                } else if (checkedId == R.id.rb_success_false) {
                    isPass = 1;
                }
            }
        });

        // Opens FilePickerActivity with the current list. The fragment's own
        // startActivityForResult routes the result back to onActivityResult below.
        filelist_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity.getApplicationContext(), FilePickerActivity.class);
                intent.putParcelableArrayListExtra("files", dataList);
                startActivityForResult(intent, REQUEST_CODE_FILE_PICKER);
            }
        });

        //isCheck作用在于切换Fagment后保持开关状态
        if (status == 0&&workflow==0) {
            // Review branch with the relay option. It configures the toolbar switch, limits the
            // picker to one person and loads the candidate list before the user can choose.
            setToolBarSwitch();
            isCheck = true;
            activity.showLoading();
            // Limits the picker to one choice, although the submit listener below still checks for
            // zero and for more than one.
            choose_operator_ids_mdv.setMaxSelectedcount(1);
            choose_operator_ids_mdv.setTitle("请选择中心职员（1位）");
            getZxzyList();

            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toolbar switch decides the action. When it is on, the picked person
                    // receives a relay through relayOperation; when it is off, a normal review is
                    // submitted.
                    if (((BaseActivity) getHoldingActivity()).feToolbar.getRightSwitch().isChecked()) {
                        relayOperation();
                    } else {
                        tssjOperateBean = new TssjOperateBean();
                        tssjOperateBean.userId = activity.userId;
                        tssjOperateBean.eventId = activity.applyId;
                        tssjOperateBean.isPass = isPass;
                        tssjOperateBean.fileList = dataList;
                        tssjOperateBean.remark = remark_et.getText().toString();
                        // When isPass is 1 a remark is required. When isPass is 0, exactly one
                        // picked person is required instead, and that person's value is sent as
                        // the only entry of teamUserIds; for example, one checked option with
                        // value "u7" gives teamUserIds ["u7"].
                        if (tssjOperateBean.remark.isEmpty() && tssjOperateBean.isPass == 1) {
                            ToastUtil.getInstance(activity).showToast("请填写备注");
                            return;
                        }

                        if (isPass == 0) {
                            List<MultiDialogBean> checkedOptions = choose_operator_ids_mdv.getCheckedOptions();
                            if (checkedOptions.size() == 0) {
                                ToastUtil.getInstance(activity).showToast("请选择负责人");
                                return;
                            } else if (checkedOptions.size() > 1) {
                                ToastUtil.getInstance(activity).showToast("负责人为单选");
                                return;
                            }
                            tssjOperateBean.teamUserIds = new ArrayList<>();
                            for (int i = 0; i < checkedOptions.size(); i++) {
                                tssjOperateBean.teamUserIds.add((String) checkedOptions.get(i).getValue());
                            }
                        }
                        submitTssjOperation();
                    }
                }
            });
        }
        // Workflows 1 and 2 review without a person picker. The listener only applies the remark
        // rule for isPass 1 and then submits.
        if ((workflow==1||workflow==2)&&status==0) {
            if (userType.equals("03")&&eventLevel==0)
                ll_chuzhang.setVisibility(View.VISIBLE);
            choose_operator_ids_ll.setVisibility(View.GONE);

            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tssjOperateBean = new TssjOperateBean();
                    tssjOperateBean.isPass = isPass;
                    tssjOperateBean.userId = activity.userId;
                    tssjOperateBean.eventId = activity.applyId;
                    tssjOperateBean.fileList=dataList;
                    tssjOperateBean.remark=remark_et.getText().toString();
                  if (tssjOperateBean.remark.isEmpty()&&isPass==1)
                  {
                      ToastUtil.getInstance(activity).showToast("请填写备注");
                      return;
                  }
                  submitTssjOperation();
                }
            });
        }
        if ((workflow==3)&&status==0){
            choose_operator_ids_ll.setVisibility(View.GONE);
            // Relabels the first choice. The listener set below replaces the earlier one, because
            // a RadioGroup keeps only one listener.
            rb_pass_true.setText("修改");

            rg_is_pass.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Choosing the first button does not submit; it opens TssjUpdateActivity with
                    // eventLevel and eventId and closes this activity at once. Choosing the second
                    // sets isPass to 1, so the button then demands a remark.
                    if (checkedId==R.id.rb_pass_true){
                        Bundle bundle=new Bundle();
                        bundle.putInt("eventLevel",eventLevel);
                        bundle.putString("eventId",applyId);
                        activity.startOtherActivity(TssjUpdateActivity.class,bundle);
                        activity.finish();
                    }
                    else if (checkedId==R.id.rb_pass_false){
                        isPass=1;
                    }
                }
            });
            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tssjOperateBean = new TssjOperateBean();
                    tssjOperateBean.isPass = isPass;
                    tssjOperateBean.userId = activity.userId;
                    tssjOperateBean.eventId = activity.applyId;
                    tssjOperateBean.remark=remark_et.getText().toString();
                    tssjOperateBean.fileList=dataList;
                    if (tssjOperateBean.remark.isEmpty()&&isPass==1)
                    {
                        ToastUtil.getInstance(activity).showToast("请填写备注");
                        return;
                    }
                    submitTssjOperation();
                }
            });
        }
        // Assignment requests the operator list and the leader list on two parallel threads, and
        // handler routes each result to its own picker.
        if (status == 1) {
            title_tv.setText("分派");
            ll_is_pass.setVisibility(View.GONE);
            choose_reader_ids_ll.setVisibility(View.VISIBLE);
            activity.showLoading();

            getOperatorList();
            getTeamUserList();

            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final List<MultiDialogBean> operatorCheckedOptions = choose_operator_ids_mdv.getCheckedOptions();
                    final List<MultiDialogBean> readerCheckedOptions = choose_reader_ids_mdv.getCheckedOptions();
                    // Both pickers need at least one selection, and isPass is fixed at 0 rather
                    // than read from the hidden review group. Every selected value is copied in
                    // order, so operators A and B plus reader C give teamUserIds [A, B] and
                    // readerIds [C].
                    if (operatorCheckedOptions.size() == 0) {
                        ToastUtil.getInstance(activity).showToast("请选择执行人");
                        return;
                    } else if (readerCheckedOptions.size() == 0) {
                        ToastUtil.getInstance(activity).showToast("请选择阅知人");
                        return;
                    }

                    tssjOperateBean = new TssjOperateBean();
                    tssjOperateBean.isPass = 0;
                    tssjOperateBean.fileList = dataList;
                    tssjOperateBean.userId = activity.userId;
                    tssjOperateBean.eventId = activity.applyId;
                    tssjOperateBean.remark = remark_et.getText().toString();
                    tssjOperateBean.readerIds = new ArrayList<>();
                    for (int i = 0; i < readerCheckedOptions.size(); i++) {
                        tssjOperateBean.readerIds.add((String) readerCheckedOptions.get(i).getValue());
                    }
                    tssjOperateBean.teamUserIds = new ArrayList<>();
                    for (int i = 0; i < operatorCheckedOptions.size(); i++) {
                        tssjOperateBean.teamUserIds.add((String) operatorCheckedOptions.get(i).getValue());
                    }
                    submitTssjOperation();
                }
            });
        }
        // Execution shows the outcome group and the content field. The remark must be non-empty
        // whatever isPass holds, and the text of operate_content_et is sent as operateDesc.
        if (status == 2) {
            title_tv.setText("执行");
            ll_is_pass.setVisibility(View.GONE);
            ll_is_success.setVisibility(View.VISIBLE);
            operate_content_ll.setVisibility(View.VISIBLE);
            choose_operator_ids_ll.setVisibility(View.GONE);
            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tssjOperateBean = new TssjOperateBean();
                    tssjOperateBean.isPass = isPass;
                    tssjOperateBean.userId = activity.userId;
                    tssjOperateBean.eventId = activity.applyId;
                    tssjOperateBean.remark = remark_et.getText().toString();
                    if (tssjOperateBean.remark.isEmpty()) {
                        ToastUtil.getInstance(activity).showToast("请填写执行内容");
                        return;
                    }
                    tssjOperateBean.operateDesc = operate_content_et.getText().toString();
                    tssjOperateBean.fileList = dataList;
                    submitTssjOperation();
                }
            });
        }
        // Status 3 keeps the review group visible and submits with the same remark rule as the
        // other review branches.
        if (status == 3) {
            choose_operator_ids_ll.setVisibility(View.GONE);
            submit_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tssjOperateBean = new TssjOperateBean();
                    tssjOperateBean.isPass = isPass;
                    tssjOperateBean.userId = activity.userId;
                    tssjOperateBean.eventId = activity.applyId;
                    tssjOperateBean.remark = remark_et.getText().toString();
                    tssjOperateBean.fileList=dataList;
                    if (tssjOperateBean.remark.isEmpty()&&isPass==1)
                    {
                        ToastUtil.getInstance(activity).showToast("请填写备注");
                        return;
                    }
                    submitTssjOperation();
                }
            });
        }
    }

    /**
     * 设置当前标题栏上的开关
     */
    private void setToolBarSwitch() {
       // Returns without change when the holding activity has no toolbar, which leaves checkers
       // and relays null.
       final FEToolbar feToolbar = ((BaseActivity) getHoldingActivity()).feToolbar;
        if (feToolbar == null)
            return;
        SwitchCompat switchCompat = feToolbar.getRightSwitch();
        switchCompat.setShowText(true);
        switchCompat.setTextOff("审");
        switchCompat.setTextOn("转");

        // The two saved lists let each mode keep its own choice. Each toggle stores the current
        // picks for the mode being left and restores those of the mode entered. For example: pick
        // A while off; switch on (checkers becomes [A], the picker shows the empty relays); pick
        // B; switch off (relays becomes [B], the picker shows [A] again).
        checkers = new ArrayList<>();
        relays = new ArrayList<>();
        ((BaseActivity) getHoldingActivity()).feToolbar.setRightSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (choose_operator_ids_ll.getVisibility() == View.GONE)
                        choose_operator_ids_ll.setVisibility(View.VISIBLE);
                    checkers = choose_operator_ids_mdv.getCheckedOptions();
                    choose_operator_ids_mdv.setCheckedList(relays);
                    operator_tv.setText("转发至");
                    // In relay mode the review choice is hidden, since relayOperation does not use
                    // isPass.
                    ll_is_pass.setVisibility(View.GONE);
                    choose_operator_ids_mdv.setTitle("请选择团队负责人（1位）");
                } else {
                    // When the switch goes back off, the picker stays visible only if the first
                    // review button is checked, which matches the review listener's rule.
                    if (rb_pass_true.isChecked()) {
                        choose_operator_ids_ll.setVisibility(View.VISIBLE);
                    } else {
                        choose_operator_ids_ll.setVisibility(View.GONE);
                    }
                    relays = choose_operator_ids_mdv.getCheckedOptions();
                    choose_operator_ids_mdv.setCheckedList(checkers);
                    operator_tv.setText("发送至");
                    ll_is_pass.setVisibility(View.VISIBLE);
                    choose_operator_ids_mdv.setTitle("请选择中心职员（1位）");
                }
            }
        });
    }

    /**
     * Shows the toolbar switch only while this fragment is visible and isCheck is true. The null
     * check on getActivity covers calls made before the fragment is attached.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        BaseActivity holdingBaseActivity = (BaseActivity) getActivity();
        if (holdingBaseActivity != null) {
            if (isVisibleToUser) {
                if (isCheck) {
                    holdingBaseActivity.feToolbar.showRightSwitch();
                }else {
                    holdingBaseActivity.feToolbar.hideRightSwitch();
                }
            } else {
                holdingBaseActivity.feToolbar.hideRightSwitch();
            }
        }
    }

    /**
     * 提交事件操作信息
     */
    private void submitTssjOperation() {
        // Shows the loading indicator, then sends tssjOperateBean on a new thread. The message
        // starts as NETWORK_ERROR with a failure text and becomes SUBMIT_SUCCESS only if the JSON
        // reply has result 1. A different result and a JSONException both keep the failure text,
        // and the message is posted after the try.
        activity.showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {

                Message message = new Message();
                message.what = NETWORK_ERROR;
                message.obj="操作提交失败";
                String response = TssjHttp.submitTssjOperation(getContext(), tssjOperateBean);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.getInt("result");
                    if (result == 1) {
                        message.what = SUBMIT_SUCCESS;
                        message.obj = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        }).start();

    }

    /**
     * 设置列表数据
     *
     * @param teamUsersList  json数据转换的List
     * @param mdv            页面上的mdv组件
     */
    private void setContentOnMdv(ArrayList<TeamUserBean> teamUsersList, MultiDialogView mdv) {
        // Turns each TeamUserBean into a MultiDialogBean, using the user name as name and the user
        // id as value, keeping list order. It then replaces the picker's data with the result, so
        // an empty list gives an empty picker.
        ArrayList<MultiDialogBean> multiSpinnerList = new ArrayList<>();
        for (int i = 0; i < teamUsersList.size(); i++) {
            MultiDialogBean option = new MultiDialogBean();
            option.setName(teamUsersList.get(i).getUserName());
            option.setValue(teamUsersList.get(i).getUserId());
            multiSpinnerList.add(option);
        }
        mdv.setDataList(multiSpinnerList);
    }

    /**
     * 选择文件后，文件列表显示
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the file picker's RESULT_OK. dataList is replaced by the returned list and
        // the label shows its size; for example, three files give 共（3）个.
        if (requestCode == REQUEST_CODE_FILE_PICKER && resultCode == Activity.RESULT_OK) {
            dataList = data.getParcelableArrayListExtra("files");
            filelist_tv.setText(MessageFormat.format("共（{0}）个", dataList.size()));
        }
    }

    /**
     * 提交事件转发信息
     */
    private void relayOperation() {
        // Sends the relay on a new thread. Only the first checked option becomes relayId, and in
        // this branch the picker is limited to one person.
        final TssjRelayBean tssjRelayBean = new TssjRelayBean();
        tssjRelayBean.eventId = applyId;
        tssjRelayBean.userId = userId;
        List<MultiDialogBean> relayBeans = choose_operator_ids_mdv.getCheckedOptions();
        // A null or empty selection stops here with a toast, before the loading indicator is
        // shown.
        if (relayBeans == null || relayBeans.size() == 0) {
            ToastUtil.getInstance(getContext()).showToast("请选择团队负责人");
            return;
        }
        tssjRelayBean.relayId = (String) relayBeans.get(0).getValue();
        tssjRelayBean.remark = remark_et.getText().toString();
        tssjRelayBean.fileList = dataList;
        activity.showLoading();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = NETWORK_ERROR;
                message.obj = "操作提交失败";
                // A reply with result other than 1, an IOException and a JSONException each set
                // their own failure text. The finally block posts the message whichever path ran.
                try {
                    String response = TssjHttp.relayTssjOperation(getContext(), tssjRelayBean);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("result") == 1) {
                        //请求成功
                        message.what = SUBMIT_SUCCESS;
                        message.obj = getString(R.string.info_success);
                    } else {
                        message.obj = getString(R.string.data_error);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    message.obj = mActivity.getString(R.string.network_error);
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.obj = getString(R.string.data_error);
                } finally {
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 请求负责人信息
     */
    private void getTeamUserList() {

        // Requests leaders for userId on a new thread. On result 1 the "deparmentLeaders" array is
        // parsed into a new teamUserBeanList, and each entry needs the string fields "userId" and
        // "name". A missing field or a result other than 1 leaves the default NETWORK_ERROR
        // message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = TssjHttp.getDepartmentLeader(getContext(), userId);
                Message msg = new Message();
                msg.what = NETWORK_ERROR;
                msg.obj = "获取负责人失败";
                try {
                    Log.i("TssjApplyActivity===", response);
                    JSONObject jsonObj = new JSONObject(response);
                    int result = jsonObj.getInt("result");

                    if (result == 1) {
                        JSONArray deparmentUsers = jsonObj.getJSONArray("deparmentLeaders");
                        teamUserBeanList = new ArrayList<>();
                        for (int i = 0; i < deparmentUsers.length(); i++) {
                            TeamUserBean teamUserBean = new TeamUserBean();
                            JSONObject jsonObject = (JSONObject) deparmentUsers.get(i);
                            teamUserBean.setUserId(jsonObject.getString("userId"));
                            teamUserBean.setUserName(jsonObject.getString("name"));
                            teamUserBeanList.add(teamUserBean);
                        }
                        msg.what = GET_SUBMIT_PERSON_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Filled by getZxzyList on its worker thread and read by handler on GET_ZXZY_SUCCESS.
     */
    private ArrayList<TeamUserBean> zxzyBeanList;

    /**
     * Follows the same pattern as getTeamUserList, but calls TssjHttp.getZxzy. It reads the same
     * "deparmentLeaders" key, stores the entries in zxzyBeanList and reports GET_ZXZY_SUCCESS.
     */
    private void getZxzyList() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = TssjHttp.getZxzy(getContext(), userId);
                Message msg = new Message();
                msg.what = NETWORK_ERROR;
                msg.obj = "获取负责人失败";
                try {
                    Log.i("TssjApplyActivity===", response);
                    JSONObject jsonObj = new JSONObject(response);
                    int result = jsonObj.getInt("result");

                    if (result == 1) {
                        JSONArray deparmentUsers = jsonObj.getJSONArray("deparmentLeaders");
                        zxzyBeanList = new ArrayList<>();
                        for (int i = 0; i < deparmentUsers.length(); i++) {
                            TeamUserBean teamUserBean = new TeamUserBean();
                            JSONObject jsonObject = (JSONObject) deparmentUsers.get(i);
                            teamUserBean.setUserId(jsonObject.getString("userId"));
                            teamUserBean.setUserName(jsonObject.getString("name"));
                            zxzyBeanList.add(teamUserBean);
                        }
                        msg.what = GET_ZXZY_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 请求执行人员信息
     */
    private void getOperatorList() {

        // Follows the same pattern as getTeamUserList, but reads the "deparmentUsers" array from
        // TssjHttp.getDepartmentUser into operatorBeanList. It reports GET_OPERATOR_SUCCESS, which
        // fills the operator picker.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = TssjHttp.getDepartmentUser(getContext(), userId);
                Message msg = new Message();
                msg.what = NETWORK_ERROR;
                msg.obj = "获取执行人失败";
                try {
                    Log.i("TssjApplyActivity===", response);
                    JSONObject jsonObj = new JSONObject(response);
                    int result = jsonObj.getInt("result");

                    if (result == 1) {
                        JSONArray deparmentUsers = jsonObj.getJSONArray("deparmentUsers");
                        operatorBeanList = new ArrayList<>();
                        for (int i = 0; i < deparmentUsers.length(); i++) {
                            TeamUserBean teamUserBean = new TeamUserBean();
                            JSONObject jsonObject = (JSONObject) deparmentUsers.get(i);
                            teamUserBean.setUserId(jsonObject.getString("userId"));
                            teamUserBean.setUserName(jsonObject.getString("name"));
                            operatorBeanList.add(teamUserBean);
                        }
                        msg.what = GET_OPERATOR_SUCCESS;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(msg);
            }
        }).start();
    }
}
