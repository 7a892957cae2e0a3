/*
 * Serializable bus station with an id, a name, a detail, coordinates kept as strings, a distance,
 * and nearest and arrive flags.
 */
package cn.cytevex.app.commlib.models;

import java.io.Serializable;

public class NewStation implements Serializable {

    private int id;
    private String name;
    private String detail;
    /**
     * The coordinates are strings, so they must be parsed before building a map position, and a
     * missing one is null.
     */
    private String lat;
    private String lng;
    private double distance;
    private boolean nearest;
    private boolean arrive;

    /**
     * The setter is named setIsNearest while the getter is isNearest. JavaBeans tools therefore
     * see two different properties, and setting "nearest" by property name finds no setter.
     */
    public void setIsNearest(boolean nearest) {
        this.nearest = nearest;
    }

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

    public String getDetail() {
        return detail;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public boolean isNearest() {
        return nearest;
    }

    public void setArrive(boolean arrive) {
        this.arrive = arrive;
    }

}
