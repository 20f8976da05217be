/*
 * Lists safety-regulation documents, each row showing a title line and a "creator|time" line, and
 * opens AqzdDetailActivity when a row is tapped. The Activity passed in supplies both the
 * LayoutInflater for the rows and the context that starts the detail screen. The click listener on
 * each row's layout captures that row's bean, so the tap always refers to the document shown in
 * that row.
 */
package com.lanterex.hyw.activity.aqgl.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.AqzdDetailActivity;
import com.lanterex.hyw.activity.aqgl.bean.AqzdBean;

import java.util.List;

public class AqzdListAdapter extends BaseAdapter{
    private List<AqzdBean> list;
    private LayoutInflater inflater;
    private Activity activity;

    public AqzdListAdapter(Activity activty, List<AqzdBean> list){
        this.inflater  = activty.getLayoutInflater();
        this.activity = activty;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        if(true){
            holder = new MyViewHolder();
            view = inflater.inflate(R.layout.aqzd_listview_item,null);
            holder.aqzd_listview_item_ll = (LinearLayout) view.findViewById(R.id.aqzd_listview_item_ll);
            holder.aqzd_title_tv = (TextView) view.findViewById(R.id.aqzd_title_tv);
            holder.aqzd_createuser_tv = (TextView) view.findViewById(R.id.aqzd_createuser_tv);
            view.setTag(holder);
        }else{
            holder = (MyViewHolder) view.getTag();
        }
        // Declared final so the click listener below can capture this row's bean.
        final AqzdBean aqzdBean = list.get(i);

        //文件名
        String title = aqzdBean.getTitle();
        //创建人
        String createuser = aqzdBean.getCreateuser();
        //时间
        String time = aqzdBean.getTime();

        holder.aqzd_title_tv.setText(title);
        // Creator and time share one TextView, joined by a bar. For example, creator "admin" and
        // time "09:00" give "admin|09:00"; a null field appears as "null".
        holder.aqzd_createuser_tv.setText(createuser+"|"+time);
        // The listener sits on the inner LinearLayout, so the tap is handled here rather than
        // through the ListView's item click.
        holder.aqzd_listview_item_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity,AqzdDetailActivity.class);
                // The detail screen receives only the document id, under the key "aqzdId".
                intent.putExtra("aqzdId",aqzdBean.getId());
                activity.startActivity(intent);
            }
        });

        return view;
    }

    class MyViewHolder{
        private LinearLayout aqzd_listview_item_ll;
        private TextView aqzd_title_tv;
        private TextView aqzd_createuser_tv;
    }
}
