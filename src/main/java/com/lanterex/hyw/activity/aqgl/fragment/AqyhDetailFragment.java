/*
 * Loads and shows the detail of one safety trouble record identified by the host
 * AqyhOperationActivity, and forwards a received preUserType to that activity's operate fragment.
 * onCreateView reads the record id from the activity and the user id from shared preferences,
 * binds the views, then starts a worker thread. That thread fetches the detail JSON, parses the
 * scalar fields and three arrays into fields, and posts either SUCCESS or an error text to
 * handler. On SUCCESS the handler fills the views and, when preUserType is non-empty, calls
 * onState on the operate fragment. The attachment count opens a file detail screen with the parsed
 * file list.
 */
package com.lanterex.hyw.activity.aqgl.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.AqyhOperationActivity;
import com.lanterex.hyw.activity.aqgl.adapter.AqyhHistoryListAdapter;
import com.lanterex.hyw.activity.aqgl.bean.AqyhHistoryBean;
import com.lanterex.hyw.activity.aqgl.view.NoBackgroundTitleTextView;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.net.aqgl.AqyhHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.filepicker.FilePickerDetailActivity;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.lanterex.hyw.view.timeline.MyRecyclerAdapter;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AqyhDetailFragment extends Fragment {

    private NoBackgroundTitleTextView nameTtv;

    private NoBackgroundTitleTextView departmentTtv;

    private NoBackgroundTitleTextView timeTtv;

    private NoBackgroundTitleTextView troubleTypeTtv ;

    private TextView troubleDescTv  ;

    private TextView fileListTv       ;

    private ScrollListView historyLv ;
    private String safetyTroubleId ;
    private String userId ;
    private String name;
    /**
     * Parsed from a successful response and exposed through getState. It stays 0 until a response
     * succeeds.
     */
    private int state;
    private String departmentName;
    private String time;
    private int userType ;
    private String  troubleType;
    /**
     * Optional in the response. It stays null when the key is absent, and the handler then skips
     * the operate-fragment call.
     */
    private String preUserType ;

    /**
     * Passed to the file detail screen as a parcelable extra. It is null until a load succeeds, so
     * tapping before that sends a null extra.
     */
    private ArrayList<FilePickerBean> fileBeanList  ;

    private List<AqyhHistoryBean> historyBeanList ;

    private String troubleDescribe;
    private AqyhOperationActivity activity;
    /**
     * Message codes for handler. ERROR_MESSAGE carries the text to show in msg.obj.
     */
    private final int SUCCESS = 100  ;
    private final int ERROR_MESSAGE = 202;

    private RecyclerView processStatesRv ;
    private List<ItemBean> itemBeanList ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_aqgl_aqyh_detail, null);
        // initData must run before initView because initView builds the layout manager with the
        // activity that initData assigns.
        initData();
        initView(inflate);
        afterInitView();
        return inflate ;
    }

    private void afterInitView() {
        getDataFromNet();

        fileListTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FilePickerDetailActivity.class);
                intent.putParcelableArrayListExtra("files",fileBeanList);
                startActivity(intent);
            }
        });

    }


    private void initData(){
        activity = (AqyhOperationActivity) getActivity();
        safetyTroubleId = activity.getsafetyTroubleId();
        SharedUtil sharedUtil = new SharedUtil(activity);
        // The user id comes from shared preferences under the key "userId", not from the host
        // activity.
        userId =  sharedUtil.getStringValueByKey("userId");
    }

    private void getDataFromNet() {
        new Thread( new Runnable() {
            @Override
            public void run() {
                String result = AqyhHttp.safetyTroubleDetail(getContext(), userId, safetyTroubleId);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    int resultCode = jsonObj.getInt("result");
                    // Code 1 parses the record and posts SUCCESS. Codes 100, 101, 200 and 201 post
                    // an error toast. Any other code posts nothing, so the screen stays empty with
                    // no message.
                    switch (resultCode){
                        case 1:
                            name = jsonObj.getString("name");
                            state = jsonObj.getInt("state");
                            departmentName = jsonObj.getString("departmentName");
                            time = jsonObj.getString("time");
                            userType = jsonObj.getInt("userType");
                            troubleType = jsonObj.getString("troubleType");

                            // fileList, troubleDescribe and operation are required here. A missing
                            // key throws, the catch swallows it, no message is posted, and the
                            // fields assigned before the throw are kept.
                            JSONArray fileList = jsonObj.getJSONArray("fileList");
                            fileBeanList = getFileBeanList(fileList);
                            troubleDescribe = jsonObj.getString("troubleDescribe");
                            JSONArray aqyhHistoryArray = jsonObj.getJSONArray("operation");
                            historyBeanList  = getDataList(aqyhHistoryArray);

                            if(jsonObj.has("preUserType")){
                                preUserType = jsonObj.getString("preUserType");
                            }
                            Log.i("解析得到preUserType",String.valueOf(preUserType));

                            // processStates is optional. Without it itemBeanList stays null, and
                            // setDataOnView sets no timeline adapter.
                            if(jsonObj.has("processStates")){
                                JSONArray aqyhItemBeanArray = jsonObj.getJSONArray("processStates");
                               itemBeanList  = getItemBeanList(aqyhItemBeanArray);
                            }
                            Message message = new Message();
                            message.what = SUCCESS ;
                            handler.sendMessage(message);
                            break;
                        case 100:
                            setErroMsg("没有此用户");
                            break;
                        case 101:
                            setErroMsg("没有此安全隐患");
                            break;
                        case 200:
                            setErroMsg("缺少参数");
                            break;
                        case 201:
                            setErroMsg("服务器报错");
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Maps each element's name and statu to a timeline ItemBean in array order. A malformed
     * element stops the loop, and the items read before it are kept.
     */
    private List<ItemBean> getItemBeanList(JSONArray aqyhItemBeanArray) {
        List<ItemBean> itemBeans = new ArrayList<>();
        if(aqyhItemBeanArray == null || aqyhItemBeanArray.length() <=0 ) {
            return itemBeans ;
        }

        try {
            for(int i = 0 ; i<aqyhItemBeanArray.length() ; i++){
                JSONObject jsonObject = aqyhItemBeanArray.getJSONObject(i);
                ItemBean itemBean = new ItemBean();
                itemBean.setTitle(jsonObject.getString("name"));
                itemBean.setStatu(jsonObject.getInt("statu"));
                itemBeans.add(itemBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return itemBeans ;
    }

    /**
     * Each element needs fileName, fileUrl and a numeric fileSize read as a long. The same
     * partial-result rule applies when an element is malformed.
     */
    private ArrayList<FilePickerBean> getFileBeanList(JSONArray fileList) {
        ArrayList<FilePickerBean> fileBeans = new ArrayList<>();
        if(fileList ==null||fileList.length() ==0){
            return fileBeans ;
        }
        try {
            for (int i = 0; i<fileList.length() ;i ++){
                JSONObject jsonObject =(JSONObject) fileList.get(i);
                String fileName = jsonObject.getString("fileName");
                String fileUrl = jsonObject.getString("fileUrl");
                FilePickerBean bean = new  FilePickerBean();
                bean.setName(fileName);
                bean.setUrl(fileUrl);
                bean.setSize(jsonObject.getLong("fileSize"));
                fileBeans.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fileBeans ;
    }

    /**
     * Written by the worker thread. It returns 0 before the detail has loaded.
     */
    public int getState() {
        return state ;
    }


    /**
     * Builds one AqyhHistoryBean per element from its operation, operator, remark and time
     * strings. A null or empty array gives an empty list.
     */
    private List<AqyhHistoryBean> getDataList(JSONArray aqyhHistoryArray) {

        List<AqyhHistoryBean> aqyhHistoryLists = new ArrayList<>();

        if (aqyhHistoryArray == null || aqyhHistoryArray.length() == 0){
            return   aqyhHistoryLists ;
        }

        try {
            for (int i = 0; i<aqyhHistoryArray.length() ;i ++){
              JSONObject jsonObj =(JSONObject) aqyhHistoryArray.get(i);

              String operation = jsonObj.getString("operation");
              String  operator  = jsonObj.getString("operator");
              String  remark  = jsonObj.getString("remark");
              String  time  = jsonObj.getString("time");
              AqyhHistoryBean aqyhHistoryBean = new AqyhHistoryBean(operation,operator,remark,time);
              aqyhHistoryLists.add(aqyhHistoryBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return aqyhHistoryLists ;
    }

    private void setErroMsg(String erroMsg) {
        // Message.obtain takes a message from the pool, and the error text travels in obj so the
        // handler can show it.
        Message message = Message.obtain();
        message.what = ERROR_MESSAGE;
        message.obj = erroMsg ;
        handler.sendMessage(message);
    }



    private void initView(View inflate) {
         nameTtv = (NoBackgroundTitleTextView) inflate.findViewById(R.id.name_ttv);
         departmentTtv = (NoBackgroundTitleTextView) inflate.findViewById(R.id.department_ttv);
         timeTtv      = (NoBackgroundTitleTextView) inflate.findViewById(R.id.time_ttv);
         troubleTypeTtv = (NoBackgroundTitleTextView) inflate.findViewById(R.id.trouble_type_ttv);
         troubleDescTv = inflate.findViewById(R.id.trouble_desc_et);
         historyLv = inflate.findViewById(R.id.aqyh_history_lv);
         fileListTv = inflate.findViewById(R.id.filelist_tv);
         processStatesRv = inflate.findViewById(R.id.process_states_rv);
         LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
         // The process-state timeline scrolls horizontally.
         layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        processStatesRv.setLayoutManager(layoutManager);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case SUCCESS:
                    setDataOnView();
                    // The cast assumes the activity's operate fragment is an AqyhOperateFragment.
                    // It is read even when preUserType is empty.
                    AqyhOperateFragment operateFragment = (AqyhOperateFragment) activity.getOperateFragment();
                    if(!TextUtils.isEmpty(preUserType)){
                        operateFragment.onState(preUserType);
                        Log.i("安全隐患详情preUserType", preUserType+"-----");
                    }
                    break;

                case ERROR_MESSAGE:
                    String erroMsg = (String) msg.obj;
                    ToastUtil.getInstance(getActivity()).showToast(erroMsg);
                    break;
            }
            // Returning false lets Handler.handleMessage run afterwards. That method is not
            // overridden here, so it does nothing.
            return false;
        }
    });

    private void setDataOnView() {
        nameTtv.setContent(name);
        departmentTtv.setContent(departmentName);
        timeTtv.setContent(time);
        troubleTypeTtv.setContent(troubleType);
        troubleDescTv.setText(troubleDescribe);
        if(fileBeanList != null){
            // Shows the attachment count, for example 共(3)个 for three files.
            fileListTv.setText("共("+fileBeanList.size()+")个");
        }
        // The history adapter is set even for an empty list, while the timeline adapter is set
        // only when at least one state was parsed.
        historyLv.setAdapter(new AqyhHistoryListAdapter(historyBeanList));
        if(itemBeanList != null && itemBeanList.size() >0){
            processStatesRv.setAdapter(new MyRecyclerAdapter(itemBeanList,activity));
        }
    }
}
