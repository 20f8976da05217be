/*
 * Parcelable wrapper around a list of LoginBean entries, filled by Gson or rebuilt from a Parcel.
 * Writing sends the list with writeTypedList. Reading uses createTypedArrayList with
 * LoginBean.CREATOR to rebuild each entry. LoginBean writes its ten strings in a fixed order and
 * its Parcel constructor reads them back in that same order. The two sequences must stay aligned,
 * or fields shift into each other. There are no public constructors, so instances come from
 * deserialization or a Parcel.
 */
package cn.zalritra.module.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

import java.util.List;

public class UniAppLoginBean implements Parcelable {
    /**
     * Android uses this to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<UniAppLoginBean> CREATOR = new Creator<UniAppLoginBean>() {

        @Override
        public UniAppLoginBean createFromParcel(Parcel in) {
            return new UniAppLoginBean(in);
        }

        @Override
        public UniAppLoginBean[] newArray(int size) {
            return new UniAppLoginBean[size];
        }
    };
    @Expose
    List<LoginBean> data;

    protected UniAppLoginBean(Parcel in) {
        // Android's createTypedArrayList returns null when writeTypedList was given null, so a
        // null data survives the round trip as null.
        data = in.createTypedArrayList(LoginBean.CREATOR);
    }

    public List<LoginBean> getData() {
        return data;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Delegates each element to LoginBean.writeToParcel; the reader must use LoginBean.CREATOR
        // to match.
        dest.writeTypedList(data);
    }

    /**
     * Static nested Parcelable holding one login record's strings. It has only getters, so values
     * come from Gson or a Parcel.
     */
    public static class LoginBean implements Parcelable {
        public static final Creator<LoginBean> CREATOR = new Creator<LoginBean>() {

            @Override
            public LoginBean createFromParcel(Parcel in) {
                return new LoginBean(in);
            }

            @Override
            public LoginBean[] newArray(int size) {
                return new LoginBean[size];
            }
        };
        @Expose
        String sessionId;
        @Expose
        String name;
        @Expose
        String mobile;
        @Expose
        String username;
        @Expose
        String password;
        @Expose
        String imUserId;
        @Expose
        String imPassword;
        /**
         * Kept as a String, not a boolean, so callers compare its text.
         */
        @Expose
        String isRegisterSuccess;
        @Expose
        String type;
        @Expose
        String loginName;

        /**
         * Read order must match writeToParcel exactly. Adding a field means adding it at the same
         * position in both methods.
         */
        protected LoginBean(Parcel in) {
            sessionId = in.readString();
            name = in.readString();
            mobile = in.readString();
            username = in.readString();
            password = in.readString();
            imUserId = in.readString();
            imPassword = in.readString();
            isRegisterSuccess = in.readString();
            type = in.readString();
            loginName = in.readString();
        }

        public String getName() {
            return name;
        }

        public String getImPassword() {
            return imPassword;
        }

        public String getImUserId() {
            return imUserId;
        }

        public String getIsRegisterSuccess() {
            return isRegisterSuccess;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPassword() {
            return password;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getType() {
            return type;
        }

        public String getUsername() {
            return username;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order mirrors the Parcel constructor: sessionId first, loginName last.
            dest.writeString(sessionId);
            dest.writeString(name);
            dest.writeString(mobile);
            dest.writeString(username);
            dest.writeString(password);
            dest.writeString(imUserId);
            dest.writeString(imPassword);
            dest.writeString(isRegisterSuccess);
            dest.writeString(type);
            dest.writeString(loginName);
        }
    }
}
