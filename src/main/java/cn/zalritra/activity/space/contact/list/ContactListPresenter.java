/*
 * Loads rows for the contact list and turns server data into the adapter's row beans before
 * handing them to the view. fetchData uses the search endpoint when a keyword is given and the
 * plain list endpoint otherwise. It then flattens departments, employees and, on a first-level
 * page, the user's frequently used contacts into one list. getCompanyList turns companies into
 * group rows. Subscriptions are kept through addDisposable, and errors from either call go to
 * handleError with the same view.
 */
package cn.zalritra.activity.space.contact.list;

import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.core.util.NumberHelper;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.ContactBean;
import cn.zalritra.module.adapter.ContactMultiBean;
import cn.zalritra.module.adapter.Employee;
import cn.zalritra.module.business.CompanyBean;
import cn.zalritra.module.response.ResponseBean;
import cn.zalritra.net.SpaceModel;
import cn.zalritra.publicvalue.AppInfo;

import com.annimon.stream.Stream;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ContactListPresenter extends EwPresenter implements ContactListContract.IPresenter {
    ContactListContract.IView mIView;//View的控制接口
    /**
     * False makes handleResult append the locally stored frequent contacts after the server rows.
     */
    boolean mSecondPage = true;

    public ContactListPresenter(ContactListContract.IView view, boolean secondPage) {
        super(view);
        mIView = view;
        this.mSecondPage = secondPage;
    }


    @Override
    public void fetchData(String keyword, long departmentId,long  companyId) {
        Observable<RxCacheResult<ResponseBean<ContactBean>>> observable;
        if (StringHelper.isNotEmpty(keyword))
            observable = SpaceModel.getInstance().getContactListSearch(keyword, departmentId,companyId);
        else
            observable = SpaceModel.getInstance().getContactList(keyword, departmentId,companyId);
        addDisposable(observable.compose(this.request()).subscribe(responseBeanRxCacheResult -> {
            List<ContactMultiBean> contactInfoBeanList = handleResult(getResponseBean(responseBeanRxCacheResult));
            // The rows are marked new only while the page counter is 0.
            mIView.showList(contactInfoBeanList, mPage == 0);
            handleLoadMoreStatus(mIView, ListHelper.getListSize(contactInfoBeanList), true, false);
        }, throwable -> handleError(throwable, mIView, true, mPage == 0)));
    }

    @Override
    public void getCompanyList() {
        addDisposable(SpaceModel.getInstance().getCompanyList().compose(this.request()).subscribe(request -> {
            List<CompanyBean> bean=   getResponseList(request);
            List<ContactMultiBean> contactInfoBeanList = new ArrayList<>();
            if (ListHelper.isNotEmpty(bean)) {
                Stream.of(bean).forEach(result -> {
                    // Companies use the department row type, so the fragment's group click treats
                    // them as groups. A key that does not parse as a number gives id 0.
                    ContactMultiBean item =  ContactMultiBean.newDepartmentBean();
                    item.setId(NumberHelper.parseLong(result.getKey(),(long)0));
                    item.setName(result.getValue());
                    contactInfoBeanList.add(item);
                });

            }
            // The company list is always reported as new rows.
            mIView.showList(contactInfoBeanList, true);
            handleLoadMoreStatus(mIView, ListHelper.getListSize(contactInfoBeanList), true, false);
        }, throwable -> handleError(throwable, mIView, true, true)));
    }

    /**
     * The order is fixed: departments first, then employees, then the frequent-contact section, so
     * group rows always sit above people.
     */
    private List<ContactMultiBean> handleResult(ContactBean result) {
        List<ContactMultiBean> contactListBeans = new ArrayList<>();
        if (ListHelper.isNotEmpty(result.getDepartmentList())) {
            Stream.of(result.getDepartmentList()).forEach(department -> {
                ContactMultiBean item =  ContactMultiBean.newDepartmentBean();
                item.setId(department.getId());
                item.setName(department.getName());
                // The count carries through to the adapter, which shows it in parentheses after
                // the name.
                item.setCount(department.getCount());
                contactListBeans.add(item);
            });
        }
        if (ListHelper.isNotEmpty(result.getEmployeeList())) {
            Stream.of(result.getEmployeeList()).forEach(employee -> {
                ContactMultiBean item =  ContactMultiBean.newEmployeeBean();
                item.setId(employee.getId());
                item.setName(employee.getName());
                item.setHeadImgId(employee.getHeadImgId());
                // The whole employee is kept because the fragment reads its mobile, IM id, name
                // and avatar for the row actions.
                item.setEmployee(employee);
                item.setMobile(employee.getMobile());
                item.setIsPublic(employee.getIsPublic());
                item.setGender(employee.getGender());
                contactListBeans.add(item);
            });
        }
        // The frequent section is read from local storage for the current user. It is added only
        // when that store is non-empty, preceded by one extra row from newEmpty.
        if (!mSecondPage) {
            List<Employee> dbList = SpaceModel.getInstance().getOftenEmployee(AppInfo.getInstance().getUserId());
            if (ListHelper.isNotEmpty(dbList)) {
                contactListBeans.add(ContactMultiBean.newEmpty());
                Stream.of(dbList).forEach(employee -> {
                    ContactMultiBean item =  ContactMultiBean.newEmployeeBean();
                    item.setId(employee.getId());
                    item.setName(employee.getName());
                    item.setHeadImgId(employee.getHeadImgId());
                    item.setMobile(employee.getMobile());
                    item.setGender(employee.getGender());
                    item.setEmployee(employee);
                    contactListBeans.add(item);
                });
            }
        }
        return contactListBeans;
    }


}
