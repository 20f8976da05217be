/*
 * Shows OperationHistoryBean entries as rows of four texts: the operation info, the operator, the
 * time and a remark. A new row is inflated only when no view is offered for reuse, and its four
 * TextViews are cached in a Holder stored with setTag, so later binds skip the lookups.
 */
package com.lanterex.hyw.activity.zhgl.zbgl.adapter;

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
import com.lanterex.hyw.activity.zhgl.zbgl.bean.OperationHistoryBean;

import java.util.List;

public class OperationHistoryAdapter extends ArrayAdapter<OperationHistoryBean> {


    /**
     * Inflation in getView reads this field, while the constructor passes the id to the superclass
     * itself, so both must name the same layout.
     */
    @LayoutRes
    private int resource = R.layout.item_zbgl_tbsq_oprate_history;

    public OperationHistoryAdapter(@NonNull Context context, @NonNull List<OperationHistoryBean> objects) {
        super(context, R.layout.item_zbgl_tbsq_oprate_history, objects);
    }

    @Nullable
    @Override
    public OperationHistoryBean getItem(int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);

            holder = new Holder();
            holder.infoTV = convertView.findViewById(R.id.operate_info_tv);
            holder.operatorTV = convertView.findViewById(R.id.operator_tv);
            holder.timeTV = convertView.findViewById(R.id.operate_date_tv);
            holder.remarkTV = convertView.findViewById(R.id.remark_tv);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        OperationHistoryBean itemBean = getItem(position);
        // A null list entry is rejected here; all four fields are overwritten on every bind, so
        // recycled rows keep no old text.
        if (itemBean == null)
            throw new NullPointerException("操作历史数据源出现错误");

        holder.infoTV.setText(itemBean.getInfo());
        holder.operatorTV.setText(itemBean.getOperator());
        holder.timeTV.setText(itemBean.getTime());
        holder.remarkTV.setText(itemBean.getRemark());

        return convertView;
    }

    class Holder {
        TextView infoTV;
        TextView operatorTV;
        TextView timeTV;
        TextView remarkTV;
    }
}
