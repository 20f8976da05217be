/*
 * Shows a yes/no alert dialog, and on the positive button opens a fixed web page through an
 * ACTION_VIEW intent. The builder is created once and reused, and each showDialog sets the title,
 * message and buttons again before showing a new dialog. The object serves as the click listener
 * for both buttons.
 */
package com.talterex.pay.sdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class WeChatInstallDialog implements DialogInterface.OnClickListener {
	private Context context;
	private AlertDialog.Builder builder;
	
	public WeChatInstallDialog(Context context){
		this.context = context;
	}
	
	public void showDialog(int titleId, int messageId, CharSequence yesStr,String noStr){
		if(builder == null){
			builder = new AlertDialog.Builder(context);
			builder.create();
			
		}
		      builder.setTitle(titleId)
	            .setMessage(messageId)
	            .setPositiveButton(yesStr, this)
	            .setNegativeButton(noStr, this)
	            .show();
	}
	
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button opens the page; either button then dismisses the dialog.
		if(which == DialogInterface.BUTTON_POSITIVE){
			Uri uri = Uri.parse("http://weixin.qq.com/m");
			Intent intent = new Intent(Intent.ACTION_VIEW,uri);
			context.startActivity(intent);
			
		}
		dialog.dismiss();
	}

}
