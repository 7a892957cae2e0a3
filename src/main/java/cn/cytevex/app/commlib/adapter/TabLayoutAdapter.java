/*
 * Serves fragment pages for a ViewPager tied to a TabLayout, with the tab title for page n taken
 * from titles at index n.
 */
package cn.cytevex.app.commlib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages for a ViewPager tied to a TabLayout; page titles come from the titles list.
 */
public class TabLayoutAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> fragments;
    /**
     * Must have an entry for every fragment index, or getPageTitle throws
     * IndexOutOfBoundsException.
     */
    private final List<String> titles;

    public TabLayoutAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from fragments only, so extra titles are ignored.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
