package cn.cytevex.app.pay.presenter;

import android.content.Intent;

import cn.cytevex.app.pay.paymode.IPayMode;
import cn.cytevex.app.pay.view.ChoosePayView;
import cn.cytevex.app.pay.view.IBasePayView;

/**
 * 支付类Presenter
 */
public interface IPayPresenter {
    /**
     * 绑定View
     *
     * @param view 不同的view继承不同的view接口
     */
    void attachView(IBasePayView view);

    /**
     * 绑定payMode
     *
     * @param defaultPayMode 默认的payMode
     * @param payModes       所有的payMode
     */
    void attachPayMode(IPayMode defaultPayMode, IPayMode... payModes);

    /**
     * 获取优惠
     *
     * @param sessionToken 登录凭证
     */
    void getDiscountInfo(String sessionToken, String chooseCity);

    /**
     * 获取订单详情
     *
     * @param sessionToken 登录凭证
     * @param orderId      订单ID
     */
    void getOrderDetailById(String sessionToken, long orderId);

    /**
     * 初始化选择支付类型View
     */
    void initPayMode(ChoosePayView choosePayView);

    /**
     * 去付款
     *
     * @param sessionToken 登录凭证
     * @param orderId      订单ID
     */
    void goToPay(String sessionToken, long orderId);

    /**
     * ActivityResult方法调用
     *
     * @param resultCode 结果码
     * @param requestCode 请求码
     * @param data 返回数据
     */
    void onActivityResult(int resultCode, int requestCode, Intent data);

    /**
     * detach Activity
     */
    void detachActivity();
}
