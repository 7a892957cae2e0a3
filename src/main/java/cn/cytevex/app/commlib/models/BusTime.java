/*
 * Read-only pair of a departure time, kept as a string, and an int count of left tickets.
 */
package cn.cytevex.app.commlib.models;

public class BusTime {

    private String depart_time;
    private int leftTicket;

    public String getDepart_time() {
        return depart_time;
    }

    public int getLeftTicket() {
        return leftTicket;
    }

}
