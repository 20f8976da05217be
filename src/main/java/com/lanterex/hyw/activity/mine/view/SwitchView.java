/*
 * A toggle built from an inflated layout, where the selected state of an ImageView stands for on
 * or off. A tap flips that state and reports the new value to the listener. turnOn and turnOff set
 * the state without notifying anyone.
 */
package com.lanterex.hyw.activity.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanterex.hyw.R;

public class SwitchView extends RelativeLayout {
    private ImageView iv;

    public SwitchView(Context context) {
       super(context);
        init(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }



    private void init(Context context){
        // With this as the root, inflate returns this view itself, so the click listener below
        // covers the whole switch.
        View v = View.inflate(context, R.layout.view_switch, this);
        iv = (ImageView) v.findViewById(R.id.view_switch_iv);

        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips first, then reports the new state; a switch that was off reports true.
                // With no listener set, only the image changes.
                iv.setSelected(!iv.isSelected());
                if (onSwitchStateChangedListener!=null){
                    onSwitchStateChangedListener.onStateChanged(iv.isSelected());
                }
            }
        });
    }

    public void turnOn(){
        iv.setSelected(true);
    }

    public void turnOff(){
        iv.setSelected(false);
    }

    public boolean isOn(){
        return iv.isSelected();
    }



    public interface OnSwitchStateChangedListener{
        void onStateChanged(boolean isOpen);
    }

    private OnSwitchStateChangedListener onSwitchStateChangedListener;

    public void setOnSwitchStateChangedListener(OnSwitchStateChangedListener onSwitchStateChangedListener) {
        this.onSwitchStateChangedListener = onSwitchStateChangedListener;
    }
}
