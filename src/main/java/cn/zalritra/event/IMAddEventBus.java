/*
 * An event that carries a single IM user id, stored as given, with a setter to replace it.
 */
package cn.zalritra.event;

public class IMAddEventBus {

    private String imUserId;

    public IMAddEventBus(String imUserId) {
        this.imUserId = imUserId;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }
}
