/*
 * Space module gateway: one shared instance turns screen-level arguments into request maps for
 * SpaceApi, and keeps a short per-user list of recently chosen employees in the app's Realm. Most
 * network methods fill a Guava HashMap, pass it through EwNetHelper.getJson and give the result to
 * the SpaceApi object from getRxApi. addVisitor and submitVisitor pass the map itself instead, and
 * reservationBus goes through OrderModel. The two Realm methods work on whatever Realm
 * EwApplication.getRealm supplies, and they share the same Employee rows.
 */
package cn.zalritra.net;

import cn.zalritra.EwApplication;
import cn.zalritra.core.net.factory.RxCacheResult;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.frame.BaseModuleHelper;
import cn.zalritra.module.adapter.BusBookingBean;
import cn.zalritra.module.adapter.ContactBean;
import cn.zalritra.module.adapter.ContactDetailBean;
import cn.zalritra.module.adapter.Employee;
import cn.zalritra.module.adapter.MaterialBean;
import cn.zalritra.module.adapter.MenuWeekBean;
import cn.zalritra.module.adapter.NewsBean;
import cn.zalritra.module.adapter.VisitorEditBean;
import cn.zalritra.module.business.CompanyBean;
import cn.zalritra.module.business.SuccessBeen;
import cn.zalritra.module.business.VisitorDetailBean;
import cn.zalritra.module.business.VisitorHistoryBean;
import cn.zalritra.module.response.ResponseBean;
import cn.zalritra.module.response.ResponseList;
import cn.zalritra.publicvalue.IBusinessConst;

import com.google.common.collect.Maps;

import io.reactivex.Observable;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * 描述:云空间模块
 */
public class SpaceModel extends BaseModuleHelper implements IBusinessConst {
    // 单一实例
    private SpaceModel() {
    }

    /**
     * Returns the object built by SingletonHolder's initializer. The constructor is private, so
     * every caller shares this one instance.
     */
    public static SpaceModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 用公车list
     */
    public Observable<RxCacheResult<ResponseList<BusBookingBean>>> getBusList(int type, int page, int limit) {
        // The request keys are page, size and type. The limit parameter is sent under size, as in
        // getNewsList.
        Map<String, Object> map = Maps.newHashMap();
        map.put("page", page);
        map.put("size", limit);
        map.put("type", type);
        return getRxApi(SpaceApi.class).getBusList(EwNetHelper.getJson(map));
    }

    /**
     * Returns a live RealmResults of this user's saved employees, newest createTime first. Later
     * writes by saveOftenEmployee show up in it without a new query. It belongs to the Realm
     * returned by EwApplication.getRealm.
     */
    public List<Employee> getOftenEmployee(long userId) {
        RealmResults<Employee> realmResults = EwApplication.getRealm().where(Employee.class).
                equalTo("userId", userId).
                findAllSorted("createTime", Sort.DESCENDING);
        if (realmResults != null) {
            return realmResults;
        }
        return null;
    }

    /**
     * Marks employee as the most recently used for userId and trims the list, all in one
     * transaction. Any exception cancels the whole write and returns false, leaving the earlier
     * rows as they were.
     */
    public boolean saveOftenEmployee(long userId, Employee employee) {
        try {
            EwApplication.getRealm().beginTransaction();
            RealmResults<Employee> oldEmployee = EwApplication.getRealm().where(Employee.class).
                    equalTo("userId", userId).
                    equalTo("id", employee.getId()).findAll();
            // Rows match on userId plus employee id, so the same employee saved by two users gives
            // two rows. An existing row only gets a fresh createTime, which moves it to the front
            // of the descending list.
            if (oldEmployee != null && oldEmployee.size() > 0) {
                oldEmployee.first().setCreateTime(new Date());
            } else {
                // A new entry gets its owner and the current time set on the passed object itself,
                // before insertOrUpdate stores it.
                employee.setUserId(userId);
                employee.setCreateTime(new Date());
                EwApplication.getRealm().insertOrUpdate(employee);
            }
            RealmResults<Employee> realmResults = EwApplication.getRealm().where(Employee.class).
                    equalTo("userId", userId).
                    findAllSorted("createTime", Sort.DESCENDING);
            // Only index 10 is removed, which is the oldest entry in descending order. While rows
            // are added only here, the list stays at ten. For example, ten stored rows plus one
            // new row gives 11, and index 10 is deleted, leaving 10. Re-saving an existing
            // employee adds no row and deletes nothing.
            if (realmResults.size() > 10) {//删除按时间顺序最后一条
                realmResults.deleteFromRealm(10);
            }
            EwApplication.getRealm().commitTransaction();
            return true;
        } catch (Exception e) {
            // Cancelling discards the timestamp change, the insert and the trim together.
            EwApplication.getRealm().cancelTransaction();
            return false;
        }
    }


    /**
     * 使用order模块
     *
     * @param busId     公车id
     * @param stationId 站点id
     */
    public Observable<RxCacheResult<ResponseBean<ContactDetailBean>>> reservationBus(long busId, long stationId) {
        // A bus reservation is sent as an order. busId and stationId go into the map, and
        // OrderModel.addOrder receives it with 4 as its second argument.
        Map<String, Object> map = Maps.newHashMap();
        map.put("busId", busId);
        map.put("stationId", stationId);
        // The cast to raw Observable lets the OrderModel result be returned under this method's
        // declared type. The compiler does not check that the elements really carry
        // ContactDetailBean.
        return (Observable) OrderModel.getInstance().addOrder(map, 4);
    }

    //*************************************菜单start********************************************/
    /**
     * 获取食堂菜单一周list
     */
    public Observable<RxCacheResult<ResponseList<MenuWeekBean>>> getMenuWeekList() {
        return getRxApi(SpaceApi.class).getMenuWeekList();
    }   //************************************菜单end********************************************/


    /*******************************************宣传资料start********************************************/
    /**
     * 获取list
     */
    public Observable<RxCacheResult<ResponseList<MaterialBean>>> getMaterialList() {
        return getRxApi(SpaceApi.class).getMaterialList();
    }
    /*************************************宣传资料end********************************************/


    /**
     * 首页新闻list
     *
     * @param page  页码
     * @param limit 一页数量
     */
    public Observable<RxCacheResult<ResponseList<NewsBean>>> getNewsList(int page, int limit) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("page", page);
        map.put("size", limit);
        return getRxApi(SpaceApi.class).getNewsList(EwNetHelper.getJson(map));
    }


    /*************************************通讯录start********************************************/
    public Observable<RxCacheResult<ResponseBean<ContactBean>>> getContactList(String keyword, long departmentId, long companyId) {
        Map<String, Object> map = Maps.newHashMap();
        // The keyword goes through StringHelper.formatString before it is stored. The department
        // and company ids are sent as given.
        map.put("keyword", StringHelper.formatString(keyword));
        map.put("departmentId", departmentId);//部门id
        map.put("companyId", companyId);//公司id
        return getRxApi(SpaceApi.class).getContactList(EwNetHelper.getJson(map));
    }

    /**
     * 获取公司二级列表
     */
    public Observable<RxCacheResult<ResponseList<CompanyBean>>> getCompanyList() {
        return getRxApi(SpaceApi.class).getCompanyList();
    }

    /**
     * Builds the same three keys as getContactList. Only the SpaceApi method called differs.
     */
    public Observable<RxCacheResult<ResponseBean<ContactBean>>> getContactListSearch(String keyword, long departmentId, long companyId) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("keyword", StringHelper.formatString(keyword));
        map.put("departmentId", departmentId);//部门id
        map.put("companyId", companyId);//公司id
        return getRxApi(SpaceApi.class).getContactListSearch(EwNetHelper.getJson(map));
    }


    /**
     * 获取联系人详情
     */
    public Observable<RxCacheResult<ResponseBean<ContactDetailBean>>> getContactDetail(long employeeId) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("id", employeeId);
        return getRxApi(SpaceApi.class).getContactDetail(EwNetHelper.getJson(map));
    } /*************************************通讯录end********************************************/



    /*************************************访客start********************************************/

    /**
     * 新增访客
     */
    public Observable<RxCacheResult<ResponseBean<VisitorEditBean>>> addVisitor(VisitorEditBean.PostBean json) {
        // Copies the nine PostBean fields one by one into a map that is passed directly as the
        // SpaceApi argument, not through EwNetHelper.getJson. A new PostBean field is not sent
        // until it is added here.
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("company", json.getCompany());
        map.put("reason", json.getReason());
        map.put("name", json.getName());
        map.put("mobile", json.getMobile());
        map.put("idCard", json.getIdCard());
        map.put("carNo", json.getCarNo());
        map.put("visitorType", json.getVisitorType());
        map.put("visitorTime", json.getVisitorTime());
        map.put("visitor", json.getVisitor());
        return getRxApi(SpaceApi.class).addVisitor(map);
    }


    /**
     * 访问历史记录
     */
    public Observable<RxCacheResult<ResponseList<VisitorHistoryBean>>> getVisitorHistoryList(int page) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("page", page);
        // The page size is fixed at 10; callers choose only the page.
        map.put("size", 10);
        return getRxApi(SpaceApi.class).getVisitorHistoryList(EwNetHelper.getJson(map));
    }

    /**
     * 访问历史详情
     */
    public Observable<RxCacheResult<ResponseBean<VisitorDetailBean>>> getVisitorDetailBean(long id) {
        Map<String, Object> map = Maps.newHashMap();
        map.put("id", id);
        return getRxApi(SpaceApi.class).getVisitorDetailBean(EwNetHelper.getJson(map));
    }

    /**
     * 提交访客
     */
    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> submitVisitor(long id) {
        // As in addVisitor, the map with its single id key is passed directly rather than through
        // EwNetHelper.getJson.
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("id", id);
        return getRxApi(SpaceApi.class).submitVisitor(map);
    }

    /**
     * 分享二维码
     */
    public Observable<RxCacheResult<ResponseBean<VisitorEditBean>>> addVisitorShare() {
        return getRxApi(SpaceApi.class).addVisitorShare();
    }

    /*************************************访客end********************************************/


    /**
     * 记录网络登录情况
     */

    public Observable<RxCacheResult<ResponseBean<SuccessBeen>>> netRecord() {
        return getRxApi(SpaceApi.class).netRecord();
    }

    // 延迟加载,线程安全
    static class SingletonHolder {
        /**
         * The nested class can call the private SpaceModel constructor, and no other code creates
         * a second instance.
         */
        static final SpaceModel INSTANCE = new SpaceModel();
    }
}
