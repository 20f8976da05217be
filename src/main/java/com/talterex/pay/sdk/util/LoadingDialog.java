/*
 * Shows at most one progress dialog at a time on the given context. show does nothing while a
 * dialog is held. dismiss closes a showing dialog and clears it so the next show can create one;
 * any exception while closing is printed.
 */
package com.talterex.pay.sdk.util;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
	private ProgressDialog pd;
	private Context context;
	
	public LoadingDialog(Context context){
		this.context = context;
	}
	
	public void dismiss(){
		if(pd != null && pd.isShowing()){
			try{
				pd.dismiss();
			}catch(Exception e){
				e.printStackTrace();
			}
			pd = null;
		}
	}
	
	public void show(int stringId){
		if(pd == null){
			pd = ProgressDialog.show(context, "", context.getString(stringId));	
		}
	}
	
	public void show(String text){
		if(pd == null){
			pd = ProgressDialog.show(context, "", text);	
		}
	}
}
