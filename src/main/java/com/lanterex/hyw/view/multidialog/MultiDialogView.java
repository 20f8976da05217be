/*
 * Text view that, when tapped, opens a dialog listing MultiDialogBean options with check boxes and
 * shows the confirmed choices as comma-separated names. The dialog view and its adapter are built
 * once in init. Each open creates a fresh Dialog, detaches the view from any previous parent and
 * resets every check from mSelectedList, so ticks made before pressing cancel are discarded. OK
 * copies the checked beans through setCheckedList into mSelectedList and the text. A tap does
 * nothing until setDataList supplies data, and an optional maximum disables unchecked boxes once
 * that many are ticked.
 */
package com.lanterex.hyw.view.multidialog;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MultiDialogView extends AppCompatTextView implements View.OnClickListener {
    private Context context;
    private Set<Object> checkedSet;
    private List<MultiDialogBean> dataList;
    private List<MultiDialogBean> mSelectedList;
    private String title;
    private Dialog dialog;
    private MultiClickListener multiClickListener;
    private View dialogView;
    private Adapter adapter;
    private ListView listView;
    private TextView ok_tv, cancel_tv;
    private TextView title_tv;

    /**
     * A negative value means no limit; otherwise setCanCheck disables unchecked boxes once this
     * many beans are checked.
     */
    private int maxSelectedcount = -1;
    /**
     * Overwritten by the adapter with the current checked count whenever a row is drawn or a box
     * is clicked.
     */
    private int selectCount;


    /**
     * Every constructor runs the same setup.
     */
    public MultiDialogView(Context context) {
        this(context, null);
    }

    public MultiDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        setTextColor(getResources().getColor(R.color.grey1));
        setHintTextColor(getResources().getColor(R.color.grey_light));
        setGravity(Gravity.CENTER_VERTICAL);
        setOnClickListener(this);

        mSelectedList = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater==null){
            throw new NullPointerException("The inflater is null");
        }

        dialogView = inflater.inflate(R.layout.multi_dialog_view,(ViewGroup)findViewById(R.id.multi_dialog_view_ll));

        title_tv = (TextView) dialogView.findViewById(R.id.multi_dialog_view_title);
        ok_tv = dialogView.findViewById(R.id.ok_tv);
        cancel_tv = dialogView.findViewById(R.id.cancel_tv);
        ok_tv.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);

        listView = (ListView) dialogView.findViewById(R.id.multi_dialog_view_lv);
        // Starts with no list; getCount treats null as zero rows until setDataList supplies data.
        adapter = new Adapter(null);
        listView.setAdapter(adapter);


    }

    public MultiDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private boolean isEmpty(){
        return dataList == null || dataList.isEmpty();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MultiDialogBean> getDataList() {
        return dataList;
    }

    /**
     * Keeps the same adapter and swaps its list in; the dialog height helper runs on every call
     * with the list view.
     */
    public void setDataList(List<MultiDialogBean> dataList) {
        this.dataList = dataList;
        if (adapter==null){
            adapter = new Adapter(dataList);
            listView.setAdapter(adapter);
        }else {
            adapter.setList(dataList);
            adapter.notifyDataSetChanged();
        }

        AppUtils.setDialogMaxHeight(context,listView);
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public void setMaxSelectedcount(int pMaxSelectedcount) {
        maxSelectedcount = pMaxSelectedcount;
    }

    @Override
    public void onClick(View v) {
        // A tap on the view itself opens the dialog; any other view reaching this listener is the
        // OK or cancel button inside dialogView.
        if (v == this) {
            if (multiClickListener != null) {
                multiClickListener.multiClick();
            }
            if (dataList != null) {

                // dialogView was given to a previous Dialog on an earlier open. A view can have
                // only one parent, so it is detached before the new Dialog takes it.
                FrameLayout parent = (FrameLayout)dialogView.getParent();
                if(parent!=null){
                    parent.removeAllViews();
                }

                if (dataList == null) {
                    Log.d("MultiSpinner", "no data to show");
                }

                dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                title_tv.setText(title);
                dialog.setContentView(dialogView);


                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Runs after show so the rows reflect the last confirmed selection, not ticks left
                // from a cancelled session.
                setCheckedOptions();
            }

        } else {
            int id = v.getId();
            if (id == R.id.ok_tv) {
                // Confirms by feeding the checked beans back through setCheckedList, which
                // rebuilds mSelectedList and the displayed text.
                setCheckedList(getCheckedOptions());
                dialog.dismiss();
            } else if (id == R.id.cancel_tv) {
                dialog.dismiss();
            }
        }
    }

    public void setMutilClickListener(MultiClickListener multiClickListener) {
        this.multiClickListener = multiClickListener;
    }

    /**
     * 外部选中状态
     */
    public void setCheckedList(List<MultiDialogBean> multiDialogBeans) {
        // Matches by getValue, so callers can pass beans equal in value rather than the same
        // objects. With values A, B, C and input [C], A and B end unchecked, C checked, and
        // mSelectedList holds only the C bean from dataList. An empty or null input unchecks all.
        // Nothing changes, the text included, while dataList is null.
        if (dataList!=null){
            mSelectedList.clear();
            for (MultiDialogBean dataBean : dataList) {
                if (multiDialogBeans != null && !multiDialogBeans.isEmpty()) {
                    for (MultiDialogBean bean : multiDialogBeans) {

                        if (dataBean.getValue().equals(bean.getValue())) {
                            dataBean.setChecked(true);
                            mSelectedList.add(dataBean);
                            break;
                        } else {
                            dataBean.setChecked(false);
                        }

                    }
                } else {
                    dataBean.setChecked(false);
                }

            }

            showSelectedContent(multiDialogBeans);
        }



    }

    /**
     * Joins the names of the given beans, not of dataList, with commas and trims the last comma.
     * Names x and y give "x,y"; null or empty input sets empty text.
     */
    public void showSelectedContent(List<MultiDialogBean> multiDialogBeans) {
        StringBuilder sb = new StringBuilder();
        if (multiDialogBeans != null) {
            for (MultiDialogBean option : multiDialogBeans) {
                sb.append(option.getName()).append(",");
                Logger.i("MultiDialogView", "the selected item is : \n" + option);
            }
        }

        if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }

        this.setText(sb.toString());
    }


    /**
     * Returns a new list of the checked beans in dataList order; while the dialog is open this
     * includes ticks not yet confirmed.
     */
    public List<MultiDialogBean> getCheckedOptions() {
        List<MultiDialogBean> selectedList = new ArrayList<>();
        if (dataList == null) {
            return new ArrayList<>();
        }
        for (MultiDialogBean bean : dataList) {
            if (bean.isChecked()) {
                selectedList.add(bean);
            }
        }
        return selectedList;
    }

    
    /**
     * Called only when dataList is non-null. Each bean ends checked exactly when its value equals
     * that of some bean in mSelectedList.
     */
    private void setCheckedOptions() {
        for (MultiDialogBean dataBean : dataList) {
            if (mSelectedList.size()!=0){
                for (MultiDialogBean bean : mSelectedList) {

                    if (dataBean.getValue().equals(bean.getValue())) {
                         dataBean.setChecked(true);
                         break;
                    } else {
                        dataBean.setChecked(false);
                    }

                }
            }else {
                dataBean.setChecked(false);
            }
           
        }

        adapter.notifyDataSetChanged();
    }

    public interface MultiClickListener {
        void multiClick();
    }

    /**
     * Rows bind straight to the beans, so a box click changes the bean's checked flag at once.
     * canChecked says whether unchecked boxes may still be ticked.
     */
    private class Adapter extends BaseAdapter {

        private boolean canChecked = true;

        private List<MultiDialogBean> list;

        Adapter(List<MultiDialogBean> list) {
            this.list = list;
        }


        public void setList(List<MultiDialogBean> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return null == list ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return null == list ? null : list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Wrapper wrapper;
            final MultiDialogBean mul = list.get(position);
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.multi_dialog_item, null);
                wrapper = new Wrapper();
                wrapper.textView = (TextView) convertView.findViewById(R.id.textView);
                wrapper.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(wrapper);
            }

            wrapper = (Wrapper) convertView.getTag();
            wrapper.textView.setText(mul.getName());
            wrapper.checkBox.setClickable(canChecked);
            wrapper.checkBox.setEnabled(canChecked);
            // Recounts before binding this row, so its enabled state follows the current total.
            setCanCheck();
            // Checked rows stay enabled even at the limit, so they can always be unticked.
            if (mul.isChecked()) {
                wrapper.checkBox.setChecked(true);
                wrapper.checkBox.setEnabled(true);
                wrapper.checkBox.setClickable(true);
            } else {
                wrapper.checkBox.setChecked(false);
                wrapper.checkBox.setClickable(canChecked);
                wrapper.checkBox.setEnabled(canChecked);
            }
            // Toggles the bean from its own flag and recounts. With a maximum of 2, ticking the
            // second box makes canChecked false and redraws every row with unchecked boxes
            // disabled; unticking one turns them back on.
            wrapper.checkBox.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    if (mul.isChecked()) {
                        checkBox.setChecked(false);
                        mul.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                        mul.setChecked(true);

                    }
                    setCanCheck();
                }
            });

            return convertView;
        }

        /**
         * Counts the checked beans, publishes the count through setSelectCount and recomputes
         * canChecked. notifyDataSetChanged runs only when canChecked flips, so ordinary clicks and
         * row binds do not trigger a full redraw.
         */
        private void setCanCheck() {
            int subSelectCount = 0;
            for (MultiDialogBean bean : list) {
                if (bean.isChecked()) {
                    subSelectCount++;
                }
            }
            setSelectCount(subSelectCount);
            boolean oldCanChecked = canChecked;
            canChecked = maxSelectedcount < 0 || subSelectCount < maxSelectedcount;
            if (oldCanChecked != canChecked) {
                notifyDataSetChanged();
            }
        }

        class Wrapper {
            public TextView textView;
            public CheckBox checkBox;
        }
    }

}
