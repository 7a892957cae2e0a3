/*
 * Holds one phone-book entry (name, number and index letter) so it can be passed between Android
 * components through a Parcel.
 */
package cn.cytevex.app.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone-book contact; index is the upper-case first letter of the name's pinyin.
 */
public class Contact implements Parcelable {

    private String name;
    private String phoneNumber;
    private String index;

    public Contact() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing one order without the
     * other swaps the values between fields.
     */
    protected Contact(Parcel in) {
        name = in.readString();
        phoneNumber = in.readString();
        index = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild Contact objects and arrays from a Parcel, so the field must
     * stay public, static and named CREATOR.
     */
    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };
}
