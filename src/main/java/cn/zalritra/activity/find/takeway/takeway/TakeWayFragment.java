/*
 * Dish menu for canteen ordering. getList(mType) on the presenter delivers categories for the left
 * list and sectioned dishes for the right adapter through showList. Counts live on the TakeWayBean
 * objects themselves, so the adapter's data is the only record of the basket. Every count change
 * and every reload runs showChose to recount the bottom bar, and onPay collects the same chosen
 * beans for the payment route of the type.
 */
package cn.zalritra.activity.find.takeway.takeway;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.core.view.CommonSwipeRefresh;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.helper.ArithHelper;
import cn.zalritra.module.adapter.SessionMultiBean;
import cn.zalritra.module.business.TakeWayBean;
import cn.zalritra.module.business.TakeWayListBean;
import cn.zalritra.path.FindRouter;
import cn.zalritra.view.linkage.RecyclerViewLinkage;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 外卖 / 零点订餐点菜：左侧分类，右侧菜品加减，底部合计后去下单
 */
public class TakeWayFragment extends BaseFragment<TakeWayContract.IPresenter> implements TakeWayContract.IView {

    @BindView(R.id.swipeRefresh)
    CommonSwipeRefresh mSwipeRefresh;
    @BindView(R.id.relativeLayout)
    View mRelativeLayout;
    @BindView(R.id.textViewNone)
    TextView mTextViewNone;
    @BindView(R.id.textViewMoney)
    TextView mTextViewMoney;
    @BindView(R.id.textViewTip)
    TextView mHotTextViewTip;
    @BindView(R.id.textViewChoseCount)
    TextView mTextViewChose;
    @BindView(R.id.textViewPay)
    TextView mTextViewPay;
    @BindView(R.id.recyclerViewLinkage)
    RecyclerViewLinkage mRecyclerViewLinkage;

    /**
     * 1 外卖，2 零点订餐
     */
    @Autowired
    int mType;

    TakeWayAdapter mAdapter;

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_takeway;
    }

    @Override
    public void initView() {
        // The tip line uses the server constant for the type when it is present and a local string
        // otherwise; any type other than 2 takes the takeaway text.
        if (mType == 2) {
            mHotTextViewTip.setText(StringHelper.getNotNullString(ConstantHelper.getString("canteen_order_time"), getString(R.string.takeWayHomeZeroTip)));
        } else {
            mHotTextViewTip.setText(StringHelper.getNotNullString(ConstantHelper.getString("canteen_takeway_time"), getString(R.string.takeWayHotInfoTakeWay)));
        }
        mAdapter = new TakeWayAdapter();
        // The add icon increments the count. Any other child view decrements it, but only while it
        // is above 0, so a count never goes negative.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TakeWayBean bean = mAdapter.getItem(position).getObject();
            if (view.getId() == R.id.imageViewAdd) {
                bean.setCount(bean.getCount() + 1);
            } else if (bean.getCount() > 0) {
                bean.setCount(bean.getCount() - 1);
            }
            // Only the tapped row is redrawn, and then the totals are recomputed from all rows.
            mAdapter.notifyItemChanged(position);
            showChose();
        });
        mRecyclerViewLinkage.setRightAdapter(mAdapter);
        // The adapter maps the tapped category's position to a right-list index, so the dishes
        // scroll to that section.
        mRecyclerViewLinkage.setLeftItemClick((position, item) -> mRecyclerViewLinkage.rightScrollIndex(mAdapter.getScrollIndex(position)));
        // Pull-to-refresh reloads the same type; the spinner stops when the presenter calls
        // stopLoadingView.
        mSwipeRefresh.setSwipeRefreshListener(() -> getPresenter().getList(mType));
    }

    @Override
    protected void initData() {
        getPresenter().getList(mType);
    }

    @Override
    public void stopLoadingView() {
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void showList(List<TakeWayListBean> list, List<SessionMultiBean<TakeWayBean>> rightList) {
        // The "none" text shows for an empty or null dish list.
        mTextViewNone.setVisibility(ListHelper.isEmpty(rightList) ? View.VISIBLE : View.GONE);
        mAdapter.setNewData(rightList);
        // A null category list becomes an empty one before it reaches the linkage view.
        mRecyclerViewLinkage.setLeftTitleList(list == null ? Lists.newArrayList() : list);
        // The totals are recomputed from the new data, so the bar never keeps counts from the
        // replaced list.
        showChose();
    }

    @OnClick(R.id.textViewPay)
    void onPay() {
        List<TakeWayBean> chosen = getChosen();
        if (chosen.isEmpty()) {
            ToastHelper.getInstance().showLongToast(R.string.takeWayChoseNone);
        } else if (mType == 2) {
            FindRouter.openZeroPay(chosen, "", 1, null, 0);
        } else {
            FindRouter.openTakeWayPay(chosen, "", 1, null);
        }
    }

    /**
     * 已选菜品（数量大于0）
     */
    private List<TakeWayBean> getChosen() {
        // Rows with a null object and dishes with count 0 are skipped; the result keeps adapter
        // order.
        List<TakeWayBean> chosen = Lists.newArrayList();
        for (SessionMultiBean<TakeWayBean> item : mAdapter.getData()) {
            if (item.getObject() != null && item.getObject().getCount() > 0) {
                chosen.add(item.getObject());
            }
        }
        return chosen;
    }

    private void showChose() {
        int count = 0;
        double money = 0;
        for (TakeWayBean item : getChosen()) {
            count += item.getCount();
            // A fee that does not parse counts as 0. Two dishes at "12.5" and one at "8" give a
            // count of 3 and money of 33.0, that is 2×12.5 + 1×8.
            money = ArithHelper.add(NumberHelper.parseDouble(item.getFee(), 0) * item.getCount(), money);
        }
        // The bar is hidden when nothing is chosen, but both texts below are still updated, so
        // they are current when the bar shows again.
        if (count > 0) {
            ViewHelper.showView(mRelativeLayout);
        } else {
            ViewHelper.goneView(mRelativeLayout);
        }
        mTextViewChose.setText(getString(R.string.takeWayShowCount, StringHelper.valeOfString(count)));
        mTextViewMoney.setText(getString(R.string.payYan, StringHelper.valeOfString(money)));
    }
}
