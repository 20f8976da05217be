/*
 * Shows one row per person: an ID number, a name and two photo cells. A photo cell with a URL
 * reads "查看" (view) in the highlight colour and opens the image when tapped; a cell without one
 * reads "无照片" (no photo) in black. showImage builds a title-less dialog sized to its content, and
 * Picasso loads the URL into it, with image_bg as placeholder and error image. Rows are recycled
 * through a ViewHolder in the view tag, so each bind resets the text, colour and listener of both
 * photo cells.
 */
package com.lanterex.hyw.activity.aqgl.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.bean.FktjvInfoBean;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FktjvInfoAdapter extends BaseAdapter {
    private ArrayList<FktjvInfoBean> dataList;
    private Context mContext;

    public FktjvInfoAdapter(Context mContext, ArrayList<FktjvInfoBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fktj_v_info, null);

            viewHolder.id_number_tv = (TextView) convertView.findViewById(R.id.id_number_tv);
            viewHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
            viewHolder.ic_photo_tv = (TextView) convertView.findViewById(R.id.ic_photo_tv);
            viewHolder.face_photo_tv = (TextView) convertView.findViewById(R.id.face_photo_tv);

            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The cast is needed because getItem returns Object. item is final so the click listeners
        // can capture it.
        final FktjvInfoBean item = (FktjvInfoBean) getItem(position);
        viewHolder.id_number_tv.setText(item.iDNumber);
        viewHolder.name_tv.setText(item.name);
        // A null URL and an empty URL both count as no photo. Any other string gets the view link,
        // even one Picasso cannot load.
        if (item.iDPhoto != null && item.iDPhoto.length() > 0) {
            viewHolder.ic_photo_tv.setText("查看");
            viewHolder.ic_photo_tv.setTextColor(mContext.getResources().getColor(R.color.purple_submit));
            // Each bind sets a new listener over the one a recycled row held, so a tap opens the
            // current item's photo.
            viewHolder.ic_photo_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImage(item.iDPhoto);
                }
            });
        }else {
            viewHolder.ic_photo_tv.setText("无照片");
            viewHolder.ic_photo_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            // a recycled row may still carry the previous item's listener
            viewHolder.ic_photo_tv.setOnClickListener(null);
        }

        // The face photo cell follows the same rule as the ID photo cell.
        if (item.facePhoto != null && item.facePhoto.length() > 0) {
            viewHolder.face_photo_tv.setText("查看");
            viewHolder.face_photo_tv.setTextColor(mContext.getResources().getColor(R.color.purple_submit));
            viewHolder.face_photo_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImage(item.facePhoto);
                }
            });
        }else {
            viewHolder.face_photo_tv.setText("无照片");
            viewHolder.face_photo_tv.setTextColor(mContext.getResources().getColor(R.color.black));
            viewHolder.face_photo_tv.setOnClickListener(null);
        }

        return convertView;
    }

    static class ViewHolder{
        TextView id_number_tv;
        TextView name_tv;
        TextView ic_photo_tv;
        TextView face_photo_tv;
    }

    /**
     * A new dialog is built on every tap.
     */
    private void showImage(String url) {
        Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialogView = inflater.inflate(R.layout.image_dialog, null);
        mDialog.setContentView(dialogView);

        // The window's current attributes are copied first so that only width and height change.
        // Both become WRAP_CONTENT so the dialog fits its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // show() runs before setAttributes, so the size is applied to the window once it is
        // displayed.
        mDialog.show();
        window.setAttributes(lp);

        ImageView imgV = (ImageView) dialogView.findViewById(R.id.dialog_img);

        // Loading is asynchronous: the dialog first shows the placeholder, which Picasso replaces
        // with the image, or with image_bg again on failure.
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.image_bg)
                .error(R.drawable.image_bg)
                .into(imgV);
    }
}
