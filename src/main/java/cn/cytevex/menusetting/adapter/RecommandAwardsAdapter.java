/*
 * Pager adapter that serves fragments by index from the list it was given. The page count follows
 * the list size, and the list is kept by reference, not copied.
 */
package cn.cytevex.menusetting.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the recommend-awards screen, one fragment each.
 */
public class RecommandAwardsAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;

    public RecommandAwardsAdapter(FragmentManager fm, List<Fragment> fragments) {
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
}
