/*
 * Adapter over a list of DevicePlanDetailBean that shows each record in one
 * hyw_item_device_plan_detail row. Rows are inflated once and reused through a ViewHolder kept in
 * the view's tag. getView then only rewrites the four texts from the bean at that position.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.DevicePlanDetailBean;

import java.util.List;

/**
 * Patrol records of one device: number, person, time and description. DevicePlanDetailActivity
 * reads the number and person back from the row views when a row is tapped.
 */
public class DevicePlanListDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes show after notifyDataSetChanged.
     * Must not be null, since getCount calls size on it.
     */
    private List<DevicePlanDetailBean> list;

    public DevicePlanListDetailAdapter(Context context, List<DevicePlanDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its four TextViews looked up once. Recycled rows get their
        // holder back from the tag, which avoids findViewById on every bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.hyw_item_device_plan_detail, null);
            holder.numberTv = (TextView) convertView.findViewById(R.id.number_device_plan_detail);
            holder.personTv = (TextView) convertView.findViewById(R.id.person_device_plan_detail);
            holder.timeTv = (TextView) convertView.findViewById(R.id.time_device_plan_detail);
            holder.describeTv = (TextView) convertView.findViewById(R.id.describe_device_plan_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DevicePlanDetailBean bean = list.get(position);
        holder.numberTv.setText(bean.getNumber());
        holder.personTv.setText(bean.getPerson());
        holder.timeTv.setText(bean.getTime());
        holder.describeTv.setText(bean.getDescribe());
        return convertView;
    }

    static class ViewHolder {
        TextView numberTv;
        TextView personTv;
        TextView timeTv;
        TextView describeTv;
    }
}
