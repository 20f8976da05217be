/*
 * Checked exception holding an integer type code and its own message, which getMessage returns
 * instead of the superclass message.
 */
package cn.zalritra.core.net.exception;

public class CacheException extends Exception {
    private int mType;
    private String mMessage;
    public CacheException(int type, String msg) {
        mType = type;
        mMessage = msg;
    }
    public int getType(){
        return mType;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }
}
