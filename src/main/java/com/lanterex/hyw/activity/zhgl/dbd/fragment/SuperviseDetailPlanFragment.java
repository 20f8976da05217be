/*
 * Shows a submitted supervision plan read-only: submitter, supervisor, submit text and the plan
 * entries in a vertical list. initView reads the SupervisePlanDetailBean from the arguments before
 * finding the views. onStart fills the views and gives the list a new layout manager and adapter
 * each time it runs.
 */
package com.lanterex.hyw.activity.zhgl.dbd.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.adpter.PlanListRecyclerViewDetailAdapter;
import com.lanterex.hyw.activity.zhgl.dbd.bean.SupervisePlanDetailBean;

public class SuperviseDetailPlanFragment extends BaseFragment {

    /**
     * Also the argument key, so callers must put the bean under SuperviseDetailPlanFragment.TAG.
     */
    public static final String TAG = SuperviseDetailPlanFragment.class.getSimpleName();

    private TextView submitPersonTV;
    private TextView supervisePersonTV;
    private TextView submitDateTV;
    private RecyclerView planRV;

    private SupervisePlanDetailBean supervisePlanDetailBean;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initData();
        submitPersonTV = view.findViewById(R.id.submit_person_tv);
        supervisePersonTV = view.findViewById(R.id.supervise_tv);
        submitDateTV = view.findViewById(R.id.submit_date_tv);
        planRV = view.findViewById(R.id.plan_rv);
    }

    private void initData() {
        Bundle bundle = getArguments();
        // With no arguments the bean stays null.
        if (bundle == null) {
            return;
        }
        supervisePlanDetailBean = (SupervisePlanDetailBean) bundle.get(TAG);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_supervise_plan_detail;
    }

    @Override
    public void onStart() {
        super.onStart();
        bindData();
    }

    private void bindData() {
        submitPersonTV.setText(supervisePlanDetailBean.getSubmitPerson());
        supervisePersonTV.setText(supervisePlanDetailBean.getSupervisePerson());
        submitDateTV.setText(supervisePlanDetailBean.getSubmitComplete());
        // Size is not fixed and nested scrolling is on, so the list may resize with its content
        // and scroll together with its scrolling parent.
        planRV.setHasFixedSize(false);
        planRV.setNestedScrollingEnabled(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        planRV.setLayoutManager(layoutManager);
        PlanListRecyclerViewDetailAdapter adapter = new PlanListRecyclerViewDetailAdapter(supervisePlanDetailBean.getPlanBeans());
        planRV.setAdapter(adapter);

        View rootView;
        // Falls back to the list's parent when the fragment has no root view yet.
        if (getView() == null) {
            rootView = (View) planRV.getParent();
        } else {
            rootView = getView();
        }
        rootView.scrollBy(0, 0);
    }
}
