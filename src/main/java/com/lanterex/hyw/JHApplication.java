package com.lanterex.hyw;

import android.content.Context;

import cn.zalritra.core.BaseApplication;

/**
 * 运维模块的Application（与园区应用共用一个进程，由 cn.zalritra.EwApplication 继承）
 */
public abstract class JHApplication extends BaseApplication {

    public Context getContext() {
        return this;
    }
}
