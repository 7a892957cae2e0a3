/*
 * Event object that carries only the final string id of a marker.
 */
package cn.cytevex.app.commlib.map.event;

public class MarkerMovingEvent {
    public final String id;

    public MarkerMovingEvent(String id) {
        this.id = id;
    }
}
