/*
 * Serves a fixed list of fragments to a ViewPager. FragmentPagerAdapter keeps each created
 * fragment in the FragmentManager. getPageTitle defers to the base class, which returns null, so
 * no titles are supplied.
 */
package com.ralnelin.reader.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return super.getPageTitle(position);
    }
}
