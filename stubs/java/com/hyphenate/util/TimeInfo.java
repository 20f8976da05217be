package com.hyphenate.util;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x time span value (not served by a registry):
 * a start and an end time in milliseconds.
 */
public class TimeInfo {
    private final long startTime;
    private final long endTime;

    public TimeInfo(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
