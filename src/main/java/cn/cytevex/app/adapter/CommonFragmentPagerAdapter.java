/*
 * Serves the given fragments as ViewPager pages, where position n is element n of the list.
 */
package cn.cytevex.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment, in list order.
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
