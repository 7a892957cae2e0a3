/*
 * Plain mutable bean for one taxi driver entry: name and phone as strings, an int status, and a
 * distance kept as a string. Each field has its own setter and getter with no checks, and unset
 * fields stay null or zero.
 */
package cn.cytevex.app.models;

public class TaxiDriverBean {

    private String driverName;
    private String driverPhone;
    private int status;
    private String distance;

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public int getStatus() {
        return status;
    }

    public String getDistance() {
        return distance;
    }
}
