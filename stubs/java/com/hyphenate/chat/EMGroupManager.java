/*
 * Every check here runs in this process against the kept groups, with no call to the Hyphenate
 * service; getGroupFromServer hands back the same shared EMGroup object that getGroup returns.
 */
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x group manager (not served by a registry): groups of
 * the in-process IM, which first learns those the park backend made or changed from the stand-in server
 * on each look-up (InProcessIM.learnGroups). The current user creates groups (and owns them), adds or
 * invites members (they join at once and are told through onAutoAcceptInvitationFromGroup), removes
 * members and destroys groups as owner, leaves, renames and edits them. "Local" groups are those the
 * current user is a member of; the "server" copy is any group.
 */
public class EMGroupManager {

    public enum EMGroupStyle {
        EMGroupStylePrivateMemberCanInvite
    }

    final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason, EMGroupOptions option)
            throws HyphenateException {
        return InProcessIM.createGroup(null, InProcessIM.me(), groupName, desc, allMembers, reason, option);
    }

    public void loadAllGroups() {
        InProcessIM.learnGroups();
    }

    public List<EMGroup> getAllGroups() {
        InProcessIM.learnGroups();
        String me = EMClient.getInstance().getCurrentUser();
        return InProcessIM.groupsOf(me == null ? "" : me);
    }

    public EMGroup getGroup(String groupId) {
        InProcessIM.learnGroups();
        EMGroup group = InProcessIM.group(groupId);
        String me = EMClient.getInstance().getCurrentUser();
        return group != null && group.members.contains(me) ? group : null;
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        return existing(groupId);
    }

    public void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        InProcessIM.addMembers(owned(groupId), InProcessIM.me(), newMembers, "");
    }

    public void inviteUser(String groupId, String[] beInvitedUsernames, String reason) throws HyphenateException {
        InProcessIM.addMembers(joined(groupId), InProcessIM.me(), beInvitedUsernames, reason);
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        owned(groupId);
        InProcessIM.removeGroupMembers(groupId, new String[]{username});
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        InProcessIM.leaveGroup(joined(groupId), InProcessIM.me());
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        InProcessIM.destroyGroup(owned(groupId));
    }

    /**
     * Any member may rename the group here (joined), and likewise change its description and
     * extension below, where the Hyphenate service allows this only to the owner and admins.
     */
    public void changeGroupName(String groupId, String changedGroupName) throws HyphenateException {
        joined(groupId).groupName = changedGroupName;
    }

    public void changeGroupDescription(String groupId, String description) throws HyphenateException {
        joined(groupId).description = description;
    }

    public EMGroup updateGroupExtension(String groupId, String extension) throws HyphenateException {
        EMGroup group = joined(groupId);
        group.extension = extension;
        return group;
    }

    private EMGroup existing(String groupId) throws HyphenateException {
        InProcessIM.learnGroups();
        EMGroup group = InProcessIM.group(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group " + groupId + " does not exist");
        }
        return group;
    }

    private EMGroup joined(String groupId) throws HyphenateException {
        EMGroup group = existing(groupId);
        if (!group.members.contains(InProcessIM.me())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "not a member of group " + groupId);
        }
        return group;
    }

    private EMGroup owned(String groupId) throws HyphenateException {
        EMGroup group = existing(groupId);
        if (!group.getOwner().equals(InProcessIM.me())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "not the owner of group " + groupId);
        }
        return group;
    }
}
