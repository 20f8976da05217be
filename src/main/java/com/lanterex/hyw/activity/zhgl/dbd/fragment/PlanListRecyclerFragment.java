/*
 * Shows an editable, reorderable list of PlanBean entries in a RecyclerView, with a button that
 * adds entries and a title that counts them. The list is created once with two entries and
 * survives view recreation. onStart builds or reuses the adapter and attaches a fresh
 * ItemTouchHelper, and the adapter calls back into startDrag and itemDismissed. New entries are
 * inserted just before the last element, which stays at the end and is left out of the title
 * count. A host must call transportData before the first onStart, because the adapter only gets
 * the ITransportData held when it is created.
 */
package com.lanterex.hyw.activity.zhgl.dbd.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.zhgl.adpter.PlanListRecyclerViewAdapter;
import com.lanterex.hyw.activity.zhgl.dbd.bean.PlanBean;
import com.lanterex.hyw.activity.zhgl.helper.ITransportData;
import com.lanterex.hyw.activity.zhgl.helper.SimpleItemTouchHelperCallback;
import com.lanterex.hyw.utils.DialogUtils;
import com.vincent.filepicker.ToastUtil;

import java.util.ArrayList;

public class PlanListRecyclerFragment extends Fragment implements View.OnClickListener,
        PlanListRecyclerViewAdapter.OnDragStartListener, PlanListRecyclerViewAdapter.OnItemDismissListener {

    private RecyclerView planListRV;
    private ArrayList<PlanBean> planBeans;
    private ImageButton addBtn;
    private TextView titleTV;
    private ItemTouchHelper itemTouchHelper;
    private ITransportData<PlanBean> iTransportData;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_supervise_plan_list, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // Fills the list only when it is absent, so entries kept in the field survive the view
        // being destroyed and recreated.
        if (planBeans == null) {
            initData();
        }
    }

    private void initView(@NonNull View view) {
        addBtn = view.findViewById(R.id.add_btn);
        planListRV = view.findViewById(R.id.plan_list_rv);
        titleTV = view.findViewById(R.id.title_tv);
    }

    /**
     * Starts with two entries, one plan row and the trailing element, so the title first shows 1.
     */
    private void initData() {
        planBeans = new ArrayList<>();
        planBeans.add(new PlanBean());
        planBeans.add(new PlanBean());
    }

    @Override
    public void onStart() {
        super.onStart();
        configRecyclerView();
        addBtn.setOnClickListener(this);
    }

    private void configRecyclerView() {
        planListRV.setHasFixedSize(true);
        planListRV.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        planListRV.setLayoutManager(layoutManager);
        PlanListRecyclerViewAdapter adapter = getAdapter();
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        // onStart runs on every start; detaching the previous helper first keeps two helpers from
        // handling gestures on the same list.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(planListRV);
        adapter.setOnDragStartListener(this);
        adapter.setOnItemDismissListener(this);
    }

    /**
     * Reuses the adapter already set on the list, so entries and their order persist across
     * starts; the title is set here only when a new adapter is made.
     */
    private PlanListRecyclerViewAdapter getAdapter() {
        PlanListRecyclerViewAdapter adapter = (PlanListRecyclerViewAdapter) planListRV.getAdapter();
        if (adapter == null) {
            adapter = new PlanListRecyclerViewAdapter(planBeans, iTransportData);
            planListRV.setAdapter(adapter);
            updateTitle(planBeans.size());
        }
        return adapter;
    }

    private void updateTitle(int currentCount) {
        // Leaves out the trailing element: 3 entries show 2.
        titleTV.setText(getString(R.string.plan_list, currentCount - 1));
    }

    /**
     * Forwards the text to the adapter; does nothing before onStart has set one.
     */
    public void sendVoiceData(@NonNull String msg) {
        PlanListRecyclerViewAdapter adapter = (PlanListRecyclerViewAdapter) planListRV.getAdapter();
        if (adapter != null) {
            adapter.sendVoiceData(msg);
        }
    }

    @Override
    public void onClick(View v) {

        // The entry just before the trailing element is the newest plan row, and adding is refused
        // until its required fields are filled.
        if (planBeans.get(planBeans.size() - 2).isHaveEmpty()) {
            DialogUtils.showTipSingleBtnDialog(requireActivity(), "事件、完成时间、占比均为必填项！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            return;
        }
        // Adds only while size is 10 or less, so the list tops out at 11 entries and the title at
        // 10.
        if (planBeans.size() > 10) {
            ToastUtil.getInstance(requireContext()).showToast("列表已达到最大值！");
        } else {
            // Inserting at size - 1 keeps the trailing element last: with 3 entries the new one
            // lands at index 2 and the old last moves to 3.
            planBeans.add(planBeans.size() - 1, new PlanBean());
            getAdapter().notifyDataSetChanged();

            planListRV.scrollToPosition(planBeans.size() - 1);
            updateTitle(planBeans.size());
        }
    }

    @Override
    public void startDrag(PlanListRecyclerViewAdapter.MyViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void itemDismissed(int surplusCount) {
        // The adapter's remaining count goes through updateTitle, so the trailing element is left
        // out of this count too.
        updateTitle(surplusCount);
    }

    public interface OnVoiceData {
        void sendVoiceData(@NonNull String msg);
    }

    public void transportData(@NonNull ITransportData<PlanBean> iTransportData){
        this.iTransportData = iTransportData;
    }
}
