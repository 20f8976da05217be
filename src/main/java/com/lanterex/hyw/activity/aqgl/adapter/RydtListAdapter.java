/*
 * Fills a grid with one hyw_item_rydt_grid cell per RydtBean, showing its type name and person
 * count, and makes each cell open RydtDetailActivity. The buildType given at construction is the
 * same for every cell. It travels with each tap, so the detail screen receives it alongside the
 * tapped type name.
 */
package com.lanterex.hyw.activity.aqgl.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.RydtDetailActivity;
import com.lanterex.hyw.activity.aqgl.bean.RydtBean;

import java.util.List;

/**
 * Grid of person counts per type; a tap opens RydtDetailActivity for that type ("name") and the
 * page's build type ("index").
 */
public class RydtListAdapter extends BaseAdapter {

    private List<RydtBean> list;
    private Context context;
    private int buildType;

    public RydtListAdapter(List<RydtBean> list, Context context, int buildType) {
        this.list = list;
        this.context = context;
        this.buildType = buildType;
    }

    @Override
    public int getCount() {
        // The size is read directly, so the list must not be null.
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
            convertView = View.inflate(context, R.layout.hyw_item_rydt_grid, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.rydt_item_name);
            holder.countTv = (TextView) convertView.findViewById(R.id.rydt_item_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RydtBean bean = list.get(position);
        holder.nameTv.setText(bean.getTypeName());
        // The count is turned into text first, because an int passed straight to setText would be
        // looked up as a string resource id.
        holder.countTv.setText(String.valueOf(bean.getPersonCount()));
        // The listener is replaced on every bind, so a recycled cell always opens the bean it
        // shows now, not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RydtDetailActivity.class);
                intent.putExtra("name", bean.getTypeName());
                // The keys "name" and "index" must match what RydtDetailActivity reads from the
                // intent.
                intent.putExtra("index", buildType);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView countTv;
    }
}
