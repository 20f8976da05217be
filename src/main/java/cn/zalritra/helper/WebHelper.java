/*
 * Asks in a dialog before calling a phone number. The first listener only dismisses the dialog,
 * and the second dismisses it and then hands the number to PhoneHelper.openPhone.
 */
package cn.zalritra.helper;

import android.content.Context;

import cn.zalritra.R;
import cn.zalritra.core.android.PhoneHelper;
import cn.zalritra.core.view.DialogHelper;

public class WebHelper {

    public static void openPhone(Context context, String phone){
        DialogHelper.showOkCancelMessage(context,context.getString(R.string.setCall),
                context.getString(R.string.setCancle),context.getString(R.string.phoneTip),phone, (dialog, which) -> {
                    dialog.dismiss();
                }, (dialog, which) -> {
                    dialog.dismiss();
                    PhoneHelper.openPhone(phone,context);
                });
    }
}
