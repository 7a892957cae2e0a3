/*
 * Carries the parameter map from a successful top-up prepayment, which is read back through
 * getParams.
 */
package cn.cytevex.app.event;

import java.util.HashMap;

/**
 * 充值预支付成功
 * */
public class WycPrePaySuccessEvent {
    HashMap params;
    public WycPrePaySuccessEvent(HashMap params){
        this.params=params;
    }
    public HashMap getParams(){
        return params;
    }
}
