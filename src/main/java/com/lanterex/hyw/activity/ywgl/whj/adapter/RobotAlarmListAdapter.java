/*
 * Supplies the rows of an alarm list. Each row shows a name, a level label with an icon, and a
 * creation date, and tapping the row opens a detail screen with that alarm's id. The adapter holds
 * the caller's list as given, so rows the caller adds later appear once the adapter is notified.
 * The activity supplies the inflater, the drawables and the context used to start the detail
 * screen.
 */
package com.lanterex.hyw.activity.ywgl.whj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.whj.RobotAlarmDetailActiivty;
import com.lanterex.hyw.activity.ywgl.whj.bean.RobotAlarmBean;

import java.util.List;

public class RobotAlarmListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<RobotAlarmBean> list;
    private Activity activity;

    public RobotAlarmListAdapter(Activity activty,
                                 List<RobotAlarmBean> list) {
        this.inflater = activty.getLayoutInflater();
        this.activity = activty;
        // Assigned without copying, so this adapter reads whatever the caller later puts in the
        // same list.
        this.list = list;
    }

    @Override
    public int getCount() {
        // The count follows the list's current size, so the list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed ahead of
        // an item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder myViewHolder = null;
        // Always inflates a fresh row; recycled views are not reused
        if (myViewHolder == null) {
            myViewHolder = new MyViewHolder();
            // Inflating with a null parent means the parent's layout params are not applied to the
            // row's root view.
            convertView = inflater.inflate(R.layout.adapter_item_robot_alarm, null);
            myViewHolder.ll = (LinearLayout) convertView.findViewById(R.id.adapter_item_robot_alarm_ll);
            myViewHolder.name_tv = (TextView) convertView.findViewById(R.id.adapter_item_robot_alarm_name_tv);
            myViewHolder.level_tv = (TextView) convertView.findViewById(R.id.adapter_item_robot_alarm_level_tv);
            myViewHolder.time_tv = (TextView) convertView.findViewById(R.id.adapter_item_robot_alarm_time_tv);
            convertView.setTag(myViewHolder);
        } else {
            myViewHolder = (MyViewHolder) convertView.getTag();
        }
        final RobotAlarmBean bean = list.get(position);
        myViewHolder.name_tv.setText(bean.getName());
        String str = "";
        // This is the default: a level outside 1 to 4, such as 0, keeps this level-4 icon and the
        // empty label.
        Drawable drawable = activity.getResources().getDrawable(R.mipmap.robot_alarm_4);
        switch (bean.getLevel()) {
            case 1:
                str = "一级";
                drawable = activity.getResources().getDrawable(R.mipmap.robot_alarm_1);
                break;
            case 2:
                str = "二级";
                drawable = activity.getResources().getDrawable(R.mipmap.robot_alarm_2);
                break;
            case 3:
                str = "三级";
                drawable = activity.getResources().getDrawable(R.mipmap.robot_alarm_3);
                break;
            case 4:
                str = "四级";
                drawable = activity.getResources().getDrawable(R.mipmap.robot_alarm_4);
                break;
        }
        myViewHolder.level_tv.setText(str);
        // The icon is drawn to the left of the label at its own intrinsic size.
        myViewHolder.level_tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        myViewHolder.time_tv.setText(bean.getCreateDate());
        // A fresh listener is attached on every bind and captures this row's bean, so a tap opens
        // the alarm that was bound to this row.
        myViewHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RobotAlarmDetailActiivty.class);
                // The detail screen receives the alarm id under the key "id".
                intent.putExtra("id", bean.getId());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the four views found in an inflated row and is stored as that row's tag.
     */
    class MyViewHolder {
        private LinearLayout ll;
        private TextView name_tv;
        private TextView level_tv;
        private TextView time_tv;

    }
}
