/*
 * Binds a list of park report beans to rows of the item_park_report layout, showing each bean's
 * title and date as text. getView inflates a row only when it gets no recycled view, and stores
 * the row's two TextViews in a Holder kept as the view's tag, so reused rows skip the lookups.
 */
package com.lanterex.hyw.activity.zhgl.adpter;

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
import com.lanterex.hyw.activity.ywgl.bean.ParkReportBean;

import java.util.List;

public class ParkReportAdapter extends ArrayAdapter<ParkReportBean> {

    /**
     * Layout inflated for new rows in getView; it is the same layout passed to the superclass
     * constructor.
     */
    @LayoutRes
    private int resource = R.layout.item_park_report;

    public ParkReportAdapter(@NonNull Context context, @NonNull List<ParkReportBean> objects) {
        super(context, R.layout.item_park_report, objects);
    }

    @Nullable
    @Override
    public ParkReportBean getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public @NonNull View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        Holder holder;

        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
            holder = new Holder();
            holder.titleTV = view.findViewById(R.id.title_tv);

            // A layout lacking either TextView fails at once, with the missing ID's resource name
            // in the message, instead of failing later when text is set.
            if (holder.titleTV == null) {
                throw new RuntimeException("Failed to find view with ID "
                        + getContext().getResources().getResourceName(R.id.title_tv)
                        + " in item layout");
            }

            holder.dateTV = view.findViewById(R.id.date_tv);

            if (holder.dateTV == null) {
                throw new RuntimeException("Failed to find view with ID "
                        + getContext().getResources().getResourceName(R.id.date_tv)
                        + " in item layout");
            }

            view.setTag(holder);
        } else {
            // A recycled view always carries the Holder that was tagged on it when it was first
            // inflated.
            holder = (Holder) view.getTag();
        }

        ParkReportBean parkReportBean = getItem(position);

        // A null bean at this position stops binding with an exception, so the row never keeps a
        // previous item's text.
        if (parkReportBean == null) {
            throw new NullPointerException("数据源为空！");
        }

        holder.titleTV.setText(String.valueOf(parkReportBean.getTitle()));
        holder.dateTV.setText(String.valueOf(parkReportBean.getDate()));

        return view;
    }

    private class Holder {
        TextView titleTV;
        TextView dateTV;
    }
}
