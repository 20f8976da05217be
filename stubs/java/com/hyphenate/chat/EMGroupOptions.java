package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x group options (not served by a registry):
 * the in-process IM keeps extField as the new group's extension.
 */
public class EMGroupOptions {
    /**
     * InProcessIM.createGroup reads only extField, so maxUsers and style have no effect here,
     * while the SDK's server applies them.
     */
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateMemberCanInvite;
    public String extField = "";
}
