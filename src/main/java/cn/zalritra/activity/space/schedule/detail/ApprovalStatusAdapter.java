/*
 * Binds each approval record to a row with a status icon, name or description, department, status
 * text, optional reason and a nested list of car rows. The approval user id, type and status are
 * held in fields that are set through setters. They take effect only on rows bound after they are
 * set. Because rows are recycled, visibility, texts and most images are set on every bind.
 */
package cn.zalritra.activity.space.schedule.detail;

import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.recyclerview.FullyLinearLayoutManager;
import cn.zalritra.module.business.approval.ApprovalRecordBean;
import cn.zalritra.publicvalue.IBusinessConst;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ApprovalStatusAdapter extends BaseQuickAdapter<ApprovalRecordBean, BaseViewHolder> implements IBusinessConst {
    /**
     * Indexed by record status 0 to 3, as is colors below.
     */
    int[] status = new int[]{R.drawable.ic_svg_approval_mine,
            R.drawable.ic_svg_approval_none,
            R.drawable.ic_svg_approval_pass,
            R.drawable.ic_approval_reject};
    int[] colors = new int[]{R.color.black_333333,
            R.color.origin_F8A02E,
            R.color.blue_1EA6F3,
            R.color.red_fa5c5c};
    /**
     * A status of -1 matches no record status, so no status text is coloured until
     * setApprovalStatus is called.
     */
    int mApprovalType = 0, mApprovalStatus = -1;
    long mApprovalUserId = 0;

    public ApprovalStatusAdapter() {
        super(R.layout.item_approval_detail_record);
    }

    public void setApprovalUserId(long userId) {
        mApprovalUserId = userId;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setApprovalType(int type) {
        mApprovalType = type;
    }

    public void setApprovalStatus(int status) {
        mApprovalStatus = status;
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalRecordBean item) {
        //电话等图标，重复使用，所以需要刷新
        helper.setVisible(R.id.imageViewPhone, StringHelper.isNotEmpty(item.getApprovalMobile()));
        helper.addOnClickListener(R.id.imageViewPhone);
        if (StringHelper.isNotEmpty(item.getDepartment()))
            helper.setText(R.id.textViewInfo, item.getDepartment());
        else
            helper.setText(R.id.textViewInfo, "");
        // The top connector is hidden on the first row, and the line below it is shown only for a
        // status above 0.
        helper.setVisible(R.id.linearTop, helper.getPosition() > 0);
        helper.setVisible(R.id.viewLineRelative, item.getStatus() > 0);
        // Status 0 with a level above 0 gets a separate grey icon and grey name. Status 0 with
        // level 0 falls to the next branch and uses status[0].
        if (item.getStatus() == 0 && item.getLevel() > 0) {
            //等待其他人审批
            helper.setImageResource(R.id.imageViewStatus, R.drawable.ic_svg_approval_no_none);
            helper.setTextColor(R.id.textViewName, BaseApplication.getApplication().getResources().getColor(R.color.black_999999));
        } else if (item.getStatus() >= 0 && item.getStatus() < 4) {
            helper.setImageResource(R.id.imageViewStatus, status[item.getStatus()]);
            helper.setTextColor(R.id.textViewName, BaseApplication.getApplication().getResources().getColor(R.color.black_333333));
        }
        Resources resources = BaseApplication.getApplication().getResources();
        //如果没有审批人，
        if (StringHelper.isEmpty(item.getUserName())) {
            helper.setText(R.id.textViewName, item.getDesc());
        } else {
            helper.setText(R.id.textViewName, item.getUserName());
        }
        //审批人只能是自己需要展示颜色
        if (item.getStatus() >= 0 && item.getStatus() < 4 && mApprovalUserId == item.getUserId()) {
            boolean showColor = false;
            //当前待审批的不同类型颜色展示
            if (mApprovalStatus == 4) {
                showColor = helper.getPosition() == 0 ? true : false;
            } else showColor = item.getStatus() == mApprovalStatus;
            if (showColor) {
                helper.setTextColor(R.id.textViewStatus, resources.getColor(colors[item.getStatus()]));
            }
        }
        // The status text is blanked only for type 6, level 2 and an empty user name; otherwise
        // the description is shown.
        if (item.getLevel() > 0 && StringHelper.isEmpty(item.getUserName()) && mApprovalType == 6 && item.getLevel() == 2) {
            //级别2且没有审批人时不显示状态
            helper.setText(R.id.textViewStatus, "");
        } else
            helper.setText(R.id.textViewStatus, item.getDesc());

        if (StringHelper.isNotEmpty(item.getReason())) {
            helper.setVisible(R.id.textViewReason, true);
            // A status of 2 uses the agree template around the reason, and any other status uses
            // the reject template.
            helper.setText(R.id.textViewReason, BaseApplication.getApplication().getString(item.getStatus() == 2 ? R.string.applyAgreeReason : R.string.applyRejectReason, item.getReason()));
        } else helper.setGone(R.id.textViewReason, false);

        //记录详情
        if (ListHelper.isNotEmpty(item.getCarInfo())) {
            helper.setVisible(R.id.recyclerViewRecord, true);
            // A new nested adapter and layout manager are created on each bind with car rows, so
            // nothing is shared between rows.
            ApprovalDetailAdapter mAdapter = new ApprovalDetailAdapter();
            RecyclerView recyclerView = helper.getView(R.id.recyclerViewRecord);
            recyclerView.setLayoutManager(new FullyLinearLayoutManager(BaseApplication.getApplication()));
            recyclerView.setAdapter(mAdapter);
            mAdapter.setNewData(item.getCarInfo());
        } else {
            helper.setVisible(R.id.recyclerViewRecord, false);
        }
    }
}
