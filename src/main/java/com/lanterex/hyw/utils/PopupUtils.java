/*
 * Turns on menu icons by calling a non-public method on the menu's class through reflection.
 */
package com.lanterex.hyw.utils;

import android.view.Menu;

import java.lang.reflect.Method;

/**
 * 弹出菜单工具
 */
public class PopupUtils {

    /**
     * 弹出菜单同时显示图标（菜单实现类的 setOptionalIconsVisible）
     */
    public static void setIconVisible(Menu menu) {
        try {
            // getDeclaredMethod only finds a method declared on the runtime class itself; if it is
            // absent, the exception is printed and the icons stay hidden.
            Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            method.setAccessible(true);
            method.invoke(menu, true);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
