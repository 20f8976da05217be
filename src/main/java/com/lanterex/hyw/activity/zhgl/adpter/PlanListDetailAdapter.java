/*
 * Shows plan beans in a list where each row's event and completion date are read-only and its
 * percent field can be edited only when the adapter was built with isOpera true. Rows are
 * recycled, so edits are not tied to a view: a touch records the touched row's position, getView
 * gives focus back to that position's percent field on rebinding, and one shared TextWatcher,
 * attached only while a field has focus, writes the parsed number into the bean at the recorded
 * position. The touch, focus and watcher steps share selectedEditTextPosition and rely on
 * happening in that order.
 */
package com.lanterex.hyw.activity.zhgl.adpter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.dbd.bean.PlanBean;

import java.util.ArrayList;

public class PlanListDetailAdapter extends BaseAdapter implements View.OnTouchListener, View.OnFocusChangeListener {

    private ArrayList<PlanBean> planBeans;

    private LayoutInflater inflater;

    /**
     * Only the three-argument constructor sets this; the two-argument one leaves it false, so its
     * percents are read-only.
     */
    private boolean isOpera;

    public PlanListDetailAdapter(@NonNull Context context, @NonNull ArrayList<PlanBean> planBeans) {
        this.planBeans = planBeans;
        this.inflater = LayoutInflater.from(context);
    }

    public PlanListDetailAdapter(@NonNull Context context, @NonNull ArrayList<PlanBean> planBeans,boolean isOpera) {
        this.planBeans = planBeans;
        this.inflater = LayoutInflater.from(context);
        this.isOpera = isOpera;
    }

    @Override
    public int getCount() {
        return planBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return planBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlanBean planBean = planBeans.get(position);

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_supervise_plan, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.eventET.setText(planBean.getEvent());
        holder.eventET.setBackground(null);
        holder.eventET.setEnabled(false);
        //给EditText 设置Touch事件
        holder.percentET.setOnTouchListener(this);
        holder.percentET.setOnFocusChangeListener(this);
        // The row's position rides on the field as its tag, and onTouch reads it back to know
        // which bean is being edited.
        holder.percentET.setTag(position);
        if (selectedEditTextPosition != -1 && position == selectedEditTextPosition) { //如果当前的position等于传过来的值
            //请求获取焦点
            holder.percentET.requestFocus();
        } else {
            //其他的清除焦点
            holder.percentET.clearFocus();
        }
        // If this row just took focus, the watcher is already attached, so this setText writes the
        // bean's own percent back to it unchanged.
        holder.percentET.setText(String.valueOf(planBean.getPercent()));
        // Puts the cursor after the last digit; for a percent of 45 the selection index is 2.
        holder.percentET.setSelection(String.valueOf(planBean.getPercent()).length());
        // isOpera does not change after construction, so every row of one adapter takes the same
        // branch, and the width set below is not reset by the other branch.
        if (!isOpera){
            holder.percentET.setEnabled(false);
            holder.percentET.setBackground(null);
            ViewGroup.LayoutParams percentLayoutParams = holder.percentET.getLayoutParams();
            percentLayoutParams.width= ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.percentET.setLayoutParams(percentLayoutParams);
        }else {
            holder.percentET.setEnabled(true);
        }

        holder.completeDateTV.setText(planBean.getCompleteTime());
        holder.completeDateTV.setEnabled(false);
        holder.completeDateTV.setBackground(null);
        return convertView;
    }

    /**
     * Position of the percent field touched last, or -1 before any touch; the watcher ignores
     * edits while it is -1.
     */
    private int selectedEditTextPosition = -1;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            EditText editText = (EditText) v;
            selectedEditTextPosition = (Integer) editText.getTag();
        }
        // Returning false leaves the touch to the EditText, so it still takes focus and places the
        // cursor.
        return false;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText editText = (EditText) v;
        editText.setCursorVisible(hasFocus);
        if (hasFocus) {
            editText.addTextChangedListener(mTextWatcher);
        } else {
            // The watcher is removed before an empty field is reset to "0": a touch on another row
            // has already moved selectedEditTextPosition there, and this row's bean got 0 from the
            // watcher when it was emptied.
            editText.removeTextChangedListener(mTextWatcher);
            if (TextUtils.isEmpty(editText.getText().toString()))
                editText.setText("0");
        }
    }

    class ViewHolder {
        EditText eventET;
        TextView completeDateTV;
        EditText percentET;

        public ViewHolder(@NonNull View convertView) {
            eventET = convertView.findViewById(R.id.event_et);
            completeDateTV = convertView.findViewById(R.id.complete_date_tv);
            percentET = convertView.findViewById(R.id.percent_et);
        }
    }

    /**
     * A single watcher for every row; it finds its bean through selectedEditTextPosition, not
     * through the field it is attached to. Empty text stores 0 and other text is parsed as an int,
     * so "35" stores 35.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (selectedEditTextPosition != -1) {
                Log.w("MyEditAdapter", "onTextPosiotion " + selectedEditTextPosition);
                PlanBean planBean = (PlanBean) getItem(selectedEditTextPosition);
                if (TextUtils.isEmpty(s.toString())) {
                    planBean.setPercent(0);
                } else {
                    planBean.setPercent(Integer.parseInt(s.toString()));
                }
            }
        }
    };

}
