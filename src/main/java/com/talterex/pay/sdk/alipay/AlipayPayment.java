/*
 * Runs an Alipay payment through the Alipay SDK and converts the outcome into a signed response
 * string. pay2 records the pay type and defers to BasePay. buildResult passes the session string
 * to PayTask, parses the raw outcome with PayResult and picks a response by the mapped status
 * code. Order data for every response comes from PayConfig.config, and buildResponse needs the pay
 * type recorded in pay2.
 */
package com.talterex.pay.sdk.alipay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.talterex.pay.sdk.exception.PayException2;
import com.talterex.pay.sdk.PayConfig;
import com.talterex.pay.sdk.bean.PayRequestParams;
import com.talterex.pay.sdk.talterex.BasePay;
import com.talterex.pay.sdk.util.SignHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public class AlipayPayment extends BasePay {
	
	
	private PayRequestParams.PayTypes payType;
	Context context2;
	public AlipayPayment(Context context) {
		super(context);
		context2 = context;
	}
	
	/**
	 * Assumes result contains total_fee and out_trade_no, each followed by a quoted value. For
	 * ...total_fee="0.01"... it takes the text between the first pair of quotes after the key,
	 * giving 0.01.
	 */
	private String buildResponse(String resultStatus,String result){
		//解析返回值中的金额
		String totalFee = result.substring(result.indexOf("total_fee"));
		totalFee = totalFee.substring(totalFee.indexOf("\"")+1);
		totalFee = totalFee.substring(0,totalFee.indexOf("\""));
		
		//解析返回值中的流水号
		String trxId = result.substring(result.indexOf("out_trade_no"));
		trxId = trxId.substring(trxId.indexOf("\"")+1);
		trxId = trxId.substring(0,trxId.indexOf("\""));
		
		//生成交易时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss"); 
		Date curDate = new Date(System.currentTimeMillis());
		String dateWithFormat = formatter.format(curDate); 
		
		String response = SignHelper.sign(resultStatus, "支付成功", 
				PayConfig.config.getTransactionId(), PayConfig.config.getOrderId(), trxId, totalFee, 
				dateWithFormat, PayConfig.config.getReturnUrl(), payType.name());
		return response;
	}
	
	@Override
	public String pay2(PayRequestParams.PayTypes payType) throws PayException2, JSONException {
		// Stored for buildResponse, which calls payType.name().
		this.payType = payType;
		return super.pay2(payType);
	}
	
	@Override
	protected String buildResult(String session) {
		Log.e("result:",session);
		PayTask alipay = new PayTask((Activity) context);
		// The second argument asks the SDK to show its own loading indicator while paying.
		String result = alipay.pay(session,true);
		
		String returnStr;
		
		PayResult payResult = new PayResult(context2 , result);
		
		String resultInfo = payResult.getResult();
		
		String resultStatus = payResult.getResultStatus();
		String statusCode = payResult.mapStatusCode(resultStatus);
		// Unmapped codes, such as 6002, return the message behind a "toast:" prefix instead of a
		// signed response.
		if (TextUtils.equals(statusCode, "-1")) {
			//未映射的状态码，直接提示对应信息
			returnStr = "toast:" + payResult.lookupMessage(resultStatus);
		} else if (TextUtils.equals(statusCode, "3")) {
			//用户取消支付
			returnStr = SignHelper.sign("6001", "支付取消", PayConfig.config.getTransactionId(),
					PayConfig.config.getOrderId(), null, PayConfig.config.getPayAmount(), PayConfig.config.getTransactionDate(), PayConfig.config.getReturnUrl(), PayRequestParams.PayTypes.alipay.name());
		} else if (TextUtils.equals(statusCode, "0")) {
			//支付成功
			return buildResponse(statusCode,resultInfo);
		} else {
			// The remaining mapped codes, 1 from 4000 and 2 from 8000, are both reported as 4001
			// with no trade number.
			returnStr = SignHelper.sign("4001", "验签失败", 
					PayConfig.config.getTransactionId(), PayConfig.config.getOrderId(), 
					null,
					PayConfig.config.getPayAmount(), PayConfig.config.getTransactionDate(), PayConfig.config.getReturnUrl(), PayRequestParams.PayTypes.alipay.name());
		}
		return returnStr;
	}
}
