/*
 * Latitude and longitude as doubles plus a float rotate. Only rotate can be changed, and the
 * coordinates read 0.0 unless set reflectively.
 */
package cn.cytevex.app.commlib.models;

public class LocationModel {

    private double latitude;
    private double longtitude;
    private float rotate;

    public double getLatitude() {
        return latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public float getRotate() {
        return rotate;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

}
