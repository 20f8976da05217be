/*
 * An event that carries the IMFriend chosen for a group-chat mention, held as a reference that can
 * be replaced.
 */
package cn.zalritra.event;

import cn.zalritra.module.dao.IMFriend;

/**
 * 群聊@
 */
public class IMAtEventBus {

    IMFriend friend;

    public IMAtEventBus(IMFriend friend) {
        this.friend = friend;
    }

    public IMFriend getFriend() {
        return friend;
    }

    public void setFriend(IMFriend friend) {
        this.friend = friend;
    }
}
