/*
 * Shows the order-success message: the ordered name followed by a tip. The tip comes from a server
 * constant chosen by order type, or from a local string when that constant is missing.
 */
package cn.zalritra.activity.find.takeway.ordersuccess;

import android.widget.TextView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.util.StringHelper;

import com.alibaba.android.arouter.facade.annotation.Autowired;

/**
 * 下单成功：mType 1 外卖、2 零点订餐，提示取自服务端配置
 */
public class OrderSuccessFragment extends BaseFragment<BasePresenter> {

    @BindView(R.id.textViewTip)
    TextView mTextViewTip;

    @Autowired
    int mType;

    @Autowired
    String mName;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_takeway_success;
    }

    @Override
    public void initView() {
        String tip;
        // Only type 2 picks the order tip; 1 and every other value, including 0 when the value was
        // never set, fall through to the takeaway tip.
        if (mType == 2) {
            tip = StringHelper.getNotNullString(ConstantHelper.getString("canteen_order_tip"), getString(R.string.takeWaySuccessZeroTip));
        } else {
            tip = StringHelper.getNotNullString(ConstantHelper.getString("canteen_takeway_tip"), getString(R.string.takeWaySuccessTakeWayTip));
        }
        // Both parts go into one format string, name first, then tip.
        mTextViewTip.setText(getString(R.string.takeWaySuccessName, StringHelper.formatString(mName), tip));
    }

    @Override
    protected void initData() {

    }
}
