package com.ixdevex.uplive.video.dynamic;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with their tab titles. With supportRTL the pages run right to left: the
 * first fragment is the rightmost page.
 */
public class LivePageAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final String[] titles;
    public boolean supportRTL;

    public LivePageAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
        this.titles = titles;
    }

    private int index(int position) {
        return supportRTL ? fragments.size() - 1 - position : position;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(index(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int i = index(position);
        return titles != null && i < titles.length ? titles[i] : null;
    }

    /** Whether the pages run right to left (see supportRTL). */
    public void setSupportRTL(boolean supportRTL) {
        this.supportRTL = supportRTL;
    }
}
