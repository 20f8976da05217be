/*
 * Confirms a takeaway order and starts payment. The dish list and its total come from the shared
 * GlobalValue take-way list, and that list is cleared when the fragment is destroyed. The remark
 * and count fields can be pre-filled from route arguments. Pressing OK either creates an order
 * with payment info or fetches payment info for the known order number. A PayEvent from the
 * EventBus then finishes the flow and reports the payment.
 */
package cn.zalritra.activity.find.takeway.orderconfirm;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.util.StringHelper;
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

@Route(path = "/takeWay/takeWayConfirmFragment")
public class OrderConfirmFragment extends BaseFragment<OrderConfirmContract.IPresenter> implements OrderConfirmContract.IView, IBusinessConst, IConst {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.buttonOk)
    ProgressButton mTextViewButton;

    @BindView(R.id.payView)
    PayView mPayView;

    @BindView(R.id.editTextTaste)
    EditText mEditTextTaste;

    @BindView(R.id.editTextCount)
    EditText mEditTextCount;

    @BindView(R.id.textViewContact)
    TextView mTextViewContact;

    @BindView(R.id.textViewDetailTip)
    TextView mDetailTip;


    OrderConfirmAdapter mAdapter;

    /**
     * This value is passed through unchanged as the take type of a new order.
     */
    @Autowired
    int mType;

    /**
     * This is the order number. When it is empty, pressing OK creates a new order, and showPay
     * fills it in so that a second press reuses that order.
     */
    @Autowired
    String mBillNo;

    /**
     * Pre-fills the taste remark field, but only when it is not empty.
     */
    @Autowired
    String mRemarks;

    /**
     * Pre-fills the count field, but only when it is above 0.
     */
    @Autowired
    int mCount;

    @Override
    protected void initData() {
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared selection is dropped together with this screen, so the next confirmation
        // starts from a new list.
        GlobalValue.clearTakeWayList();
    }


    @Override
    public void initView() {
        if (StringHelper.isNotEmpty(mRemarks)) {
            mEditTextTaste.setText(mRemarks);
        }
        if (mCount > 0) {
            mEditTextCount.setText(StringHelper.valeOfString(mCount));
        }
        mAdapter = new OrderConfirmAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRecyclerView.setAdapter(mAdapter);
        // With an empty shared list, the adapter stays empty and the button keeps its layout text.
        if (ListHelper.isNotEmpty(GlobalValue.getTakeWayList())) {
            mAdapter.setNewData(GlobalValue.getTakeWayList());
            double payCount = 0;
            for (TakeWayBean item : GlobalValue.getTakeWayList()) {

                // This sums fee × count with 0 as the parse default. For example, fees "12.5"×2
                // and "3"×1 give 25 + 3 = 28.
                payCount = ArithHelper.add(NumberHelper.parseDouble(item.getFee(), 0) * item.getCount(), payCount);
            }

            mTextViewButton.setText(getString(R.string.takeWayPayCount, StringHelper.valeOfString(payCount)));
        }
        mDetailTip.setText(ConstantHelper.getString("canteen_takeway_time"));
        mTextViewContact.setText(ConstantHelper.getString("canteen_hint"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button leaves its loading state whenever the screen comes back to the front, for
        // example after leaving it to pay.
        mTextViewButton.stopLoading();
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_takeway_order_confirm;
    }

    @OnClick(R.id.buttonOk)
    void onButtonClick() {
        mTextViewButton.startLoading();
        // A blank count field is sent as 1. The final true also requests the payment data that
        // showPay needs.
        if (StringHelper.isEmpty(mBillNo)) {
            getPresenter().getPayInfo(GlobalValue.getTakeWayList(), mPayView.getType(),
                    mEditTextTaste.getText().toString(), NumberHelper.parseInt(mEditTextCount.getText().toString(), 1),
                    mType,
                    true);
        } else {
            // The pay type argument is fixed at 0 here.
            getPresenter().getPayBean(0, mBillNo);
        }
    }

    @Override
    public void stopLoadingView() {
        mTextViewButton.stopLoading();
    }

    @Override
    public void showPay(TalteRexBean payBean, String orderNotifyCode) {
        mPayView.goPay(payBean);
        // The order code is kept so that payNotify and later clicks use the same order.
        this.mBillNo = orderNotifyCode;
    }

    @Override
    public void showOrderId(String orderNotifyCode) {

    }

    @Override
    public void enableTakeOutView() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent payEvent) {
        mTextViewButton.stopLoading();
        // A failed payment only ends the loading state. On success, the success screen opens with
        // the user's name and the payment type is reported for mBillNo.
        if (payEvent.isSuccess()) {
            FindRouter.openTakeWaySuccess(1, AppInfo.getInstance().getUserInfo().getName());
            getPresenter().payNotify(payEvent.getPayCallBackBean().getType(), mBillNo);
        }
    }

    @Override
    public void notifySuccess() {
        // The hosting activity closes once the presenter confirms the notification.
        getActivity().finish();
    }
}
