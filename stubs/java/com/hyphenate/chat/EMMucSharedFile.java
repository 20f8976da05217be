package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x group shared file (not served by a registry):
 * only named by the group listener; the in-process IM has no shared files.
 */
public class EMMucSharedFile {
}
