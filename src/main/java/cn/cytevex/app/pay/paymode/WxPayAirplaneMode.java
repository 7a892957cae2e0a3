/*
 * Pays an airplane order through WeChat Pay in three steps. signPayResult checks that the payment
 * is available, stores the order in mOrder and requests signed payment data. The sign callback
 * then launches WXPayEntryActivity with that data and a fee computed from the order. The launched
 * screen's outcome comes back through payActivityResult, which turns it into one listener call.
 * mOrder is the state shared across these steps, so the callback only works after signPayResult
 * has stored an order, and goToPay plays no part in the flow.
 */
package cn.cytevex.app.pay.paymode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.cytevex.app.CytevexApplication;
import cn.cytevex.app.R;
import cn.cytevex.app.commlib.db.AirplaneOrder;
import cn.cytevex.app.commlib.retrofit.CallbackHandler;
import cn.cytevex.app.commlib.retrofit.ParseHelper;
import cn.cytevex.app.commlib.utils.AndyUtils;
import cn.cytevex.app.commlib.utils.BigDecimalUtil;
import cn.cytevex.app.utils.HelperUtil;
import cn.cytevex.app.wxapi.WXPayEntryActivity;
import cn.cytevex.pay.wxpay.UnifiedOrderBean;

import org.json.JSONObject;

public class WxPayAirplaneMode extends HelperUtil implements IPayActivityResultMode
{

    /**
     * This activity builds the launch Intent and receives the result for request code 2000.
     */
    private Activity mActivity;
    private AirplaneOrder mOrder;
    private ValidPayResultListener resultListener;

    public WxPayAirplaneMode(Activity activity)
    {
        mActivity = activity;
    }

    @Override
    public String getShowName()
    {
        return "微信支付";
    }

    @Override
    public int getShowIcon()
    {
        return R.drawable.ic_weixin;
    }

    @Override
    public void signPayResult(String token, Object order)
    {

        // If the check fails, the listener gets -1 with an empty message and no sign request is
        // sent.
        if (!AndyUtils.checkWxPayEnable(CytevexApplication.getInstance().getApplicationContext()))
        {
            resultListener.payResult(-1, false, "");
        } else
        {
            // An unchecked cast, so the argument must be an AirplaneOrder or it throws. It is
            // stored because jumpToWXpay and getNeedPay read it later from the sign callback.
            mOrder = (AirplaneOrder) order;
            int type = 1;
            // A payment status of 2 or above signs as type 2, otherwise as 1. A null payment status
            // throws when unboxed.
            if (mOrder.getPaymentStatus().intValue() >= 2)
            {
                type = 2;
            }
            getApi().signWXOrderInfo(token, mOrder.getId(), type, new SignWycOrderWxCallback());
        }
    }

    private void jumpToWXpay(UnifiedOrderBean result)
    {
        Intent intent = new Intent();
        // The fee is computed from mOrder at launch time rather than read from the signed data,
        // and like orderId it is sent as a string.
        intent.putExtra("fee", String.valueOf(getNeedPay()));
        intent.putExtra("orderId", String.valueOf(mOrder.getId()));
        intent.putExtra("type", "O");
        intent.putExtra("orderInfo", result);
        intent.setClass(mActivity, WXPayEntryActivity.class);
        // The outcome returns through the host's activity-result handling; payActivityResult takes
        // that result code and Intent.
        mActivity.startActivityForResult(intent, 2000);
    }

    private double getNeedPay()
    {
        double needPay = 0d;
        // For bookType 1, the branch follows the same payment-status split as signPayResult. Below
        // 2, the sum of fixed and tips fees goes to subtractForDouble together with the balance
        // and discount fees. At 2 or above, the sum of wait fee and non-deductible cost goes with
        // the balance fee. Any other bookType uses the actual fee and balance fee. For example,
        // bookType 1 with paymentStatus 3 takes the wait-fee branch.
        if (mOrder.getBookType().intValue() == 1)
        {
            if (mOrder.getPaymentStatus().intValue() < 2)
            {
                needPay = BigDecimalUtil.subtractForDouble(BigDecimalUtil.add(mOrder.getFixedFee(), mOrder.getTipsFee()), mOrder.getBalanceFee(), mOrder.getDiscountFee());
            } else
            {
                needPay = BigDecimalUtil.subtractForDouble(BigDecimalUtil.add(mOrder.getWaitFee(), mOrder.getNonDeductibleCost()), mOrder.getBalanceFee());
            }
        } else
        {
            needPay = BigDecimalUtil.subtractForDouble(mOrder.getActualFee(), mOrder.getBalanceFee());
        }
        return needPay;
    }

    @Override
    public void goToPay(String token, long orderId)
    {
    }

    @Override
    public void payActivityResult(int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            // A missing payStatus reads as -1 and falls into the failure branch. 0 reports success
            // with code 0, and -2 reports the cancel message.
            int payStatus = data.getIntExtra("payStatus", -1);
            String error = data.getStringExtra("errorMsg");
            if (payStatus == 0)
            {
                resultListener.payResult(0, true, CytevexApplication.getInstance().getString(R.string.text_weixin_pay_success));
            } else if (payStatus == -2)
            {
                resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.text_weixin_pay_cancel));
            } else
            {
                String errorDes = CytevexApplication.getInstance().getString(R.string.text_weixin_pay_fail);
                if (!TextUtils.isEmpty(error))
                {
                    // The entry activity's error text, when present, is joined after a full-width
                    // comma.
                    errorDes = errorDes + "，" + error;
                }
                resultListener.payResult(-1, false, errorDes);
            }
        } else
        {
            // Any result code other than RESULT_OK, such as RESULT_CANCELED, is reported as a
            // failure without reading data.
            resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.text_weixin_pay_fail));
        }
    }

    @Override
    public int getPayModeType()
    {
        return 102;
    }

    @Override
    public void setResultListener(ValidPayResultListener resultListener)
    {
        this.resultListener = resultListener;
    }

    class SignWycOrderWxCallback extends CallbackHandler
    {

        @Override
        public void onSuccess(JSONObject object)
        {
            super.onSuccess(object);
            UnifiedOrderBean result = ParseHelper.parseUnifiedOrder(object);
            // When parsing yields null, no activity is launched and the listener receives the
            // generic error message.
            if (result != null)
            {
                jumpToWXpay(result);
            } else
            {
                resultListener.payResult(-1, false,CytevexApplication.getInstance().getString(R.string.toast_wx_pay_error));
            }
        }

        @Override
        public void onError(int errorCode, String message)
        {
            super.onError(errorCode, message);
            // Server errors keep their code and message. Network failures below always report -1
            // with the generic message, without the retry text the balance modes use.
            resultListener.payResult(errorCode, false,message);

        }

        @Override
        public void onFailure(Throwable e)
        {
            super.onFailure(e);
            resultListener.payResult(-1, false, CytevexApplication.getInstance().getString(R.string.toast_wx_pay_error));
        }
    }

}
