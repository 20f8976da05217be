/*
 * Displays the signed-in user's profile from string values kept in SharedUtil, and links to the
 * change-password screen. initData creates su, initView finds the views and sets the back and
 * change-password click handlers, and afterViewInit fills the text views, so su must exist before
 * afterViewInit runs.
 */
package com.lanterex.hyw.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.SharedUtil;

//个人信息界面
public class PersonalActivity extends BaseActivity {

    private LinearLayout back_mine_personal;
    private Button update_password_btn;
    private TextView cardNameTv;
    private TextView userNameTv;
    private TextView roleNameTv;
    private TextView departmentTv;
    private TextView phoneTv;
    private TextView mobilephoneTv;
    private TextView emailTv;
    private TextView companyTv;
    private SharedUtil su;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_personal;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        su = new SharedUtil(activity);
    }

    @Override
    protected void initView() {
        back_mine_personal = (LinearLayout) findViewById(R.id.back_mine_personal);
        back_mine_personal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });
        cardNameTv = (TextView) findViewById(R.id.personal_mine_card_name_tv);
        userNameTv = (TextView) findViewById(R.id.personal_mine_user_name_tv);
        roleNameTv = (TextView) findViewById(R.id.personal_mine_role_name_tv);
        departmentTv = (TextView) findViewById(R.id.personal_mine_department_name_tv);
        phoneTv = (TextView) findViewById(R.id.personal_mine_phone_tv);
        mobilephoneTv = (TextView) findViewById(R.id.personal_mine_mobile_phone_tv);
        emailTv = (TextView) findViewById(R.id.personal_mine_email_tv);
        companyTv = (TextView) findViewById(R.id.personal_mine_company_name_tv);
        update_password_btn = (Button) findViewById(R.id.update_password_btn);
        update_password_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens UpdatePasswordActivity with null as the second argument, so no extras are
                // passed.
                startOtherActivity(UpdatePasswordActivity.class, null);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // The card shows at most the last two characters of the name: "abcd" (length 4) gives
        // substring(2,4) = "cd", while a name of length 2 or less, such as "ab", is shown whole.
        String userName = su.getStringValueByKey("userName");
        int len = userName.length();
        String cardName;
        if(len>2){
            cardName = userName.substring(len-2,len);
        }else{
            cardName = userName;
        }
        cardNameTv.setText(cardName);
        userNameTv.setText(userName);
        // The remaining fields are shown exactly as stored, with no formatting.
        roleNameTv.setText(su.getStringValueByKey("roleName"));
        departmentTv.setText(su.getStringValueByKey("departmentName"));
        phoneTv.setText(su.getStringValueByKey("userPhone"));
        mobilephoneTv.setText(su.getStringValueByKey("mobilePhone"));
        emailTv.setText(su.getStringValueByKey("userEmail"));
        companyTv.setText(su.getStringValueByKey("companyName"));
    }
}
