/*
 * Reuses one Toast for all messages on a context. The first show creates it; later shows change
 * its text and show it again, so a new message replaces the current one. cancel hides it but keeps
 * it for reuse.
 */
package com.talterex.pay.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper2 {
	private Context context;
	private Toast toast;
	
	public ToastHelper2(Context context){
		this.context = context;
	}
	
	
	public void cancel(){
		if(toast != null){
			toast.cancel();
		}
	}
	
	public void show(int error){
		if(toast == null){
			toast = Toast.makeText(context, error, Toast.LENGTH_SHORT);
		} else {
			toast.setText(error);
		}
		toast.show();
	}
	
	public void show(String error){
		if(toast == null){
			toast = Toast.makeText(context, error, Toast.LENGTH_SHORT);
		} else {
			toast.setText(error);
		}
		toast.show();
	}
}
