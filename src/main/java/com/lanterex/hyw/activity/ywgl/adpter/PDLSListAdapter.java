/*
 * Lists stocktake history entries, each row showing department, warehouse name, time, initiator
 * and executor, plus a download text view. Tapping download passes that row's file URL and file
 * name to the one OnDownloadListener set on the adapter. getView reuses a recycled row only when
 * its tag is a ViewHolder; otherwise it inflates a row and caches its six TextViews. After
 * binding, the tag is replaced with the bean's id. The listener field is read at tap time, so
 * setOnDownloadListener must have been called before the user taps download.
 */
package com.lanterex.hyw.activity.ywgl.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.bean.kccz.PDLSItemBean;

import java.util.ArrayList;

/**
 * 盘点历史列表项的适配器
 */

public class PDLSListAdapter extends ArrayAdapter<PDLSItemBean> {
    /**
     * Row layout inflated per new row; the same resource also goes to ArrayAdapter in the
     * constructor.
     */
    @LayoutRes
    private int sourceLayout = R.layout.item_kccz_pdls_list;
    /**
     * One receiver shared by every row. It is read when a tap happens, not when a row is bound, so
     * replacing it affects rows already on screen.
     */
    private OnDownloadListener onDownloadListener;

    public PDLSListAdapter(@NonNull Context context, @NonNull ArrayList<PDLSItemBean> objects) {
        super(context, R.layout.item_kccz_pdls_list, objects);
    }
    /**
     * Call before rows can be tapped; the click handler calls the stored listener without a null
     * check.
     */
    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    @Nullable
    @Override
    public PDLSItemBean getItem(int position) {
        // Returns the element at this position in the list given to the constructor.
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // 视图标签最终保存的是条目id，此时无法复用持有者
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(getContext()).inflate(sourceLayout, parent, false);
            holder = new ViewHolder();
            holder.downloadTV = convertView.findViewById(R.id.download_tv);
            holder.departmentTV = convertView.findViewById(R.id.department_tv);
            holder.warehouseNameTV = convertView.findViewById(R.id.warehouse_name_tv);
            holder.timeTV = convertView.findViewById(R.id.time_tv);
            holder.initiatorTV = convertView.findViewById(R.id.initiator_tv);
            holder.executorTV = convertView.findViewById(R.id.executor_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PDLSItemBean bean = getItem(position);
        if (bean == null) {
            // A null element in the list stops binding with IllegalArgumentException.
            throw new IllegalArgumentException("参数为空");
        }
        holder.departmentTV.setText(bean.getDepartment());
        holder.warehouseNameTV.setText(bean.getWarehouseName());
        holder.timeTV.setText(bean.getTime());
        holder.initiatorTV.setText(bean.getStartPerson());
        holder.executorTV.setText(bean.getEndPerson());
        // A fresh click listener is set on each bind and replaces the previous one, so a reused
        // row always downloads the file of the bean currently shown.
        holder.downloadTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDownloadListener.onDownloadListener(bean.getFileUrl(), bean.getFileName());
            }
        });
        convertView.setTag(bean.getId());
        return convertView;
    }

    /**
     * Keeps the six TextViews of one row, including the download view, found once at inflation.
     */
    class ViewHolder {
        TextView downloadTV;
        TextView departmentTV;
        TextView warehouseNameTV;
        TextView timeTV;
        TextView initiatorTV;
        TextView executorTV;
    }


    /**
     * Receives the file URL and name of the tapped row, taken directly from that bean's getters.
     */
    public interface OnDownloadListener {
        void onDownloadListener(@NonNull String fileUrl, @NonNull String fileName);
    }
}
