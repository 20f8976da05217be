/*
 * Builds and shows the app's common dialogs: confirm and cancel alerts, spinner progress dialogs,
 * plain tips, item lists and single- or multi-choice pickers. Every builder method calls show()
 * itself and returns the live dialog, so the caller can dismiss it later. The progress helpers
 * reuse a ProgressDialog passed in, so one instance can serve repeated loads. Back pressed on a
 * progress dialog dismisses it and finishes its activity through AppManager. Single-choice dialogs
 * open with the item at the static mWhich checked.
 */
package com.lanterex.hyw.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.R;

/**
 * 功能：dialog工具类
 */
public class DialogUtils {
    /**
     * Index checked when either singleChoiseDialog overload opens; being public and static, one
     * value is shared by every caller until changed, and 0 checks the first item.
     */
    public static int mWhich = 0;

    /**
     * 显示单个按钮的dialog
     * @param activity
     * @param message
     * @param posiListener 确认的监听
     * @return
     */
    public static AlertDialog showTipSingleBtnDialog(@NonNull Activity activity, String message, DialogInterface.OnClickListener posiListener) {
        // Callers get null here and must check before using the result.
        if (activity.isFinishing()) { // 如果activity已经finish了,直接不显示dialog
            return null;
        }
        // Non-cancelable, so Back and outside taps do nothing and only the button closes it;
        // AlertDialog also dismisses on the button when posiListener is null.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setCancelable(false)
                .setTitle(activity.getResources().getString(R.string.quit_alertdialog_title)).setMessage(message)
                .setPositiveButton(R.string.quit_alertdialog_ok, posiListener);
        // show() creates and displays the dialog and returns the AlertDialog.
        return builder.show();
    }

    /**
     * 显示一个dialog，里面包含确定及取消按钮
     *
     * @param message
     * @param posiListener 确认的监听
     * @param negaListener 取消的监听
     */
    public static AlertDialog showTipDoubleBtnDialog(@NonNull Activity activity, String message, DialogInterface.OnClickListener posiListener, DialogInterface.OnClickListener negaListener) {
        if (activity.isFinishing()) { // 如果activity已经finish了,直接不显示dialog
            return null;
        }
        // Same as the single-button form, with a second button that closes through negaListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setCancelable(false)
                .setTitle(activity.getResources().getString(R.string.quit_alertdialog_title)).setMessage(message)
                .setPositiveButton(R.string.quit_alertdialog_ok, posiListener)
                .setNegativeButton(R.string.quit_alertdialog_cancel, negaListener);
        return builder.show();
    }

    /**
     * 显示一个dialog，里面包含确定及取消按钮
     *
     * @param message
     * @param postText     肯定
     * @param negaText     否定
     * @param posiListener 确认的监听
     * @param negaListener 取消的监听
     */
    public static AlertDialog showTipDoubleBtnDialog(@NonNull Activity activity, String message, @NonNull String postText, @NonNull String negaText, DialogInterface.OnClickListener posiListener, DialogInterface.OnClickListener negaListener) {
        if (activity.isFinishing()) { // 如果activity已经finish了,直接不显示dialog
            return null;
        }
        // Button labels come from the caller's strings rather than the string resources.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT)
                .setCancelable(false)
                .setTitle(activity.getResources().getString(R.string.quit_alertdialog_title)).setMessage(message)
                .setPositiveButton(postText, posiListener)
                .setNegativeButton(negaText, negaListener);
        return builder.show();
    }


    /**
     * 功能：显示月牙旋转的对话框
     */
    public static ProgressDialog showProgressDialog(@Nullable ProgressDialog progressDialog, @NonNull final Activity pActivity) {
        // A new dialog is already showing when spinnerProgressDialog returns, so the isShowing
        // check below skips a second show().
        if (null == progressDialog) {
            progressDialog = spinnerProgressDialog(pActivity);
        }
        // A reused dialog that was dismissed earlier is shown again, and its message is kept.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * Builds a spinner with the default loading message and shows it at once; this form leaves the
     * dialog cancelable, but the key listener consumes Back while it is showing.
     */
    public static ProgressDialog spinnerProgressDialog(@NonNull final Activity activity) {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在加载...");
        // Back while the dialog is showing dismisses it and finishes the owning activity,
        // returning true so the dialog's default cancel does not run; other keys fall through to
        // false.
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        AppManager.getAppManager().finishActivity(activity);
                        return true;
                    }
                }
                return false;
            }
        });
        progressDialog.show();
        return progressDialog;
    }


    /**
     * 功能：显示月牙旋转的对话框
     */
    public static ProgressDialog showProgressDialog(@Nullable ProgressDialog pProgressDialog, @NonNull final Activity pActivity, @StringRes int stringId) {
        // Resolves the string resource, then uses the String overload.
        return showProgressDialog(pProgressDialog, pActivity, pActivity.getString(stringId));
    }

    /**
     * 功能：显示月牙旋转的对话框
     */
    public static ProgressDialog showProgressDialog(@Nullable ProgressDialog pProgressDialog, @NonNull final Activity pActivity, @Nullable String message) {
        // Four cases: no dialog and empty message gives the default spinner; no dialog and a
        // message gives a spinner with that message and no title; an existing dialog with a
        // message gets the message replaced; an existing dialog with an empty message keeps its
        // old one.
        ProgressDialog progressDialog = pProgressDialog;
        if (null == progressDialog) {
            if (TextUtils.isEmpty(message)) {
                progressDialog = spinnerProgressDialog(pActivity);
            } else {
                progressDialog = spinnerProgressDialog(pActivity, null, message);
            }
        } else if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * Unlike the one-argument form, this one is also non-cancelable, so only the key listener or a
     * dismiss call closes it.
     */
    public static ProgressDialog spinnerProgressDialog(@NonNull final Activity activity, @Nullable String title, @Nullable String message) {
        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // A null title or message leaves that part unset rather than clearing it.
        if (title != null) {
            progressDialog.setTitle(title);
        }
        if (message != null) {
            progressDialog.setMessage(message);
        }
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        AppManager.getAppManager().finishActivity(activity);
                        return true;
                    }
                }
                return false;
            }
        });
        progressDialog.show();
        return progressDialog;
    }
    /**
     * 功能：销毁dialog
     */
    public static void dismissProgressDialog(@Nullable Dialog progressDialog) {
        // Safe to call with null or with a dialog already dismissed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示提示对话框
     *
     * @param context
     * @param title
     * @param message          信息
     * @param positiveListener 点击确定，关闭对话框的监听
     * @param negativeListener 点击取消，关闭对话框的监听
     * @return 用来关闭对话框dialog.dismiss();
     */
    public static AlertDialog tipsDialog(@NonNull Context context, @Nullable String title, @Nullable String message,
                                         @Nullable final DialogInterface.OnClickListener positiveListener,
                                         @Nullable final DialogInterface.OnClickListener negativeListener) {
        // Uses the context's default theme and stays cancelable, unlike the showTip methods; a
        // null or empty title or message is skipped, so that area is not shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        // The buttons use the platform's OK and Cancel strings; null listeners still let the
        // buttons close the dialog.
        builder.setPositiveButton(context.getString(android.R.string.ok), positiveListener);
        builder.setNegativeButton(context.getString(android.R.string.cancel), negativeListener);
        return builder.show();
    }

    /**
     * 显示提示对话框
     *
     * @param context
     * @param message
     * @param title
     * @return 用来关闭对话框dialog.dismiss();
     */
    public static AlertDialog tipsDialog(@NonNull Context context, @Nullable String title, @Nullable String message,
                                         @Nullable final DialogInterface.OnClickListener positiveListener) {
        // Same as the four-argument tipsDialog but with only the OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(context.getString(android.R.string.ok), positiveListener);
        return builder.show();
    }

    public static AlertDialog BackTipsDialog(@NonNull Context context, @Nullable String title, @Nullable String message,
                                             @Nullable final DialogInterface.OnClickListener positiveListener) {
        // Builds the same dialog as the four-argument tipsDialog: optional title and message and a
        // single OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        builder.setPositiveButton(context.getString(android.R.string.ok), positiveListener);
        return builder.show();
    }


    /**
     * 根据messages里面的内容显示dialog
     *
     * @param context
     * @param title        提示
     * @param listener     点击监听事件
     * @param messages     内容显示
     * @return 返回的AlertDialog可以dismiss掉
     */
    @Nullable
    public static AlertDialog TextListDialog(@NonNull Context context, @Nullable String title,
                                             @Nullable String[] messages, @Nullable DialogInterface.OnClickListener listener) {
        // The title is applied before the empty check, but a null or empty messages array returns
        // null without showing anything.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (messages == null || messages.length == 0) {
            return null;
        }
        // The listener gets the index of the tapped row, and the dialog closes after the tap.
        builder.setItems(messages, listener);
        return builder.show();
    }

    /**
     * 自定义的listDialog
     *
     * @param context
     * @param title
     * @param adapter
     * @param listener
     * @return
     */
    public static AlertDialog customListDialog(@NonNull Context context, @Nullable String title,
                                               @NonNull ListAdapter adapter, @Nullable DialogInterface.OnClickListener listener) {
        // The builder title is replaced by the inflated custom title view below, which shows the
        // text under the edit_AlertDialog_style theme; a null title leaves that view empty.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.edit_AlertDialog_style);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with a null parent drops the layout_ attributes of the title layout's root
        // view.
        TextView titleTV = (TextView) inflater.inflate(R.layout.dialog_title, null);
        titleTV.setText(title);
        builder.setCustomTitle(titleTV);
        builder.setAdapter(adapter, listener);
        return builder.show();
    }

    /**
     * 自定义的listDialog
     *
     * @param context
     * @param messages
     * @param listener
     * @return
     */
    public static AlertDialog customListDialog(@NonNull Context context, @LayoutRes int layoutRes,
                                               @NonNull ListAdapter messages, @Nullable AdapterView.OnItemClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The root of layoutRes must itself be a ListView, or the casts below throw
        // ClassCastException.
        View view = inflater.inflate(layoutRes, null);
        builder.setView(view);
        ((ListView) view).setAdapter(messages);
        ((ListView) view).setOnItemClickListener(listener);
        // Tapping a row does not close the dialog; the caller dismisses it through the returned
        // dialog.
        return builder.show();
    }

    /**
     * 自定义的listDialog
     *
     * @param context
     * @param title
     * @param messages
     * @param listener
     * @return
     */
    public static AlertDialog customListDialog(@NonNull Context context, @Nullable String title,
                                               @NonNull ListAdapter messages, @Nullable AdapterView.OnItemClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // This layout must contain title_tv and single_lv, which are looked up below.
        View view = inflater.inflate(R.layout.dialog_single_list_view, null);
        builder.setView(view);

        TextView titleTV = (TextView) view.findViewById(R.id.title_tv);
        if (!TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        } else {
            // GONE rather than empty text, so no blank title row takes space.
            titleTV.setVisibility(View.GONE);
        }

        ListView contentLV = (ListView) view.findViewById(R.id.single_lv);
        contentLV.setAdapter(messages);
        contentLV.setOnItemClickListener(listener);
        // Sizing is applied to the inflated view before show() displays it.
        Utils.configViewHeightForScreen(view, 0.5f);
        return builder.show();
    }

    /**
     * 显示单选对话框
     *
     * @param context
     * @param title             选择框标题
     * @param adapter           数据集合
     * @param itemClickListener item点击监听
     * @param posiListener      点击确定，关闭对话框的监听
     * @return 用来关闭对话框dialog.dismiss();
     */
    public static AlertDialog singleChoiseDialog(@NonNull Context context, @Nullable String title, @NonNull ListAdapter adapter,
                                                 @Nullable final DialogInterface.OnClickListener itemClickListener,
                                                 @Nullable final DialogInterface.OnClickListener posiListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Opens with mWhich checked; tapping a row does not close the dialog or update mWhich, so
        // only OK closes it.
        builder.setSingleChoiceItems(adapter, mWhich, itemClickListener);
        builder.setPositiveButton(android.R.string.ok, posiListener);
        return builder.show();
    }

    /**
     * 显示单选对话框
     *
     * @param context
     * @param message         选择框内容
     * @param itemClickListener item点击监听
     * @param title
     * @param posiListener      点击确定，关闭对话框的监听
     * @return 用来关闭对话框dialog.dismiss();
     */
    public static AlertDialog singleChoiseDialog(@NonNull Context context, @Nullable String title, @NonNull String[] message,
                                                 @Nullable final DialogInterface.OnClickListener itemClickListener,
                                                 @Nullable final DialogInterface.OnClickListener posiListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Same as the adapter overload, but the rows come from a String array.
        builder.setSingleChoiceItems(message, mWhich, itemClickListener);
        builder.setPositiveButton(android.R.string.ok, posiListener);
        return builder.show();
    }

    /**
     * 显示多选对话框
     *
     * @param context
     * @param title
     * @param message         信息内容
     * @param isChecked         选择状态
     * @param itemClickListener item点击监听
     * @param posiListener      点击确定，关闭对话框的监听
     * @return dialog
     */
    public static AlertDialog multiChoiseDialog(@NonNull Context context, @Nullable String title, @NonNull String[] message, @Nullable boolean[] isChecked,
                                                @Nullable DialogInterface.OnMultiChoiceClickListener itemClickListener,
                                                @Nullable final DialogInterface.OnClickListener posiListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // A null isChecked is allowed and starts every row unchecked; otherwise each row needs a
        // matching flag.
        if (isChecked != null && message.length != isChecked.length) {
            throw new IllegalArgumentException("当isChecked不为null时" +
                    "messages的长度应该与isChecked的长度一致");
        }
        // The framework writes tick changes into isChecked, so the caller can read the final
        // choices from its own array.
        builder.setMultiChoiceItems(message, isChecked, itemClickListener);
        builder.setPositiveButton(android.R.string.ok, posiListener);
        return builder.show();
    }

    private static View customTitleView(@NonNull Context context, @NonNull String title) {
        // Builds a single-line title view: 18sp text in the platform holo light blue with 15px
        // padding above and below.
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setTextColor(context.getResources().getColor(android.R.color.holo_blue_light));
        tv.setTextSize(18f);
        tv.setSingleLine();
        tv.setPadding(0, 15, 0, 15);
        return tv;
    }

}
