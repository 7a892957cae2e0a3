/*
 * Serializable description of a bus line: its identity, display strings, ends, duration, price,
 * route points and stations. Only some fields have setters; the rest keep their defaults unless
 * set reflectively.
 */
package cn.cytevex.app.commlib.models;

import com.baidu.mapapi.model.LatLng;
import java.io.Serializable;
import java.util.List;

public class BusLine implements Serializable {

    private int id;
    private String name;
    private String color;
    private String icon;
    private int favorite;
    private String start_addr;
    private String end_addr;
    private int duration;
    private double price;
    /**
     * transient, so Java serialization skips the route points. A copy made that way comes back
     * with points null, and they must be set again.
     */
    private transient List<LatLng> points;
    /**
     * Stations are serialized together with the line. This is why NewStation must stay
     * Serializable: a station that is not serializable would make writing the line throw
     * NotSerializableException.
     */
    private List<NewStation> stations;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public String getIcon() {
        return icon;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public String getStart_addr() {
        return start_addr;
    }

    public String getEnd_addr() {
        return end_addr;
    }

    public int getDuration() {
        return duration;
    }

    public double getPrice() {
        return price;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

    public List<NewStation> getStations() {
        return stations;
    }

    public void setStations(List<NewStation> stations) {
        this.stations = stations;
    }

}
