/*
 * Runs Alipay SDK payments and turns each raw result into a Const.Payment code for an
 * ALiPayListener. initALiPay must be called first to supply the activity and listener. Each pay
 * overload gets an order string, either built and signed here or passed in, and calls PayTask.pay
 * on a new thread because that call blocks. The raw result is posted as a message to mHandler,
 * which parses it in the old or new result format chosen by the stored payType and maps
 * resultStatus to a code for the listener.
 */
package cn.cytevex.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.cytevex.pay.AutoPay;
import cn.cytevex.pay.Const;
import cn.cytevex.pay.alipay.listener.ALiPayListener;
import cn.cytevex.pay.alipay.utils.AliPayType;
import cn.cytevex.pay.alipay.utils.PayResult;
import cn.cytevex.pay.alipay.utils.SignUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ALiPay {

    // 商户PID
    public static final String PARTNER = AutoPay.getAliPID();

    // 商户收款账号
    public static final String SELLER = AutoPay.getAliSeller();

    // 商户私钥，pkcs8格式
    public static final String RSA_PRIVATE = AutoPay.getAliRsaPrivate();

    // 支付宝公钥
    public static final String RSA_PUBLIC = AutoPay.getAliRsaPublic();

    /**
     * Message.what tag that handleMessage acts on; messages with any other value are ignored.
     */
    private static final int SDK_PAY_FLAG = 1;

    private ALiPayListener mListener;

    private Activity activity;

    /**
     * Set by the first two pay overloads but not by pay(String), which reuses whatever type the
     * previous call left. Null selects the new result format.
     */
    private String payType;

    /**
     * Must run before any pay call; without it PayTask gets a null activity and the handler calls
     * a null listener.
     */
    public void initALiPay(Activity context, ALiPayListener callBack) {
        activity = context;
        mListener = callBack;
    }

    /**
     * Builds the order string, signs it with the merchant private key, URL-encodes the signature
     * and appends it, giving orderInfo&sign="..."&sign_type="RSA".
     */
    public void pay(String payType, String orderName, String orderName2,
                    String orderBarcode, String priceStr) {
        this.payType = payType;
        String orderInfo = getOrderInfo(orderName, orderName2, orderBarcode,
                priceStr);
        String sign = sign(orderInfo);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                + getSignType();
        // PayTask.pay blocks until the payment flow ends, so it runs on its own thread and hands
        // the result back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
				PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Sends payInfo to the SDK exactly as given; nothing is built or signed here.
     */
    public void pay(String payType, final String payInfo) {
        this.payType = payType;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Same as the overload above, but leaves payType untouched.
     */
    public void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                String result = alipay.pay(payInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Values go between double quotes unescaped, so none may contain a quote or &. For example,
     * tradeNo A1 and price 0.01 give ...&out_trade_no="A1"...&total_fee="0.01", followed by the
     * notify URL and the fixed service, payment type, charset and return parameters.
     */
    public String getOrderInfo(String subject, String body, String tradeNo,
                               String price) {
        String orderInfo = "partner" + "=" + "\"" + PARTNER + "\"";

        orderInfo += "&" + "seller_id" + "=" + "\"" + SELLER + "\"";

        orderInfo += "&" + "out_trade_no" + "=" + "\"" + tradeNo + "\"";

        orderInfo += "&" + "subject" + "=" + "\"" + subject + "\"";

        orderInfo += "&" + "body" + "=" + "\"" + body + "\"";

        orderInfo += "&" + "total_fee" + "=" + "\"" + price + "\"";

        orderInfo += "&" + "notify_url" + "=" + "\""
                + AutoPay.getAliNotifyUrl() + "\"";

        orderInfo += "&" + "service" + "=\"mobile.securitypay.pay\"";

        orderInfo += "&" + "payment_type" + "=\"1\"";

        orderInfo += "&" + "_input_charset" + "=\"utf-8\"";

        orderInfo += "&" + "it_b_pay" + "=\"30m\"";

        orderInfo += "&" + "return_url" + "=\"m.alipay.com\"";

        return orderInfo;
    }

    /**
     * 签名
     *
     * @param content content
     * @return sign
     */
    public String sign(String content) {
        return SignUtils.sign(content, RSA_PRIVATE);
    }

    public boolean verify(String content, String sign) {
        return SignUtils.verify(content, sign, RSA_PUBLIC);
    }

    public String getSignType() {
        return "sign_type=" + "\"" + "RSA" + "\"";
    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates this object, so
     * result callbacks run on that thread. Constructing an ALiPay on a thread without a looper
     * fails.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult result;
                    // An empty payType means the new format; otherwise AliPayType.isNewPayType
                    // decides between the two parsers.
                    if (TextUtils.isEmpty(payType)) {
                        result = parseNewPayResult((String) msg.obj);
                    } else {
                        if (AliPayType.isNewPayType(payType)){
                            result = parseNewPayResult((String) msg.obj);
                        } else {
                            result = parseOldPayResult((String) msg.obj);
                        }
                    }

                    // A null result means the raw string was empty or parsing threw, and the
                    // listener then gets PAY_FAIL with a null payload.
                    if (result == null) {
                        mListener.payCallBack(Const.Payment.PAY_FAIL, result);
                        return;
                    }
                    String resultStatus = result.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mListener.payCallBack(Const.Payment.PAY_SUCCESS, result);
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        mListener.payCallBack(Const.Payment.PAY_CANCELED, result);
                    } else if (TextUtils.equals(resultStatus, "6004")
                            || TextUtils.equals(resultStatus, "8000")) {
                        mListener.payCallBack(Const.Payment.PAY_UNKNOWN, result);
                    } else {
                        // 其他值就可以判断为支付失败
                        mListener.payCallBack(Const.Payment.PAY_FAIL, result);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Splits the raw string on ';' and reads memo, resultStatus and result by prefix, keeping the
     * result text as is. For the part resultStatus={9000}, gatValue yields 9000.
     */
    private PayResult parseOldPayResult(String rawResult) {
        PayResult payResult = null;
        if (!TextUtils.isEmpty(rawResult)) {
            payResult = new PayResult();
            try {

                String[] resultParams = rawResult.split(";");
                for (String resultParam : resultParams) {
                    if (resultParam.startsWith("memo=")) {
                        String str = gatValue(resultParam, "memo");
                        payResult.setMemo(str);
                    }
                    if (resultParam.startsWith("resultStatus=")) {
                        String str = gatValue(resultParam, "resultStatus");
                        payResult.setResultStatus(str);
                    }
                    if (resultParam.startsWith("result=")) {
                        String str = gatValue(resultParam, "result");
                        payResult.setOldResult(str);
                    }
                }

            } catch (Exception e) {
                // Any exception drops the partly filled result, so the handler reports failure
                // instead of a half-parsed status.
                payResult = null;
                e.printStackTrace();
                Log.e("tag_ALiPay", "ALiPay parseOldPayResult ERROR!!! ==> " + e.getMessage());
            }
        }

        return payResult;
    }

    private PayResult parseNewPayResult(String rawResult) {
        PayResult payResult = null;
        if (!TextUtils.isEmpty(rawResult)) {
            payResult = new PayResult();
            try {

                String[] resultParams = rawResult.split(";");
                for (String resultParam : resultParams) {
                    if (resultParam.startsWith("memo=")) {
                        String str = gatValue(resultParam, "memo");
                        payResult.setMemo(str);
                    }
                    if (resultParam.startsWith("resultStatus=")) {
                        String str = gatValue(resultParam, "resultStatus");
                        payResult.setResultStatus(str);
                    }
                    if (resultParam.startsWith("result=")) {
                        String str = gatValue(resultParam, "result");
                        if (!TextUtils.isEmpty(str)) {
                            Gson gson = new Gson();
                            // The result value is JSON. If it lacks the app-pay response object,
                            // response is null, the next line throws, and the catch below nulls
                            // the whole result.
                            PayResult.Result result = gson.fromJson(str, PayResult.Result.class);
                            payResult.setResult(result);

                            PayResult.Result.Alipay_trade_app_pay_response response = result.getAlipay_trade_app_pay_response();
                            // Rebuilds the response as a JSON string with these ten keys in this
                            // fixed order, every value quoted, then URL-encodes it for
                            // setResponseStr. A null getter value appears as the text null.
                            String code = "\"code\":" + "\"" +response.getCode()+"\",";
                            String msg = "\"msg\":" + "\"" +response.getMsg()+"\",";
                            String app_id = "\"app_id\":" + "\"" +response.getApp_id()+"\",";
                            String auth_app_id = "\"auth_app_id\":" + "\"" +response.getAuth_app_id()+"\",";
                            String charset = "\"charset\":" + "\"" +response.getCharset()+"\",";
                            String timestamp = "\"timestamp\":" + "\"" +response.getTimestamp()+"\",";
                            String total_amount = "\"total_amount\":" + "\"" +response.getTotal_amount()+"\",";
                            String trade_no = "\"trade_no\":" + "\"" +response.getTrade_no()+"\",";
                            String seller_id = "\"seller_id\":" + "\"" +response.getSeller_id()+"\",";
                            String out_trade_no = "\"out_trade_no\":" + "\"" +response.getOut_trade_no()+"\"";

                            String strToRsa = "{" + code + msg + app_id + auth_app_id + charset + timestamp + total_amount + trade_no + seller_id + out_trade_no + "}";
                            strToRsa = URLEncoder.encode(strToRsa, "UTF-8");
                            payResult.setResponseStr(strToRsa);
                        }
                    }
                }
                
            } catch (Exception e) {
                payResult = null;
                e.printStackTrace();
                Log.e("tag_ALiPay", "ALiPay parsePayResult ERROR!!! ==> " + e.getMessage());
            }
        }
        
        return payResult;
    }
    
    /**
     * Returns the text between the first key={ and the last }. For resultStatus={9000}, the prefix
     * ends at index 14 and the last brace is at 18, giving 9000. A part without a closing brace
     * makes substring throw, which the parsers turn into a null result.
     */
    private String gatValue(String content, String key) {
        String prefix = key + "={";
        return content.substring(content.indexOf(prefix) + prefix.length(),
                content.lastIndexOf("}"));
    }

}
