package com.chinamobile.app.lib.inter;

/**
 * Callback for the portal calls that answer later (device registration, messages). It runs on the
 * main thread.
 */
public interface AsynResponse {

	/**
	 * @param retflag the portal's head.retflag (0 = done; 999 = no answer)
	 * @param result the portal's reply as it came
	 */
	void onResponse(int retflag, String result);
}
