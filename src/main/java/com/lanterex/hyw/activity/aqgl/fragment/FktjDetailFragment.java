/*
 * Shows one visitor-statistics record passed in as the Parcelable argument "fktjBean". Text fields
 * are filled directly, three lists get adapters, and two text views open the ID photo or the face
 * photo in a dialog. initView binds the views, then initData reads the record, then afterInitView
 * fills them in. That order matters because afterInitView dereferences fktjBean.
 */
package com.lanterex.hyw.activity.aqgl.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.adapter.FktjOperationAdapter;
import com.lanterex.hyw.activity.aqgl.adapter.FktjprocessStatesAdapter;
import com.lanterex.hyw.activity.aqgl.adapter.FktjvInfoAdapter;
import com.lanterex.hyw.activity.aqgl.bean.FktjBean;
import com.lanterex.hyw.activity.aqgl.view.NoBackgroundTitleTextView;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.squareup.picasso.Picasso;

/**
 * 访客统计详情
 */
public class FktjDetailFragment extends BaseFragment {

    private NoBackgroundTitleTextView vname_ttv;
    private NoBackgroundTitleTextView v_id_number_ttv;
    private TextView v_id_photo_tv;
    private TextView v_face_photo_tv;
    private NoBackgroundTitleTextView v_phone_ttv;
    private NoBackgroundTitleTextView v_company_ttv;
    private NoBackgroundTitleTextView i_name_ttv;
    private NoBackgroundTitleTextView i_dep_ttv;
    private NoBackgroundTitleTextView reason_ttv;
    private NoBackgroundTitleTextView v_number_ttv;
    private LinearLayout v_info_ll;
    private ScrollListView v_info_lv;
    private ScrollListView process_states_lv;
    private ScrollListView operation_lv;
    /**
     * Read from the arguments in initData; every display step assumes it is non-null.
     */
    private FktjBean fktjBean;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_aqgl_kftj_detail;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        vname_ttv = view.findViewById(R.id.vname_ttv);
        v_id_number_ttv = view.findViewById(R.id.v_id_number_ttv);
        v_id_photo_tv = view.findViewById(R.id.v_id_photo_tv);
        v_face_photo_tv = view.findViewById(R.id.v_face_photo_tv);
        v_phone_ttv = view.findViewById(R.id.v_phone_ttv);
        v_company_ttv = view.findViewById(R.id.v_company_ttv);
        i_name_ttv = view.findViewById(R.id.i_name_ttv);
        i_dep_ttv = view.findViewById(R.id.i_dep_ttv);
        reason_ttv = view.findViewById(R.id.reason_ttv);
        v_number_ttv = view.findViewById(R.id.v_number_ttv);
        v_info_ll = view.findViewById(R.id.v_info_ll);
        v_info_lv = view.findViewById(R.id.v_info_lv);
        process_states_lv = view.findViewById(R.id.process_states_lv);
        operation_lv = view.findViewById(R.id.operation_lv);

        // initData must come before afterInitView, which reads fields of fktjBean.
        initData();
        afterInitView();
    }

    private void afterInitView() {
        vname_ttv.setText(fktjBean.vName);
        v_id_number_ttv.setText(fktjBean.vIDNumber);
        v_id_photo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read from fktjBean when tapped and loaded into a new dialog each
                // time.
                showImage(fktjBean.vIDPhoto);
            }
        });
        v_face_photo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImage(fktjBean.vFacePhoto);
            }
        });
        v_phone_ttv.setText(fktjBean.vPhone);
        v_company_ttv.setText(fktjBean.vCompany);
        i_name_ttv.setText(fktjBean.iName);
        i_dep_ttv.setText(fktjBean.iDep);
        reason_ttv.setText(fktjBean.reason);
        // The visitor count and per-visitor list appear only for a nonzero count, for example 3
        // shows "3人"; for 0 both keep the visibility set in the layout.
        if (fktjBean.vNumber != 0) {
            v_number_ttv.setVisibility(View.VISIBLE);
            v_info_ll.setVisibility(View.VISIBLE);
            v_number_ttv.setText(fktjBean.vNumber + "人");
            v_info_lv.setAdapter(new FktjvInfoAdapter(getActivity(), fktjBean.vInfo));
        }
        process_states_lv.setAdapter(new FktjprocessStatesAdapter(getActivity(), fktjBean.processStates));
        operation_lv.setAdapter(new FktjOperationAdapter(getActivity(), fktjBean.operation));
    }

    private void initData() {
        // Throws NullPointerException if the fragment was created without arguments.
        fktjBean = getArguments().getParcelable("fktjBean");
    }

    private void showImage(String url) {
        final Dialog mDialog = new Dialog(mActivity);
        // A window feature must be requested before setContentView, so the title bar is removed
        // first.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.image_dialog, null);
        mDialog.setContentView(view);
        // Copies the window's current attributes and overrides only the size so it wraps the
        // image; they are applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mDialog.show();
        window.setAttributes(lp);

        ImageView imgV = view.findViewById(R.id.dialog_img);
        // Picasso loads asynchronously, showing image_bg while loading and also when loading
        // fails.
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.image_bg)
                .error(R.drawable.image_bg)
                .into(imgV);
    }
}
