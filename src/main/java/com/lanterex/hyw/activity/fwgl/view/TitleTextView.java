/*
 * Builds a labelled text field from view_titletextview: a title and a content TextView whose
 * title, hint and optional down arrow come from the TitleTextView XML attributes. All setters and
 * getContent act on the content text only, while the title stays as set from XML.
 */
package com.lanterex.hyw.activity.fwgl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.R;

public class TitleTextView extends LinearLayout {
    private TextView title,
            content;

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first because it assigns the title and content fields that the
        // attribute values are written into below.
        initView(context);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleTextView);
        String ev_title = ta.getString(R.styleable.TitleTextView_ev_title);
        String ev_hint = ta.getString(R.styleable.TitleTextView_ev_hint);
        boolean ev_right = ta.getBoolean(R.styleable.TitleTextView_ev_right, false);
        title.setText(ev_title);
        content.setHint(ev_hint);

        if (ev_right) {
            Drawable drawable =
                    getResources().getDrawable(R.mipmap.icon_arrow_down);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size here; with unset bounds the arrow would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            content.setCompoundDrawables(null, null, drawable, null);
        }
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.view_titletextview, this);
        title = (TextView) view.findViewById(R.id.view_title_text_view_title);
        content = (TextView) view.findViewById(R.id.view_title_text_view_content);
    }

    /**
     * 获取文字
     */
    public String getContent() {
        // Whitespace around the text is trimmed, so content of only spaces returns an empty
        // string.
        return content.getText().toString().trim();
    }

    public void setContent(String txt) {
        content.setText(txt);
    }

    public void setHint(String txt) {
        content.setHint(txt);
    }

    /**
     * Same effect as setContent; both write the content text.
     */
    public void setText(String txt) {
        content.setText(txt);
    }

    public void setBackground() {
        // Only the content view gets the bg_title_text_view background; the title keeps its own.
        content.setBackground(getResources().getDrawable(R.drawable.bg_title_text_view));
    }

}
