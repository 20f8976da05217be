/*
 * Searches contacts by a typed name. Tapping the search text starts a worker thread that posts the
 * trimmed name to the contacts service, parses the "contacts" array into UserBeans, and hands the
 * list to a Handler on the UI thread. The handler closes the progress dialog and then does one of
 * three things: shows the list through a fresh ContactsSearchAdapter, hides it when the server
 * reports no data, or shows a network-error toast. The views the handler uses are looked up in
 * initView, which must run before any search.
 */
package com.lanterex.hyw.activity.contacts;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.contacts.adapter.ContactsSearchAdapter;
import com.lanterex.hyw.bean.UserBean;
import com.lanterex.hyw.net.ContactsHttp;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系人搜索
 * */
public class ContactsSearchActivity extends BaseActivity {
    /**
     * Same msg.what codes as the detail screen; server code 100 maps to NO_DATA (200), not
     * NETWORK_ERROR.
     */
    private static final int SUCCESS=300;//数据加载成功
    private static final int NETWORK_ERROR=100;//网络错误
    private static final int NO_DATA=200;//数据加载失败
    private EditText name_et;
    private ListView content_lv;
    private ContactsSearchAdapter contactsSearchAdapter;
    private TextView search_tv;
    private ProgressDialog pd;
    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle("联系人搜索");
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        pd=new ProgressDialog(activity);
        pd.setMessage("请稍等。。。");
        name_et=(EditText)findViewById(R.id.contacts_search_name_et);
        content_lv=(ListView)findViewById(R.id.contacts_search_content_lv);
        search_tv=(TextView)findViewById(R.id.contacts_search_tv);
        search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    @Override
    protected void afterViewInit() {

    }
    /**
     * 搜索联系人
     * */
    private void search(){
        String name=name_et.getText().toString().trim();
        // Blank or spaces-only input is rejected before any request is made, and "  a  " is
        // searched as "a".
        if(name.equals("")){
            ToastUtil.getInstance(activity).showToast("请输入搜索内容");
        }else{
            pd.show();
            // Each tap starts its own thread and nothing cancels an earlier search, so replies are
            // applied in the order they arrive and the last one wins.
            new Thread(new GetUsersThread(name)).start();
        }
    }
    class GetUsersThread implements Runnable {
        /**
         * Captured at click time, so later edits to the field do not change this request.
         */
        private String name;
        public GetUsersThread(String name) {
            this.name=name;
        }

        @Override
        public void run() {
            String result=ContactsHttp.postContactsSearch(getApplicationContext(), name);
            Message msg=new Message();
            // This stays NETWORK_ERROR for an unparsable reply, a missing "result" or "contacts"
            // key, a bad array element, or any code besides 1 and 100.
            msg.what=NETWORK_ERROR;
            try {
                JSONObject obj=new JSONObject(result);
                int resultCode=obj.getInt("result");
                if(resultCode==1){//成功
                    JSONArray array=obj.getJSONArray("contacts");
                    ArrayList<UserBean> list=new ArrayList<>();
                    // An empty array still yields SUCCESS with an empty list, so the list view is
                    // shown with no rows rather than hidden.
                    for(int i=0;i<array.length();i++){
                        UserBean userBean=new UserBean();
                        userBean=userBean.byJsonObject(array.getJSONObject(i));
                        list.add(userBean);
                    }
                    msg.obj=list;
                    msg.what=SUCCESS;
                }else if(resultCode==100){
                    msg.what=NO_DATA;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }
    }
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case NETWORK_ERROR:
                    pd.dismiss();
                    ToastUtil.getInstance(activity).showToast(R.string.network_error);
                    break;
                case NO_DATA:
                    pd.dismiss();
                    // Only NO_DATA hides the list; a network error leaves the previous results
                    // visible.
                    content_lv.setVisibility(View.GONE);
                    break;
                case SUCCESS:
                    pd.dismiss();
                    content_lv.setVisibility(View.VISIBLE);
                    ArrayList<UserBean> list=(ArrayList<UserBean>) msg.obj;
                    // A new adapter is built for each result, so the previous rows are replaced
                    // entirely rather than merged.
                    contactsSearchAdapter=new ContactsSearchAdapter(activity,list);
                    content_lv.setAdapter(contactsSearchAdapter);
                    break;
            }
        }
    };
}
