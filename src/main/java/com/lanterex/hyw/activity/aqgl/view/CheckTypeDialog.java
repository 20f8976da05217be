/*
 * Dialog that lists the given strings as tappable rows under an optional title and reports the
 * tapped row. onCreate inflates the layout, then initData adds one text row per entry and
 * initEvent gives each child of items_ll a click handler. The handler passes the row index and its
 * string to the listener, then closes the dialog. The title is read only in onCreate, so setTitle
 * must come before the dialog is first shown, while the listener is looked up at click time.
 */
package com.lanterex.hyw.activity.aqgl.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanterex.hyw.R;

public class CheckTypeDialog extends Dialog {

    private Context mContext;
    private String titleStr;
    private LinearLayout items_ll;
    private String[] data;
    private TextView tvTitle;


    public CheckTypeDialog(@NonNull Context context, String[] data) {
        super(context);
        mContext = context;
        this.data = data;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_checktype_dialog);
        // A touch outside the dialog cancels it without calling the listener.
        setCanceledOnTouchOutside(true);
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);
        items_ll = findViewById(R.id.items_ll);
    }

    private void initData() {

        // The title view is made visible only when a non-empty title was set before onCreate;
        // otherwise it keeps its visibility from the layout.
        if(!TextUtils.isEmpty(titleStr)){
            tvTitle.setText(titleStr);
            tvTitle.setVisibility(View.VISIBLE);
        }

        if(data != null && data.length > 0){
            for (int i = 0; i < data.length; i++) {
                TextView textView = new TextView(mContext);
                // Converts 10dp to pixels for the row padding, e.g. 20 px on a screen with density
                // 2.0.
                int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mContext.getResources().getDisplayMetrics()) ;
                textView.setPadding(padding,padding,padding,padding);
                textView.setGravity(Gravity.LEFT);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
                textView.setTextColor(mContext.getResources().getColor(R.color.black));
                textView.setText(data[i]);
                items_ll.addView(textView);
            }
        }

    }

    private void initEvent() {
        // Child index i matches data[i] because initData added one row per entry, in order.
        int childCount = items_ll.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final int finalI = i;
            View item = items_ll.getChildAt(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap neither reports the row nor closes the dialog.
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(finalI, data[finalI]);
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Only stores the text; it is applied in initData, so it has no effect after onCreate has run.
     */
    public void setTitle(String titleStr) {
        this.titleStr = titleStr;
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        public void onItemClick(int pos, String data);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
}
