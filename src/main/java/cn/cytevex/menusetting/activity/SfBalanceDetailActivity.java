/*
 * Two-tab balance screen. It builds a withdrawal list and an income list from
 * SfBalanceDetailListFragment and pairs them with tab titles by index. Both are shown in a
 * ViewPager through TabLayoutAdapter, and the TabLayout is then linked to that pager.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import cn.cytevex.app.commlib.adapter.TabLayoutAdapter;
import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.fragment.SfBalanceDetailListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 顺风车余额明细: withdrawals and income, one tab each.
 */
public class SfBalanceDetailActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sf_balance_detail_menu);
        setDefaultBar(R.string.text_sf_balance_action_right_item);
        List<Fragment> fragments = new ArrayList<>();
        // Fragment order must match title order: index 0 is withdrawal and index 1 is income.
        fragments.add(new SfBalanceDetailListFragment().getInstance(SfBalanceDetailListFragment.WITHDRAW));
        fragments.add(new SfBalanceDetailListFragment().getInstance(SfBalanceDetailListFragment.INCOME));
        List<String> titles = Arrays.asList(getString(R.string.text_sf_withdraw_tab_menu), getString(R.string.text_sf_income_tab_menu));
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_balance_detail);
        // The adapter is set first, because setupWithViewPager builds the tabs from the pager's
        // adapter.
        viewPager.setAdapter(new TabLayoutAdapter(getSupportFragmentManager(), fragments, titles));
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
    }
}
