/*
 * Builds a form that submits one operation on the task whose id comes from the host activity, in
 * one of three modes chosen from the activity's work type and user type. onCreateView reads ids
 * and type codes from the host AqrwOperationActivity, binds the views, then picks the mode, which
 * sets operationType, the title and which input sections are visible. In the assign mode a worker
 * thread fetches team users and hands them through the shared handler to the multi-select chooser.
 * Submitting checks the inputs on the main thread, then posts to the server on a worker thread,
 * and the handler reports the outcome. chooseOperatorList is written by the fetch thread and read
 * only after the handler receives the matching message.
 */
package com.lanterex.hyw.activity.aqgl.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.AqrwOperationActivity;
import com.lanterex.hyw.activity.aqgl.bean.TeamUserBean;
import com.lanterex.hyw.net.aqgl.AqrwHttp;
import com.lanterex.hyw.view.multidialog.MultiDialogBean;
import com.lanterex.hyw.view.multidialog.MultiDialogView;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AqrwOperateFragment extends Fragment{

    /**
     * Message codes that the worker threads post to handler. NET_ERROR is the default each worker
     * sets before parsing, so a result other than 1, or a JSON failure, ends as an error toast.
     */
    private static final int NET_SUCCESS = 100;
    private static final int GET_TEAMUSER_SUCCESS = 200;
    private static final int NET_ERROR = 300;
    private TextView   titleTv;

    private Button   submitBtn ;

    private LinearLayout chooseOperatorLl ;

    private MultiDialogView chooseOperatorMdv;

    private LinearLayout operateContentLl ;
    private EditText operateContentEt ;

    private LinearLayout remarkLl ;
    private EditText   remarkEt   ;

    private LinearLayout starLl ;
    private RatingBar starRt ;

    private LinearLayout evaluationLl ;
    private EditText     evaluationEt  ;
    private String userId ;
    private String workId ;
    /**
     * Sent to the server as the operation kind, set in afterInitView: 2 when workType is 0, 0 for
     * user type "07", and 1 for any other user type.
     */
    private int    operationType ;
    private AqrwOperationActivity activity ;
    private String userType ;

    private int workType ;
    /**
     * Filled on the fetch thread and read in handler on GET_TEAMUSER_SUCCESS, which the thread
     * sends only after assigning this field.
     */
    private ArrayList<TeamUserBean> chooseOperatorList ;
    /**
     * Rebuilt on every submit from the chooser's checked options, and empty when nothing is
     * checked.
     */
    private List<String> chooseOperatorIds;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View inflate = inflater.inflate(R.layout.fragment_aqgl_aqjh_operation, null);

        // initData must run first because afterInitView chooses the mode from workType and
        // userType, and initView must run before afterInitView because the mode choice changes
        // view visibility.
        initData();
        initView(inflate);

        afterInitView();
        return inflate;
    }

    /**
     * The cast means this fragment works only when attached to an AqrwOperationActivity.
     */
    private void initData() {
        activity = (AqrwOperationActivity) getActivity();
        userId = activity.getUserId_2();
        workId = activity.getWorkId() ;
        userType  = activity.getUserType() ;
        workType  = activity.getWorkType();
        Log.i("安全任务操作","workType="+workType + " ,userType="+userType);
    }

    /**
     * Example: workType 3 with userType "08" takes the else branch and then the inner else, giving
     * operationType 1, the 执行 title, and visible content and remark sections. workType 0 ignores
     * userType completely.
     */
    private void afterInitView() {

        if(workType == 0 ){
            operationType = 2 ;
            titleTv.setText("完成");
            starLl.setVisibility(View.VISIBLE);
            evaluationLl.setVisibility(View.VISIBLE);
            submitBtn.setText("完成");

        }else{

            if(TextUtils.equals("07",userType)){
                operationType = 0 ;
                titleTv.setText("分派");
                chooseOperatorLl.setVisibility(View.VISIBLE);
                // The team-user fetch starts only in this branch, so the chooser receives data
                // only for user type "07".
                getChooseOperator();
                remarkLl.setVisibility(View.VISIBLE);

            }else {
                operationType = 1 ;
                titleTv.setText("执行");
                operateContentLl.setVisibility(View.VISIBLE);
                remarkLl.setVisibility(View.VISIBLE);
            }


        }

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOperation();
            }
        });

    }


    private void getChooseOperator() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Network work runs off the main thread, and its result reaches the UI only
                // through handler.
                String result = AqrwHttp.getTeamUserIds(getContext(), userId);
                Message message = new Message();
                message.what = NET_ERROR ;
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int resultCode = jsonObj.getInt("result");
                    // Result 1 is the only success code. A missing "result" or "deparmentUsers"
                    // key throws JSONException, which is caught, so the message stays NET_ERROR.
                    if(resultCode == 1){
                        JSONArray deparmentUsers = jsonObj.getJSONArray("deparmentUsers");
                        chooseOperatorList = getChooseOperatorList(deparmentUsers);
                        message.what = GET_TEAMUSER_SUCCESS ;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Maps each element's userId and name to a TeamUserBean in array order. A null or empty array
     * gives an empty list. If an element lacks a key, the loop stops there and returns the users
     * read before it.
     */
    private ArrayList<TeamUserBean> getChooseOperatorList(JSONArray deparmentUsers) {
        ArrayList<TeamUserBean> chooseOperatorList = new ArrayList<>();
        if(deparmentUsers == null || deparmentUsers.length() <=0){
            return chooseOperatorList;
        }

        try {
            for(int i = 0; i<deparmentUsers.length() ; i++){
                JSONObject jsonObject = (JSONObject) deparmentUsers.get(i);
                String userId = jsonObject.getString("userId");
                String name   = jsonObject.getString("name");
                TeamUserBean teamUserBean = new TeamUserBean(userId, name);
                chooseOperatorList.add(teamUserBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return chooseOperatorList ;
    }

    /**
     * Checks run in a fixed order: the rating in completion mode, then the chooser for "07", then
     * the content for "08" or "09". The first failure shows a toast and returns before any network
     * call.
     */
    private void submitOperation() {

        String   operation = operateContentEt.getText().toString();
        String   remark    = remarkEt.getText().toString();
        // The float rating is truncated: 2.5 becomes 2, and 0.5 becomes 0, which fails the
        // at-least-one-star check.
        int      star      =(int) starRt.getRating();
        String   evluation = evaluationEt.getText().toString();

        if( workType == 0 && star <  1  ){
            ToastUtil.getInstance(activity).showToast("评分至少为一颗星");
            return ;
        }
        Log.i("安全任务操作","operation = "+operation + " ,remark = "+remark);


        // Read in every mode. The list is only required to be non-empty for user type "07" when
        // not completing.
        List<MultiDialogBean> checkedOptions = chooseOperatorMdv.getCheckedOptions();
        chooseOperatorIds = getChooseOperatorIds(checkedOptions);

        //用户类型为07时，检查委派人员是否为空
        if(workType != 0 && TextUtils.equals("07",userType)){
            if(chooseOperatorIds.size() == 0){
                ToastUtil.getInstance(activity).showToast("请选择具体负责人");
                return ;
            }
        }
        //用户类型为08或09时，检查操作内容是否为空
        if(workType != 0 && (TextUtils.equals("08",userType) ||TextUtils.equals("09",userType))){
            if(TextUtils.isEmpty(operation)){
                ToastUtil.getInstance(activity).showToast("请填写操作信息");
                return ;
            }
        }

        // The text, rating and evaluation are captured as they were at click time.
        // chooseOperatorIds is the field and is read when the thread runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                activity.showLoading();
                String result = AqrwHttp.submitSaftyTaskOperation(getContext(), userId, workId,
                        operationType, chooseOperatorIds, operation, remark,star,evluation);
                Message message = new Message();
                message.what = NET_ERROR ;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int resultCode = jsonObject.getInt("result");
                    if(resultCode == 1){
                       // Only this path leads to NET_SUCCESS, after which the handler finishes the
                       // activity through AppManager.
                       message.what = NET_SUCCESS ;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(message);
            }
        }).start();
    }


    /**
     * Casts each checked option's value to String. setContentOnMdv stores each team user's id as
     * the value, and that value is what gets sent to the server.
     */
    private List<String> getChooseOperatorIds(List<MultiDialogBean> checkedOptions) {
        List<String> chooseOperatorIds = new ArrayList<>();
        if(checkedOptions == null || checkedOptions.size() <=0){
            return chooseOperatorIds ;
        }
        for(int i = 0 ; i<checkedOptions.size(); i++){
            MultiDialogBean multiDialogBean = checkedOptions.get(i);
            chooseOperatorIds.add((String) multiDialogBean.getValue());
        }

        return chooseOperatorIds ;
    }

    private void initView(View inflate) {
         titleTv       = (TextView) inflate.findViewById(R.id.title_tv);

         submitBtn     = (Button) inflate.findViewById(R.id.submit_btn);


         chooseOperatorLl =   (LinearLayout) inflate.findViewById(R.id.choose_operator_ids_ll) ;

         chooseOperatorMdv = (MultiDialogView) inflate.findViewById(R.id.choose_operator_ids_mdv);

         operateContentLl  = (LinearLayout) inflate.findViewById(R.id.operate_content_ll) ;

         operateContentEt  = (EditText) inflate.findViewById(R.id.operate_content_et);

         remarkLl          = (LinearLayout) inflate.findViewById(R.id.remark_ll) ;

         remarkEt          = (EditText) inflate.findViewById(R.id.remark_et);

         starLl            = (LinearLayout) inflate.findViewById(R.id.star_ll);

         starRt            = (RatingBar) inflate.findViewById(R.id.star_rb);

         evaluationLl      = (LinearLayout) inflate.findViewById(R.id.evaluation_ll);

         evaluationEt      = (EditText) inflate.findViewById(R.id.evaluation_et) ;
    }

    /**
     * NET_SUCCESS hides the loading view, shows a toast and finishes the current activity.
     * NET_ERROR hides the loading view and shows a toast. GET_TEAMUSER_SUCCESS fills the chooser.
     * Returning true marks the message as handled.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case NET_SUCCESS:
                    activity.dissLoading();
                    ToastUtil.getInstance(activity).showToast("提交成功");
                    AppManager.getAppManager().finishActivity();
                    break;
                case NET_ERROR:
                    activity.dissLoading();
                    ToastUtil.getInstance(activity).showToast("网络错误");
                    break;
                case GET_TEAMUSER_SUCCESS:
                    setContentOnMdv(chooseOperatorList);
                    break;
            }
            return true;
        }
    });

    /**
     * Converts each team user to a MultiDialogBean, with the user name as the label and the id as
     * the value, keeps the same order, and replaces the chooser's data.
     */
    private void setContentOnMdv(ArrayList<TeamUserBean> chooseOperatorList) {
        ArrayList<MultiDialogBean> multiSpinnerList = new ArrayList<>();
        for(int i = 0; i<chooseOperatorList.size() ; i++){
            MultiDialogBean multiSpinnerSearchBean = new MultiDialogBean();
            multiSpinnerSearchBean.setName(chooseOperatorList.get(i).getUserName());
            multiSpinnerSearchBean.setValue(chooseOperatorList.get(i).getUserId());
            multiSpinnerList.add(multiSpinnerSearchBean);
        }

        chooseOperatorMdv.setDataList(multiSpinnerList);
    }


}
