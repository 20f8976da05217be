/*
 * Shows a list of PlanBean rows, each with an event, a completion date and a percent field; the
 * event and date are read-only in every mode. When isOpera is true, the percent fields can be
 * edited, each edit is written straight back into the held list, and one extra last row holds a
 * submit button. That button hands the whole list to the listener. The list is kept by reference,
 * so these edits change the caller's beans.
 */
package com.lanterex.hyw.activity.zhgl.adpter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.dbd.bean.PlanBean;
import com.lanterex.hyw.activity.zhgl.dbd.fragment.SuperviseOperaPlanFragment;
import com.lanterex.hyw.utils.DeviceUtil;

import java.util.ArrayList;

public class PlanListRecyclerViewDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private ArrayList<PlanBean> planBeans;
    private boolean isOpera;
    private SuperviseOperaPlanFragment.ISubmitListener iSubmitListener;
    private final int VIEW_TYPE_VIEW = 1;
    private final int VIEW_TYPE_BUTTON = 2;

    /**
     * This read-only constructor leaves isOpera false and the listener null. getItemCount then
     * never adds the button row, so onClick is never wired up.
     */
    public PlanListRecyclerViewDetailAdapter(@NonNull ArrayList<PlanBean> planBeans) {
        this.planBeans = planBeans;
    }

    public PlanListRecyclerViewDetailAdapter(@NonNull ArrayList<PlanBean> planBeans, boolean isOpera, @NonNull SuperviseOperaPlanFragment.ISubmitListener iSubmitListener) {
        this.planBeans = planBeans;
        this.isOpera = isOpera;
        this.iSubmitListener = iSubmitListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Plan rows come from a layout file. The submit row is built in code, so it needs no
        // layout of its own.
        if (viewType == VIEW_TYPE_VIEW) {
            View view = inflater.inflate(R.layout.item_supervise_plan, parent, false);
            return new MyViewHolder(view);
        } else {
            // LinearLayout
            LinearLayout linearLayout = new LinearLayout(parent.getContext());
            ViewGroup.LayoutParams linearLP = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(linearLP);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            // The padding is in raw pixels, while the button margins below are converted from dp
            // through DeviceUtil.
            linearLayout.setPadding(0, 20, 0, 20);

            // Button
            Button button = new Button(parent.getContext());
            button.setText(R.string.submit);
            button.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.white));
            button.setBackgroundResource(R.drawable.bg_bt_login);
            // ButtonViewHolder finds the button through findViewById with this id. Without the id
            // its button field would be null when onBindViewHolder sets the click listener.
            button.setId(R.id.supervise_plan_percent_change);
            button.setGravity(Gravity.CENTER);

            // 设置Button的layout_gravity和margin
            LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonLP.gravity = Gravity.CENTER;
            buttonLP.leftMargin = DeviceUtil.dp2px(context, 70);
            buttonLP.topMargin = DeviceUtil.dp2px(context, 20);
            buttonLP.rightMargin = DeviceUtil.dp2px(context, 70);
            buttonLP.bottomMargin = DeviceUtil.dp2px(context, 20);
            button.setLayoutParams(buttonLP);

            // 将Button放入LinearLayout中
            linearLayout.addView(button);
            return new ButtonViewHolder(linearLayout);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_VIEW) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            PlanBean planBean = planBeans.get(position);

            myViewHolder.eventET.setText(TextUtils.isEmpty(planBean.getEvent()) ? "" : planBean.getEvent());
            myViewHolder.completeDateTV.setText(TextUtils.isEmpty(planBean.getCompleteTime()) ? "" : planBean.getCompleteTime());
            // The percent is shown as a plain integer string. When isOpera is true this setText
            // also fires the holder's TextWatcher, which writes the same value back to the bean.
            myViewHolder.percentET.setText(String.valueOf(planBean.getPercent()));
            // The event and date are disabled and lose their underline in both modes; only the
            // percent field can ever be editable.
            myViewHolder.eventET.setBackground(null);
            myViewHolder.eventET.setEnabled(false);
            myViewHolder.completeDateTV.setBackground(null);
            myViewHolder.completeDateTV.setEnabled(false);
            if (!isOpera) {
                myViewHolder.percentET.setEnabled(false);
                myViewHolder.percentET.setBackground(null);
            }
        } else if (holder.getItemViewType() == VIEW_TYPE_BUTTON) {
            ButtonViewHolder buttonViewHolder = (ButtonViewHolder) holder;
            // The adapter itself handles the click, so onClick runs for the submit row.
            buttonViewHolder.button.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // With isOpera true, three plans give four items, and position 3 is the button row.
        return isOpera ? planBeans.size() + 1 : planBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the slot one past the last plan index is the button. Every other position maps
        // directly onto planBeans.
        if (isOpera && position == planBeans.size()) {
            return VIEW_TYPE_BUTTON;
        } else {
            return VIEW_TYPE_VIEW;
        }
    }

    @Override
    public void onClick(View v) {
        // The list sent here already holds every percent typed so far, because the watchers update
        // the beans on each edit.
        iSubmitListener.submit(planBeans);
    }

    /**
     * This is an inner class so that it can read isOpera and planBeans. Its listeners are attached
     * once in the constructor, not on bind, so a recycled holder never stacks extra watchers.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView completeDateTV;
        EditText eventET;
        EditText percentET;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            completeDateTV = itemView.findViewById(R.id.complete_date_tv);
            eventET = itemView.findViewById(R.id.event_et);
            percentET = itemView.findViewById(R.id.percent_et);
            // This runs at creation, before any bean is bound, so it only places the cursor at the
            // end of the layout's starting text.
            percentET.setSelection(percentET.getText().length());
            if (isOpera) {
                setListener();
            }
        }

        private void setListener() {
            percentET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Input over 100 is cut to its first two characters, so "150" becomes "15".
                    // The delete fires this watcher again with "15". "100" has three characters
                    // but is not over 100, so it stays.
                    if (s.length() > 2 && Integer.parseInt(String.valueOf(s)) > 100)
                        s.delete(2, s.length());
                    // The bean is looked up from the holder's current adapter position at edit
                    // time, so a recycled holder writes to the row it now shows.
                    PlanBean planBean = planBeans.get(getAdapterPosition());
                    // Clearing the field stores 0 rather than leaving the old value.
                    if (TextUtils.isEmpty(s.toString())) {
                        planBean.setPercent(0);
                    } else {
                        planBean.setPercent(Integer.parseInt(s.toString()));
                    }
                }
            });

            percentET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // When the field loses focus while empty, it shows "0" so the text matches the
                    // 0 already stored. The cursor then goes after that single character.
                    if (!hasFocus && TextUtils.isEmpty(percentET.getText().toString())) {
                        percentET.setText("0");
                        percentET.setSelection(1);
                    }
                }
            });
        }
    }

    /**
     * This holds the submit row created in onCreateViewHolder.
     */
    public class ButtonViewHolder extends RecyclerView.ViewHolder {
        Button button;

        ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            button = itemView.findViewById(R.id.supervise_plan_percent_change);
        }
    }

}
