/*
 * Holds one driver row as nullable fields that DriverVODao reads and writes. Compared with
 * CustomerVO it adds two car text fields, which shifts the columns that follow them.
 */
package cn.cytevex.app.commlib.db;

import java.io.Serializable;

public class DriverVO implements Serializable {

    /**
     * Maps to _id. If left null before an insert, it receives the assigned row id afterwards.
     */
    private Long id;
    private String nickName;
    private String realName;
    private String portrait;
    private Integer sex;
    /**
     * Kept as a Double in a REAL column, so it may hold fractional values.
     */
    private Double rating;
    /**
     * Stored in CAR_BRAND at ordinal 6, directly before carNum at ordinal 7.
     */
    private String carBrand;
    private String carNum;
    /**
     * Sits at ordinal 8 here, not 6 as in CustomerVO, because the two car fields come before it.
     */
    private Integer orderCount;
    private String chatId;
    private String phone;

    public DriverVO() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public Integer getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
