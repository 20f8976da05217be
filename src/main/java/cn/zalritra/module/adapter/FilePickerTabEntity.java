/*
 * A tab model whose constructor fixes a title and an extension array. The CustomTabEntity methods
 * report that title as the tab text and supply no icons.
 */
package cn.zalritra.module.adapter;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 文件选择页的标签：title 为类型名，types 为该类型的扩展名
 */
public class FilePickerTabEntity implements CustomTabEntity {
    String title;
    String[] types;

    public FilePickerTabEntity(String title, String[] types) {
        this.title = title;
        // The array reference is stored as passed, so later changes the caller makes to it also
        // show through getTypes.
        this.types = types;
    }

    public String getTitle() {
        return title;
    }

    public String[] getTypes() {
        return types;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        // Both icon methods return 0, so no icon resource id is supplied for either state.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
