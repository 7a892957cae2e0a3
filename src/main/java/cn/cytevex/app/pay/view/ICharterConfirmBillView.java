/*
 * Callbacks for a confirm-bill request: status and type on success, code and error on failure.
 */
package cn.cytevex.app.pay.view;

public interface ICharterConfirmBillView {

    void charterConfirmBillSuccess(int status, int type);

    void charterConfirmBillFailed(int code, String error);

}
