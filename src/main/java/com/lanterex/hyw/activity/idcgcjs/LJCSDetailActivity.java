/*
 * Shows the risk-control measures of one project, chosen by the integer id extra, in a single load
 * with no refresh. afterViewInit shows a modal progress dialog and starts a thread that fetches
 * the detail. The thread parses three nested levels: risk items, the measures under each item, and
 * the files under each measure. It posts one Message to the handler on the main thread, with the
 * server result code as its what. The handler adds the items to the adapter's list on code 1 or
 * shows a toast otherwise, then closes the dialog whatever the code.
 */
package com.lanterex.hyw.activity.idcgcjs;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.idcgcjs.adapter.LJCSDetailAdapter;
import com.lanterex.hyw.activity.idcgcjs.bean.LJCSDetailBean;
import com.lanterex.hyw.net.idcgcjs.LjfkHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LJCSDetailActivity extends BaseActivity {

    private static final int SUCCESS = 1;
    private static final int PARAMS_ERROR = 200;
    private static final int SERVICE_ERROR = 201;
    private static final int DATA_ERROR = 404;

    private SharedUtil sharedUtil;

    private List<LJCSDetailBean> list;

    private ListView listView;

    private LJCSDetailAdapter adapter;
    private String userId;
    private int projectId;
    private ProgressDialog pd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ljcs_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
        // Falls back to -1 when the extra is absent; that value is still sent to the server rather
        // than checked here.
        projectId = getIntent().getIntExtra("id", -1);
        list = new ArrayList<>();
        adapter = new LJCSDetailAdapter(this, list);
    }

    @Override
    protected void initView() {
        pd = new ProgressDialog(this);
        pd.setMessage("正在获取详情，请稍等...");
        // Not cancelable, so only the handler or onDestroy closes it and the user waits for the
        // single response.
        pd.setCancelable(false);
        listView = (ListView) findViewById(R.id.ljcs_detail_lv);
    }

    @Override
    protected void afterViewInit() {
        listView.setAdapter(adapter);
        // The dialog is shown before the thread starts so it covers the whole request.
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Message message = Message.obtain();
                String pbfkDetail = LjfkHttp.getFangKongDetail(getApplicationContext(), userId, projectId);
                // A response equal to the text exception skips parsing and reports a data error.
                if ("exception".equals(pbfkDetail)) {
                    message.what = DATA_ERROR;
                } else {
                    try {
                        JSONObject object = new JSONObject(pbfkDetail);
                        int result = object.getInt("result");
                        // The raw result code becomes the message code, so the handler's cases
                        // must use the same numbers as the server.
                        message.what = result;
                        if (result == 1) {
                            JSONArray jsonArray = object.getJSONArray("fangkongList");
                            List<LJCSDetailBean> parsed = new ArrayList<>();
                            // Attaching the list before filling it is harmless, since the handler
                            // reads obj only when the code is 1.
                            message.obj = parsed;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // Every risk item must carry a cshwd array and every measure a
                                // fileList array. A missing one throws and fails the whole
                                // response, though an empty array is accepted.
                                JSONArray cshwd = jsonObject.getJSONArray("cshwd");
                                List<LJCSDetailBean.CshwdBean> cshwd_list = new ArrayList<>();
                                for (int j = 0; j < cshwd.length(); j++) {
                                    JSONObject cshwd_object = cshwd.getJSONObject(j);
                                    JSONArray fileArray = cshwd_object.getJSONArray("fileList");
                                    List<LJCSDetailBean.CshwdBean.FileListBean> fileList = new ArrayList<>();
                                    for (int x = 0; x < fileArray.length(); x++) {
                                        JSONObject fileObject = fileArray.getJSONObject(x);
                                        fileList.add(new LJCSDetailBean.CshwdBean.FileListBean(
                                                fileObject.getString("fileName"),
                                                fileObject.getString("fileSize"),
                                                fileObject.getString("fileUrl")));
                                    }
                                    cshwd_list.add(new LJCSDetailBean.CshwdBean(
                                            cshwd_object.getString("cuoshi"),
                                            cshwd_object.getString("words"),
                                            cshwd_object.getString("remarks"),
                                            fileList));
                                }
                                // Risk items are collected here and handed to the adapter's list
                                // on the main thread only on success.
                                parsed.add(new LJCSDetailBean(jsonObject.getString("flowPoint"),
                                        jsonObject.getString("fengxianCode"),
                                        jsonObject.getString("fengxianName"),
                                        jsonObject.getString("miaoshu"),
                                        jsonObject.getString("changjing"),
                                        jsonObject.getString("fengxianLevel"),
                                        jsonObject.getString("chengji"),
                                        cshwd_list));
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure discards any items already collected and reports a data error.
                        message.what = DATA_ERROR;
                        e.printStackTrace();
                    }
                }
                // The handler was built on the main thread, so the UI work in handleMessage runs
                // there and not on this worker.
                handler.sendMessage(message);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity when it closes before the
        // response arrives.
        if (pd != null) {
            pd.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle("嵌入式廉洁风险防控措施详情");
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    /**
     * Created during construction on the main thread, so without a Looper argument it posts to the
     * main looper.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Case labels are literal numbers equal to SUCCESS, DATA_ERROR, PARAMS_ERROR and
            // SERVICE_ERROR.
            switch (msg.what) {
                case 1:
                    list.addAll((List<LJCSDetailBean>) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;
                case 404:
                    ToastUtil.getInstance(LJCSDetailActivity.this).showToast("数据错误");
                    break;
                case 200:
                    ToastUtil.getInstance(LJCSDetailActivity.this).showToast("参数错误");
                    break;
                case 201:
                    ToastUtil.getInstance(LJCSDetailActivity.this).showToast("服务器报错");
                    break;
            }
            // Runs after every code, including ones with no case, so the non-cancelable dialog is
            // closed once any response is handled.
            pd.dismiss();
        }
    };
}
