/*
 * Tracking result for a phone, with a code among the defined 0, -1 and -2 results and optional
 * coordinates.
 */
package cn.cytevex.app.commlib.event;

public class TrackWalkerEvent {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ERROR = -1;
    public static final int RESULT_FAILED = -2;
    public String phone;
    public int errorCode;
    public double latitude;
    public double longtitude;

    public TrackWalkerEvent(String phone, int errorCode, double latitude, double longtitude) {
        this.phone = phone;
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longtitude = longtitude;
    }

    /**
     * Without coordinates, latitude and longtitude stay 0.0, so check errorCode before using them.
     */
    public TrackWalkerEvent(String phone, int errorCode) {
        this.phone = phone;
        this.errorCode = errorCode;
    }
}
