package cn.zalritra.publicvalue;

import cn.zalritra.core.BaseApplication;

/**
 * Derives a provider name from the app package: package com.a.b gives com.a.b.provider.
 */
public class Const implements IConst {

    public static String getProvider(){
        return BaseApplication.getApplication().getPackageName().concat(".provider");
    }
}
