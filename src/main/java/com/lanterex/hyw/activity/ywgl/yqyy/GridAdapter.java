/*
 * Adapts a list of DetailBean pairs to grid cells, reusing recycled cells and writing both texts
 * on every bind. The list is held by reference, so changes to it show only after
 * notifyDataSetChanged.
 */
package com.lanterex.hyw.activity.ywgl.yqyy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;

import java.util.List;

/**
 * Grid of the park's basic information: each cell shows a value over its name.
 */
class GridAdapter extends BaseAdapter {

    private Context context;
    private List<DetailBean> list;

    GridAdapter(Context context, List<DetailBean> list) {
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
        // Position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hyw_item_yqyy_grid, null);
        }
        // Both texts are set on each call, so a recycled cell never keeps the previous item's
        // value or name. The values are Strings, so setText shows them as text rather than as
        // resource ids.
        DetailBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.yqyy_grid_value_tv)).setText(bean.getValue());
        ((TextView) convertView.findViewById(R.id.yqyy_grid_name_tv)).setText(bean.getName());
        return convertView;
    }
}
