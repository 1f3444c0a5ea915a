/*
 * Serves a fixed list of fragments to a ViewPager, with titles taken from a parallel list of
 * names. getCount and getItem read the fragments list directly, so its size sets the page count,
 * and getPageTitle indexes nameList by the same position, so a non-null nameList needs at least as
 * many entries as pages.
 */
package com.norbenor.widget.tablayout;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private FragmentManager fm;
    private List<String> nameList;

    @Override
    public CharSequence getPageTitle(int position) {
        // A null nameList gives an empty title for every page.
        return nameList == null ? "" : nameList.get(position);
    }

    public TabsPagerAdapter(FragmentManager fm, int behavior, List<String> nameList, List<Fragment> fragments) {
        super(fm, behavior);
        this.fm = fm;
        this.nameList = nameList;
        this.fragments = fragments;
    }

    @SuppressWarnings("deprecation")
    public TabsPagerAdapter(FragmentManager fm, List<String> nameList, List<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.nameList = nameList;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * Left empty, so the superclass does not restore saved fragment states here and pages are
     * obtained from getItem again.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }
}
