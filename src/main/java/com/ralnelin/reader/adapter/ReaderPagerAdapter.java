/*
 * Feeds a ViewPager with fragments from a list owned by the caller, and FragmentStatePagerAdapter
 * keeps only saved state for pages that leave the window. Tab titles come from string resource ids
 * or from plain strings, depending on which constructor was used. Because getItemPosition reports
 * POSITION_NONE, notifyDataSetChanged destroys the current pages through destroyItem and its log
 * line, then rebuilds them from the list.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ralnelin.reader.util.LogUtils;

import java.util.List;

public class ReaderPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;
    private int[] titleIds;
    private Context context;

    public ReaderPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    public ReaderPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    public ReaderPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragments, int[] titleIds) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titleIds = titleIds;
    }

    @Override
    public Fragment getItem(int position) {
        // The null and empty checks return null instead of throwing, but a position past the end
        // of a non-empty list still throws from List.get.
        return fragments == null || fragments.size() == 0 ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resource ids win over strings. A position beyond both arrays, for example position 3
        // with only two titles, falls through to the base class, which returns null.
        if (titleIds != null && context != null && titleIds.length > position)
            return context.getString(titleIds[position]);
        if (titles != null && titles.length > position)
            return titles[position];
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        LogUtils.log("pager", "No." + position + "被删除了");
    }

    // Every page is recreated on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
