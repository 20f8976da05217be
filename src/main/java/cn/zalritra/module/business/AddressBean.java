package cn.zalritra.module.business;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 外卖收货地址（地址列表的一项，修改地址时以 Parcelable 传给编辑页；当前代码未读取其中字段）
 */
public class AddressBean implements Parcelable {

    public AddressBean() {
    }

    protected AddressBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
