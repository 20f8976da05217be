/*
 * Mutable row model for a multi-type contact list. A factory method fixes the row type, and the
 * caller then fills, through setters, only the fields that type uses. getType and getItemType both
 * return that fixed type, which the multi-type adapter uses to choose the row's layout.
 */
package cn.zalritra.module.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 通讯录列表的一行：GROUP(19) 部门/公司，ITEM(5) 员工，EMPTY(8) 常用联系人前的分隔
 */
public class ContactMultiBean implements MultiItemEntity, IMultiTypeConst {
    int type;
    long id;
    String name;
    String headImgId;
    String mobile;
    String gender;
    /**
     * Member count text for department rows, stored as given.
     */
    String count;
    /**
     * An int flag copied in by the caller; 0 unless set.
     */
    int isPublic;
    /**
     * The full Employee behind an employee row; null unless set.
     */
    Employee employee;

    /**
     * Package-private, so code outside the package creates rows through the three factories; the
     * type cannot change after construction.
     */
    ContactMultiBean(int type) {
        this.type = type;
    }

    public static ContactMultiBean newDepartmentBean() {
        return new ContactMultiBean(GROUP);
    }

    public static ContactMultiBean newEmployeeBean() {
        return new ContactMultiBean(ITEM);
    }

    public static ContactMultiBean newEmpty() {
        return new ContactMultiBean(EMPTY);
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgId() {
        return headImgId;
    }

    public void setHeadImgId(String headImgId) {
        this.headImgId = headImgId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
