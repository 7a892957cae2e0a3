/*
 * Carries whether GPS is enabled, in one public flag.
 */
package cn.cytevex.app.commlib.event;

/**
 * GPS改变
 *
 */

public class GPSChangeEvent {
    public boolean gpsEnabled;

    public GPSChangeEvent(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }
}
