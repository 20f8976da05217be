/*
 * A tab model with two forms. One is an icon tab built from a title and two drawable ids. The
 * other is a text tab whose title is looked up from a string resource at construction and tagged
 * with a type. Whatever a form does not set stays 0.
 */
package cn.zalritra.module.adapter;

import cn.zalritra.core.BaseApplication;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签页的一项：首页底部标签（文字 + 选中/未选中图标），或带 type 的文字标签（审批列表）
 */
public class TabEntity implements CustomTabEntity {
    String title;
    int selectedIcon;
    int unSelectedIcon;
    int type;

    /**
     * The type stays 0 for icon tabs.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    /**
     * The string is resolved once, here, so BaseApplication.getApplication() must be non-null at
     * this point, and the stored title does not follow later resource changes.
     */
    public TabEntity(int titleResId, int type) {
        this.title = BaseApplication.getApplication().getString(titleResId);
        this.type = type;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
