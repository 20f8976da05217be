/*
 * Renders DutyConnectBean items as rows of seven text fields: duty date, class, the handing-over
 * and taking-over persons with their times, and the status. ArrayAdapter owns the backing list.
 * getView inflates the item layout only when no view is offered for reuse, and caches the field
 * lookups in a Holder stored with setTag. The status text turns to the error color when the bean
 * reports an error.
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
import com.lanterex.hyw.activity.zhgl.zbgl.bean.DutyConnectBean;

import java.util.List;

public class DutyInfoQueryAdapter extends ArrayAdapter<DutyConnectBean> {

    /**
     * getView inflates from this field, while the constructor passes the layout id to the
     * superclass directly, so the two must be kept pointing at the same layout.
     */
    @LayoutRes
    private int resource = R.layout.item_zbgl_xxcx_list;

    public DutyInfoQueryAdapter(@NonNull Context context, @NonNull List<DutyConnectBean> objects) {
        super(context, R.layout.item_zbgl_xxcx_list, objects);
    }

    @Nullable
    @Override
    public DutyConnectBean getItem(int position) {
        return super.getItem(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);

            holder = new Holder();
            holder.dutyDateTV = convertView.findViewById(R.id.duty_date_tv);
            holder.dutyClassTV = convertView.findViewById(R.id.duty_class_tv);
            holder.dutyChiefATV = convertView.findViewById(R.id.duty_chief_a_tv);
            holder.handOverDateTV = convertView.findViewById(R.id.hand_over_date_tv);
            holder.dutyChiefBTV = convertView.findViewById(R.id.duty_chief_b_tv);
            holder.handInDateTV = convertView.findViewById(R.id.hand_in_date_tv);
            holder.dutyStatusTV = convertView.findViewById(R.id.duty_status_tv);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // ArrayAdapter returns the list element itself, so null here means the list holds a null
        // entry, which is rejected rather than bound.
        DutyConnectBean dutyConnectBean = getItem(position);
        if (dutyConnectBean == null) {
            throw new NullPointerException("dutyInfoQueryAdapter itemView's source data is null.");
        }
        holder.dutyDateTV.setText(dutyConnectBean.getDutyDate());
        holder.dutyClassTV.setText(dutyConnectBean.getDutyClass());
        holder.dutyChiefATV.setText(dutyConnectBean.getHandOverSir());
        holder.handOverDateTV.setText(dutyConnectBean.getHandOverDate());
        holder.dutyChiefBTV.setText(dutyConnectBean.getHandInSir());
        holder.handInDateTV.setText(dutyConnectBean.getHandInDate());
        holder.dutyStatusTV.setText(dutyConnectBean.getStatus());
        boolean isError = dutyConnectBean.isError();
        // Both branches set a color because a recycled row may still carry the error color from
        // the item it showed before.
        if (isError) {
            holder.dutyStatusTV.setTextColor(getContext().getResources().getColor(R.color.color_zbgl_xxcx_error));
        } else {
            holder.dutyStatusTV.setTextColor(getContext().getResources().getColor(R.color.black));
        }

        return convertView;
    }

    private class Holder {
        TextView dutyDateTV;
        TextView dutyClassTV;
        TextView dutyChiefATV;
        TextView handOverDateTV;
        TextView dutyChiefBTV;
        TextView handInDateTV;
        TextView dutyStatusTV;
    }
}
