/*
 * Binds task operation history records into list rows. Each row shows the operation text, the
 * operator, the date, an attachment count and a remark. A row's child views are looked up once at
 * inflation and cached in a Holder kept in the view tag, so recycled rows skip the lookups.
 * Tapping a row's attachment line opens a file detail screen for that record's files. The screen
 * is started through the owning fragment, so the result goes back to that fragment.
 */
package com.lanterex.hyw.activity.zhgl.rwgl.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.rwgl.bean.TaskOperatorHistoryBean;
import com.lanterex.hyw.view.DetailTextView;
import com.lanterex.hyw.view.filepicker.FilePickerDetailActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class OperaHistoryAdapter extends ArrayAdapter<TaskOperatorHistoryBean> {

    @LayoutRes
    private int resource;

    /**
     * Despite the field name, this holds the owning fragment, and holds it weakly so the adapter
     * alone does not keep it reachable.
     */
    private WeakReference<Fragment> activity;

    public OperaHistoryAdapter(@NonNull Fragment activity, @NonNull List<TaskOperatorHistoryBean> objects) {
        super(activity.getContext(), R.layout.item_rwgl_order_oprate_history, objects);
        resource = R.layout.item_rwgl_order_oprate_history;
        this.activity = new WeakReference<>(activity);
    }

    @Nullable
    @Override
    public TaskOperatorHistoryBean getItem(int position) {
        // Delegates unchanged, and returns null only when the backing list holds null at this
        // position.
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            holder = new Holder();
            holder.operateInfoTV = (TextView) convertView.findViewById(R.id.operate_info_et);
            holder.operatorTV = (TextView) convertView.findViewById(R.id.operator_tv);
            holder.operateDateTV = (TextView) convertView.findViewById(R.id.operate_date_tv);
            holder.enclosureTV = (TextView) convertView.findViewById(R.id.enclosure_tv);
            holder.remarkTV = (DetailTextView) convertView.findViewById(R.id.remark_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final TaskOperatorHistoryBean historyBean = getItem(position);

        // A null record stops binding with an exception instead of producing a blank row.
        if (historyBean == null) {
            throw new IllegalArgumentException("the items's options is null");
        }

        holder.operateInfoTV.setText(historyBean.getOperationInfo());
        holder.operatorTV.setText(historyBean.getOperationPerson());
        holder.operateDateTV.setText(historyBean.getOperationDate());

        // The count is the attachment list's size, so every record needs a non-null list; a record
        // with no files still shows the line with a count of 0.
        holder.enclosureTV.setText(getContext().getString(R.string.enclosure_info, historyBean.getFilePickerBeanArrayList().size()));

        String str = historyBean.getOperationRemark();
        // Both an empty remark and the literal text "null" are shown as an empty detail.
        if (TextUtils.isEmpty(str) || TextUtils.equals("null", str)) {
            str = "";
        }
        holder.remarkTV.setDetail(str);

        // The listener is set on every bind, not only at inflation, so a recycled row opens the
        // files of the record it now shows.
        holder.enclosureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity.get().getActivity(), FilePickerDetailActivity.class);
                intent.putParcelableArrayListExtra("files", historyBean.getFilePickerBeanArrayList());
                // The request code is the position plus one, so the first row uses 1 rather than
                // 0.
                activity.get().startActivityForResult(intent, position + 1);
            }
        });

        return convertView;
    }

    private class Holder {
        TextView operateInfoTV;
        TextView operatorTV;
        TextView operateDateTV;
        TextView enclosureTV;
        DetailTextView remarkTV;
    }
}
