/*
 * Binds a list of WorkBean items to list rows, one row per item at the same index. getView fills
 * each row's icon, title, user and time line, and state from the bean. It looks up the icon and
 * title resources by the bean's type. It colors the title and state when the hosting WorkActivity
 * reports isDaiBan and the item's ignore value is 0. The getId, getWorkType and getCustomerId
 * helpers read fields of the item at a position so callers can act on a row.
 */
package com.lanterex.hyw.activity.work.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.work.WorkActivity;
import com.lanterex.hyw.activity.work.bean.WorkBean;
import com.lanterex.hyw.utils.AppUtils;

import java.util.List;

public class WorkListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<WorkBean> list;
    private Activity activity;

    /**
     * The activity must be a WorkActivity, because getView casts it to read isDaiBan; the list is
     * kept by reference and getCount reads its current size each time.
     */
    public WorkListAdapter(Activity activty, List<WorkBean> list){
        inflater=activty.getLayoutInflater();
        this.activity=activty;
        this.list=list;
    }

    @Override
    public int getCount() {
        return list.size();
    }
    public String getId(int pos) {
        return list.get(pos).getId();
    }
    public String getWorkType(int pos) {
        return list.get(pos).getType();
    }

    public String getCustomerId(int pos) {
        return list.get(pos).getCustomerId();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids follow list order rather than the bean's own id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        // Always inflate a fresh row so text colors of a recycled row don't carry over
        if(true){
            holder= new MyViewHolder();
            convertView=inflater.inflate(R.layout.adapter_item_work, null);
            holder.rl=(RelativeLayout) convertView.findViewById(R.id.work_rl);
            holder.icon_iv=(ImageView) convertView.findViewById(R.id.work_item_title_iv);
            holder.title_tv=(TextView) convertView.findViewById(R.id.work_item_title_tv);
            holder.state_tv=(TextView) convertView.findViewById(R.id.work_item_state_iv);
            holder.time_tv=(TextView) convertView.findViewById(R.id.work_item_time_tv);
            convertView.setTag(holder);
        }else{
            holder = (MyViewHolder) convertView.getTag();
        }
        WorkBean bean=list.get(position);
        bean.getState();
        String taskId=bean.getId();
        String type=bean.getType();
        // The drawable is looked up by name, so type "abc" asks for "icon_abc"; a result of 0 is
        // treated as no match and the fallback icon is used.
        int workIconRes = AppUtils.getDrawable(activity,"icon_"+type);
        if (0 == workIconRes) {
            workIconRes = R.mipmap.icon_bsbx;
        }
        // The title resource is looked up with the type itself as its name; when found, the title
        // is that text, a space and the task id, otherwise a fixed label.
        int workNameRes = AppUtils.getString(activity,type);
        holder.icon_iv.setBackgroundResource(workIconRes);
        if(0 != workNameRes){
            holder.title_tv.setText(activity.getResources().getString(workNameRes) +" " +taskId);
        }else{
            holder.title_tv.setText("检查");
        }
        holder.time_tv.setText(bean.getUsername()+" | "+bean.getTime());
        holder.state_tv.setText(bean.getState());
        int ignore= bean.getIgnore();
        // Only rows on the isDaiBan list whose ignore is 0 get the highlight color; other rows
        // keep the layout's default colors since each row is freshly inflated.
        boolean isDaiBan = ((WorkActivity) activity).isDaiBan();
        if(isDaiBan && ignore == 0){
            holder.title_tv.setTextColor(activity.getResources().getColor(R.color.color_head));
            holder.state_tv.setTextColor(activity.getResources().getColor(R.color.color_head));

        }

        return convertView;
    }

    class MyViewHolder {

        private RelativeLayout rl;
        private ImageView icon_iv;
        private TextView title_tv;
        private TextView time_tv;
        private TextView state_tv;

    }
}
