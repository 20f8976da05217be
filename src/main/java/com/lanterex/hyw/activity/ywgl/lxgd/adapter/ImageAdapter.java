/*
 * Adapter over a list of local file paths. It loads each file into the row's image view with Glide
 * and shows or hides the row's delete mark according to the deleteable flag.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanterex.hyw.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Thumbnails of the patrol photos (local file paths). When deleteable, each thumbnail has a
 * delete mark that removes the photo from the list.
 */
public class ImageAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so deleting removes the path from the caller's own list too. May be null,
     * which counts as empty.
     */
    private ArrayList<String> list;
    /**
     * Defaults to true, so a new adapter allows deleting until setDeleteable(false) is called.
     */
    private boolean deleteable = true;

    public ImageAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setDeleteable(boolean deleteable) {
        this.deleteable = deleteable;
        notifyDataSetChanged();
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.hyw_item_image, null);
        }
        ImageView imageIv = (ImageView) convertView.findViewById(R.id.image_iv);
        ImageView deleteIv = (ImageView) convertView.findViewById(R.id.image_delete_iv);
        // Glide loads the file and puts the image into imageIv for this row.
        Glide.with(context).load(new File(list.get(position))).into(imageIv);
        deleteIv.setVisibility(deleteable ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind because rows are recycled. It captures this
        // row's position, and the following notifyDataSetChanged rebinds the remaining rows with
        // their new positions.
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
