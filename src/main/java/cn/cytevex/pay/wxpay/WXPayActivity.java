package cn.cytevex.pay.wxpay;

import android.app.Activity;

import cn.cytevex.pay.Const;
import cn.cytevex.pay.wxpay.listener.WXPayListener;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Base of the WeChat pay screen: sends the server-signed order to WeChat. The answer comes back
 * to the subclass through IWXAPIEventHandler.
 */
public class WXPayActivity extends Activity {
    protected UnifiedOrderBean mOrderInfo;
    private IWXAPI msgApi;
    private WXPayListener payListener;

    public void setMsgApi(IWXAPI msgApi) {
        this.msgApi = msgApi;
    }

    public void setPayListener(WXPayListener payListener) {
        this.payListener = payListener;
    }

    public void genPayReq() {
        PayReq req = new PayReq();
        req.appId = mOrderInfo.getAppId();
        req.partnerId = mOrderInfo.getPartnerId();
        req.prepayId = mOrderInfo.getPrepayId();
        req.packageValue = mOrderInfo.getPackageValue();
        req.nonceStr = mOrderInfo.getNonceStr();
        req.timeStamp = mOrderInfo.getTimestamp();
        req.sign = mOrderInfo.getSign();
        if (msgApi == null || !msgApi.sendReq(req)) {
            onPayFail("WeChat pay could not be started");
        }
    }

    /**
     * A prepay order must be signed by the server with the merchant key, which the app does not
     * hold, so an order without one cannot be paid here.
     */
    public void pay(String body, String outTradeNo, String totalFee) {
        onPayFail("no signed order for " + outTradeNo);
    }

    private void onPayFail(String message) {
        if (payListener != null) {
            payListener.payCallBack(Const.Payment.PAY_FAIL, message);
        }
    }
}
