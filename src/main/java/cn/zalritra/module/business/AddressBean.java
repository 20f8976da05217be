/*
 * An address model that Gson fills from JSON and that can cross Android component boundaries as a
 * Parcelable. The Parcel constructor and writeToParcel form a pair and must handle the same four
 * strings in the same order.
 */
package cn.zalritra.module.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * 外卖收货地址（地址列表的一项，修改地址时以 Parcelable 传给编辑页）
 */
public class AddressBean implements Parcelable {
    @Expose
    String id;
    @Expose
    String recipients;
    @Expose
    String mobile;
    @Expose
    String address;

    /**
     * Leaves all fields null; used when the bean is not rebuilt from a Parcel.
     */
    public AddressBean() {
    }

    /**
     * The reads follow the write order: id, recipients, mobile, address. A new field must go at
     * the same position in both methods, or every later value shifts into the wrong field.
     */
    protected AddressBean(Parcel in) {
        id = in.readString();
        recipients = in.readString();
        mobile = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(recipients);
        dest.writeString(mobile);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel contents include no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the bean from a Parcel and to allocate
     * typed arrays.
     */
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

    public String getId() {
        return id;
    }

    public String getRecipients() {
        return recipients;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
