/*
 * Serves a fixed list of BaseFragment pages to a ViewPager. The page count is the list size, and
 * each position maps to the fragment at that index.
 */
package cn.zalritra.core.container.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.util.ListHelper;

import java.util.List;

public class BaseViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> mBaseFragmentList;

    public BaseViewPagerAdapter(FragmentManager fm, List<BaseFragment> baseFragmentList) {
        super(fm);
        mBaseFragmentList = baseFragmentList;
    }

    @Override
    public Fragment getItem(int position) {

        // A position outside the list yields null rather than throwing.
        if (ListHelper.isInList(mBaseFragmentList, position)) {
            return mBaseFragmentList.get(position);
        }

        return null;
    }

    @Override
    public int getCount() {

        return ListHelper.getListSize(mBaseFragmentList);
    }

}
