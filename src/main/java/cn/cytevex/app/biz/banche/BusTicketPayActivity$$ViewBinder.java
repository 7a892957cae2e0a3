/*
 * Wires the pay screen's layout to BusTicketPayActivity. bind looks up each view by its resource
 * id in the given source, casts it to the type of the matching activity field and stores it there;
 * unbind sets the same fields back to null. The confirm button and the three payment-method rows
 * also get click listeners that forward to the activity's tvPay and choosePay methods. bind must
 * run before the activity reads any of these fields. After unbind every field is null again, but
 * the listeners stay attached to their views.
 */
package cn.cytevex.app.biz.banche;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.cytevex.app.R;

/**
 * Finds and binds injected views for the {@code BusTicketPayActivity} class.
 */
public class BusTicketPayActivity$$ViewBinder<T extends BusTicketPayActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes bind throw
     * rather than leave a field null. The quoted text names the field, and the method where there
     * is one, for that error message. castView then converts the view to the field's declared
     * type: for example, the view at tv_rating becomes the TextView stored in tvRating, and a view
     * of the wrong class also makes bind fail.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each click listener has to be attached before
        // the next findRequiredView call overwrites the variable.
        View view;
        view = finder.findRequiredView(source, R.id.iv_pay_portrait, "field 'ivPayPortrait'");
        target.ivPayPortrait = finder.castView(view, R.id.iv_pay_portrait, "field 'ivPayPortrait'");
        view = finder.findRequiredView(source, R.id.tv_rating, "field 'tvRating'");
        target.tvRating = finder.castView(view, R.id.tv_rating, "field 'tvRating'");
        view = finder.findRequiredView(source, R.id.scrollView_pay, "field 'scrollViewPay'");
        target.scrollViewPay = finder.castView(view, R.id.scrollView_pay, "field 'scrollViewPay'");
        view = finder.findRequiredView(source, R.id.tv_driver_name, "field 'tvDriverName'");
        target.tvDriverName = finder.castView(view, R.id.tv_driver_name, "field 'tvDriverName'");
        view = finder.findRequiredView(source, R.id.tv_pay_car_num, "field 'tvPayCarNum'");
        target.tvPayCarNum = finder.castView(view, R.id.tv_pay_car_num, "field 'tvPayCarNum'");
        view = finder.findRequiredView(source, R.id.tv_pay_car_color, "field 'tvPayCarColor'");
        target.tvPayCarColor = finder.castView(view, R.id.tv_pay_car_color, "field 'tvPayCarColor'");
        view = finder.findRequiredView(source, R.id.tv_pay_real_price, "field 'tvPayRealPrice'");
        target.tvPayRealPrice = finder.castView(view, R.id.tv_pay_real_price, "field 'tvPayRealPrice'");
        view = finder.findRequiredView(source, R.id.tv_pay_basic_price_name, "field 'tvPayBasicPriceName'");
        target.tvPayBasicPriceName = finder.castView(view, R.id.tv_pay_basic_price_name, "field 'tvPayBasicPriceName'");
        view = finder.findRequiredView(source, R.id.tv_pay_basic_price, "field 'tvPayBasicPrice'");
        target.tvPayBasicPrice = finder.castView(view, R.id.tv_pay_basic_price, "field 'tvPayBasicPrice'");
        view = finder.findRequiredView(source, R.id.tv_pay_kilo_price_name, "field 'tvPayKiloPriceName'");
        target.tvPayKiloPriceName = finder.castView(view, R.id.tv_pay_kilo_price_name, "field 'tvPayKiloPriceName'");
        view = finder.findRequiredView(source, R.id.tv_pay_kilo_price, "field 'tvPayKiloPrice'");
        target.tvPayKiloPrice = finder.castView(view, R.id.tv_pay_kilo_price, "field 'tvPayKiloPrice'");
        view = finder.findRequiredView(source, R.id.ll_distance_fee, "field 'llDistanceFee'");
        target.llDistanceFee = finder.castView(view, R.id.ll_distance_fee, "field 'llDistanceFee'");
        view = finder.findRequiredView(source, R.id.tv_wait_fee_name, "field 'tvWaitFeeName'");
        target.tvWaitFeeName = finder.castView(view, R.id.tv_wait_fee_name, "field 'tvWaitFeeName'");
        view = finder.findRequiredView(source, R.id.tv_pay_wait_fee, "field 'tvPayWaitFee'");
        target.tvPayWaitFee = finder.castView(view, R.id.tv_pay_wait_fee, "field 'tvPayWaitFee'");
        view = finder.findRequiredView(source, R.id.ll_pay_wait_fee, "field 'llPayWaitFee'");
        target.llPayWaitFee = finder.castView(view, R.id.ll_pay_wait_fee, "field 'llPayWaitFee'");
        view = finder.findRequiredView(source, R.id.tv_should_pay, "field 'tvShouldPay'");
        target.tvShouldPay = finder.castView(view, R.id.tv_should_pay, "field 'tvShouldPay'");
        view = finder.findRequiredView(source, R.id.tv_pay_youhui, "field 'tvPayYouhui'");
        target.tvPayYouhui = finder.castView(view, R.id.tv_pay_youhui, "field 'tvPayYouhui'");
        view = finder.findRequiredView(source, R.id.ll_youhui, "field 'llYouhui'");
        target.llYouhui = finder.castView(view, R.id.ll_youhui, "field 'llYouhui'");
        view = finder.findRequiredView(source, R.id.tv_pay_carry_price_name, "field 'tvPayCarryPriceName'");
        target.tvPayCarryPriceName = finder.castView(view, R.id.tv_pay_carry_price_name, "field 'tvPayCarryPriceName'");
        view = finder.findRequiredView(source, R.id.tv_pay_carry_price, "field 'tvPayCarryPrice'");
        target.tvPayCarryPrice = finder.castView(view, R.id.tv_pay_carry_price, "field 'tvPayCarryPrice'");
        view = finder.findRequiredView(source, R.id.ll_other_fee, "field 'llOtherFee'");
        target.llOtherFee = finder.castView(view, R.id.ll_other_fee, "field 'llOtherFee'");
        view = finder.findRequiredView(source, R.id.ll_real, "field 'llReal'");
        target.llReal = finder.castView(view, R.id.ll_real, "field 'llReal'");
        view = finder.findRequiredView(source, R.id.ll_should_pay, "field 'llShouldPay'");
        target.llShouldPay = finder.castView(view, R.id.ll_should_pay, "field 'llShouldPay'");
        view = finder.findRequiredView(source, R.id.tv_pay_total_show_yuan, "field 'tvPayTotalShowYuan'");
        target.tvPayTotalShowYuan = finder.castView(view, R.id.tv_pay_total_show_yuan, "field 'tvPayTotalShowYuan'");
        view = finder.findRequiredView(source, R.id.rl_payment, "field 'rlPayment'");
        target.rlPayment = finder.castView(view, R.id.rl_payment, "field 'rlPayment'");
        // This one view is both a bound field and the click target for tvPay, so the description
        // names both and a missing id reports the two together.
        view = finder.findRequiredView(source, R.id.tv_pay_confirm, "field 'tvPayConfirm' and method 'tvPay'");
        target.tvPayConfirm = finder.castView(view, R.id.tv_pay_confirm, "field 'tvPayConfirm'");
        // DebouncingOnClickListener drops a click that follows too closely on an earlier one, so a
        // fast double tap on confirm reaches tvPay once instead of sending two sign requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tvPay(p0);
            }
        });
        // viewPay is declared as a plain View, so the found view is stored without castView;
        // viewRating below is handled the same way.
        view = finder.findRequiredView(source, R.id.view_Pay, "field 'viewPay'");
        target.viewPay = view;
        view = finder.findRequiredView(source, R.id.rb_wallet, "field 'rbWallet'");
        target.rbWallet = finder.castView(view, R.id.rb_wallet, "field 'rbWallet'");
        view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay'");
        target.rbAlipay = finder.castView(view, R.id.rb_alipay, "field 'rbAlipay'");
        view = finder.findRequiredView(source, R.id.rb_wechat, "field 'rbWechat'");
        target.rbWechat = finder.castView(view, R.id.rb_wechat, "field 'rbWechat'");
        view = finder.findRequiredView(source, R.id.ll_rating, "field 'llRating'");
        target.llRating = finder.castView(view, R.id.ll_rating, "field 'llRating'");
        view = finder.findRequiredView(source, R.id.iv_rating, "field 'ivRating'");
        target.ivRating = finder.castView(view, R.id.iv_rating, "field 'ivRating'");
        view = finder.findRequiredView(source, R.id.view_rating, "field 'viewRating'");
        target.viewRating = view;
        // The wallet, WeChat and Alipay rows all call the same choosePay. It tells them apart by
        // the id of the view it is given, so the row passed to doClick must be the row itself and
        // not a child view.
        view = finder.findRequiredView(source, R.id.ll_wallet, "field 'llWallet' and method 'choosePay'");
        target.llWallet = finder.castView(view, R.id.ll_wallet, "field 'llWallet'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choosePay(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'choosePay'");
        target.llWechat = finder.castView(view, R.id.ll_wechat, "field 'llWechat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choosePay(p0);
            }
        });
        // The activity's field is spelled llaAlipay, and the description string uses the same
        // spelling, so an error message names the real field.
        view = finder.findRequiredView(source, R.id.ll_alipay, "field 'llaAlipay' and method 'choosePay'");
        target.llaAlipay = finder.castView(view, R.id.ll_alipay, "field 'llaAlipay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choosePay(p0);
            }
        });
        // choosePay calls check() on this group to move the selection among rb_wallet, rb_alipay
        // and rb_wechat, and init registers its change listener on it.
        view = finder.findRequiredView(source, R.id.rg_payment, "field 'rgPayment'");
        target.rgPayment = finder.castView(view, R.id.rg_payment, "field 'rgPayment'");
        view = finder.findRequiredView(source, R.id.tv_pay_tips, "field 'tvPayTips'");
        target.tvPayTips = finder.castView(view, R.id.tv_pay_tips, "field 'tvPayTips'");
        // The payment card wrapping the method rows; it is only bound here and is not touched by
        // the activity code shown.
        view = finder.findRequiredView(source, R.id.cardview_payment, "field 'cardViewPayment'");
        target.cardViewPayment = finder.castView(view, R.id.cardview_payment, "field 'cardViewPayment'");
        view = finder.findRequiredView(source, R.id.ll_dikou, "field 'llDikou'");
        target.llDikou = finder.castView(view, R.id.ll_dikou, "field 'llDikou'");
        view = finder.findRequiredView(source, R.id.tv_pay_dikou, "field 'tvDikou'");
        target.tvDikou = finder.castView(view, R.id.tv_pay_dikou, "field 'tvDikou'");
        view = finder.findRequiredView(source, R.id.ll_pay_dikou_fee, "field 'llPayDikouFee'");
        target.llPayDikouFee = finder.castView(view, R.id.ll_pay_dikou_fee, "field 'llPayDikouFee'");
        view = finder.findRequiredView(source, R.id.tv_pay_dikou_fee, "field 'tvPayDikouFee'");
        target.tvPayDikouFee = finder.castView(view, R.id.tv_pay_dikou_fee, "field 'tvPayDikouFee'");
    }

    /**
     * Clears each field that bind assigned, so the activity stops holding its views. The click
     * listeners set in bind are left on their views and are not removed.
     */
    @Override
    public void unbind(T target) {
        target.ivPayPortrait = null;
        target.tvRating = null;
        target.scrollViewPay = null;
        target.tvDriverName = null;
        target.tvPayCarNum = null;
        target.tvPayCarColor = null;
        target.tvPayRealPrice = null;
        target.tvPayBasicPriceName = null;
        target.tvPayBasicPrice = null;
        target.tvPayKiloPriceName = null;
        target.tvPayKiloPrice = null;
        target.llDistanceFee = null;
        target.tvWaitFeeName = null;
        target.tvPayWaitFee = null;
        target.llPayWaitFee = null;
        target.tvShouldPay = null;
        target.tvPayYouhui = null;
        target.llYouhui = null;
        target.tvPayCarryPriceName = null;
        target.tvPayCarryPrice = null;
        target.llOtherFee = null;
        target.llReal = null;
        target.llShouldPay = null;
        target.tvPayTotalShowYuan = null;
        target.rlPayment = null;
        target.tvPayConfirm = null;
        target.viewPay = null;
        target.rbWallet = null;
        target.rbAlipay = null;
        target.rbWechat = null;
        target.llRating = null;
        target.ivRating = null;
        target.viewRating = null;
        target.llWallet = null;
        target.llWechat = null;
        target.llaAlipay = null;
        target.rgPayment = null;
        target.tvPayTips = null;
        target.cardViewPayment = null;
        target.llDikou = null;
        target.tvDikou = null;
        target.llPayDikouFee = null;
        target.tvPayDikouFee = null;
    }
}
