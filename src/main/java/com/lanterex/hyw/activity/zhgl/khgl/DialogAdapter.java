/*
 * Binds LoginDetailBean entries to two-text rows, reusing recycled rows and setting both texts
 * each time. The list is held by reference, so changes to it appear only after
 * notifyDataSetChanged.
 */
package com.lanterex.hyw.activity.zhgl.khgl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;

import java.util.List;

/**
 * Rows of the "logged in" dialog: an employee's name and login count.
 */
class DialogAdapter extends BaseAdapter {

    private List<LoginDetailBean> list;
    private Context context;

    DialogAdapter(List<LoginDetailBean> list, Context context) {
        this.list = list;
        this.context = context;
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
        // Position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hyw_item_title_detail, null);
        }
        // The count is a String, so setText shows it literally; an int there would be looked up as
        // a string resource id.
        LoginDetailBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.item_detail_tv)).setText(bean.getSum());
        return convertView;
    }
}
