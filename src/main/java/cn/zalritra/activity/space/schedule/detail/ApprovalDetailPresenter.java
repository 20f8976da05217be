/*
 * Loads approval data through ParkModel and passes each result to the view; every request is
 * registered with addDisposable and reports failures through handleError. The detail response goes
 * through handleBean, which turns the process and group entries into a flat list of key/value
 * rows. It then attaches extra car rows to chosen entries of the record list and reverses that
 * list. It may also insert a pending entry for the current user and put the approval number first.
 * The reshaped bean and rows go to showDetail, and handleBean can change mApprovalType, which
 * stays changed for later calls.
 */
package cn.zalritra.activity.space.schedule.detail;

import cn.zalritra.R;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.ApprovalMultiBean;
import cn.zalritra.module.business.approval.ApprovalDetailBean;
import cn.zalritra.module.business.approval.ApprovalRecordBean;
import cn.zalritra.module.business.approval.ApprovalRentalCarBean;
import cn.zalritra.module.business.approval.ApprovalUseCarInfo;
import cn.zalritra.net.ParkModel;
import cn.zalritra.publicvalue.AppInfo;

import com.annimon.stream.Stream;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ApprovalDetailPresenter extends EwPresenter implements ApprovalDetailContract.IPresenter {
    ApprovalDetailContract.IView mIView;
    /**
     * Starts as the constructor value; handleBean may overwrite it with 1, and it must equal 1 for
     * the pending entry to be inserted.
     */
    int mApprovalType;
    /**
     * Only checked for being non-empty, as one condition for forcing mApprovalType to 1.
     */
    String approvalType;

    public ApprovalDetailPresenter(ApprovalDetailContract.IView view, int type, String approvalType) {
        super(view);
        mIView = view;
        mApprovalType = type;
        this.approvalType = approvalType;
    }

    @Override
    public void getCarList() {
        // Passes the response list straight to showCarList; the error handler differs from
        // getDetail's only in its last flag.
        addDisposable(ParkModel.getInstance().getApprovalCarListALl()
                .compose(request())
                .subscribe(request -> mIView.showCarList(getResponseList(request)), throwable -> {
                    handleError(throwable, mIView, true, false);
                }));
    }

    @Override
    public void getDetail(long id) {
        addDisposable(ParkModel.getInstance().getApprovalDetail(id)
                .compose(request())
                .subscribe(request -> handleBean(getResponseBean(request)), throwable -> handleError(throwable, mIView, true, true)));
    }

    @Override
    public void submit(long id, String reason, int status, List<ApprovalRentalCarBean> carInfo, Map<String, Object> objes, int submitStatus, ApprovalUseCarInfo info) {
        // All arguments are forwarded unchanged; on success the response content is ignored and
        // only showSubmitSuccess is called.
        addDisposable(ParkModel.getInstance().submitApproval(id, reason, status, carInfo, objes, submitStatus, info)
                .compose(request())
                .subscribe(request -> mIView.showSubmitSuccess(), throwable -> handleError(throwable, mIView, true, false)));
    }

    private void handleBean(ApprovalDetailBean bean) {
        // All five conditions must hold: type 4, level 3, the current user as approver, status 1,
        // and a non-empty approvalType. When they do, the field is set to 1 and stays 1 for any
        // later getDetail on this presenter.
        if (bean.getType() == 4 && bean.getLevel() == 3 && bean.getApprovalUserId() == AppInfo.getInstance().getUserId() &&
                bean.getStatus() == 1 && StringHelper.isNotEmpty(approvalType)) {
            mApprovalType = 1;
        }
        List<ApprovalMultiBean> multiBeans = Lists.newArrayList();
        if (bean.getProcess() != null && bean.getProcess().size() > 0) {
            // Each process entry becomes one row in iteration order, with its value passed through
            // formatString.
            Stream.of(bean.getProcess()).forEach(item -> {
                multiBeans.add(new ApprovalMultiBean(item.getKey(), StringHelper.formatString(item.getValue())));
            });
        }
        // A blank separator row goes between the two sections only when both process rows and at
        // least one group exist.
        if (bean.getProcess() != null && bean.getProcess().size() > 0 && ListHelper.isNotEmpty(bean.getGroup())) {
            //加空白
            multiBeans.add(new ApprovalMultiBean());
        }
        if (bean.getGroup() != null) {
            // Null or empty inner groups are skipped, and the rows of all remaining groups are
            // appended back to back with no separator.
            Stream.of(bean.getGroup()).filter(linkItem -> linkItem != null && linkItem.size() > 0).forEach(item -> {
                Stream.of(item).forEach(groupItem -> multiBeans.add(new ApprovalMultiBean(groupItem.getKey(), StringHelper.formatString(groupItem.getValue()))));
            });
        }
        // The rental rows go on the last record in server order, which becomes the first after the
        // reversal below. Example: 3 records and 2 rental cars give 10 rows (each car is a blank
        // row plus four fields), set on index 2.
        if (bean.getStatus() == 4 && bean.getType() == 3) {
            //租用车辆安排
            int listSize = ListHelper.getListSize(bean.getListRecord());
            if (listSize > 1 && ListHelper.isNotEmpty(bean.getRentalCar())) {
                List<ApprovalMultiBean> rentalCar = Lists.newArrayList();
                Stream.of(bean.getRentalCar()).forEach(item -> {
                    rentalCar.add(new ApprovalMultiBean());
                    rentalCar.add(new ApprovalMultiBean(getString(R.string.approvalRentCarCompany), item.getCompanyName()));
                    rentalCar.add(new ApprovalMultiBean(getString(R.string.approvalCarNum), item.getCarNo()));
                    rentalCar.add(new ApprovalMultiBean(getString(R.string.approvalCarName), item.getDriveName()));
                    rentalCar.add(new ApprovalMultiBean(getString(R.string.approvalCarPhone), item.getDriveMobile()));
                });
                bean.getListRecord().get(listSize - 1).setCarInfo(rentalCar);
            }
        } else if (bean.getType() == 4) {
            //调车产品，添加我的车辆
            if (bean.getCarInfo() != null) {
                // This branch is reached only for type 4, since the status 4 with type 3 case is
                // taken first. The rows go on index 2, and if there are fewer than 3 records they
                // are built and dropped.
                List<ApprovalMultiBean> carInfoMultiBean = Lists.newArrayList();
                carInfoMultiBean.add(new ApprovalMultiBean(getString(R.string.approvalCarNum), bean.getCarInfo().getCarNo()));
                carInfoMultiBean.add(new ApprovalMultiBean(getString(R.string.approvalCarModel), bean.getCarInfo().getCarType()));
                carInfoMultiBean.add(new ApprovalMultiBean(getString(R.string.approvalCarName), bean.getCarInfo().getDriveName()));
                carInfoMultiBean.add(new ApprovalMultiBean(getString(R.string.approvalCarPhone), bean.getCarInfo().getDriveMobile()));
                if (ListHelper.getListSize(bean.getListRecord()) > 2)
                    bean.getListRecord().get(2).setCarInfo(carInfoMultiBean);
            }
            //记录填写完成后
            if (bean.getUseCarRecord() != null) {
                // The route row fills a format resource with origin and destination, and the
                // numeric fields go through valeOfString. The rows attach to index 3 only when at
                // least 4 records exist.
                List<ApprovalMultiBean> driverCarMulti = Lists.newArrayList();
                driverCarMulti.add(new ApprovalMultiBean(getString(R.string.approvalDetailCarBeforeTime), bean.getUseCarRecord().getDepartureTime()));
                driverCarMulti.add(new ApprovalMultiBean(getString(R.string.approvalDetailLine), BaseApplication.getApplication().getResources().getString(R.string.approvalDetailLineTo, bean.getUseCarRecord().getOrigin(), bean.getUseCarRecord().getDestination())));
                driverCarMulti.add(new ApprovalMultiBean(getString(R.string.approvalDetailKilometerBefore), StringHelper.valeOfString(bean.getUseCarRecord().getKilometersBrfore())));
                driverCarMulti.add(new ApprovalMultiBean(getString(R.string.approvalDetailKilometerAfter), StringHelper.valeOfString(bean.getUseCarRecord().getKilometersAfter())));
                driverCarMulti.add(new ApprovalMultiBean(getString(R.string.approvalDetailKilometerAll), StringHelper.valeOfString(bean.getUseCarRecord().getKilometersAll())));
                driverCarMulti.add(new ApprovalMultiBean(getString(R.string.parkingFee), StringHelper.valeOfString(bean.getUseCarRecord().getParkingFee())));
                driverCarMulti.add(new ApprovalMultiBean(getString(R.string.etcCount), StringHelper.valeOfString(bean.getUseCarRecord().getEtcFee())));
                if (ListHelper.getListSize(bean.getListRecord()) > 3)
                    bean.getListRecord().get(3).setCarInfo(driverCarMulti);
            }
        } else if (bean.getType() == 6) {
            //车辆证信息添加
            for (int i = 0; i < ListHelper.getListSize(bean.getListRecord()); i++) {
                // Only the first record with a non-empty validity period gets the validity and
                // area rows; the break leaves later records untouched.
                ApprovalRecordBean recordBean = bean.getListRecord().get(i);
                if (StringHelper.isNotEmpty(recordBean.getValidityPeriod())) {
                    List<ApprovalMultiBean> carCardMu = Lists.newArrayList();
                    carCardMu.add(new ApprovalMultiBean(getString(R.string.approvalCarCardValidityTitle), recordBean.getValidityPeriod()));
                    carCardMu.add(new ApprovalMultiBean(getString(R.string.approvalCarCardAreaTitle), recordBean.getArea()));
                    recordBean.setCarInfo(carCardMu);
                    break;
                }
            }
        }
        if (ListHelper.isNotEmpty(bean.getListRecord())) {
            // The indexes used above refer to the server order, so the reversal must come after
            // them; it reorders the bean's own list in place.
            Collections.reverse(bean.getListRecord());
            //待我审批，最后一条记录添加我自己的审批内容
            if (bean.getStatus() != 3 && bean.getStatus() != 4 && bean.getType() != 1 && bean.getApprovalUserId() == AppInfo.getInstance().getUserId()
                    && mApprovalType == 1 && bean.getType() != 6) {
                //自己当做最后一条记录添加，当前审批节点未完成
                ApprovalRecordBean mine = new ApprovalRecordBean();
                // This entry is inserted only when status is neither 3 nor 4, type is neither 1
                // nor 6, the current user is the approver and mApprovalType is 1. It goes to index
                // 0, ahead of the newest record, with status 1 and the pending description.
                mine.setStatus(1);
                mine.setDesc(getString(R.string.pendingReview));
                mine.setUserName(AppInfo.getInstance().getUserInfo().getName());
                mine.setUserId(AppInfo.getInstance().getUserId());
                bean.getListRecord().add(0, mine);
            }
        }
        if (ListHelper.isEmpty(multiBeans)) {
            // Either branch leaves the approval number as the first row; on an empty list, add and
            // add at 0 give the same result.
            multiBeans.add(new ApprovalMultiBean(getString(R.string.approvalCarOrderNum), bean.getApprovalNo()));
        } else {
            multiBeans.add(0, new ApprovalMultiBean(getString(R.string.approvalCarOrderNum), bean.getApprovalNo()));
        }
        // The view receives the same bean, now with reversed records and attached car rows.
        mIView.showDetail(bean, multiBeans);
    }
}
