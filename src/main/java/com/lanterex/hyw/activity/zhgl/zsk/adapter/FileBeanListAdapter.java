/*
 * Backs a list view with the entries of one knowledge-base folder; the adapter reads the list it
 * is given in place, and each row fills three text views from one ListsBean.
 */
package com.lanterex.hyw.activity.zhgl.zsk.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.zsk.bean.ListsBean;

import java.util.List;

/**
 * Folders and files of a knowledge-base folder: name, creation time, and a folder mark for type 0.
 */
public class FileBeanListAdapter extends BaseAdapter {

    private List<ListsBean> list;

    public FileBeanListAdapter(List<ListsBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty instead of failing.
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
        // A recycled row is reused as is; its three views are looked up again on every call rather
        // than cached.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.hyw_item_zsk_file, null);
        }
        ListsBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.zsk_file_name_tv)).setText(bean.getFileName());
        ((TextView) convertView.findViewById(R.id.zsk_file_time_tv)).setText(bean.getCreateTime());
        ((TextView) convertView.findViewById(R.id.zsk_file_type_tv)).setText(
                bean.getType() == 0 ? R.string.hyw_o3_zsk_folder : R.string.hyw_o3_zsk_file);
        return convertView;
    }
}
