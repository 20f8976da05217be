/*
 * Adapts a list of FktjBean entries to rows, putting the bean's vName and iName fields into two
 * text views. getView reuses a recycled row when one is passed in and keeps its child views in a
 * MyHolder stored as the view tag. The list passed to the constructor is read directly on every
 * call.
 */
package com.lanterex.hyw.activity.aqgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.bean.FktjBean;

import java.util.List;

public class FkTjDetailAdapter extends BaseAdapter {

    private Context context;
    private List<FktjBean> list;

    public FkTjDetailAdapter(Context context,List<FktjBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder holder = null;
        if (view == null) {
            holder = new MyHolder();
            // Inflating with a null parent means the ListView does not supply layout parameters
            // for the row's root.
            view = LayoutInflater.from(context).inflate(R.layout.item_fktj, null);
            holder.name = (TextView) view.findViewById(R.id.item_fktj_user);
            holder.bName = (TextView) view.findViewById(R.id.item_fktj_buser);
            holder.time = (TextView) view.findViewById(R.id.item_fktj_time);

            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }

        // The bean holds no visit time, so the time view keeps what the layout defines.
        FktjBean bean = list.get(i);
        holder.name.setText(bean.vName);
        holder.bName.setText(bean.iName);

        return view;
    }

    /**
     * An inner, non-static class, so each holder also refers to its adapter instance.
     */
    class MyHolder {
        TextView name;
        TextView bName;
        TextView time;
    }
}
