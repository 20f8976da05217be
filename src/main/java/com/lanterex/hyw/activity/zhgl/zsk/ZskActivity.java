/*
 * Lists the folders and files of one knowledge-base level, chosen by the listId extra, and lets
 * the user go down into a folder or open a file's detail screen. initData reads listId and the
 * stored userId before afterViewInit shows a progress dialog and starts a worker thread. That
 * thread calls ZskHttp, parses the JSON into ListsBean objects, and posts one Message to the
 * handler on the main thread. The handler dismisses the dialog and then either binds the list or
 * shows the error text. Tapping a folder opens a new ZskActivity one level deeper.
 */
package com.lanterex.hyw.activity.zhgl.zsk;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.zsk.adapter.FileBeanListAdapter;
import com.lanterex.hyw.activity.zhgl.zsk.bean.ListsBean;
import com.lanterex.hyw.net.ZskHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZskActivity extends ZskBaseActivity {

    /**
     * These are message codes for the handler and are separate from the server's result codes,
     * even though the server also uses 100 and 200.
     */
    private static final int NET_ERROR = 200;
    private static final int NET_SUCCESS = 100;
    private ListView docLv;
    private String userId;
    private int listId;
    private ProgressDialog pd;
    private List<ListsBean> listsBeenList;

    /**
     * The handler is built while the activity is constructed on the main thread, so it runs there.
     * Returning true marks each message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case NET_SUCCESS:
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // listsBeenList is read here only after the worker thread has filled it and
                    // posted this message.
                    docLv.setAdapter(new FileBeanListAdapter(listsBeenList));
                    docLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The list position indexes listsBeenList directly, so the adapter
                            // must keep the list's order.
                            ListsBean lb = listsBeenList.get(i);
                            int id = lb.getId();
                            Bundle bundle = new Bundle();
                            // Type 0 is a folder and opens this screen again with the item's id as
                            // the new listId. Any other type opens the detail screen with the id
                            // passed as "id".
                            if (lb.getType() == 0) {
                                bundle.putInt("listId", id);
                                startOtherActivity(ZskActivity.class, bundle);
                            } else {
                                bundle.putInt("id", id);
                                startOtherActivity(ZskDetailActivity.class, bundle);
                            }
                        }
                    });

                    break;
                case NET_ERROR:
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // For NET_ERROR, obj is always a String set by the worker thread.
                    String notice = (String) msg.obj;
                    ToastUtil.getInstance(activity).showToast(notice);
                    break;
            }
            return true;
        }
    });

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zsk;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Defaults to -1 when the extra is missing, and that value is sent to the server
        // unchanged.
        listId = getIntent().getIntExtra("listId", -1);
        SharedUtil sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
    }

    @Override
    protected void initView() {
        docLv = findViewById(R.id.doc_lv);
    }

    @Override
    protected void afterViewInit() {
        // The dialog is shown before the worker starts, and both handler branches dismiss it.
        pd = new ProgressDialog(this);
        pd.setMessage("请稍等...");
        pd.show();
        getKnowledgeList();
    }

    /**
     * 获取知识库文件夹/文件列表
     */
    private void getKnowledgeList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = ZskHttp.getKnowledgeList(getApplicationContext(), userId, listId);
                // The message starts out as a network error, so a JSONException, a missing key or
                // a result code not handled below all end as a "网络错误" toast.
                Message msg = new Message();
                msg.what = NET_ERROR;
                msg.obj = "网络错误";
                try {
                    JSONObject json = new JSONObject(result);
                    int res = json.getInt("result");
                    switch (res) {
                        // Result 1 is success. It always replaces the list with a new one. An
                        // empty array gives an empty but successful list, and a missing "list" key
                        // throws and falls back to the error. For example, a two-entry array gives
                        // two beans in server order.
                        case 1:
                            JSONArray docListArr = json.getJSONArray("list");
                            listsBeenList = new ArrayList<>();
                            if (docListArr != null && docListArr.length() > 0) {
                                for (int j = 0; j < docListArr.length(); j++) {
                                    JSONObject obj = docListArr.getJSONObject(j);
                                    ListsBean lb = new ListsBean();
                                    lb.setId(obj.getInt("id"));
                                    lb.setType(obj.getInt("type"));
                                    lb.setFileName(obj.getString("fileName"));
                                    lb.setCreateTime(obj.getString("createTime"));
                                    listsBeenList.add(lb);
                                }
                            }
                            msg.what = NET_SUCCESS;
                            msg.obj = "";
                            break;
                        // Codes 100, 200 and 201 keep NET_ERROR and only change the toast text.
                        case 100:
                            msg.obj = "没有数据";
                            break;
                        case 200:
                            msg.obj = "缺少参数";
                            break;
                        case 201:
                            msg.obj = "服务器报错";
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Exactly one message is sent per request, including after a caught JSONException.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * This calls super, so the base exit icon stays, but the title is replaced and the back button
     * finishes the activity through AppManager instead of SubAppManager.
     */
    @Override
    protected void toolBar(FEToolbar toolBar) {
        super.toolBar(toolBar);
        toolBar.setTitle("知识库");
        toolBar.setLineVisibility(View.VISIBLE);
        toolBar.setNavigationIcon(R.mipmap.icon_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }
}
