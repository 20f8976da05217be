/*
 * Builds a row from view_select_textview with a title, a left icon, an optional right icon and a
 * message text, taking the first three from the SelectView XML attributes in the constructor. Only
 * the message changes afterwards, through setMes and getMes.
 */
package com.lanterex.hyw.activity.fwgl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanterex.hyw.R;

public class SelectView extends RelativeLayout {
    private TextView tv_title,
            tv_mes;
    private ImageView iv_imgR,
            iv_imgL;

    public SelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View view = View.inflate(context, R.layout.view_select_textview, this);
        tv_title = (TextView) view.findViewById(R.id.view_tv_title);
        iv_imgL = (ImageView) view.findViewById(R.id.view_iv_imgL);
        iv_imgR = (ImageView) view.findViewById(R.id.view_iv_imgR);
        tv_mes = (TextView) view.findViewById(R.id.view_tv_mes);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectView);
        String title = ta.getString(R.styleable.SelectView_title);
        tv_title.setText(title);

        // The right icon is removed from layout (GONE, taking no space) unless the img attribute
        // is true.
        boolean showImgR = ta.getBoolean(R.styleable.SelectView_img, false);
        iv_imgR.setVisibility(showImgR ? View.VISIBLE : View.GONE);

        // Without an imgL attribute the resource id falls back to -1 before being set on the left
        // icon.
        int resId = ta.getResourceId(R.styleable.SelectView_imgL, -1);
        iv_imgL.setImageResource(resId);
    }

    public void setMes(String mes) {
        tv_mes.setText(mes);
    }

    /**
     * Surrounding whitespace is trimmed, so a message of only spaces reads back as an empty
     * string.
     */
    public String getMes() {
        return tv_mes.getText().toString().trim();
    }
}
