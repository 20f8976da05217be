/*
 * Binds each RydtDetailBean to a hyw_item_rydt_detail row, copying name, department and time into
 * three TextViews. The row's views are looked up once and cached in a ViewHolder set as the row's
 * tag. Later binds of a recycled row reuse them and overwrite all three texts.
 */
package com.lanterex.hyw.activity.aqgl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.bean.RydtDetailBean;

import java.util.List;

/**
 * Lists the people present in one area: name, department and check-in time.
 */
public class RydtDetailAdapter extends BaseAdapter {

    private List<RydtDetailBean> list;
    private Context context;

    public RydtDetailAdapter(List<RydtDetailBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is read without a null check, so the constructor must be given a non-null list.
        // An empty list gives no rows.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null root drops the layout parameters of the row's root, and the
            // list supplies its own.
            convertView = View.inflate(context, R.layout.hyw_item_rydt_detail, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.rydt_detail_name);
            holder.departmentTv = (TextView) convertView.findViewById(R.id.rydt_detail_department);
            holder.timeTv = (TextView) convertView.findViewById(R.id.rydt_detail_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RydtDetailBean bean = list.get(position);
        holder.nameTv.setText(bean.getName());
        holder.departmentTv.setText(bean.getDepartment());
        holder.timeTv.setText(bean.getTime());
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView departmentTv;
        TextView timeTv;
    }
}
