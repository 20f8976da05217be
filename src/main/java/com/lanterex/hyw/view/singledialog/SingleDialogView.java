/*
 * Presents a text view that opens an AlertDialog listing SingleDialogBean options when tapped,
 * then shows the chosen option in its own place. init inflates the dialog layout and its ListView
 * once, and every later dialog reuses that same view. onClick detaches that view from its old
 * parent before handing it to a new builder. Picking a row sets this view's text to the option
 * name and its tag to the option value, stores the option, calls the change listener with the row
 * position and dismisses the dialog. setDataList swaps in a new adapter and selects the first
 * option at once.
 */
package com.lanterex.hyw.view.singledialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.DeviceUtil;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SingleDialogView extends AppCompatTextView implements View.OnClickListener {
    private Set<Object> checkedSet;
    /**
     * Starts at -1 and is only stored and returned by its getter and setter.
     */
    private int selectCount = -1;
    private String title;
    private SingleDialogBean checkedOption;
    private List<SingleDialogBean> dataList;
    /**
     * The most recently shown dialog, kept so that a row click can dismiss it.
     */
    private AlertDialog dialog;
    private Adapter adapter;
    private ListView listView;
    /**
     * Inflated once in init and shared by every dialog this view opens.
     */
    private View dialogView;
    private Context context;
    private OnItemChangeListener itemChangeListener;
    private int screenHeightPixel;

    /**
     * Every constructor runs the same setup, so a view created in code or inflated from XML works.
     */
    public SingleDialogView(Context context) {
        this(context, null);
    }

    public SingleDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Styles the text, makes a tap on this view open the dialog and builds the reusable list. The
     * list starts with an empty adapter, so a dialog shows nothing until setDataList runs.
     */
    private void init(Context context) {
        this.context = context;
        setTextColor(context.getResources().getColor(R.color.grey1));
        setHintTextColor(context.getResources().getColor(R.color.grey_light));
        setGravity(Gravity.CENTER_VERTICAL);
        this.setOnClickListener(this);

        // Screen height is cached for the half-screen cap in setDialogMaxHeight.
        screenHeightPixel = DeviceUtil.getDeviceScreenHeight(context);
        dialogView = LayoutInflater.from(context).inflate(R.layout.single_dialog_view, null);
        listView = (ListView) dialogView.findViewById(R.id.single_dialog_view);
        dataList = new ArrayList<>();
        adapter = new Adapter(context, dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null row item is rejected with an exception instead of clearing the current
                // choice.
                checkedOption = adapter.getItem(position);
                if (checkedOption != null) {
                    SingleDialogView.this.setText(checkedOption.getName());
                    // The tag carries the option value, so callers can read the selection from
                    // getTag without the bean.
                    SingleDialogView.this.setTag(checkedOption.getValue());
                    if (null != itemChangeListener) {
                        itemChangeListener.onItemChangeListener(position);
                    }
                    // The dialog can be null or hidden when this click comes from performItemClick
                    // in setDataList, so dismiss runs only on a showing dialog.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }else {
                    throw new IllegalArgumentException("argument is null");
                }
            }
        });
    }

    public SingleDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable
    public SingleDialogBean getCheckedOption() {
        return checkedOption;
    }

    /**
     * Stores the option only; the shown text and the tag keep their old values.
     */
    public void setCheckedOption(@NonNull SingleDialogBean checkedOption) {
        this.checkedOption = checkedOption;
    }

    public void setCheckedOptionForNull() {
        this.checkedOption = null;
    }

    public List<SingleDialogBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<SingleDialogBean> dataList) {
        this.dataList = dataList;
        adapter = new Adapter(context, dataList);
        listView.setAdapter(adapter);
        //设置默认选项
        if (!isEmpty()) {
            // Simulates a click on row 0, which runs the item listener above. The first option
            // becomes the text and tag, and the change listener receives position 0.
            listView.performItemClick(listView.getChildAt(0), 0, listView.getSelectedItemId());
        }
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }



    /**
     * 设置对话框的最大高度为屏幕高度1/2 *
     */

    private void setDialogMaxHeight() {
        WindowManager wm = (WindowManager)context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        // Half the cached screen height, for example 1920 px gives 960.0. Only a measured list
        // taller than this gives the dialog view a fixed 960 px height.
        double baseHeight = screenHeightPixel * 0.5;
        int height = AppUtils.getListViewHeight(listView);
        if (height > baseHeight) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) baseHeight);
            layoutParams.gravity = Gravity.CENTER;
            dialogView.setLayoutParams(layoutParams);
        }

    }

    public void setOnItemChangeListener(@NonNull OnItemChangeListener itemChangeListener) {
        this.itemChangeListener = itemChangeListener;
    }

    @Override
    public void onClick(View view) {
        // Only clicks on this view itself open the dialog.
        if (view == this && dataList!=null) {
            // The shared dialog view is still inside the previous dialog's container. It must
            // leave that parent before setView can attach it to a new dialog.
            ViewGroup parent = (ViewGroup)dialogView.getParent();
            if (parent!=null){
                parent.removeAllViews();
            }
            if (dataList == null) {
                Log.d("MultiSpinner", "no data to show");
            }
            // An empty or null list shows a toast instead of a dialog. The toast text is chosen by
            // this view's id, with a general message for any other id.
            if (isEmpty()) {
                String info ="";
                if (view.getId()==R.id.duty_apply_date_sdv){
                    info = context.getString(R.string.none_duty_info);
                }else if (view.getId() == R.id.duty_by_sdv){
                    info = context.getString(R.string.none_duty_by_person);
                }else{
                    info = context.getString(R.string.none_info);

                }
                ToastUtil.getInstance(context).showToast(info);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setView(dialogView);
            // show() builds and displays the dialog, and the reference is kept for the dismiss in
            // the row click handler.
            dialog = builder.show();
            AppUtils.setDialogMaxHeight(context,listView);
        }
    }


    /**
     * True for a null list as well as an empty one.
     */
    private boolean isEmpty() {
        return dataList == null || dataList.isEmpty();
    }

    public interface OnItemChangeListener{
        void onItemChangeListener(int position);
    }

    /**
     * Renders each option as a centred row using the platform simple_list_item_1 layout.
     */
    private class Adapter extends ArrayAdapter<SingleDialogBean> {
        /**
         * The same layout id passed to super, used when getView inflates a row.
         */
        @LayoutRes
        private int resource = android.R.layout.simple_list_item_1;
        Adapter(@NonNull Context context, @NonNull List<SingleDialogBean> objects) {
            super(context, android.R.layout.simple_list_item_1, objects);
        }

        @Nullable
        @Override
        public SingleDialogBean getItem(int position) {
            return super.getItem(position);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            Holder holder;
            // A new row is inflated and given a Holder. A recycled row reuses the Holder from its
            // tag, so text1 is looked up only once per row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
                holder = new Holder();
                holder.textView = (TextView) convertView.findViewById(android.R.id.text1);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            SingleDialogBean singleDialogBean = getItem(position);
            // Styling is applied on every bind, so a recycled row always gets the same look. A
            // null option throws rather than drawing a blank row.
            if (singleDialogBean!=null){
                holder.textView.setBackgroundResource(R.color.white);
                holder.textView.setGravity(android.view.Gravity.CENTER);
                holder.textView.setPadding(30,10,30,10);
                holder.textView.setTextColor(getContext().getResources().getColor(R.color.black));
                holder.textView.setText(singleDialogBean.getName());
                return convertView;
            }else {
                throw new IllegalArgumentException("SingleDialogView's ListView argument is null");
            }
        }

        private class Holder {
            TextView textView;
        }
    }
}
