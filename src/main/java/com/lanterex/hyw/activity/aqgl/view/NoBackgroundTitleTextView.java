/*
 * Compound view pairing a title label with a content text, set up from TitleTextView XML
 * attributes. The constructor inflates the layout into itself, then applies ev_title, ev_hint and,
 * when ev_right is true, a down-arrow icon at the content's right end. The public methods read or
 * replace the content text and its hint.
 */
package com.lanterex.hyw.activity.aqgl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.R;

public class NoBackgroundTitleTextView extends LinearLayout {
    private TextView title;
    private TextView content;

    public NoBackgroundTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the attributes are applied, because it assigns title and content.
        initView(context);
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.TitleTextView);
        String ev_title = ta.getString(R.styleable.TitleTextView_ev_title);
        String ev_hint = ta.getString(R.styleable.TitleTextView_ev_hint);
        boolean ev_right = ta.getBoolean(R.styleable.TitleTextView_ev_right,false);
        title.setText(ev_title);
        content.setHint(ev_hint);
        if(ev_right){
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_down);
            // setCompoundDrawables draws nothing unless bounds are set, so they are sized to the
            // drawable's minimum width and height.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            content.setCompoundDrawables(null,null,drawable,null);
        }
    }

    private void initView(Context context){
        View view = View.inflate(context, R.layout.view_nobackground_titletext,this);
        title = view.findViewById(R.id.view_title_text_view_title);
        content = view.findViewById(R.id.view_title_text_view_content);
    }

    public String getContent(){
        // Leading and trailing whitespace is removed, so a content of just spaces reads as an
        // empty string.
        return content.getText().toString().trim();
    }
    public void setContent(String txt){
        content.setText(txt);
    }
    public void setHint(String txt){
        content.setHint(txt);
    }
    /**
     * Same effect as setContent.
     */
    public void setText(String txt){
        content.setText(txt);
    }

}
