/*
 * Read-only contact with a long id, a passenger name, a phone number and an address. None of the
 * four fields has a setter.
 */
package cn.cytevex.app.commlib.models;

public class ExpressContact {

    private long id;
    private String passengerName;
    private String passengerPhone;
    private String address;

    public long getId() {
        return id;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public String getAddress() {
        return address;
    }

}
