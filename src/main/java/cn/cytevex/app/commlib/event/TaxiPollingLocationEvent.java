/*
 * Holds a phone number with latitude and longtitude coordinates, all public and set together.
 */
package cn.cytevex.app.commlib.event;

public class TaxiPollingLocationEvent {
    public String phone;
    public double latitude;
    public double longtitude;

    public TaxiPollingLocationEvent(String phone, double latitude, double longtitude) {
        this.phone = phone;
        this.latitude = latitude;
        this.longtitude = longtitude;
    }
}
