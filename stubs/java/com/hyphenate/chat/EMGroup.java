package com.hyphenate.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x group (not served by a registry):
 * id, name, description, owner, extension and members (the owner included), shared by all users of
 * the in-process IM.
 */
public class EMGroup {
    private final String groupId;
    private final String owner;
    volatile String groupName;
    volatile String description;
    volatile String extension;
    final List<String> members = new CopyOnWriteArrayList<>();

    EMGroup(String groupId, String groupName, String description, String owner) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public String getExtension() {
        return extension;
    }

    public int getMemberCount() {
        return members.size();
    }
}
