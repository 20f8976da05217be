/*
 * Fills hyw_item_process_state rows with a step name and a status label picked from two string
 * resources. The label depends only on the bean's statu string. The rest is the usual
 * holder-in-tag recycling, and a null list shows nothing.
 */
package com.lanterex.hyw.activity.aqgl.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.bean.FktjProcessStatesBean;

import java.util.List;

/**
 * Lists the steps of a visitor approval; a step whose "statu" is not "0" is shown as reached.
 */
public class FktjprocessStatesAdapter extends BaseAdapter {

    private Context context;
    private List<FktjProcessStatesBean> list;

    public FktjprocessStatesAdapter(Context context, List<FktjProcessStatesBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = View.inflate(context, R.layout.hyw_item_process_state, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.process_name_tv);
            holder.stateTv = (TextView) convertView.findViewById(R.id.process_state_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FktjProcessStatesBean bean = list.get(position);
        holder.nameTv.setText(bean.name);
        // Null and "0" both count as waiting, and any other value counts as reached. For example,
        // statu "0" shows the waiting text, "2" shows the reached text, and a missing value shows
        // the waiting text.
        boolean reached = bean.statu != null && !"0".equals(bean.statu);
        // setText with an int resolves the string resource, so the label follows the app's locale.
        holder.stateTv.setText(reached ? R.string.hyw_o3_process_reached : R.string.hyw_o3_process_waiting);
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView stateTv;
    }
}
