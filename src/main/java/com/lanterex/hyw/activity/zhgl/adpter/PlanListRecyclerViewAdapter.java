/*
 * Drives a reorderable, swipe-to-delete list of editable plan rows, where the last element of
 * planBeans is a placeholder row that is bound invisible and can be neither a move target nor
 * dismissed. Each edit to a row's event, percent or completion date is written into the bean at
 * the holder's adapter position, and after every edit, move or removal the whole list is handed to
 * iTransportData. A long press starts a drag through the OnDragStartListener, while moves and
 * swipes come in through the ItemTouchHelperAdapter methods. sendVoiceData routes voice text to
 * the focused field of the holder that last saw a focus change.
 */
package com.lanterex.hyw.activity.zhgl.adpter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.dbd.bean.PlanBean;
import com.lanterex.hyw.activity.zhgl.helper.ITransportData;
import com.lanterex.hyw.activity.zhgl.helper.ItemTouchHelperAdapter;
import com.lanterex.hyw.activity.zhgl.helper.ItemTouchHelperViewHolder;
import com.lanterex.hyw.utils.DateSelectUtils;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.FilterEditText;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;

public class PlanListRecyclerViewAdapter extends RecyclerView.Adapter<PlanListRecyclerViewAdapter.MyViewHolder> implements ItemTouchHelperAdapter {

    private ArrayList<PlanBean> planBeans;
    private ITransportData<PlanBean> iTransportData;
    private int currentPosition;
    private String oldVoiceData = "";
    private String newVoiceData = "";

    public PlanListRecyclerViewAdapter(@NonNull ArrayList<PlanBean> planBeans, @NonNull ITransportData<PlanBean> iTransportData) {
        this.planBeans = planBeans;
        this.iTransportData = iTransportData;
    }

    /**
     * Captured in onCreateViewHolder and used for the toast and the date picker, so it is null
     * until the first holder is created.
     */
    private Context context;

    @Override
    public @NonNull
    MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new MyViewHolder(inflater.inflate(R.layout.item_supervise_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // The placeholder row is hidden and skips binding; INVISIBLE keeps its space below the
        // real rows.
        if (position == planBeans.size() - 1) {
            holder.itemView.setVisibility(View.INVISIBLE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);
        PlanBean planBean = planBeans.get(position);
        // Setting text here fires the holder's watchers, so binding writes each value back into
        // its bean and sends the list to iTransportData again.
        holder.eventET.setText(TextUtils.isEmpty(planBean.getEvent()) ? "" : planBean.getEvent());
        holder.completeDateTV.setText(TextUtils.isEmpty(planBean.getCompleteTime()) ? "" : planBean.getCompleteTime());
        // -1 marks an empty percent, shown as a blank field rather than the text -1.
        if (planBean.getPercent() != -1){
            holder.percentET.setText(String.valueOf(planBean.getPercent()));
        }else {
            holder.percentET.setText(null);
        }

        // The last real row takes focus with the cursor at the end of its event text, e.g. index 1
        // of a three-element list.
        if (position == planBeans.size() - 2) {
            holder.eventET.setSelection(holder.eventET.getText().length());//将光标移至文字末尾
            holder.eventET.requestFocus();
        }
    }

    /**
     * Writes newVoiceData into edit only when it differs from the last value written, and records
     * it as oldVoiceData.
     */
    private void setVoiceDataForEdit(@NonNull EditText edit) {
        if (!oldVoiceData.equals(newVoiceData)) {
            edit.setText(oldVoiceData = newVoiceData);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

        // A drop onto the placeholder index is ignored, which keeps the placeholder last.
        if (toPosition == planBeans.size() - 1) {
            return;
        }

        PlanBean planBean = planBeans.remove(fromPosition);
        // The item is inserted at the target index, matching notifyItemMoved. For
        // example, a move from 1 to 3 inserts at index 3.
        planBeans.add(toPosition, planBean);
        notifyItemMoved(fromPosition, toPosition);
        iTransportData.transportData(planBeans);
    }

    @Override
    public void onItemDismiss(int position) {

        if (position == planBeans.size() - 1) {
            return;
        }

        // Two elements means one real plan plus the placeholder; the swipe is refused with a toast
        // and a full rebind brings the swiped row back.
        if (planBeans.size() == 2) {
            ToastUtil.getInstance(context).showToast("最少需要一条计划");
            this.notifyDataSetChanged();
            return;
        }

        notifyItemRemoved(position);
        planBeans.remove(position);
        notifyDataSetChanged();
        iTransportData.transportData(planBeans);
        // The size passed on still counts the placeholder, e.g. 3 after one row is removed from a
        // list of 4.
        if (onItemDismissListener != null) {
            onItemDismissListener.itemDismissed(planBeans.size());
        }
    }

    @Override
    public int getItemCount() {
        return planBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnFocusChangeListener {

        FilterEditText eventET;
        TextView completeDateTV;
        FilterEditText percentET;
        private int itemHeight;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            completeDateTV = itemView.findViewById(R.id.complete_date_tv);
            eventET = itemView.findViewById(R.id.event_et);
            percentET = itemView.findViewById(R.id.percent_et);

            // Puts the cursor after any text the layout gives the fields; the bound text arrives
            // later in onBindViewHolder.
            int selectionStart = eventET.getText() == null ? 0 : eventET.getText().length();
            eventET.setSelection(selectionStart);

            selectionStart = percentET.getText() == null ? 0 : percentET.getText().length();
            percentET.setSelection(selectionStart);

            setListener();
        }

        private void setListener() {
            itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The height is refreshed before every draw, so getItemHeight returns 0 until
                    // the row has been laid out once; returning true lets the draw go ahead.
                    itemHeight = itemView.getMeasuredHeight();
                    return true;
                }
            });

            completeDateTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker gets the TextView itself; the watcher below saves whatever date
                    // text ends up in it.
                    DateSelectUtils.initTimePickerPlan(context, completeDateTV);
                }
            });

            completeDateTV.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PlanBean planBean = planBeans.get(getAdapterPosition());
                    planBean.setCompleteTime(s.toString());
                    iTransportData.transportData(planBeans);
                    Logger.e("completeDate:\n" + String.valueOf(planBeans));
                }
            });

            percentET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Text of three or more characters above 100 is cut to its first two, e.g. 150
                    // becomes 15 while 100 stays; the delete re-enters this watcher with the
                    // shorter text before the code below runs.
                    if (s.length() > 2 && Integer.parseInt(String.valueOf(s))>100){
                        s.delete(2,s.length());
                    }

                    PlanBean planBean = planBeans.get(getAdapterPosition());
                    if (TextUtils.isEmpty(s.toString())) {
                        // An emptied field stores -1, the same marker that onBindViewHolder shows
                        // as a blank field.
                        planBean.setPercent(-1);
                    } else {
                        planBean.setPercent(Integer.parseInt(s.toString()));
                    }
                    iTransportData.transportData(planBeans);
                    Logger.e("percent:\n" + String.valueOf(planBeans));
                }
            });

            eventET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    PlanBean planBean = planBeans.get(getAdapterPosition());
                    planBean.setEvent(s.toString());
                    iTransportData.transportData(planBeans);
                    Logger.e("event:\n" + String.valueOf(planBeans));
                }
            });

            eventET.setOnFocusChangeListener(this);
            percentET.setOnFocusChangeListener(this);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // onDragStartListener has to be set before the first long press; returning
                    // false leaves the long click unconsumed.
                    onDragStartListener.startDrag(MyViewHolder.this);

                    return false;
                }
            });
        }

        public int getItemHeight() {
            return itemHeight;
        }

        @Override
        public void onItemSelected() {
            // Grey background while the row is held by a drag or swipe; onItemClear sets it back
            // to transparent.
            itemView.setBackgroundColor(0xFFCCCCCC);

        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(0);
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Either field gaining or losing focus makes this the holder that sendVoiceData writes
            // to.
            holder = this;
        }
    }

    public interface OnDragStartListener {
        void startDrag(MyViewHolder viewHolder);
    }

    private OnDragStartListener onDragStartListener;

    public void setOnDragStartListener(OnDragStartListener onDragStartListener) {
        this.onDragStartListener = onDragStartListener;
    }

    public interface OnItemDismissListener {
        void itemDismissed(int listSize);
    }

    private OnItemDismissListener onItemDismissListener;

    public void setOnItemDismissListener(@NonNull OnItemDismissListener onItemDismissListener) {
        this.onItemDismissListener = onItemDismissListener;
    }

    private MyViewHolder holder;
    /**
     * Appends msg to the event field if it has focus, or else to the percent field if that has
     * focus; with no tracked holder or neither field focused, msg is dropped. The append fires
     * that field's watcher, so the bean is updated too.
     */
    public void sendVoiceData(@NonNull String msg) {
        if (holder != null) {
            if (holder.eventET.hasFocus()) {
                holder.eventET.append(msg);
            } else if (holder.percentET.hasFocus()) {
                holder.percentET.append(msg);
            }
        }

    }

}
