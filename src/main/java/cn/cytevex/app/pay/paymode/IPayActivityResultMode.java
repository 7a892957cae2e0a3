/*
 * Pay modes whose result comes back through an activity result, each provider with its own request
 * code.
 */
package cn.cytevex.app.pay.paymode;

import android.content.Intent;

public interface IPayActivityResultMode extends  IPayMode {
    int RQ_WX_PAY = 2000;
    int RQ_ALI_PAY = 1000;
    int RQ_YWT_PAY = 3000;

    void payActivityResult(int requestCode, Intent intent);
}
