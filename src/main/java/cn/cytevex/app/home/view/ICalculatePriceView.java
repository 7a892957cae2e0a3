/*
 * Receives a total cost or an error message, each keyed by the passenger arrival time the request
 * used.
 */
package cn.cytevex.app.home.view;

import cn.cytevex.app.models.CalTotalCost;

public interface ICalculatePriceView {

    void setCalculatePrice(long passengArrivalTime, CalTotalCost calTotalCost);

    void showCalculateError(long passengArrivalTime, String errorMsg);

}
