/*
 * Shows a detail string inline when it is short, and otherwise shows a "查看" link that opens a
 * full-width dialog with the whole text. The text gets a two-character first-line indent.
 * setDetail must be called after construction to inflate the content; the click listener it
 * installs is the only path to the private dialog method.
 */
package com.lanterex.hyw.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanterex.hyw.R;

public class DetailTextView extends FrameLayout {
    private Context context;

    public DetailTextView(@NonNull Context context) {
        this(context,null);
    }

    public DetailTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,-1);
    }

    public DetailTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for setDetail and the click listener, which inflate layouts and build the dialog
        // with it.
        this.context = context;
    }

    /**
     * Builds a new dialog on each call, with no title bar, filling the screen width and wrapping
     * its content height.
     */
    private void showDetail(Context context,String detail){
        Dialog listDialog = new Dialog(context);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_detail_dialog, null);
        listDialog.setContentView(view);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = listDialog.getWindow();
        // Starts from the window's current attributes so that only width and height change. The
        // attributes are applied after show().
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        listDialog.show();
        window.setAttributes(lp);

        TextView detail_tv = view.findViewById(R.id.dialog_tv);
        detail_tv.setText(detail);
        // 透明的前两个字符充当首行缩进
        SpannableStringBuilder ssb = new SpannableStringBuilder("缩进" + detail_tv.getText());
        ForegroundColorSpan foreSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        ssb.setSpan(foreSpan,0,2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        detail_tv.setText(ssb);
    }

    public void setDetail(String detail){
        // With attachToRoot set to true, inflate returns this view itself. The lookup and the
        // click listener below therefore act on the whole DetailTextView.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_detail_tv, this, true);
        TextView tv = view.findViewById(R.id.text);
        // Strings of 11 or more characters switch to the link. For example, a 12-character detail
        // shows "查看", while a 10-character detail is shown directly. A null detail throws here.
        boolean needClick = detail.length()> 10;
        if (needClick){
            tv.setText("查看");
            tv.setTextColor(getResources().getColor(R.color.purple_submit));
        }else {
            tv.setText(detail);
            tv.setTextColor(getResources().getColor(R.color.black));
        }

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Short details are already fully visible, so a click does nothing for them.
                if (needClick)
                    showDetail(context,detail);
            }
        });
    }
}
