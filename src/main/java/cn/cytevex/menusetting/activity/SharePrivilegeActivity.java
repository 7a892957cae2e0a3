package cn.cytevex.menusetting.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.BaseActivity;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.adapter.RecommandAwardsAdapter;
import cn.cytevex.menusetting.fragment.RecommandDriverFragment;
import cn.cytevex.menusetting.fragment.RecommandPassengerFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * Two recommendation pages, passengers first and drivers second, shown in a ViewPager with
 * matching tabs.
 */
@Route(path = "/MenuSetting/SharePrivilegeActivity")
public class SharePrivilegeActivity extends BaseActivity implements View.OnClickListener {
    private TextView mImgBack;      // 返回
    private ViewPager mViewPager;       // 左右滑动切换视图
    private TabLayout mTabLayout;
    List<Fragment> fragments;
    RecommandAwardsAdapter mAdapter;
    /**
     * Share channel kept for the hosted pages; this class only stores it through the getter and
     * setter.
     */
    private String select_code_sharing_channels;// 分享通道

    public String getSelect_code_sharing_channels() {
        return select_code_sharing_channels;
    }

    public void setSelect_code_sharing_channels(String select_code_sharing_channels) {
        this.select_code_sharing_channels = select_code_sharing_channels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_privilege);
        initView();
        initFragment();
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.mview_pager);
        mImgBack = (TextView) findViewById(R.id.ib_recommandback);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
    }

    private void initFragment() {
        mImgBack.setOnClickListener(this);
        fragments = new ArrayList<>();
        fragments.add(new RecommandPassengerFragment());
        fragments.add(new RecommandDriverFragment());
        mAdapter = new RecommandAwardsAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapter);
        // setupWithViewPager links tab and page selection by index. The tabs are then replaced
        // with fixed labels, so their order must stay the same as the fragment list.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab().setText("推荐乘客"));
        mTabLayout.addTab(mTabLayout.newTab().setText("推荐司机"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_recommandback) {
            finish();
        }
    }
}
