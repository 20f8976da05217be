/*
 * Adapter that draws one row per FilePickerBean in the list it is given, showing an icon chosen
 * from the file name, the name, a size label and the stored path. The path text view does more
 * than display: FilePickerDetailActivity reads it on a tap to choose between opening and
 * downloading, so an empty path marks an entry that is not yet on the device.
 */
package com.lanterex.hyw.view.filepicker;

import android.app.Activity;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.AppUtils;

import java.util.List;
import java.util.Set;

public class FilePickerDetailAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Same list object the activity passes in, so entries it replaces in place appear here after a
     * notify.
     */
    private List<FilePickerBean> lists;

    public FilePickerDetailAdapter(Activity activty, List<FilePickerBean> lists, Set<SwipeListLayout> sets, ListView lv, FrameLayout fl) {
        this.inflater = activty.getLayoutInflater();
        this.activity = activty;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder = null;
        // 每次都重新创建条目视图，不复用 convertView
        if (true) {
            holder = new MyViewHolder();
            view = inflater.inflate(R.layout.filepicker_file_detail_item, null);
            holder.iv = view.findViewById(R.id.filepicker_file_detail_item_iv);
            holder.name_tv = view.findViewById(R.id.filepicker_file_detail_item_name_tv);
            holder.path_tv = view.findViewById(R.id.filepicker_file_detail_item_path_tv);
            holder.size_tv = view.findViewById(R.id.filepicker_file_detail_item_size_tv);

            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        FilePickerBean filePickerBean = lists.get(i);
        String name = filePickerBean.getName();
        long size = filePickerBean.getSize();
        String path = filePickerBean.getPath();

        int drawable;

        //根据文件类型显示不同的图标
        if (!AppUtils.IsPic(name)) {
            if (AppUtils.fileType(name) == 20483) {
                drawable = R.mipmap.icon_ppt;
            } else if (AppUtils.fileType(name) == 20482) {
                drawable = R.mipmap.icon_xls;
            } else if (AppUtils.fileType(name) == 20481) {
                drawable = R.mipmap.icon_pdf;
            } else if (AppUtils.fileType(name) == 20480) {
                drawable = R.mipmap.icon_doc;
            } else if (AppUtils.fileType(name) == 20484) {
                drawable = R.mipmap.icon_zip;
            } else if (AppUtils.fileType(name) == 20485) {
                drawable = R.mipmap.icon_txt_file;
            } else {
                drawable = R.mipmap.file_icon;
            }
        } else {
            drawable = R.mipmap.icon_jpg;
        }
        holder.iv.setBackgroundResource(drawable);
        lists.remove(i);
        lists.add(i, filePickerBean);
        holder.name_tv.setText(name);
        // Sizes above 1024 are divided by 1024 with integer division and labelled M; others keep
        // their value with the KB label. For example, 3000 shows 2M, and 1024 shows 1024KB.
        if (size > 1024) {
            holder.size_tv.setText(size / 1024 + "M");
        } else {
            holder.size_tv.setText(size + "KB");
        }
        holder.path_tv.setText(path);
        return view;
    }

    class MyViewHolder {
        private ImageView iv;
        private TextView name_tv;
        private TextView path_tv;
        private TextView size_tv;
    }

    private String formatSize(long target_size) {
        return Formatter.formatFileSize(activity, target_size);
    }
}
