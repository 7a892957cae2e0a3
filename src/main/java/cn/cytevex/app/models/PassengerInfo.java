/*
 * Carries a passenger's name and phone between screens as a Parcelable. The empty constructor and
 * the setters let a caller build one by hand.
 */
package cn.cytevex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The passenger an order is called for, handed to the contact screen to prefill it.
 */
public class PassengerInfo implements Parcelable {

    private String name;
    private String phone;

    public PassengerInfo() {
    }

    /**
     * Reads name and then phone, the order writeToParcel writes them; the two must stay in step.
     */
    protected PassengerInfo(Parcel in) {
        name = in.readString();
        phone = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild PassengerInfo objects and arrays from a Parcel when the receiving
     * screen unpacks them.
     */
    public static final Creator<PassengerInfo> CREATOR = new Creator<PassengerInfo>() {
        @Override
        public PassengerInfo createFromParcel(Parcel in) {
            return new PassengerInfo(in);
        }

        @Override
        public PassengerInfo[] newArray(int size) {
            return new PassengerInfo[size];
        }
    };
}
