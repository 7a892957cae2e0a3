/*
 * Carries one tracked event as four strings and can travel inside an Intent as a Parcelable, as
 * Tracker sends it in its broadcast extra. writeToParcel and the Parcel constructor must keep the
 * same field order.
 */
package com.bralanor.tracker.loginfo;

import android.os.Parcel;
import android.os.Parcelable;

public class LogEventInfo implements Parcelable {
    private String eventTime;
    private String eventType;
    private String eventName;
    private String businessData;

    public LogEventInfo(String eventTime, String eventType, String eventName, String businessData) {
        this.eventTime = eventTime;
        this.eventType = eventType;
        this.eventName = eventName;
        this.businessData = businessData;
    }

    protected LogEventInfo(Parcel in) {
        // Java evaluates the arguments left to right, so the reads come back as time, type, name
        // and business data, matching writeToParcel.
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getEventType() {
        return eventType;
    }

    public String getEventName() {
        return eventName;
    }

    public String getBusinessData() {
        return businessData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventTime);
        dest.writeString(eventType);
        dest.writeString(eventName);
        dest.writeString(businessData);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks up this static CREATOR by name to rebuild the object when the extra is read.
     */
    public static final Creator<LogEventInfo> CREATOR = new Creator<LogEventInfo>() {
        @Override
        public LogEventInfo createFromParcel(Parcel in) {
            return new LogEventInfo(in);
        }

        @Override
        public LogEventInfo[] newArray(int size) {
            return new LogEventInfo[size];
        }
    };
}
