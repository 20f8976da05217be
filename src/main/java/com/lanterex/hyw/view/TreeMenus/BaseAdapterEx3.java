/*
 * Provides row recycling for list adapters. getView inflates a row only when the list has none to
 * reuse and keeps a ViewHolder in the row's tag. It then passes holder and item to the subclass's
 * convertView for binding on every call.
 */
package com.lanterex.hyw.view.TreeMenus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over items of type T whose rows are inflated from one layout. Subclasses bind a
 * row in convertView(holder, item); holder.convertView is the row's view, reused between rows.
 */
public abstract class BaseAdapterEx3<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mItems;
    private LayoutInflater mInflater;
    private int mItemLayoutResId;

    /**
     * items is kept as given, not copied, so changes to that list appear after
     * notifyDataSetChanged. A null list shows zero rows.
     */
    public BaseAdapterEx3(Context context, int itemLayoutResId, List<T> items) {
        mContext = context;
        mItemLayoutResId = itemLayoutResId;
        mItems = items;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with false gives the row the parent's layout params without attaching
            // it; the list attaches the returned view itself.
            convertView = mInflater.inflate(mItemLayoutResId, parent, false);
            holder = new ViewHolder();
            holder.convertView = convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for fresh and reused rows alike, so convertView must set every part of the
        // row, or values from an earlier item remain.
        convertView(holder, getItem(position));
        return convertView;
    }

    /**
     * Binds item to the row held by holder.
     */
    public abstract void convertView(ViewHolder holder, T item);

    public static class ViewHolder {
        public View convertView;
    }
}
