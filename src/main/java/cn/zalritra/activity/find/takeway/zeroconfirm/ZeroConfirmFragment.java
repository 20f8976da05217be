/*
 * Confirms a takeaway order and drives its payment. The launch arguments may carry an existing
 * bill number. Without one, initView asks the presenter to create an order at once without opening
 * payment. The items come from the global takeaway list, which is shown, summed into the total and
 * cleared in onDestroy. The takeout switch adds mTakeOut (0 or 1) to the displayed total. The
 * button either updates the order first or goes straight to payment, and a PayEvent from the event
 * bus opens the success screen and reports the payment, after which notifySuccess finishes the
 * activity.
 */
package cn.zalritra.activity.find.takeway.zeroconfirm;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.activity.find.takeway.orderconfirm.OrderConfirmAdapter;
import cn.zalritra.activity.find.takeway.orderconfirm.OrderConfirmContract;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.core.view.progressbutton.ProgressButton;
import cn.zalritra.event.PayEvent;
import cn.zalritra.helper.ArithHelper;
import cn.zalritra.module.business.TakeWayBean;
import cn.zalritra.module.business.pay.TalteRexBean;
import cn.zalritra.path.FindRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.GlobalValue;
import cn.zalritra.publicvalue.IBusinessConst;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.PayView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外卖确认订单
 */
@Route(path = "/takeWay/zeroConfirmFragment")
public class ZeroConfirmFragment extends BaseFragment<OrderConfirmContract.IPresenter> implements OrderConfirmContract.IView, IBusinessConst, IConst {
    /**
     * Passed to the presenter as canteenType when an order is created.
     */
    @Autowired
    int mType;

    /**
     * Comes from the launch arguments or is later set by showOrderId and showPay; a value present
     * at start locks the takeout switch.
     */
    @Autowired
    String mBillNo;

    /**
     * 1 means takeout on and 0 means off; it is flipped by the switch and also added to the
     * displayed amount.
     */
    @Autowired
    int mTakeOut;

    @Autowired
    String mRemarks;

    @Autowired
    int mCount;

    @BindView(R.id.payView)
    PayView mPayView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    OrderConfirmAdapter mAdapter;

    @BindView(R.id.checkTakeWay)
    TextView mCheckTakeWay;

    @BindView(R.id.buttonOk)
    ProgressButton mTextViewButton;

    @BindView(R.id.textViewDetailTip)
    TextView mDetailTip;

    @BindView(R.id.textViewOrderName)
    TextView mTextViewOrderName;

    @BindView(R.id.textViewOrderId)
    TextView mTextViewOrderId;

    /**
     * Created only on the order-creation path, so it may be null; stopLoadingView checks for that.
     */
    Dialog mProgressDialog;
    /**
     * Sum of fee times count over the selected items, without the takeout amount.
     */
    double mPayCount = 0;

    @Override
    protected void initData() {
        // Registration is needed for onEvent to receive PayEvent.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared item selection is cleared when this fragment is destroyed.
        GlobalValue.clearTakeWayList();
    }

    @Override
    public void initView() {
        // Each tip prefers the configured constant and falls back to the string resource; the two
        // are shown on separate lines.
        String tip1 = StringHelper.getNotNullString(ConstantHelper.getString("canteen_order_time"), getString(R.string.takeWayHomeZeroTip));
        String tip2 = StringHelper.getNotNullString(ConstantHelper.getString("canteen_hint"), getString(R.string.takeWayConfirmTakeWay));
        mDetailTip.setText(tip1.concat("\n").concat(tip2));

        // The label starts with an empty number so it shows before any bill exists.
        mTextViewOrderId.setText(getString(R.string.takeWayOrderId, ""));
        if (StringHelper.isNotEmpty(mBillNo)) {
            mTextViewOrderId.setText(getString(R.string.takeWayOrderId, mBillNo));
            // With an existing bill, the disabled switch also rules out the updateOrder branch in
            // onButtonClick.
            mCheckTakeWay.setEnabled(false);
        } else {
            mProgressDialog = DialogHelper.showTextProgress(getActivity(), "");
            // Takeout is passed as 1 here, remarks are empty, and showPay is false, so the
            // presenter answers only through showOrderId and stopLoadingView.
            getPresenter().getPayInfo(GlobalValue.getTakeWayList(), mPayView.getType(), "", 1, mType, false);
        }

        if (AppInfo.getInstance().getUserInfo() != null) {
            mTextViewOrderName.setText(getString(R.string.takeWayOrderName, StringHelper.formatString(AppInfo
                            .getInstance()
                            .getUserInfo()
                            .getName())
                    , AppInfo.getInstance().getUserInfo().getMobile()));
        }
        mAdapter = new OrderConfirmAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(mAdapter);
        if (ListHelper.isNotEmpty(GlobalValue.getTakeWayList())) {
            mAdapter.setNewData(GlobalValue.getTakeWayList());
            for (TakeWayBean item : GlobalValue.getTakeWayList()) {
                // Example: fees "12.5" times 2 and "3" times 1 give 25 + 3 = 28; a fee parseDouble
                // cannot read uses the default 0 given here.
                mPayCount = ArithHelper.add((NumberHelper.parseDouble(item.getFee(), 0) * item.getCount()), mPayCount);
            }
            // changeTakeWayView below replaces this text with the total plus the takeout amount.
            mTextViewButton.setText(getString(R.string.takeWayPayCount, StringHelper.valeOfString(mPayCount)));
        }
        changeTakeWayView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the button's spinner so it does not stay loading when the screen comes back into
        // view.
        mTextViewButton.stopLoading();
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_takeway_zero_order_confirm;
    }

    @OnClick(R.id.buttonOk)
    void onButtonClick() {
        mTextViewButton.startLoading();
        // With takeout on and the switch still enabled, the order is updated first and
        // enableTakeOutView then requests payment; otherwise payment is requested straight away
        // with type 0.
        if (mCheckTakeWay.isEnabled() && mTakeOut == 1) {
            getPresenter().updateOrder(mBillNo);
        } else {
            getPresenter().getPayBean(0, mBillNo);
        }
    }

    @Override
    public void stopLoadingView() {
        mTextViewButton.stopLoading();
        // The dialog exists only when initView had to create an order.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showPay(TalteRexBean payBean, String billNo) {
        mPayView.goPay(payBean);
        // Keeps the bill that payment was opened for, for the later payNotify.
        this.mBillNo = billNo;
    }

    @Override
    public void showOrderId(String billNo) {
        // A null or empty number means creation failed, so the pay button is hidden and payment
        // cannot start without a bill.
        if (StringHelper.isNotEmpty(billNo)) {
            this.mBillNo = billNo;
            mTextViewOrderId.setText(getString(R.string.takeWayOrderId, billNo));
        } else {
            ViewHelper.hideView(mTextViewButton);
        }
    }

    @Override
    public void enableTakeOutView() {
        // Locking the switch after the update makes a second press go straight to payment.
        mCheckTakeWay.setEnabled(false);
        getPresenter().getPayBean(0, mBillNo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent payEvent) {
        // Every payment outcome stops loading and locks the switch. Only a successful one opens
        // the success screen and notifies the server, and the presenter's notifySuccess callback
        // then closes this screen.
        mTextViewButton.stopLoading();
        mCheckTakeWay.setEnabled(false);
        if (payEvent.isSuccess()) {
            FindRouter.openTakeWaySuccess(2, AppInfo.getInstance().getUserInfo().getName());
            getPresenter().payNotify(payEvent.getPayCallBackBean().getType(), mBillNo);
        }
    }

    private void changeTakeWayView() {
        if (mTakeOut == 1) {
            mCheckTakeWay.setBackgroundResource(R.drawable.ic_open);
            mCheckTakeWay.setText(R.string.takeWayTakeTypeOn);
        } else {
            mCheckTakeWay.setBackgroundResource(R.drawable.ic_shut);
            mCheckTakeWay.setText(R.string.takeWayTakeTypeOff);
        }
        // Example: items totalling 28 with takeout on show 29; with takeout off they show 28.
        mTextViewButton.setText(getString(R.string.takeWayPayCount, StringHelper.valeOfString(mPayCount + mTakeOut)));
    }

    @OnClick(R.id.checkTakeWay)
    void onCheckTakeWayClick() {
        // Flips takeout between 0 and 1 and redraws the switch and the total.
        if (mTakeOut == 0) {
            mTakeOut = 1;
        } else {
            mTakeOut = 0;
        }
        changeTakeWayView();
    }

    @Override
    public void notifySuccess() {
        // Reached after payNotify returns, whether that request succeeded or failed, so the host
        // activity always closes after a successful payment.
        getActivity().finish();
    }
}
