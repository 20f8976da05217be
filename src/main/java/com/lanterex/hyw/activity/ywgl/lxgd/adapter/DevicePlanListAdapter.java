/*
 * Fills a ListView with one row per device plan, showing the device ID, type, name, number,
 * location note and completed and not-completed counts. Rows are recycled through a Holder stored
 * as the view's tag, and even and odd positions get alternating grey and white backgrounds.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.lxgd.bean.DevicePlanBean;

import java.util.ArrayList;

/**
 * 巡更任务列表适配器
 */
public class DevicePlanListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, so changes to the caller's list appear after the list view refreshes.
     */
    private ArrayList<DevicePlanBean> list;
    private Context context;

    public DevicePlanListAdapter(Context context, ArrayList<DevicePlanBean> list) {
        this.context = context;
        this.list = list;
        // The inflater is created once here and reused for every row that getView builds.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
        // The position doubles as the row id, so ids are not stable if the list is reordered.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are looked up once.
        if (convertView == null) {
            holder = new Holder();
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row to it; the list view adds it itself.
            convertView = inflater.inflate(R.layout.item_lxgd_device_plan, parent, false);
            holder.device_id_tv = convertView.findViewById(R.id.device_id_tv);
            holder.device_type_tv = convertView.findViewById(R.id.device_type_tv);
            holder.device_name_tv = convertView.findViewById(R.id.device_name_tv);
            holder.device_number_tv = convertView.findViewById(R.id.device_number_tv);
            holder.device_location_tv = convertView.findViewById(R.id.device_location_tv);
            holder.completed_count_tv = convertView.findViewById(R.id.completed_count_tv);
            holder.not_completed_count_tv = convertView.findViewById(R.id.not_completed_count_tv);

            // The holder is stored as the tag so that a recycled row can get it back without
            // calling findViewById again.
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both branches set a background because a recycled row keeps its previous colour; for
        // example, positions 0 and 2 are grey and position 1 is white.
        if (position % 2 == 0)
            convertView.setBackgroundResource(R.color.grey_light);
        else
            convertView.setBackgroundResource(R.color.white);
        // Every text view is set on each call so that no value from the row's previous position is
        // left behind.
        DevicePlanBean devicePlanBean = list.get(position);
        holder.device_id_tv.setText(devicePlanBean.getDeviceID());//设备ID
        holder.device_type_tv.setText(devicePlanBean.getDeviceType());//设备类型
        holder.device_name_tv.setText(devicePlanBean.getDeviceName());//设备名称
        holder.device_number_tv.setText(devicePlanBean.getDeviceNumber());//设备编号
        holder.device_location_tv.setText(devicePlanBean.getDeviceLocation());//位置备注
        holder.completed_count_tv.setText(devicePlanBean.getCompletedCount());//已完成数量
        holder.not_completed_count_tv.setText(devicePlanBean.getNotCompletedCount());//未完成数量

        return convertView;
    }


    class Holder {
        TextView device_id_tv;//设备ID
        TextView device_type_tv;//设备类型
        TextView device_name_tv;//设备名称
        TextView device_number_tv;//设备编号
        TextView device_location_tv;//位置备注
        TextView completed_count_tv;//已完成数量
        TextView not_completed_count_tv;//未完成数量
    }
}
