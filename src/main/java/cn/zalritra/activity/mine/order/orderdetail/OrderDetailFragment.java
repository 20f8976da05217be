/*
 * Shows one order's details as a multi-type list and offers pay, book-again, delete and cancel
 * buttons according to the order's state. The presenter loads the detail for mBillNo on start, on
 * a swipe and on every OrderEventBus. It answers with showDetail, which stores the OrderDetailBean
 * that the button handlers read. Delete goes through the presenter, whose showDelSuccess posts
 * OrderEventBus and closes the screen.
 */
package cn.zalritra.activity.mine.order.orderdetail;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.DateHelper;
import cn.zalritra.core.view.CommonSwipeRefresh;
import cn.zalritra.core.view.EwTextView;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.OrderEventBus;
import cn.zalritra.helper.OrderHelper;
import cn.zalritra.module.adapter.OrderDetailMultiBean;
import cn.zalritra.module.business.order.OrderDetailBean;
import cn.zalritra.path.FindRouter;
import cn.zalritra.path.OrderRouter;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情：按订单状态显示支付、再次预订、删除、取消
 */
public class OrderDetailFragment extends BaseFragment<OrderDetailContract.IPresenter> implements OrderDetailContract.IView {

    @BindView(R.id.swipeRefresh)
    CommonSwipeRefresh mCommonSwipeRefresh;
    @BindView(R.id.textViewPayButton)
    EwTextView mPayButton;
    @BindView(R.id.textViewAgainButton)
    EwTextView mAgainButton;
    @BindView(R.id.textViewDelOrder)
    EwTextView mDelOrder;
    @BindView(R.id.textViewCancelOrder)
    EwTextView mCancelOrder;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Filled from the billNo route extra. Detail requests, delete and cancel use it, while pay
     * takes the bill number from mDetail.
     */
    @Autowired(name = "billNo")
    String mBillNo;

    OrderDetailAdapter mAdapter;
    /**
     * Null until showDetail first runs; the pay, again and cancel handlers read it.
     */
    OrderDetailBean mDetail;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_order_detail;
    }

    @Override
    public void initView() {
        mAdapter = new OrderDetailAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(mAdapter);
        // A swipe reloads the same bill, and showDetail ends the spinner through stopLoadingView.
        mCommonSwipeRefresh.setSwipeRefreshListener(() -> getPresenter().getDetail(mBillNo));
    }

    @Override
    protected void initData() {
        registerEventBus();
        getPresenter().getDetail(mBillNo);
    }

    @Override
    public void stopLoadingView() {
        mCommonSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void showDetail(List<OrderDetailMultiBean> list, OrderDetailBean orderDetailBean) {
        stopLoadingView();
        mDetail = orderDetailBean;
        mAdapter.setNewData(list);
        // All four buttons are hidden before each update, so a button shown for an earlier status
        // does not stay visible after a reload.
        ViewHelper.goneView(mPayButton);
        ViewHelper.goneView(mAgainButton);
        ViewHelper.goneView(mDelOrder);
        ViewHelper.goneView(mCancelOrder);
        // 已删除的订单只显示空页面
        if (list != null) {
            OrderHelper.handleStatusView(orderDetailBean.getType(), orderDetailBean.getStatus(), orderDetailBean.getApplyStatus(),
                    mAgainButton, mDelOrder, mCancelOrder, mPayButton);
        }
    }

    @Override
    public void showDelSuccess() {
        EventBus.getDefault().post(new OrderEventBus());
        ToastHelper.getInstance().showLongToast(R.string.orderDelSuccess);
        getActivity().finish();
    }

    @OnClick(R.id.textViewPayButton)
    void onSubmit() {
        // Type 2 goes to the zero-pay route, which also takes the takeout value; every other type
        // goes to take-away pay.
        if (mDetail.getType() == 2) {
            FindRouter.openZeroPay(OrderHelper.att2TakeWay(mDetail.getAttr()), mDetail.getRemarks(), mDetail.getTableware(),
                    mDetail.getBillNo(), mDetail.getTakeout());
        } else {
            FindRouter.openTakeWayPay(OrderHelper.att2TakeWay(mDetail.getAttr()), mDetail.getRemarks(), mDetail.getTableware(),
                    mDetail.getBillNo());
        }
    }

    @OnClick(R.id.textViewAgainButton)
    void onAgainClick() {
        OrderRouter.openOrderAgain(mDetail.getType());
    }

    @OnClick(R.id.textViewDelOrder)
    void onDelCancel() {
        // Delete uses mBillNo; on success showDelSuccess closes the screen.
        getPresenter().delOrder(mBillNo);
    }

    @OnClick(R.id.textViewCancelOrder)
    void onCancelClick() {
        // 会议开始前15分钟内不能取消
        if (mDetail.getType() == 3 && !OrderHelper.orderIs15Minuter(DateHelper.string2Data4FullHHSS(mDetail.getStartTime()))) {
            // A blocked cancel returns without opening anything and shows no message from here.
            return;
        }
        OrderRouter.cancelOrder(mBillNo);
    }

    /**
     * 取消订单后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEventBus eventBus) {
        // Also fires for the event this screen posts in showDelSuccess, just before it closes.
        getPresenter().getDetail(mBillNo);
    }
}
