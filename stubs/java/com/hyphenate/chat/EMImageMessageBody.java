package com.hyphenate.chat;

import java.io.File;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x image message body (not served by a registry):
 * the in-process IM hands the local file path to the recipient as is.
 */
public class EMImageMessageBody extends EMMessageBody {
    private final File file;

    public EMImageMessageBody(File file) {
        this.file = file;
    }

    /**
     * A relative path resolves against the working directory; unlike the SDK, nothing is uploaded.
     */
    public String getLocalUrl() {
        return file.getAbsolutePath();
    }
}
