/*
 * Shows one contact's profile. The id from the "userId" intent extra is posted to the contacts
 * service on a background thread. The JSON reply comes back to the UI thread through a Handler,
 * which fills the text views. initView must run before afterViewInit, because afterViewInit
 * attaches listeners to the views initView looks up and then shows the progress dialog that the
 * handler later dismisses. Tapping a number dials it, tapping its icon copies it, and the icon for
 * a blank number is hidden once data arrives.
 */
package com.lanterex.hyw.activity.contacts;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.bean.UserBean;
import com.lanterex.hyw.net.ContactsHttp;
import com.vincent.filepicker.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsDetailActivity extends BaseActivity {
    /**
     * These msg.what values are separate from the server's "result" field: server code 100 maps to
     * NO_DATA (200), not to NETWORK_ERROR (100).
     */
    private static final int SUCCESS=300;//数据加载成功
    private static final int NETWORK_ERROR=100;//网络错误
    private static final int NO_DATA=200;//数据加载失败
    private LinearLayout back_contacts_detail;//返回
    private TextView card_name_tv;//卡片上的人名
    private TextView user_name_tv;//用户名字
    private TextView role_name_tv;//职位名称
    private TextView department_name_tv;//部门
    private TextView mobile_phone_tv;//手机号
    private TextView phone_tv;//电话号码
    private TextView company_tv;//公司
    private TextView email_tv;//邮箱
    private ProgressDialog pd;
    /**
     * Read from the "userId" extra in initData; it is null when the extra is absent and is passed
     * as is to postContactsDetail.
     */
    private String userId;
    private ImageView mobile_phone_iv;//手机
    private ImageView phone_iv;//办公电话
    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userId=getIntent().getStringExtra("userId");
    }

    @Override
    protected void initView() {
        pd=new ProgressDialog(activity);
        pd.setMessage("请稍等...");
        back_contacts_detail=(LinearLayout)findViewById(R.id.back_contacts_detail);
        back_contacts_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        card_name_tv=(TextView)findViewById(R.id.contacts_detail_card_name_tv);
        user_name_tv=(TextView)findViewById(R.id.contacts_detail_user_name_tv);
        role_name_tv=(TextView)findViewById(R.id.contacts_detail_role_name_tv);
        department_name_tv=(TextView)findViewById(R.id.contacts_detail_department_name_tv);
        mobile_phone_tv=(TextView)findViewById(R.id.contacts_detail_mobile_phone_tv);
        phone_tv=(TextView)findViewById(R.id.contacts_detail_phone_tv);
        company_tv=(TextView)findViewById(R.id.contacts_detail_company_tv);
        email_tv=(TextView)findViewById(R.id.contacts_detail_email_tv);
        mobile_phone_iv=(ImageView)findViewById(R.id.contacts_detail_mobile_phone_iv);
        phone_iv=(ImageView)findViewById(R.id.contacts_detail_phone_iv);

    }

    @Override
    protected void afterViewInit() {
        // Both icon listeners copy the trimmed displayed text rather than the bean value, so the
        // clipboard gets whatever setUserData last put in the view.
        phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData=ClipData.newPlainText(null, phone_tv.getText().toString().trim());
                cm.setPrimaryClip(clipData);
                ToastUtil.getInstance(ContactsDetailActivity.this).showToast("已复制办公电话到剪切板");
            }
        });
        mobile_phone_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData=ClipData.newPlainText(null, mobile_phone_tv.getText().toString().trim());
                cm.setPrimaryClip(clipData);
                ToastUtil.getInstance(ContactsDetailActivity.this).showToast("已复制手机号到剪切板");
            }
        });
        // Tapping a number opens the dialer with it prefilled through ACTION_DIAL, which does not
        // place the call; a number that is blank after trimming does nothing.
        phone_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber=phone_tv.getText().toString().trim();
                if(TextUtils.isEmpty(phoneNumber)){

                }else{
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        mobile_phone_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber=mobile_phone_tv.getText().toString().trim();
                if(TextUtils.isEmpty(phoneNumber)){

                }else{
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // The dialog stays up until the handler gets the worker's message, and every handled code
        // dismisses it.
        pd.show();
        new Thread(new getContactsDetail()).start();
    }

    /**
     * 设置联系人数据
     * */
    private void setUserData(UserBean userBean){
        String userName=userBean.getUserName();//获取用户名
        int length=userName.length();
        // The card shows at most the last two characters: "ABCD" (length 4) becomes substring(2,4)
        // = "CD", while a name of two characters or fewer is shown whole.
        if(length>2){
            userName=userName.substring(length-2,length);
        }
        card_name_tv.setText(userName);
        user_name_tv.setText(userBean.getUserName());
        role_name_tv.setText(userBean.getRoleName());
        department_name_tv.setText(userBean.getDepartmentName());
        mobile_phone_tv.setText(userBean.getMobilePhone());
        phone_tv.setText(userBean.getPhone());
        company_tv.setText(userBean.getCompanyName());
        email_tv.setText(userBean.getEmail());
        // Checking the view text rather than the bean means a null or an empty number both hide
        // the icon; icons are only hidden here, never shown again.
        if(TextUtils.isEmpty(phone_tv.getText().toString())){
            phone_iv.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(mobile_phone_tv.getText().toString())){
            mobile_phone_iv.setVisibility(View.GONE);
        }

    }
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and
     * handleMessage may touch views; the worker thread only sends to it.
     */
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
                    // With no data, only the dialog closes: the views keep their layout defaults
                    // and the user gets no message.
                    pd.dismiss();
                    break;
                case SUCCESS:
                    pd.dismiss();
                    // obj is set only together with SUCCESS, so this cast always receives the bean
                    // built in run().
                    UserBean userBean=(UserBean)msg.obj;
                    setUserData(userBean);
                    break;
            }
        }
    };
    /**
     * Performs the blocking request off the UI thread and turns the reply into exactly one
     * message.
     */
    class getContactsDetail implements Runnable{

        @Override
        public void run() {
            String result=ContactsHttp.postContactsDetail(getApplicationContext(), userId);
            Message msg=new Message();
            // This default stays if the reply fails to parse, lacks "result", or carries any code
            // other than 1 or 100; for example, result 0 ends as a network-error toast.
            msg.what=NETWORK_ERROR;
            try {
                JSONObject obj=new JSONObject(result);
                int resultCode=obj.getInt("result");
                if(resultCode==1){//成功
                    UserBean userBean=new UserBean();
                    // The bean is read from the top-level reply object itself, not from a nested
                    // field.
                    userBean=userBean.byJsonObject(obj);
                    msg.obj=userBean;
                    msg.what=SUCCESS;
                }else if(resultCode==100){
                    msg.what=NO_DATA;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached on every path the try block can leave by, including after a caught
            // JSONException, so the dialog is dismissed in those cases too.
            handler.sendMessage(msg);
        }
    }

}
