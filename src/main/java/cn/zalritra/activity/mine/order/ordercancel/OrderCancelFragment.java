/*
 * Collects a cancellation reason and submits it for the bill in mBillNo. The hosting screen passes
 * its TextProgress through setProgressButton, and the button's click runs onSubmit. An empty
 * reason shows a toast and stops the progress. Otherwise the presenter submits and later calls
 * stopLoadingView or showSuccess. showSuccess posts OrderEventBus so the booking list and order
 * detail reload, then closes the screen.
 */
package cn.zalritra.activity.mine.order.ordercancel;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.event.OrderEventBus;
import cn.zalritra.view.InputCountView;
import cn.zalritra.view.TextProgress;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import org.greenrobot.eventbus.EventBus;

/**
 * 取消订单：填写原因后由工具栏的“提交”发送
 */
public class OrderCancelFragment extends BaseFragment<OrderCancelContract.IPresenter> implements OrderCancelContract.IView {

    @BindView(R.id.inputCount)
    InputCountView mInputCount;

    @Autowired
    String mBillNo;

    /**
     * Set only by setProgressButton, so that call must come before any submit or stopLoadingView.
     */
    TextProgress mTextProgress;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_order_cancel;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void setProgressButton(TextProgress textProgress) {
        mTextProgress = textProgress;
        textProgress.setText(textProgress.getResources().getString(R.string.feedBackSend));
        textProgress.setOnClick(view -> onSubmit());
    }

    private void onSubmit() {
        if (StringHelper.isEmpty(mInputCount.getText())) {
            ToastHelper.getInstance().showLongToast(R.string.orderCancelReason);
            mTextProgress.hideProgress();
            return;
        }
        getPresenter().submit(mInputCount.getText(), mBillNo);
    }

    @Override
    public void stopLoadingView() {
        mTextProgress.hideProgress();
    }

    @Override
    public void showSuccess() {
        EventBus.getDefault().post(new OrderEventBus());
        ToastHelper.getInstance().showLongToast(R.string.orderCancelSuccess);
        getActivity().finish();
    }
}
