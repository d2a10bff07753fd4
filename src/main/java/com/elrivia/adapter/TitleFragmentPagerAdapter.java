/*
 * Serves a fixed list of fragments to a FragmentPagerAdapter, with an optional array of tab titles
 * indexed by the same position.
 */
package com.elrivia.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {


    private String[] titles;
    private List<Fragment> mFragmentList = null;

    /**
     * This constructor leaves the fragment list null, so getItem and getCount need the
     * three-argument form.
     */
    public TitleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    public TitleFragmentPagerAdapter(FragmentManager fm, List<Fragment> items, String[] titles) {
        super(fm);
        mFragmentList = items;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // An index past the end falls back to the first fragment; an empty list still throws.
        if (position < mFragmentList.size())
            return mFragmentList.get(position);
        else
            return mFragmentList.get(0);

    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // When titles are given they are read by position, so the array needs at least one entry
        // per fragment.
        if (titles != null && titles.length > 0) {
            return titles[position];
        } else {
            return null;
        }
    }


}
