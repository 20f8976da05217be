/*
 * Supplies one fragment per tab entity to the picker's view pager, and the page count follows the
 * list size. Position 0 always gets a photo picker. Every other in-range position gets a
 * DocFileFragment whose FileType takes that entry's title and extension group. Positions outside
 * the list return null.
 */
package cn.zalritra.activity.tool.filepicker;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.zalritra.R;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.module.adapter.FilePickerTabEntity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.IRouterKeyConst;

import droidninja.filepicker.models.FileType;

import java.util.List;

public class FilePickerPagerAdapter extends FragmentStatePagerAdapter implements IRouterConst, IRouterKeyConst {

    List<FilePickerTabEntity> mTabEntity;

    public FilePickerPagerAdapter(FragmentManager fm, List<FilePickerTabEntity> list) {
        super(fm);
        this.mTabEntity = list;
    }

    @Override
    public Fragment getItem(int position) {

        if (ListHelper.isInList(mTabEntity, position)) {
            // Position 0 becomes the photo tab whatever entry 0's types are, so that entry only
            // supplies the tab's label.
            if (position == 0) {
                return PhotoPickerFragment.newInstance(1, 0);
            } else {
                return DocFileFragment.newInstance(new FileType(mTabEntity.get(position).getTitle()
                        ,mTabEntity.get(position).getTypes(), R.drawable.bg_default_small_loading));
            }
        } else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return ListHelper.getListSize(mTabEntity);
    }
}
