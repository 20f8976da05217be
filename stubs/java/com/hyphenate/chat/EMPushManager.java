package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x push manager (not served by a registry): keeps the
 * current user's no-push groups in the in-process IM. Offline push (nickname, quiet hours) has nothing to
 * reach in one process, so those calls do nothing.
 */
public class EMPushManager {

    EMPushManager() {
    }

    public void updatePushNickname(String nickname) {
    }

    public void enableOfflinePush() throws HyphenateException {
    }

    public void disableOfflinePush(int startHour, int endHour) throws HyphenateException {
    }

    public void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws HyphenateException {
        String me = InProcessIM.me();
        synchronized (InProcessIM.LOCK) {
            List<String> noPushGroups = InProcessIM.account(me).noPushGroups;
            noPushGroups.removeAll(groupIds);
            if (noPush) {
                noPushGroups.addAll(groupIds);
            }
        }
    }

    public List<String> getNoPushGroups() {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            return null;
        }
        synchronized (InProcessIM.LOCK) {
            return new ArrayList<>(InProcessIM.account(me).noPushGroups);
        }
    }
}
