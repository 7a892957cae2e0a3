/*
 * Balance detail screen: once the layout and bar are set, it adds one MyBalanceDetailListFragment
 * in DETAIL mode into the fl_balance_detail container.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.fragment.MyBalanceDetailListFragment;

/**
 * 余额明细
 */
public class MyBalanceDetailActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_detail_menu);
        setDefaultBar(R.string.text_my_balance_action_right_item);
        // fl_balance_detail exists only after setContentView, so this transaction must come after
        // it. getInstance is called on a new instance to get the DETAIL fragment.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_balance_detail, new MyBalanceDetailListFragment().getInstance(MyBalanceDetailListFragment.DETAIL))
                .commit();
    }
}
