/*
 * A menu screen titled "我的" that wires six buttons to one click handler. The handler opens the
 * matching coupon, share-privilege, activity-center or settings screen for the clicked button's
 * id.
 */
package cn.cytevex.menusetting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.menusetting.R;

public class MainActivity extends ActionBarActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setDefaultBar("我的");
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_coupon).setOnClickListener(this);
        findViewById(R.id.btn_get_coupon).setOnClickListener(this);
        findViewById(R.id.btn_activity_center).setOnClickListener(this);
        findViewById(R.id.btn_msg).setOnClickListener(this);
        findViewById(R.id.btn_kefu).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);
    }

    /**
     * Each branch starts a new activity on top of this one, which stays in the back stack. Ids
     * with no matching branch do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_coupon) {
            startActivity(new Intent(this, MyCouponActivity.class));
        } else if (v.getId() == R.id.btn_get_coupon) {
            startActivity(new Intent(this, SharePrivilegeActivity.class));
        } else if (v.getId() == R.id.btn_activity_center) {
            startActivity(new Intent(this, ActivityCenter.class));
        } else if (v.getId() == R.id.btn_msg) {

        } else if (v.getId() == R.id.btn_setting) {
            startActivity(new Intent(this, SettingActivity.class));
        }
    }
}
