/*
 * Shows a wallet menu. Its balance, coupon and e-invoice entries navigate by ARouter path to other
 * MenuSetting screens, the payment-method entry does nothing, and a back control closes the page.
 * All five views share this activity as their click listener, and onClick picks the action by view
 * id.
 */
package cn.cytevex.menusetting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cytevex.app.commlib.base.ActionBarActivity;
import cn.cytevex.app.commlib.utils.ARouterUtil;
import cn.cytevex.menusetting.R;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/MenuSetting/WalletActivity")
public class WalletActivity extends ActionBarActivity implements View.OnClickListener {

    private TextView tvBalance;
    private TextView tvPayType;
    private TextView tvYHQ;
    private TextView tvFaPiao;
    /**
     * The back control is looked up and cast as a LinearLayout, so the layout element with id
     * iv_back must be one, whatever the field prefix suggests.
     */
    private LinearLayout ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        setDefaultBar("钱包");
        initView();
    }

    private void initView() {
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvBalance.setOnClickListener(this);
        tvPayType = (TextView) findViewById(R.id.tv_paytype);
        tvPayType.setOnClickListener(this);
        tvYHQ = (TextView) findViewById(R.id.tv_yhq);
        tvYHQ.setOnClickListener(this);
        tvFaPiao = (TextView) findViewById(R.id.tv_fapiao);
        tvFaPiao.setOnClickListener(this);
        ivBack = (LinearLayout) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_balance) {
            // Each path string here must match the @Route path declared on its target activity.
            ARouterUtil.router(this, "/MenuSetting/MyBalanceActivity"); // 乘客余额
        } else if (id == R.id.tv_paytype) {
            // 支付方式暂无跳转
        } else if (id == R.id.tv_yhq) {
            ARouterUtil.router(this, "/MenuSetting/MyCouponActivity");// 优惠券
        } else if (id == R.id.tv_fapiao) {
            ARouterUtil.router(this, "/MenuSetting/EBillActivity");// 电子发票
        } else if (id == R.id.iv_back) {
            finish();
        }
    }
}
