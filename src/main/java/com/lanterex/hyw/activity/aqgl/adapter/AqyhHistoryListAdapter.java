/*
 * Binds AqyhHistoryBean entries to rows of item_aqgl_aqrw_history, reading each bean's public
 * fields directly. A ViewHolder kept in each row's tag holds the four views, so a recycled row is
 * only rebound and never re-inflated. A null list counts as empty.
 */
package com.lanterex.hyw.activity.aqgl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.bean.AqyhHistoryBean;
import com.lanterex.hyw.view.DetailTextView;

import java.util.List;

/**
 * Lists a hazard's operation history in the rows of the task history layout (operation,
 * time, operator, remark).
 */
public class AqyhHistoryListAdapter extends BaseAdapter {

    private List<AqyhHistoryBean> historyBeanList;

    public AqyhHistoryListAdapter(List<AqyhHistoryBean> historyBeanList) {
        this.historyBeanList = historyBeanList;
    }

    @Override
    public int getCount() {
        return historyBeanList == null ? 0 : historyBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an entry when the list is
        // reordered or changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // The inflater context comes from the parent list, so this adapter needs no Context of
            // its own.
            convertView = View.inflate(parent.getContext(), R.layout.item_aqgl_aqrw_history, null);
            viewHolder.operationTv = (TextView) convertView.findViewById(R.id.operation_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.operatorTv = (TextView) convertView.findViewById(R.id.operator_tv);
            viewHolder.remarkTv = (DetailTextView) convertView.findViewById(R.id.remark_tv);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row still shows its previous entry, so every view is set again below,
            // including the remark, which goes through DetailTextView.setDetail rather than
            // setText.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AqyhHistoryBean bean = historyBeanList.get(position);
        viewHolder.operationTv.setText(bean.operation);
        viewHolder.timeTv.setText(bean.time);
        viewHolder.operatorTv.setText(bean.operator);
        viewHolder.remarkTv.setDetail(bean.remark);
        return convertView;
    }

    static class ViewHolder {
        TextView operationTv;
        TextView timeTv;
        TextView operatorTv;
        DetailTextView remarkTv;
    }
}
