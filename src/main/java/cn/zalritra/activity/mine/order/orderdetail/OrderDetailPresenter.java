/*
 * Loads one order's detail, turns it into rows for the detail list, and deletes orders. getDetail
 * fetches the bean through OrderModel. handleRequest then builds a head row whose booking text,
 * count and unit price depend on the order type fixed at construction. After the head come a blank
 * row, an info title, and label/value rows for creation time, payment, takeout, people, remarks
 * and reason. A deleted or missing bean switches the view to its empty state instead.
 */
package cn.zalritra.activity.mine.order.orderdetail;

import android.content.res.Resources;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.MatchHelper;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.helper.ArithHelper;
import cn.zalritra.module.adapter.OrderDetailMultiBean;
import cn.zalritra.module.business.order.OrderDetailBean;
import cn.zalritra.module.business.order.ProductAttrBean;
import cn.zalritra.net.OrderModel;
import cn.zalritra.publicvalue.IBusinessConst;

import com.google.common.collect.Lists;

import java.util.List;

public class OrderDetailPresenter extends EwPresenter implements OrderDetailContract.IPresenter, IBusinessConst {
    OrderDetailContract.IView mIView;
    /**
     * mType selects the head content handleRequest builds; types 1 to 4 have branches, and any
     * other value gets a head with no head strings set.
     */
    int mType;

    public OrderDetailPresenter(OrderDetailContract.IView baseView, int type) {
        super(baseView);
        this.mIView = baseView;
        this.mType = type;
    }

    @Override
    public void getDetail(String billNo) {
        addDisposable(OrderModel.getInstance().getOrderDetail(billNo)
                .compose(request())
                .subscribe(responseQueryRxCacheResult -> {
                    // The unwrapped bean goes straight to handleRequest, which also covers a null
                    // bean.
                    handleRequest(getResponseBean(responseQueryRxCacheResult));
                }, throwable -> {
                    handleError(throwable, mIView, true, true);
                }));
    }

    @Override
    public void delOrder(String billNo) {
        addDisposable(OrderModel.getInstance().delOrder(billNo)
                .compose(request())
                .subscribe(responseBeanRxCacheResult -> {
                    mIView.showDelSuccess();
                }, throwable -> {
                    handleError(throwable, mIView, true, false);
                }));
    }

    private void handleRequest(OrderDetailBean orderDetailBean) {
        if (orderDetailBean != null) {
            // A deleted order shows the empty view but still passes the bean with a null list, so
            // showDetail must accept null rows.
            if (orderDetailBean.getIsDeleted() == 1) {
                mIView.showNoneView();
                mIView.showDetail(null, orderDetailBean);
                return;
            }
            List<OrderDetailMultiBean> list = Lists.newArrayList();
            OrderDetailMultiBean head = new OrderDetailMultiBean(orderDetailBean);
            if (mType == 3) {
                // For type 3, getOrderDate and getOrderTime must both be non-null, since they are
                // joined with a space through concat before formatting.
                head.setHeadBookTime(getResources().getString(R.string.bookTimeStr,
                        StringHelper.formatString(orderDetailBean.getOrderDate().concat(" ").concat(orderDetailBean.getOrderTime()))));
                head.setHeadCount(orderDetailBean.getTimeCount());
                head.setHeadUnivalent(getResources().getString(R.string.payYan, orderDetailBean.getFee()));
                // The head displays orderName, so type 3 copies the meeting name into it.
                orderDetailBean.setOrderName(orderDetailBean.getMeetingName());
            } else if (mType == 2 || mType == 1) {
                StringBuilder bookString = new StringBuilder();
                double price = 0;
                int count = 0;
                // getAttr must be non-null here. Each attribute appends a "nameXnum" line,
                // accumulates num × parsed fee into price, and adds num to count. For example, (A,
                // 2, "3.5") and (B, 1, "x") give the lines "AX2" and "BX1", a count of 3, and
                // terms 7.0 and 0, because an unparsable fee parses as 0.
                for (ProductAttrBean attrBean : orderDetailBean.getAttr()) {
                    bookString.append(attrBean.getName());
                    bookString.append("X");
                    bookString.append(attrBean.getNum());
                    bookString.append("\r\n");
                    price = ArithHelper.add(attrBean.getNum() * NumberHelper.parseDouble(attrBean.getFee(), 0), price);
                    count = count + attrBean.getNum();
                }
                // The booked-count text pairs the summed count with the order's own fee, while the
                // unit-price text below uses the accumulated attribute price.
                head.setHeadBookCount(BaseApplication.getApplication().getResources().getString(R.string.orderBookCount, count, StringHelper.valeOfString(orderDetailBean.getFee())));
                head.setHeadBookTime(bookString.toString());
                head.setHeadUnivalent(getResources().getString(R.string.payYan, StringHelper.valeOfString(price)));
                if (mType == 2) {
                    // Types 2 and 1 each get a different fixed order name from string resources.
                    orderDetailBean.setOrderName(getString(R.string.takeWayTitleZero));
                } else {
                    orderDetailBean.setOrderName(getString(R.string.takeWayTitle));
                }
            } else if (mType == 4) {
                // Type 4 sets only the booking line, from the order description; count, unit price
                // and booked count stay unset.
                head.setHeadBookTime(orderDetailBean.getDescribe());
            }
            list.add(head);

            Resources resources = BaseApplication.getApplication().getResources();

            // Rows after the head come in a fixed order: a row built with no arguments, the info
            // title row, then the creation-time row.
            list.add(new OrderDetailMultiBean());
            list.add(new OrderDetailMultiBean(R.string.orderInfo));
            list.add(new OrderDetailMultiBean(R.string.orderTime, orderDetailBean.getCreateTime()));
            // orderStatus starts as the none label. The payment row is added only for types 1 and
            // 2 with payType 1 to 5 and a positive fee. PayTypes 4, 2 and 1 pick their own labels,
            // while 3 and 5 keep the none label; for example, type 1 with payType 3 and fee "12"
            // adds a row showing the none label.
            String orderStatus = resources.getString(R.string.orderPayTypeNone);
            double fee = NumberHelper.parseDouble(orderDetailBean.getFee(), 0.0);
            if ((mType == 1 || mType == 2)
                    && MatchHelper.isInIntegers(orderDetailBean.getPayType(), 1, 2, 3, 4, 5) && fee > 0) {
                if (orderDetailBean.getPayType() == 4) {
                    orderStatus = resources.getString(R.string.wechat);
                } else if (orderDetailBean.getPayType() == 2) {
                    orderStatus = resources.getString(R.string.ali);
                } else if (orderDetailBean.getPayType() == 1) {
                    orderStatus = resources.getString(R.string.hebao);
                }
                list.add(new OrderDetailMultiBean(R.string.orderPayType, orderStatus));
            }
            // A takeout flag of 1 on a type 2 order adds a label row with empty content.
            if (mType == 2 && orderDetailBean.getTakeout() == 1) {
                list.add(new OrderDetailMultiBean(R.string.takeWayZeroOut, ""));
            }
            if (mType == 3) {
                list.add(new OrderDetailMultiBean(R.string.orderPeopleCount, resources.getString(R.string.orderPeopleCountFormat, orderDetailBean.getPeopleNum())));
                list.add(new OrderDetailMultiBean(R.string.orderPeople, orderDetailBean.getParticipants()));
            }
            // A type 3 order with status 1 gets a row built from the resolved tip string, followed
            // by the remarks row.
            if (orderDetailBean.getStatus() == 1 && mType == 3) {
                list.add(new OrderDetailMultiBean(getString(R.string.cancelInTime15)));
                list.add(new OrderDetailMultiBean(R.string.orderMark, orderDetailBean.getRemarks()));
            }
            // The reason row is added for any type whenever the reason text is non-empty.
            if (StringHelper.isNotEmpty(orderDetailBean.getReason())) {
                list.add(new OrderDetailMultiBean(R.string.reason, orderDetailBean.getReason()));
            }
            mIView.showDetail(list, orderDetailBean);
        } else {
            // With no bean, the view shows its empty state and its loading view is stopped.
            mIView.showNoneView();
            mIView.stopLoadingView();
        }
    }

}
