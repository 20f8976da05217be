/*
 * Validates phone, password and code input for login and registration, showing a short toast for
 * the first problem found and returning false. registerPattern runs LoginPattern, which runs
 * registerCodePattern, so checks go phone first, then password, then code. The remaining methods
 * set the text, colour and enabled state of the get-code TextView.
 */
package cn.zalritra.helper;

import android.widget.TextView;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.PatternHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.viewutil.ToastHelper;

public class UserInfoHelper {

    public static boolean LoginPattern(String tel,String pass){
        if(!registerCodePattern(tel)){ return false; }

        // An empty password shows notPassEmpty, and any other password that PatternHelper rejects
        // shows passNotCount.
        if(!PatternHelper.isPassWord(pass)){//判断密码格式
            if(StringHelper.isEmpty(pass)){
                ToastHelper.getInstance().showShortToast(R.string.notPassEmpty);
            }else{
                ToastHelper.getInstance().showShortToast(R.string.passNotCount);
            }
            return false;
        }
        return true;
    }

    public static boolean registerPattern(String tel,String code,String pass){
        if(!LoginPattern(tel,pass)){ return  false; }

        if(StringHelper.isEmpty(code)){
            ToastHelper.getInstance().showShortToast(R.string.codeInput);
            return false;
        }
        return true;
    }

    public static boolean registerCodePattern(String tel){
        if(StringHelper.isEmpty(tel)){
            ToastHelper.getInstance().showShortToast(R.string.telNull);
            return false;
        }

        // Only a leading 1 and a length of at least 10 are checked. For example, 1234567890 passes
        // while 0123456789 and 123 fail, and digits are not otherwise verified.
        if( !tel.startsWith("1") || tel.length() < 10){
            ToastHelper.getInstance().showShortToast(R.string.notTel);
            return false;
        }
        return  true;
    }

    public static void setCode(long f, TextView tvGetCode) {
        // The value f is inserted into the residue string.
        tvGetCode.setText(BaseApplication.getApplication().getResources().getString(R.string.residue, f));
    }

    public static void setEnableCode(TextView tvGetCode) {
        tvGetCode.setEnabled(false);
        tvGetCode.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.black_666666));
    }

    /**
     * Undoes setEnableCode and restores the getAuthCode text.
     */
    public static void resetCodeView(TextView tvGetCode) {
        tvGetCode.setEnabled(true);
        tvGetCode.setTextColor(BaseApplication.getApplication().getResources().getColor(R.color.colorAccent));
        tvGetCode.setText(R.string.getAuthCode);
    }
}
