/*
 * Integral payment provider for BasePay.pay2; its buildResult returns the params string unchanged.
 */
package com.talterex.pay.sdk.talterex;

import android.content.Context;

public class IntegralPayProvider extends BasePay {

	public IntegralPayProvider(Context context) {
		super(context);
	}

	@Override
	protected String buildResult(String tag) {
		return tag;
	}

}
