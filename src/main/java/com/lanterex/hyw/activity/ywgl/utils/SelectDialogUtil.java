/*
 * Shows a single-choice list dialog, writes the confirmed item into a TextView, and preselects the
 * item confirmed last time. A shared instance, created on first use, holds the builder, and the
 * static checkedBean keeps the last confirmed string from one call to the next. Each public call
 * makes a new builder, fills in the list and the buttons, then creates and shows the dialog.
 */
package com.lanterex.hyw.activity.ywgl.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class SelectDialogUtil {
    private static final String TAG = SelectDialogUtil.class.getSimpleName();
    private static SelectDialogUtil selectDialogUtil;
    private AlertDialog.Builder builder;
    /**
     * Static, so the last confirmed string outlives each dialog; it is matched by equals against
     * the next item array.
     */
    private static CheckedBean checkedBean;

    /**
     * 通过UniqueInstance得到 SelectDialogUtil
     */
    public static SelectDialogUtil getInstance() {
        Log.d(TAG, "selectDialogUtil: SelectDialogUtil is null ? " + (selectDialogUtil==null));
        Log.d(TAG, "selectDialogUtil: checkedBean is null ? " + (checkedBean==null));
        if (null == SelectDialogUtil.selectDialogUtil)
            SelectDialogUtil.selectDialogUtil = new SelectDialogUtil();
        return SelectDialogUtil.selectDialogUtil;
    }

    private SelectDialogUtil() {
        if (checkedBean == null) {
            checkedBean = new CheckedBean();
        }
    }

    public <T extends TextView> void selectDialog(@NonNull Context context, T t
            , @NonNull String[] strings
    ) {
        Log.d(TAG, "selectDialogUtil: builder is null ? " + (builder==null));
        // A new builder for each call keeps the title, items and buttons of an earlier dialog from
        // carrying over.
        builder = new AlertDialog.Builder(context);
        selectDialog(t, strings, true);
    }

    private <T extends TextView> void selectDialog(T t, @NonNull String[] strings, boolean isSingle) {
        if (isSingle) {
            StringBuilder sb = singleSelectDialog(strings);
            // sb is the buffer that the item listener rewrites. When OK is pressed it holds the
            // tapped row, or the preselected row if none was tapped.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    t.setText(sb.toString());
                    checkedBean.setSingleCheckedStr(sb.toString());
                }
            });
            // A null listener means Cancel just closes the dialog, leaving the TextView and the
            // stored choice unchanged.
            builder.setNegativeButton("取消", null);
        }
        //创建并显示对话框
        builder.create().show();
    }

    private StringBuilder singleSelectDialog(@NonNull String[] strings) {
        StringBuilder sb = new StringBuilder();
        builder.setTitle("请选择：");
        // Pre-seeded with the preselected item, so pressing OK without a tap returns the row
        // that shows as checked. An empty array throws ArrayIndexOutOfBoundsException.
        String[] items = strings;
        String singleCheckedStr = checkedBean.getSingleCheckedStr();
        // indexOf gives -1 when the stored string is not among the items or nothing has been
        // confirmed yet, and the code then falls back to row 0. With items {A, B, C} and B stored,
        // row 1 is checked.
        int index = Arrays.asList(items).indexOf(singleCheckedStr);
        sb.append(strings[index>=0?index:0]);
        Log.d(TAG, "singleSelectDialog: index is " + index);
        builder.setSingleChoiceItems(items, index>=0?index:0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (sb.length() > 0) {
                    sb.delete(0, sb.length());
                }
                sb.append(String.valueOf(items[which]));
            }
        });
        return sb;
    }

    private class CheckedBean {
        private String singleCheckedStr;
        private String singleCheckedId;

        private String getSingleCheckedStr() {
            return singleCheckedStr;
        }

        private void setSingleCheckedStr(String singleCheckedStr) {
            this.singleCheckedStr = singleCheckedStr;
        }

        public String getSingleCheckedId() {
            return singleCheckedId;
        }

        public void setSingleCheckedId(String singleCheckedId) {
            this.singleCheckedId = singleCheckedId;
        }
    }
}
