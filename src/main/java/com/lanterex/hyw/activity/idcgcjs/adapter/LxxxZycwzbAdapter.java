/*
 * Feeds a ListView with ZycwzbBean rows, one row per list element, each drawn on the shared
 * money-row layout whose three text views receive the investment, money and instuction values.
 * getCount bounds every position the framework later passes to getItem and getView. getView
 * inflates a row only once and keeps its views in a ViewHolder tag, so recycled rows skip the
 * lookups.
 */
package com.lanterex.hyw.activity.idcgcjs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.idcgcjs.bean.ZycwzbBean;

import java.util.List;

/**
 * Lists the main financial indicators of a project approval: investment share, amount and note.
 */
public class LxxxZycwzbAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is held by reference, not copied. After the caller edits it, the caller must call
     * notifyDataSetChanged for the rows to follow.
     */
    private List<ZycwzbBean> list;

    public LxxxZycwzbAdapter(Context context, List<ZycwzbBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view asks for no rows.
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
            convertView = View.inflate(context, R.layout.hyw_item_money_row, null);
            holder.nameTv = (TextView) convertView.findViewById(R.id.money_name_tv);
            holder.moneyTv = (TextView) convertView.findViewById(R.id.money_value_tv);
            holder.remarkTv = (TextView) convertView.findViewById(R.id.money_remark_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ZycwzbBean bean = list.get(position);
        holder.nameTv.setText(bean.getInvestment());
        holder.moneyTv.setText(bean.getMoney());
        holder.remarkTv.setText(bean.getInstuction());
        return convertView;
    }

    static class ViewHolder {
        TextView nameTv;
        TextView moneyTv;
        TextView remarkTv;
    }
}
