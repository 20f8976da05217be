/*
 * Payment provider for BasePay.pay2 that passes the server's params string through unchanged.
 */
package com.talterex.pay.sdk.talterex;

import android.content.Context;

public class CmPay extends BasePay {

	public CmPay(Context context) {
		super(context);
	}

	@Override
	protected String buildResult(String tag) {
	
		return tag;
	}

}
