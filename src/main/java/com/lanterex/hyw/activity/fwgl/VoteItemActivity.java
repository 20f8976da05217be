/*
 * Shows one survey ballot and submits the user's answers. The caller passes the user id, the
 * ballot id and the ballot detail as a JSON string through the intent. That JSON is parsed locally
 * into QuestionBean objects and shown through the header views and QuestionView. The submit button
 * is enabled or disabled by comparing the deadline with the current time. Submission runs on a
 * worker thread, and server and parse results from both paths are turned into toasts by posting
 * through MyHandler.
 */
package com.lanterex.hyw.activity.fwgl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.bean.QuestionBean;
import com.lanterex.hyw.activity.fwgl.view.QuestionView;
import com.lanterex.hyw.net.khfw.MyddcHttp;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoteItemActivity extends BaseActivity {
    //消息类型
    private static final int SEND_ERROR = 101;

    private TextView tv_title,tv_time,tv_mes,tv_people;
    private QuestionView questionView;
    private Button bt_commit;

    /**
     * Created in initData. sendMessage depends on it, so it must exist before getBallotDetail or
     * commit run.
     */
    private MyHandler handler;

    /**
     * json is the ballot detail already in the server's response format, handed over by the
     * caller; it is parsed here, not fetched.
     */
    private String userId,json;
    /**
     * -1 when the intent has no ballotId; it is sent unchanged on submit.
     */
    private int ballotId;
    //调查表基本信息
    private String title,content,deadline;
    //已参与人数
    private int personCount;
    //题目
    private List<QuestionBean> questionList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_khfw_myd_vote;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        handler = new MyHandler();

        Intent intent = getIntent();
        userId =intent.getStringExtra("userId");
        ballotId = intent.getIntExtra("ballotId",-1);
        json = intent.getStringExtra("json");
    }

    /**
     * Branches on the result code. 100, 200 and 201 each toast a message. 1 fills the title,
     * content, deadline, participant count and questions, then calls refreshView. Any other code
     * does nothing. A missing key or wrong type throws JSONException, which toasts a parse error
     * and leaves the views unfilled.
     */
    private void getBallotDetail() {
        try {
            JSONObject obj  = new JSONObject(json);
            int result = obj.getInt("result");
            switch (result){
                case 100:
                    sendMessage("没有此调查表");
                    break;
                case 200:
                    sendMessage("缺少参数");
                    break;
                case 201:
                    sendMessage("服务器报错");
                    break;
                case 1://成功
                    title = obj.getString("subject");
                    content = obj.getString("content");
                    deadline = obj.getString("deadline");
                    personCount =obj.getInt("personCount");

                    JSONArray questionArray = obj.getJSONArray("question");
                    questionList = new ArrayList<>();
                    // Each question element becomes one QuestionBean with its id, type and
                    // describe, plus its options in JSON order; a question with two options yields
                    // a bean holding two OptionBeans.
                    for (int i = 0; i < questionArray.length(); i++) {
                        //1.题目基本信息
                        QuestionBean qBean = new QuestionBean();
                        //遍历题目
                        JSONObject questionObject = questionArray.getJSONObject(i);
                        String id = questionObject.getString("id");
                        int type = questionObject.getInt("type");
                        String describe = questionObject.getString("describe");
                        //保存至Q bean
                        qBean.setId(id);
                        qBean.setType(type);
                        qBean.setDescribe(describe);

                        //2.选项
                        List<QuestionBean.OptionBean> optionList = new ArrayList<>();
                        JSONArray optionArray = questionObject.getJSONArray("option");
                        for (int j = 0; j < optionArray.length(); j++) {
                            JSONObject optionObject = optionArray.getJSONObject(j);
                            int oId =optionObject.getInt("id");
                            String optionContent = optionObject.getString("optionContent");
                            QuestionBean.OptionBean oBean = new QuestionBean.OptionBean();
                            oBean.setId(oId);
                            oBean.setOptionContent(optionContent);
                            optionList.add(oBean);
                        }
                        //保存
                        qBean.setOption(optionList);

                        //存入题目集合
                        questionList.add(qBean);
                    }

                    // Called only after questionList is complete, since refreshView hands the list
                    // to QuestionView.
                    refreshView();
                    break;
            }
        } catch (JSONException e) {
            sendMessage("数据解析错误");
            e.printStackTrace();
        }

    }

    /**
     * Wraps the text in a pooled Message, so both the main thread and the submit worker can report
     * through the same handler.
     */
    private void sendMessage(String mes) {
        Message msg = Message.obtain();
        msg.what = SEND_ERROR;
        msg.obj = mes;
        handler.sendMessage(msg);
    }

    /**
     * Built without a Looper argument, so its messages run on the thread that created it in
     * initData.
     */
    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SEND_ERROR:
                    ToastUtil.getInstance(getApplicationContext()).showToast(msg.obj.toString());
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        tv_title = (TextView)findViewById(R.id.vote_tv_title);
        tv_time = (TextView)findViewById(R.id.vote_tv_time);
        tv_mes = (TextView)findViewById(R.id.vote_tv_mes);
        tv_people = (TextView)findViewById(R.id.vote_tv_people_sum);

        questionView = (QuestionView)findViewById(R.id.vote_view_question);

        bt_commit = (Button)findViewById(R.id.vote_bt_commit);
    }

    /**
     * Needs the views found in initView, because getBallotDetail writes to them on success.
     */
    @Override
    protected void afterViewInit() {
        getBallotDetail();

        bt_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }

    /**
     * The deadline must parse as yyyy-MM-dd HH:mm:ss. If parsing fails, the button keeps the text
     * and enabled state it already had.
     */
    private void refreshView() {
        tv_title.setText(title);
        tv_mes.setText(content);
        tv_time.setText("截止时间 "+deadline);

        //是否到了截止日
        SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dateEnd = format.parse(deadline);
            Date date = new Date(System.currentTimeMillis());
            // compareTo is positive only when now is strictly after the deadline, so at the exact
            // deadline instant the button stays enabled.
            if(date.compareTo(dateEnd)>0){//已过截止时间
                bt_commit.setText("已过期");
                bt_commit.setEnabled(false);
            } else{
                bt_commit.setText("提交");
                bt_commit.setEnabled(true);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tv_people.setText("目前参与人数"+personCount+"人");

        questionView.setDatas(questionList);
    }

    /**
     * A null result from QuestionView.getAnswerResult is treated as unanswered questions. The
     * check runs on the main thread before any network work starts.
     */
    private void commit() {//提交调查表
        //如果必答题没有填写提示
        List<QuestionBean> answerResult = questionView.getAnswerResult();
        if(answerResult==null){
            ToastUtil.getInstance(this).showToast("所有题目都是必填项");
            return;
        }

        //网络提交投票结果
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Blocking call kept off the main thread. The literal "exception" marks a network
                // failure; any other string is parsed as the server's JSON.
                String line = MyddcHttp.submitBallot(getApplicationContext(),userId,ballotId,(ArrayList<QuestionBean>)answerResult);
                if(line.equals("exception")){
                    sendMessage("网络异常: 投票");
                }else{
                    try {
                        JSONObject json = new JSONObject(line);
                        int result = json.getInt("result");
                        // Submit codes differ from the detail codes: here 100 means no such user
                        // and 101 no such ballot. Unlisted codes and unparsable replies show no
                        // message.
                        switch (result){
                            case 100:
                                sendMessage("没有此用户");
                                break;
                            case 101:
                                sendMessage("没有此调查表");
                                break;
                            case 200:
                                sendMessage("缺少参数");
                                break;
                            case 201:
                                sendMessage("服务器报错");
                                break;
                            case 1:
                                sendMessage("成功");
                                //退出
                                onKeyBackDown();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Back navigation goes through the same onKeyBackDown used after a successful submit.
     */
    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(getResources().getString(R.string.myd_tpxx));
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onKeyBackDown();
            }
        });
    }

}
