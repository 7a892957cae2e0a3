/*
 * Binds FuelcardRechargeRecord items into item_fuelcard_recharge_record rows through the shared
 * CommonAdapter and BaseViewHolder helpers, which call convert once per row. The adapter starts
 * with a null data list, so records are supplied later through CommonAdapter. Each row shows the
 * name, the pay time, the credited amount, the amount paid and an icon chosen from the pay type
 * text.
 */
package cn.cytevex.menusetting.adapter;

import android.view.View;

import cn.cytevex.app.commlib.adapter.BaseViewHolder;
import cn.cytevex.app.commlib.adapter.CommonAdapter;
import cn.cytevex.app.commlib.utils.StringUtils;
import cn.cytevex.app.commlib.utils.TimeUtil;
import cn.cytevex.menusetting.R;
import cn.cytevex.menusetting.model.FuelcardRechargeRecord;

public class FuelcardDetailAdapter extends CommonAdapter<FuelcardRechargeRecord, BaseViewHolder> {

    public FuelcardDetailAdapter() {
        super(R.layout.item_fuelcard_recharge_record, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuelcardRechargeRecord item) {
        // The divider is hidden only above the first row and set again on every bind, because
        // holders are recycled across positions.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.v_divider).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.v_divider).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_time,
                TimeUtil.formatTimeStamp(item.getPayTime(), "yyyy-MM-dd HH:mm"));
        // The amount is wrapped as "+" plus StringUtils.formatDouble's output plus 元.
        helper.setText(R.id.tv_price,
                "+".concat(StringUtils.formatDouble(item.getPrice())).concat("元"));
        // A pay type whose text contains the Chinese Alipay name or lowercase "ali" gets the
        // Alipay icon; every other value shows the WeChat icon.
        if (item.getPayType().contains("支付宝") || item.getPayType().contains("ali")) {
            helper.setImageResource(R.id.iv_paytype, R.drawable.ic_card_alipay);
        } else {
            helper.setImageResource(R.id.iv_paytype, R.drawable.ic_card_wechat);
        }
        helper.setText(R.id.tv_payable,
                "实付".concat(StringUtils.formatDouble(item.getPayable()).concat("元")));
    }
}
