/*
 * Starts dialer and SMS intents for a phone number and offers a rough check of whether a string
 * looks like a mobile number.
 */
package cn.zalritra.core.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.zalritra.core.util.StringHelper;

/**
 * 打开手机相关操作
 *
 */

public class PhoneHelper {


    /**
     * 直接拨打电话
     * @param tel 手机号码
     * @param context
     */
    public static void openPhone(String tel,Context context) {
        Uri uri = Uri.parse("tel:" + tel);
        // ACTION_CALL places the call at once, without a confirmation screen, and needs the
        // CALL_PHONE permission to have been granted.
        Intent intent = new Intent(Intent.ACTION_CALL, uri);
        context.startActivity(intent);
    }
    
    /**
     * 打开发消息 ，用户自己确定发送
     * @param tel
     * @param context
     */
    public static void openMessage(String tel,Context context) {
        Uri uri = Uri.parse("smsto:" + tel);
        // ACTION_VIEW with an smsto: URI opens a messaging app with the recipient filled in;
        // nothing is sent until the user sends it.
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }
    
	/**
	 * 打开发消息 ，用户自己确定发送
	 * 
	 * @param tel
	 * @param context
	 * @param message
	 *            带入默认的短信内容
	 */
    public static void openMessage(String tel,String message,Context context) {
		Uri smsUri = Uri.parse("smsto:" + tel);
		Intent intentMessage = new Intent(Intent.ACTION_VIEW, smsUri);
		// "sms_body" is the extra that messaging apps read as the prefilled draft text.
		intentMessage.putExtra("sms_body", message);
		context.startActivity(intentMessage);
	}
    
    /**
     * 手机号码是否合法
     * @param tel
     * @return
     */
    public static boolean isPhoneNumber(String tel) {
		// Passes any non-empty string whose StringHelper length is at most 11 and which starts
		// with "1"; no other characters are inspected.
		if (StringHelper.isEmpty(tel))
			return false;
		if (StringHelper.getStringLength(tel) > 11)
			return false;
		if (!tel.startsWith("1"))
			return false;
		return true;
	}
}
