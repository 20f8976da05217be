/*
 * Serves a fixed list of prebuilt fragments to a ViewPager and names each page from a parallel
 * titles array.
 */
package com.lanterex.hyw.activity.fwgl.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages the given fragments, titled by position from titles (the tab labels of a TabLayout set up
 * with the pager). The page count is the number of fragments, so extra titles are never shown.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private String[] titles;
    private List<Fragment> fragments;

    /**
     * Uses the pager behaviour that calls setUserVisibleHint, which the module's fragments rely on
     * to load their data when their page is shown.
     */
    @SuppressWarnings("deprecation")
    public ViewPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance from the list rather than creating one. FragmentPagerAdapter asks
        // for it when the fragment for that position is not already in the FragmentManager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For example, three fragments with two titles give page 2 a null title, and a null array
        // gives every page a null title.
        if (titles != null && position < titles.length) {
            return titles[position];
        }
        return null;
    }
}
