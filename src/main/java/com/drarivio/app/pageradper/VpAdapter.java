/*
 * Hands a replaceable list of fragments to a ViewPager and takes each tab title from a fixed
 * three-entry array.
 */
package com.drarivio.app.pageradper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over the main screen's three order fragments.
 */
public class VpAdapter extends FragmentPagerAdapter {

    /**
     * Titles are looked up by page position, so their order has to match the order of the
     * fragments passed to setList.
     */
    private static final String[] TITLES = {"全部订单", "已分配", "已解决"};

    private ArrayList<Fragment> list = new ArrayList<>();

    public VpAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps the caller's list object itself rather than a copy.
     */
    public void setList(ArrayList<Fragment> list) {
        this.list = list;
        // Makes the pager read getCount and the pages again after the list has been swapped.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
