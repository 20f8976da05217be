/*
 * Adapts a list of history entries to rows showing operation content, time, operator and remark.
 * getView inflates a row only when no recycled view is passed in. It caches the row's child views
 * in a ViewHolder stored as the view tag, then fills them from the entry at that position. The
 * adapter reads the list it was given directly, so changes to that list show up after
 * notifyDataSetChanged.
 */
package com.lanterex.hyw.activity.aqgl.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.bean.AqrwHistoryBean;
import com.lanterex.hyw.view.DetailTextView;

import java.util.List;

public class AqrwHistoryAdapter extends BaseAdapter {

    private List<AqrwHistoryBean> aqrwHistoryBeenList;

    public AqrwHistoryAdapter(List<AqrwHistoryBean> aqrwHistoryBeenList) {
        this.aqrwHistoryBeenList = aqrwHistoryBeenList;
    }

    @Override
    public int getCount() {
        return aqrwHistoryBeenList.size();
    }

    @Override
    public Object getItem(int position) {
        return aqrwHistoryBeenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and stores its holder in the tag. A recycled convertView
        // already carries its holder, so findViewById runs once per row view.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(parent.getContext(), R.layout.item_aqgl_aqrw_history, null);
            viewHolder.operationTv = (TextView) convertView.findViewById(R.id.operation_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.time_tv);
            viewHolder.operatorTv = (TextView) convertView.findViewById(R.id.operator_tv);
            viewHolder.remarkTv = (DetailTextView) convertView.findViewById(R.id.remark_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        AqrwHistoryBean aqrwHistoryBean = aqrwHistoryBeenList.get(position);
        viewHolder.operationTv.setText(aqrwHistoryBean.getOperatorContent());
        viewHolder.timeTv.setText(aqrwHistoryBean.getTime());
        viewHolder.operatorTv.setText(aqrwHistoryBean.getOperator());
        // The remark is set through DetailTextView.setDetail rather than setText.
        viewHolder.remarkTv.setDetail(aqrwHistoryBean.getRemark());

        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter.
     */
    static class ViewHolder {
        TextView operationTv;
        TextView timeTv;
        TextView operatorTv;
        DetailTextView remarkTv;
    }
}
