/*
 * Fluent holder for the active and missing lifetimes that MovingMarkerManager reads when it
 * creates MovingMarkers; each setter returns this for chaining.
 */
package cn.cytevex.app.commlib.map.marker;

/**
 * Marker的操作
 */

public class MarkerConfig {
    protected long activateLifeTime;
    protected long missingLifeTime;

    public MarkerConfig setActivateLifeTime(long activateLifeTime) {
        this.activateLifeTime = activateLifeTime;
        return this;
    }

    public MarkerConfig setMissingLifeTime(long missingLifeTime) {
        this.missingLifeTime = missingLifeTime;
        return this;
    }

    public MarkerConfig setUpdateMarkerDelay(long updateMarkerDelay) {
        return this;
    }
}
