/*
 * Shows one supervision record read-only: a horizontal process timeline, applicant, event, dates,
 * an attachment count that opens a file viewer, appraisal, star rating, evaluation and operator
 * history. initView finds the views, sets up the timeline's layout and calls afterInitView.
 * afterInitView takes the SuperviseDetailBean and a WORK_TYPE int from the arguments, decides
 * whether the score section is hidden and binds everything. The attachment list and history list
 * are kept in fields so that onActivityResult can replace or update them when a started activity
 * returns files.
 */
package com.lanterex.hyw.activity.zhgl.dbd.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.view.ScrollListView;
import com.lanterex.hyw.activity.zhgl.dbd.bean.SuperviseDetailBean;
import com.lanterex.hyw.activity.zhgl.rwgl.adapter.OperaHistoryAdapter;
import com.lanterex.hyw.activity.zhgl.rwgl.bean.TaskOperatorHistoryBean;
import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.filepicker.FilePickerDetailActivity;
import com.lanterex.hyw.view.timeline.ItemBean;
import com.lanterex.hyw.view.timeline.MyRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SuperviseDetailFragment extends BaseFragment {

    private static final String TAG = SuperviseDetailFragment.class.getSimpleName();
    public static final String DATA = "data";
    /**
     * Request code for the attachment viewer; onActivityResult uses it to tell that result apart
     * from history-item results.
     */
    private static final int REQUEST_CODE = -1;

    private OperaHistoryAdapter operaHistoryAdapter;
    private MyRecyclerAdapter myRecyclerAdapter;

    private RecyclerView mRecyclerView;
    private SuperviseDetailBean mSuperviseDetailBean;

    private TextView superviseTV;
    private TextView eventTV;
    private TextView submitDateTV;
    private TextView completeDateTV;
    private TextView enclosureInfoTV;
    private ScrollListView historySLV;
    private TextView _appraiseTV;
    private TextView appraiseTV;
    private TextView evaluateTV;
    private RatingBar mRatingBar;
    private ConstraintLayout scoreCL;

    private ArrayList<FilePickerBean> filePickerBeanArrayList;
    private ArrayList<TaskOperatorHistoryBean> historyBeanArrayList;
    /**
     * Work type from the arguments; values 0 and 1 always hide the score section.
     */
    private int type;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRecyclerView = view.findViewById(R.id.process_map_rv);
        superviseTV = view.findViewById(R.id.supervise_tv);
        eventTV = view.findViewById(R.id.event_tv);
        submitDateTV = view.findViewById(R.id.submit_date_tv);
        completeDateTV = view.findViewById(R.id.complete_date_tv);
        enclosureInfoTV = view.findViewById(R.id.enclosure_tv);
        historySLV = view.findViewById(R.id.history_slv);
        _appraiseTV = view.findViewById(R.id._appraise_tv);
        appraiseTV = view.findViewById(R.id.appraise_tv);
        mRatingBar = view.findViewById(R.id.rating_bar_supervise);
        evaluateTV = view.findViewById(R.id.evaluate_tv_supervise);
        scoreCL = view.findViewById(R.id.score_cl);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        afterInitView();
    }


    private void afterInitView() {
        historyBeanArrayList = new ArrayList<>();

        Bundle bundle = getArguments();
        // Arguments are required, since both the work type and the bean under DATA are read from
        // them.
        type = bundle.getInt("WORK_TYPE");

        mSuperviseDetailBean = bundle.getParcelable(DATA);

        // Fails at once rather than binding a screen that has no record.
        if (mSuperviseDetailBean == null) {
            throw new IllegalArgumentException("缺少详情数据");
        }

        // step 6 marks a completed supervision
        boolean isComplete = false;
        if (mSuperviseDetailBean.getStep() == 6) {
            isComplete = true;
        }

        // Hides the score section for types 0 and 1, and for any other type unless the record is
        // at step 6. Nothing here makes it visible, so in the remaining cases it keeps the
        // visibility set in the layout.
        if (type == 0 || type == 1) {
            scoreCL.setVisibility(View.GONE);
        } else {
            if (!isComplete) {
                scoreCL.setVisibility(View.GONE);
            }
        }

        historySLV.setClickable(false);
        bindDataForView(mSuperviseDetailBean);
    }

    private void bindDataForView(SuperviseDetailBean pBean) {
        ArrayList<ItemBean> datas = pBean.getProcessStates();
        bindProcessLine(datas);

        filePickerBeanArrayList = pBean.getFileList();

        // The count is read once while binding; later changes to the list do not update this
        // label.
        enclosureInfoTV.setText(getString(R.string.enclosure_info, filePickerBeanArrayList.size()));
        enclosureInfoTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reads the field at click time, so the files returned to onActivityResult are
                // what the viewer receives next.
                Intent intent = new Intent(getActivity(), FilePickerDetailActivity.class);
                intent.putParcelableArrayListExtra("files", filePickerBeanArrayList);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        superviseTV.setText(pBean.getApplicant());
        eventTV.setText(pBean.getEvent());
        submitDateTV.setText(pBean.getSubmitDate());
        completeDateTV.setText(pBean.getCompleteDate());

        int appraise = pBean.getAppraise();
        // -1 is the bean's no-appraisal default, and both the caption and the value are hidden
        // then; otherwise both are shown, with the score formatted through appraise_number.
        if (appraise == -1) {
            _appraiseTV.setVisibility(View.GONE);
            appraiseTV.setVisibility(View.GONE);
        } else {
            _appraiseTV.setVisibility(View.VISIBLE);
            appraiseTV.setVisibility(View.VISIBLE);
            appraiseTV.setText(getString(R.string.appraise_number, appraise));
        }

        float star = pBean.getStar();
        mRatingBar.setRating(star);

        String evaluation = pBean.getEvaluation();
        evaluateTV.setText(evaluation);

        // This field is the same list the adapter shows, so edits made in onActivityResult appear
        // after notifyDataSetChanged.
        historyBeanArrayList = pBean.getHistoryBeanArrayList();
        operaHistoryAdapter = new OperaHistoryAdapter(this, historyBeanArrayList);
        historySLV.setAdapter(operaHistoryAdapter);
        ((View) historySLV.getParent()).scrollBy(0, 0);
    }

    private void bindProcessLine(List<ItemBean> list) {
        // A null or empty process list leaves the timeline with no adapter.
        if (list != null && list.size() > 0) {

            myRecyclerAdapter = new MyRecyclerAdapter(list, getActivity());
            mRecyclerView.setAdapter(myRecyclerAdapter);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supervise_detail;
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When a pager marks this page visible, onResume runs again, so its resume logic repeats
        // on each switch to the page.
        if (isVisibleToUser) {
            onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The attachment viewer's result only replaces the field; the count label is not
        // refreshed.
        if (requestCode == REQUEST_CODE) {
            filePickerBeanArrayList = data.getParcelableArrayListExtra("files");
        } else {
            ArrayList<FilePickerBean> fileBeanList = data.getParcelableArrayListExtra("files");
            // Any other request code is taken as a one-based history position: code 3 updates the
            // item at index 2 and redraws the list.
            int index = requestCode - 1;
            historyBeanArrayList.get(index).setFilePickerBeanArrayList(fileBeanList);
            operaHistoryAdapter.notifyDataSetChanged();
        }
    }
}
