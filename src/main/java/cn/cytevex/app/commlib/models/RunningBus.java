package cn.cytevex.app.commlib.models;

public class RunningBus {

    private long run_id;
    private String car_plate;
    private int left_ticket;
    private String lat;
    private String lng;
    private String station_id;
    private int status;

    public long getRun_id() {
        return run_id;
    }

    public void setRun_id(long run_id) {
        this.run_id = run_id;
    }

    public String getCar_plate() {
        return car_plate;
    }

    public void setCar_plate(String car_plate) {
        this.car_plate = car_plate;
    }

    public int getLeft_ticket() {
        return left_ticket;
    }

    public void setLeft_ticket(int left_ticket) {
        this.left_ticket = left_ticket;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getStation_id() {
        return station_id;
    }

    public void setStation_id(String station_id) {
        this.station_id = station_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
