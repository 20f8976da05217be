/*
 * Loads one entry by the aqzdId intent extra and shows its title in the toolbar, its time and
 * author, and its content rendered as HTML. getAqzdDetail runs the request on a plain thread and
 * passes the four fields to handler in the Message's Bundle. handler dismisses the progress dialog
 * and either fills the views or shows the network-error toast.
 */
package com.lanterex.hyw.activity.aqgl;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.net.aqgl.AqzdHttp;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;
import com.vincent.filepicker.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AqzdDetailActivity extends BaseActivity {

    private ProgressDialog pd;
    private static final int NETWORK_ERROR = 100;
    private static final int SUCCESS = 300;
    private String userId;
    private int aqzdId;
    private TextView aqzd_detail_time, aqzd_detail_createuser, aqzd_detail_content;
    FEToolbar feToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqzd_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SharedUtil sharedUtil = new SharedUtil(activity);
        userId = sharedUtil.getStringValueByKey("userId");
        // A missing extra gives id 0, which is still sent in the request.
        aqzdId = getIntent().getIntExtra("aqzdId",0);
    }

    @Override
    protected void initView() {
        pd = new ProgressDialog(activity);
        pd.setMessage("请稍等...");
        aqzd_detail_time = findViewById(R.id.aqzd_detail_time);
        aqzd_detail_createuser = findViewById(R.id.aqzd_detail_createuser);
        aqzd_detail_content = findViewById(R.id.aqzd_detail_content);
    }

    @Override
    protected void afterViewInit() {
        // Needs pd from initView; handler dismisses it on either outcome.
        pd.show();
        new Thread(new getAqzdDetail()).start();
    }

    private void setContent(Bundle bundle) {
        String title = bundle.getString("title");
        String time = bundle.getString("time");
        String createuser = bundle.getString("createuser");
        String content = bundle.getString("content");
        // feToolbar is only set by toolBar, so that must have run before a reply is handled.
        feToolbar.setTitle(title);
        aqzd_detail_time.setText(time);
        aqzd_detail_createuser.setText(createuser);
        // content is HTML from the server; Html.fromHtml turns its markup into styled text.
        aqzd_detail_content.setText(Html.fromHtml(content));
    }

    class getAqzdDetail implements Runnable {
        @Override
        public void run() {
            String result = AqzdHttp.postAqzdDetail(AqzdDetailActivity.this.getApplicationContext(), userId, aqzdId);
            Message msg = new Message();
            // Only result 1 with all four keys present becomes SUCCESS. Any other result or a
            // missing key leaves NETWORK_ERROR, so the user sees the network-error toast.
            msg.what = NETWORK_ERROR;
            try {
                JSONObject jsonObject = new JSONObject(result);
                int s = jsonObject.getInt("result");
                if (s == 1) {
                    String title = jsonObject.getString("title");
                    String time = jsonObject.getString("time");
                    String content = jsonObject.getString("content");
                    String createuser = jsonObject.getString("createuser");
                    // The fields are stored under the same keys that setContent reads back.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    bundle.putString("time", time);
                    bundle.putString("content", content);
                    bundle.putString("createuser", createuser);
                    msg.setData(bundle);
                    msg.what = SUCCESS;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.sendMessage(msg);
        }
    }

    /**
     * Created on the activity's thread, so setContent and the toast run there, not on the request
     * thread.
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
                case SUCCESS:
                    pd.dismiss();
                    setContent(msg.getData());
                    break;
            }
        }
    };

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        // Kept so setContent can set the title once the reply arrives.
        this.feToolbar = feToolbar;
        feToolbar.setLineVisibility(View.VISIBLE);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }
}
