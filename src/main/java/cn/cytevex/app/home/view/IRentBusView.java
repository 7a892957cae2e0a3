/*
 * Reports bus rental results and tips, plus a calculated duration, distance, cost and deposit, or
 * the calculation error.
 */
package cn.cytevex.app.home.view;

public interface IRentBusView {

    void showRentBusSuccessInfo(String tipTitle,String tipMsg);

    void showRentBusError(String msg);

    void showRentBusTip(String tip);

    void showCalculateResult(double duration, double distance, double cost,double deposit);

    void showCalculateError(String msg);

}
