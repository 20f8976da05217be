/*
 * Lists a robot's data records, one row per record showing its creation time, and opens the detail
 * screen for the tapped record. The list is held by reference, not copied, so the caller changes
 * it and then calls notifyDataSetChanged for the rows to follow.
 */
package com.lanterex.hyw.activity.ywgl.whj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.whj.RobotHistoryDetailActiivty;
import com.lanterex.hyw.activity.ywgl.whj.bean.RobotDataBean;

import java.util.List;

/**
 * A robot's stored data records by time; a tap opens the record in RobotHistoryDetailActiivty
 * (extra "id").
 */
public class RobotHistoryListAdapter extends BaseAdapter {

    private Activity activity;
    private List<RobotDataBean> list;

    public RobotHistoryListAdapter(Activity activity, List<RobotDataBean> list) {
        this.activity = activity;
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
        // The position doubles as the id, so ids do not stay with a record when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as it is; its text and click listener are set again below,
            // so nothing from its previous record stays.
            convertView = activity.getLayoutInflater().inflate(R.layout.hyw_item_robot_history, null);
        }
        final RobotDataBean bean = list.get(position);
        TextView timeTv = (TextView) convertView.findViewById(R.id.robot_history_time_tv);
        timeTv.setText(bean.getCreate_time());
        // The listener captures this position's bean, so a recycled row always opens the record it
        // currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RobotHistoryDetailActiivty.class);
                // Only the record's int id is passed, not the bean.
                intent.putExtra("id", bean.getId());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }
}
