/*
 * Static shortcuts that build and immediately show Android dialogs: OK or OK/Cancel alerts,
 * full-width custom views at the bottom or centre of the screen, and a text progress dialog. The
 * alert overloads funnel into the seven-argument showOkCancelMessage, except
 * showOkMessageNoCancel, which builds its own non-cancelable dialog, and they return the builder
 * after showing it, not the dialog. A single progress dialog can also be tracked in a static slot
 * through showOneProgress and cancelOneDialog.
 */
package cn.zalritra.core.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.zalritra.core.R;
import cn.zalritra.core.android.ScreenHelper;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.util.StringHelper;

public class DialogHelper {


    public interface ICancel {
        void cancel();
    }

    /**
     * Slot for the dialog opened by showOneProgress; null when none is tracked. Dialogs from
     * direct showTextProgress calls are not tracked here.
     */
    static Dialog PROGRESS_DIALOG = null;

    /**
     * 关闭dialog
     *
     * @param dialog
     */
    public static void dismissDialog(Dialog dialog) {
        // Null-safe, and skips dialogs that are not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static AlertDialog.Builder showOkMessage(Context context, String title,
                                                    String message) {
        // The empty listener does nothing; the OK button still closes the dialog.
        return showOkMessage(context, title, message, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    public static AlertDialog.Builder showOkMessage(Context context, String title,
                                                    String message, android.content.DialogInterface.OnClickListener clickListener) {
        // An empty cancel name and a null cancel listener are passed, so no OnCancelListener is
        // set.
        return showOkCancelMessage(context, context.getString(R.string.ok), "", title, message, null, clickListener);
    }

    public static AlertDialog.Builder showOkMessageNoCancel(Context context, String title,
                                                            String message, android.content.DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.ok), clickListener);
        // Set before showing, so the shown dialog cannot be cancelled by back or outside touch.
        builder.setCancelable(false);
        builder.show();
        return builder;
    }

    public static AlertDialog.Builder showOkCancelMessage(Context context, String title,
                                                          String message, DialogInterface.OnClickListener cancelClick, android.content.DialogInterface.OnClickListener okClick) {
        return showOkCancelMessage(context, context.getString(R.string.ok), context.getString(R.string.cancel), title, message, cancelClick, okClick);
    }

    public static AlertDialog.Builder showOkCancelMessage(Context context, String title,
                                                          String message, android.content.DialogInterface.OnClickListener okClick) {
        // This default Cancel action only dismisses; it is also what a back press or outside touch
        // triggers through the OnCancelListener.
        return showOkCancelMessage(context, context.getString(R.string.ok), context.getString(R.string.cancel), title, message, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, okClick);
    }

    public static AlertDialog.Builder showOkCancelMessage(Context context, String okName, String
            cancelName, String title,
                                                          String message, android.content.DialogInterface.OnClickListener cancelClick,
                                                          android.content.DialogInterface.OnClickListener okClick) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // When a cancel listener is given, cancelling by back press or outside touch also calls
        // it, with -2, the value of DialogInterface.BUTTON_NEGATIVE, so it cannot tell that apart
        // from a Cancel press.
        if (cancelClick != null) {
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelClick.onClick(dialog, -2);
                }
            });
        }
        builder.setTitle(title);
        builder.setMessage(message);
        if (StringHelper.isNotEmpty(cancelName)) {
            builder.setNegativeButton(cancelName, cancelClick);
        }
        builder.setPositiveButton(okName, okClick);
        // Builder.show creates a new dialog each time, so showing the returned builder again opens
        // a second one.
        builder.show();
        return builder;
    }

    public static Dialog showBottomCustomDialog(Context context, @NonNull View contentView) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setContentView(contentView);
        // Read after setContentView; the width is then forced to the screen width so the sheet
        // spans the display, and set back on the view so the change applies.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = ScreenHelper.getScreenWidth(context);
        // A touch outside the sheet closes it; ShowCustomDialog leaves this to the dialog style.
        bottomDialog.setCanceledOnTouchOutside(true);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        return bottomDialog;
    }

    public static Dialog ShowCustomDialog(Context context, @NonNull View contentView) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = ScreenHelper.getScreenWidth(context);
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        return bottomDialog;
    }

    public static Dialog showTextProgress(Context context, @NonNull String text) {
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        // Inflated through ViewHelper rather than the given context, which is used only for the
        // Dialog itself.
        View view = ViewHelper.inflateLayout(R.layout.dialog_progress_text);
        TextView wisdomTextView = view.findViewById(R.id.textViewTip);
        wisdomTextView.setText(text);
        bottomDialog.setContentView(view);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        // The caller owns the returned dialog and must dismiss it.
        return bottomDialog;
    }

    public static void showOneProgress(Context context) {
        // Only one stays: a dialog shown before is closed first.
        cancelOneDialog();
        PROGRESS_DIALOG = showTextProgress(context, "");
    }

    public static void cancelOneDialog() {
        // Clearing the slot makes a repeated call do nothing.
        if (PROGRESS_DIALOG != null) {
            PROGRESS_DIALOG.dismiss();
            PROGRESS_DIALOG = null;
        }
    }
}
