/*
 * Shows a list of entries (holder name, department, time) for the name and index passed in the
 * launching intent. initData reads the extras and binds an adapter to an empty list, and initView
 * finds the ListView. afterViewInit relies on both having run, since it attaches that adapter to
 * that ListView. It then starts a worker thread that shows a progress dialog, sends the request
 * through RydtHttp and hides the dialog. The reply is parsed off the UI thread and handed back
 * through runOnUiThread, where the shared list is refilled and the adapter notified; a network or
 * parse failure ends in a toast instead.
 */
package com.lanterex.hyw.activity.aqgl;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.adapter.RydtDetailAdapter;
import com.lanterex.hyw.activity.aqgl.bean.RydtDetailBean;
import com.lanterex.hyw.net.aqgl.RydtHttp;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RydtDetailActivity extends BaseActivity {

    private ListView listView;
    private RydtDetailAdapter adapter;
    private List<RydtDetailBean> list;
    /**
     * Created by the first showLoading call and reused by later calls.
     */
    private ProgressDialog pb;
    private String name;
    /**
     * Stays -1 when the intent carries no "index" extra, and is passed to the request unchanged.
     */
    private int index = -1;

    /**
     * Can be called from the worker thread because the dialog work is posted to the UI thread. The
     * first call creates the dialog through DialogUtils; later calls only show it again if it is
     * hidden.
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(pb == null) {
                    pb = DialogUtils.spinnerProgressDialog(RydtDetailActivity.this,null,getResources().getString(R.string.sending_data));
                } else {
                    if(!pb.isShowing()) {
                        pb.show();
                    }
                }
            }
        });
    }

    /**
     * Also posted to the UI thread. Does nothing when the dialog was never created or is already
     * hidden.
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(pb != null) {
                    if(pb.isShowing()) {
                        pb.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rydt_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        name = getIntent().getStringExtra("name");
        index = getIntent().getIntExtra("index",-1);
        list = new ArrayList<>();
        adapter = new RydtDetailAdapter(list,this);
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.rydt_detail_lv);
    }

    @Override
    protected void afterViewInit() {
        listView.setAdapter(adapter);
        new Thread(new Runnable() {
            @Override
            public void run() {
                showLoading();
                // Blocking network call, which is why the whole sequence runs on its own thread
                // rather than directly in afterViewInit.
                String appInfo = RydtHttp.postPersionCountDetail(getApplicationContext(),index,name);
                dismissLoading();
                // A reply equal to "exception" counts as a failed request: a network-error toast
                // is shown, nothing is parsed, and the list keeps its current contents.
                if(appInfo.equals("exception")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance(getApplicationContext()).showToast("网络错误");
                        }
                    });
                    return;
                }
                try {
                    // Expected reply: an object whose "appInfo" array holds objects with
                    // fholderName, fholderDpt and ftime strings. A missing key in any entry throws
                    // JSONException and drops the whole batch, because parsed is published only
                    // after the loop finishes.
                    JSONObject object = new JSONObject(appInfo);
                    JSONArray array = object.getJSONArray("appInfo");
                    // Entries are parsed into a local list on this worker thread; the list the
                    // adapter reads is only replaced on the UI thread.
                    final List<RydtDetailBean> parsed = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj_i = array.getJSONObject(i);
                        String name = obj_i.getString("fholderName");
                        String department = obj_i.getString("fholderDpt");
                        String time = obj_i.getString("ftime");
                        parsed.add(new RydtDetailBean(name,department,time));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing before adding makes the list show exactly the latest reply
                            // instead of piling up entries.
                            list.clear();
                            list.addAll(parsed);
                            adapter.notifyDataSetChanged();
                        }
                    });
                } catch (JSONException e) {
                    // A parse failure leaves the displayed list as it was and shows a
                    // data-parse-error toast.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.getInstance(getApplicationContext()).showToast("数据解析错误");
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(R.string.rydtxq);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow delegates to BaseActivity's onKeyBackDown.
                onKeyBackDown();
            }
        });
    }
}
