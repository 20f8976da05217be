/*
 * Looks up resource ids by name among the app's own layouts, strings, drawables and view ids,
 * using Resources.getIdentifier with the context's package name. A name with no matching resource
 * gives 0, which is not a valid resource id.
 */
package com.talterex.pay.sdk.util;

import android.content.Context;

public class ResourceHelper2 {

	public static int getLayoutId(Context context,String id)
	{
		return context.getResources().getIdentifier(id,"layout",context.getPackageName());
	}
	
	public static int getStringId(Context context, String id){
		return context.getResources().getIdentifier(id, "string", context.getPackageName());
	}
	
	public static int getDrawableId(Context context, String id){
		int result = context.getResources().getIdentifier(id, "drawable", context.getPackageName());
		return (result);
	}
	
	public static int getId(Context context, String id){
		int i = context.getResources().getIdentifier(id,
				"id", context.getPackageName());
		return i;
	}

}
