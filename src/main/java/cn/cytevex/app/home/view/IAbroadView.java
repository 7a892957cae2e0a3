/*
 * Overseas screen callbacks; AbroadPresenterImpl calls only the two wallet-payment result methods.
 */
package cn.cytevex.app.home.view;

public interface IAbroadView {
    void loadAbroadUseCar();

    void handleWalletPaySuc();

    void handleWalletPayFail(int code, String msg);
}
