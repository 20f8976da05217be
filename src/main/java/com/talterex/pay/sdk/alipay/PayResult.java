/*
 * Parses the raw Alipay result string and translates its status codes. The constructor splits the
 * string on semicolons and takes each key={value} field. mapStatusCode and lookupMessage then read
 * two fixed tables, so callers can branch on a small code set and show a matching message.
 */
package com.talterex.pay.sdk.alipay;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 接收支付宝返回结果，并且整理结果为响应值
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;
    
    Context context;
    
    /**
     * Maps Alipay codes to internal codes 0 to 3; any code missing here becomes -1 in
     * mapStatusCode.
     */
    private static final Map<String, String> statusCodes = new HashMap<String, String>();
    static{
    	//支付宝状态码映射为：0,1,2,3
    	statusCodes.put("9000"	,"0");
    	statusCodes.put("4000"	,"1");
    	statusCodes.put("8000"	,"2");
    	statusCodes.put("6001"	,"3");
    }
    
 
    /**
     * Display messages keyed by Alipay code, including 4001 and 6002, which have no internal code.
     */
    private static final Map<String, String> statusMessages = new HashMap<String, String>();
    static{
    	//状态码对应的提示信息
    	statusMessages.put("9000"	,"支付成功");
    	statusMessages.put("8000"	,"正在处理中");
    	statusMessages.put("4000"	,"订单支付失败");
    	statusMessages.put("4001"	,"订单参数错误");
    	statusMessages.put("6001"	,"中途取消支付");
    	statusMessages.put("6002"	,"网络连接错误");
    }

    public PayResult(Context context, String rawResult) {
    	this.context = context;
        // Empty or null input leaves all three fields null.
        if (TextUtils.isEmpty(rawResult))
            return;
        
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = extractValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = extractValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = extractValue(resultParam, "memo");
            }
        }
    }

    private String extractValue(String content, String key) {
        // Takes the text between key={ and the last closing brace, so resultStatus={9000} gives
        // 9000.
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String lookupMessage(String code){
    	return statusMessages.get(code);
    }

    public String getResult() {
        return result;
    }
    
    public String mapStatusCode(String code){
    	String returnCode = statusCodes.get(code);
    	// Covers unknown codes and null alike, since HashMap accepts a null key and returns null
    	// for it.
    	if(returnCode == null){
    		returnCode = "-1";
    	}
    	return returnCode;
    }
    
    
    @Override
    public String toString() {
        // Rebuilds the same key={value} layout that the constructor parses, with the fields joined
        // by semicolons.
        return "resultStatus={"+resultStatus+"};memo={"+memo+"};result={"+result+"}";
    }
}
