/*
 * Receives a flight price result or error, each tagged with the passenger arrival time it was
 * computed for.
 */
package cn.cytevex.app.home.view;

public interface ICalculateAirplanePriceView {

    void setFlightCalculatePrice(long passengArrivalTime, int count);

    void showFlightCalculateError(long passengArrivalTime, int errno, String errmsg);
}
