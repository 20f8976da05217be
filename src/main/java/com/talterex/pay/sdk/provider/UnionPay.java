/*
 * Payment provider for BasePay.pay2 whose buildResult hands back the server's params string
 * unchanged.
 */
package com.talterex.pay.sdk.provider;

import android.content.Context;

import com.talterex.pay.sdk.talterex.BasePay;

public class UnionPay extends BasePay {

	public UnionPay(Context context) {
		super(context);
	}

	@Override
	protected String buildResult(String tag) {
	
		return tag;
	}

}
