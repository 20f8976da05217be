/*
 * Fills a ListView with VoteBean ballots. Each row shows the subject and the deadline after a
 * fixed prefix. Rows are recycled with a VoteHolder stored as the view's tag.
 */
package com.lanterex.hyw.activity.fwgl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.bean.VoteBean;

import java.util.List;

public class VoteAdapter extends BaseAdapter {
    private Context context;
    private List<VoteBean> list;

    public VoteAdapter(Context context, List<VoteBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * A null list shows as empty.
     */
    @Override
    public int getCount() {
        return list == null ? 0:list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VoteHolder holder = null;
        if (view == null){
            holder = new VoteHolder();
            view = LayoutInflater.from(context).inflate(R.layout.fragment_vote_lv_item,null);

            holder.title = (TextView)view.findViewById(R.id.vote_lv_item_title);
            // The field named time holds the view that shows the deadline line.
            holder.time = (TextView)view.findViewById(R.id.vote_lv_item_detail);

            view.setTag(holder);
        }else{
            holder = (VoteHolder) view.getTag();
        }

        VoteBean bean = list.get(i);

        holder.title.setText(bean.getSubject());
        holder.time.setText("截止时间 "+bean.getDeadline());

        return view;
    }


    /**
     * Caches one row's two TextViews, so a recycled row is rebound without lookups.
     */
    private class VoteHolder{
        TextView title,time;
    }
}
