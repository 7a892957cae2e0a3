/*
 * Integer payment outcomes: 0 is success, -1 failure and 2 cancelled, while 1 or 3 mean the order
 * must still be queried to learn the result.
 */
package cn.cytevex.pay;

public class Const {

    public class Payment{
        /**
         * 支付成功
         */
        public static final int PAY_SUCCESS = 0;

        /**
         * 普通支付宝同步返回成功，支付的状态尚需要使用主动查询订单查询
         */
        public static final int PAY_SUCCESS_ERROR = 1;

        /**
         * 支付失败
         */
        public static final int PAY_FAIL = -1;

        /**
         * 支付取消
         */
        public static final int PAY_CANCELED = 2;

        /**
         * 不明结果,尚需要使用主动查询订单查询
         */
        public static final int PAY_UNKNOWN = 3;

    }

}
