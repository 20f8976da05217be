/*
 * Shows a list of JCFWHistoryBean operation records in rows built from the
 * item_rwgl_order_oprate_history layout. getView reuses recycled rows through a Holder kept in the
 * view tag and fills each row from getItem. Each row's attachment label opens
 * FilePickerDetailActivity with that record's files. The screen is started through a weakly held
 * Fragment, so the fragment gets the result with the row position as its request code.
 */
package com.lanterex.hyw.activity.zhgl.jcfw.adapter;

import android.content.Intent;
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
import com.lanterex.hyw.activity.zhgl.jcfw.bean.JCFWHistoryBean;
import com.lanterex.hyw.view.DetailTextView;
import com.lanterex.hyw.view.filepicker.FilePickerDetailActivity;

import java.lang.ref.WeakReference;
import java.util.List;

public class JCFWDetailAdapter extends ArrayAdapter<JCFWHistoryBean> {

    private @LayoutRes
    int resource;
    /**
     * Held weakly so the adapter does not keep the fragment alive. The fragment gives the context
     * at construction and starts the file-detail screen on click.
     */
    private WeakReference<Fragment> activity;

    public JCFWDetailAdapter(@NonNull Fragment activity, @NonNull List<JCFWHistoryBean> objects) {
        super(activity.getContext(), R.layout.item_rwgl_order_oprate_history, objects);
        resource = R.layout.item_rwgl_order_oprate_history;
        this.activity = new WeakReference<>(activity);
    }

    @Nullable
    @Override
    public JCFWHistoryBean getItem(int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            // A new row is inflated only when there is no recycled view. Its child lookups are
            // cached in a Holder stored as the tag, so later reuse skips findViewById.
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            holder = new Holder();
            holder.operateInfoTV = convertView.findViewById(R.id.operate_info_et);
            holder.operatorTV = convertView.findViewById(R.id.operator_tv);
            holder.operateDateTV = convertView.findViewById(R.id.operate_date_tv);
            holder.enclosureTV = convertView.findViewById(R.id.enclosure_tv);
            holder.remarkTV = convertView.findViewById(R.id.remark_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final JCFWHistoryBean historyBean = getItem(position);
        // Binding stops with an exception on a null item instead of showing an empty row.
        if (null == historyBean) {
            throw new IllegalArgumentException("the items's options is null");
        }

        holder.operateInfoTV.setText(historyBean.getOperationInfo());
        holder.operatorTV.setText(historyBean.getOperationPerson());
        holder.operateDateTV.setText(historyBean.getOperationDate());
        // The label is filled from the enclosure_info string with the attachment count, e.g. a
        // record with 3 files formats that template with 3.
        holder.enclosureTV.setText(getContext().getString(R.string.enclosure_info, historyBean.getFilePickerBeanArrayList().size()));
        holder.remarkTV.setDetail(historyBean.getOperationRemark());

        // The listener is set again on every bind because a recycled row may now show another
        // record. It captures this call's historyBean and position. The position becomes the
        // request code, so the fragment's onActivityResult can tell which row was opened.
        holder.enclosureTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity.get().getActivity(), FilePickerDetailActivity.class);
                intent.putParcelableArrayListExtra("files", historyBean.getFilePickerBeanArrayList());
                activity.get().startActivityForResult(intent, position);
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
