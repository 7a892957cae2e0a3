/*
 * A running bus: run id, plate, tickets left, position as lat and lng strings, station id and an
 * int status. Only status can be changed through this class.
 */
package cn.cytevex.app.commlib.models;

public class RunningBus {

    private long run_id;
    private String car_plate;
    private int left_ticket;
    private String lat;
    private String lng;
    /**
     * station_id is a string while NewStation ids are ints, so matching a bus to a station needs a
     * conversion.
     */
    private String station_id;
    private int status;

    public long getRun_id() {
        return run_id;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public int getLeft_ticket() {
        return left_ticket;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getStation_id() {
        return station_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
