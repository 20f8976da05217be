/*
 * Empty activity that adds nothing to the base Activity.
 */
package com.zentezo.heyuanqu.wxapi;

import android.app.Activity;

public class WXPayEntryActivity extends Activity  {

}
