package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * Gson-mapped single flag. It reads false when the JSON omits succeed, the Java boolean default.
 */
public class SuccessBeen {
    @Expose
    boolean succeed;

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }
}
