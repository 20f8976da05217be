/*
 * Holds nine distinct int constants, numbered 0 through 8 in declaration order, and no logic or
 * state beyond them.
 */
package com.lanterex.hyw.activity.zhgl.spgl.config;

/**
 * 审批流各阶段状态配置
 */
public class WorkStateConfig {
    public static final int fq = 0;
    public static final int yfsp = 1;
    public static final int jfsp = 2;
    public static final int fp = 3;
    public static final int fj = 4;
    public static final int zxbmzx = 5;
    public static final int jsyzx = 6;
    public static final int wc = 7;
    public static final int jj = 8;
}
