/*
 * Turns a two-column int table into list rows; the table is read in place, so its row count is the
 * item count, and each row's ids are bound to a recycled view through a holder.
 */
package com.lanterex.hyw.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterex.hyw.R;

/**
 * List adapter over a ModuleCommon table: one row per table entry, column 0 the icon and column 1
 * the name string resource.
 */
public class ERPAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int[][] modules;

    public ERPAdapter(Activity activity, int[][] modules) {
        this.inflater = activity.getLayoutInflater();
        this.modules = modules;
    }

    @Override
    public int getCount() {
        return modules.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the whole int[] row, so a click handler gets both ids, e.g. {icon, name}.
        return modules[position];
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
            // Inflated without a parent, so layout parameters on the item's root view are not
            // applied.
            convertView = inflater.inflate(R.layout.line_adapter_item, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.line_adapter_item_iv);
            holder.tv = (TextView) convertView.findViewById(R.id.line_adapter_item_tv);
            // The holder is stored as the tag, so a recycled row skips findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iv.setImageResource(modules[position][0]);
        // The int overload of setText treats the value as a string resource id, so column 1 must
        // hold one.
        holder.tv.setText(modules[position][1]);
        return convertView;
    }

    static class ViewHolder {
        ImageView iv;
        TextView tv;
    }
}
