/*
 * Backs a ListView with one row per AqjhHistoryBean, inflating hyw_item_aqjh_history and copying
 * the operator, time and jtfzr values into its three TextViews. The list is kept by reference, so
 * a caller that changes it must call notifyDataSetChanged for the rows to follow. A null list
 * simply shows no rows.
 */
package com.lanterex.hyw.activity.aqgl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.bean.AqjhHistoryBean;

import java.util.List;

/**
 * Lists a safety plan's handling log: operator, time and the person in charge of each step.
 */
public class AqjhHistoryAdapter extends BaseAdapter {

    private List<AqjhHistoryBean> historyBeanList;

    public AqjhHistoryAdapter(List<AqjhHistoryBean> historyBeanList) {
        this.historyBeanList = historyBeanList;
    }

    @Override
    public int getCount() {
        // The list only asks getItem and getView for positions below this count, so a null list
        // never reaches them.
        return historyBeanList == null ? 0 : historyBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Rows are inflated with no parent. The holder made here is stored as the row's tag,
            // so recycled rows skip the findViewById lookups.
            convertView = View.inflate(parent.getContext(), R.layout.hyw_item_aqjh_history, null);
            viewHolder.operatorTv = (TextView) convertView.findViewById(R.id.operator_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.jtfzrTv = (TextView) convertView.findViewById(R.id.jtfzr_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AqjhHistoryBean bean = historyBeanList.get(position);
        viewHolder.operatorTv.setText(bean.getOperator());
        viewHolder.timeTv.setText(bean.getTime());
        viewHolder.jtfzrTv.setText(bean.getJtfzr());
        return convertView;
    }

    static class ViewHolder {
        TextView operatorTv;
        TextView timeTv;
        TextView jtfzrTv;
    }
}
