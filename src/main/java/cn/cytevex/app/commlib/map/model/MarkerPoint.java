/*
 * Data for one map marker: a string id, a LatLng position, a direction and a title. Each is set
 * separately and stays null, or 0 for the direction, until then.
 */
package cn.cytevex.app.commlib.map.model;

import com.baidu.mapapi.model.LatLng;

public class MarkerPoint {

    private String id;
    private LatLng latLng;
    /**
     * Stored exactly as given, with no range check or normalisation, so any float value is kept.
     */
    private float direction;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public float getDirection() {
        return direction;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
