/*
 * Carries one Alipay SDK answer: plain setters and getters hold the status, memo and raw response,
 * while Result and its nested response class hold the JSON fields of newer pay types for reading.
 */
package cn.cytevex.pay.alipay.utils;

import java.io.Serializable;

/**
 * An Alipay SDK answer: resultStatus, memo and result ("result" as JSON for new pay types, as
 * text for old ones); responseStr is the URL-encoded response that is sent to the server.
 */
public class PayResult implements Serializable {
    /**
     * Status code string reported by the SDK for the payment attempt.
     */
    private String resultStatus;
    private Result result;
    /**
     * Text form of result for older pay types; it can be set, but this class offers no getter for
     * it.
     */
    private String oldResult;
    private String memo;
    private String responseStr;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setOldResult(String oldResult) {
        this.oldResult = oldResult;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getResponseStr() {
        return responseStr;
    }

    public void setResponseStr(String responseStr) {
        this.responseStr = responseStr;
    }

    /**
     * Parsed form of the JSON result: the trade response plus the signature and its type; only the
     * response has a getter here.
     */
    public static class Result implements Serializable {
        private Alipay_trade_app_pay_response alipay_trade_app_pay_response;
        private String sign;
        private String sign_type;

        public Alipay_trade_app_pay_response getAlipay_trade_app_pay_response() {
            return alipay_trade_app_pay_response;
        }

        /**
         * Fields of the trade response, named exactly as the keys of the result JSON; every value,
         * amounts and timestamps included, is kept as a string.
         */
        public static class Alipay_trade_app_pay_response implements Serializable {
            private String code;
            private String msg;
            private String app_id;
            private String auth_app_id;
            private String charset;
            private String timestamp;
            private String total_amount;
            /**
             * trade_no is the number Alipay gives the trade, out_trade_no the merchant's own order
             * number from the request.
             */
            private String trade_no;
            private String seller_id;
            private String out_trade_no;

            public String getCode() {
                return code;
            }

            public String getMsg() {
                return msg;
            }

            public String getApp_id() {
                return app_id;
            }

            public String getAuth_app_id() {
                return auth_app_id;
            }

            public String getCharset() {
                return charset;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getTrade_no() {
                return trade_no;
            }

            public String getSeller_id() {
                return seller_id;
            }

            public String getOut_trade_no() {
                return out_trade_no;
            }
        }
    }
}
