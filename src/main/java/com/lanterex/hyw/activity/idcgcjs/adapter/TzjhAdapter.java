/*
 * Shows two parallel string lists as title/detail rows, where row i takes titles[i] and
 * details[i]. The row count comes from titles alone, so whenever the list is drawn, details must
 * be at least as long as titles or getView fails with an index error. Both lists are kept by
 * reference: the caller changes them in place and then calls notifyDataSetChanged.
 */
package com.lanterex.hyw.activity.idcgcjs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.lanterex.hyw.R;

/**
 * Title / value rows of an investment plan; titles and details are index-aligned lists the caller
 * fills in place.
 */
public class TzjhAdapter extends BaseAdapter {

    private List<String> titles;
    private List<String> details;
    private Context context;

    public TzjhAdapter(List<String> titles, List<String> details, Context context) {
        this.titles = titles;
        this.details = details;
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the row's detail text, not its title.
        return details.get(position);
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
            // A row is inflated only when none is recycled. On reuse, the holder tag saves both
            // findViewById lookups.
            convertView = View.inflate(context, R.layout.hyw_item_title_detail, null);
            holder.titleTv = (TextView) convertView.findViewById(R.id.item_title_tv);
            holder.detailTv = (TextView) convertView.findViewById(R.id.item_detail_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleTv.setText(titles.get(position));
        holder.detailTv.setText(details.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView titleTv;
        TextView detailTv;
    }
}
