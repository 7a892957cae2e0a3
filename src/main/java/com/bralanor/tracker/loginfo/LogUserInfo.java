/*
 * Holds a user's id, phone and city, set only through the constructor and exposed by getters with
 * no setters.
 */
package com.bralanor.tracker.loginfo;

public class LogUserInfo {
    private String userId;
    private String phone;
    private String city;

    public LogUserInfo(String userId, String phone, String city) {
        this.userId = userId;
        this.phone = phone;
        this.city = city;
    }

    public String getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getCity() {
        return city;
    }
}
