/*
 * Feeds a ViewPager a fixed list of fragments and their tab titles, kept in two parallel lists
 * that add fills in page order; position n in getItem and getPageTitle reads entry n of both.
 */
package com.jalrator.worldmap;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of fixed fragments, each with the title its tab shows.
 */
public class PagesAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final ArrayList<CharSequence> titles = new ArrayList<>();

    public PagesAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns the adapter itself so the screens chain their pages in one expression.
     */
    public PagesAdapter add(Fragment fragment, CharSequence title) {
        fragments.add(fragment);
        titles.add(title);
        return this;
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
        return titles.get(position);
    }
}
