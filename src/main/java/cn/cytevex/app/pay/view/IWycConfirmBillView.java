/*
 * Callbacks for a confirm-bill request: status and type on success, code and error on failure.
 */
package cn.cytevex.app.pay.view;

public interface IWycConfirmBillView {

    void wycConfirmBillSuccess(int status, int type);

    void wycConfirmBillFailed(int code, String error);

}
