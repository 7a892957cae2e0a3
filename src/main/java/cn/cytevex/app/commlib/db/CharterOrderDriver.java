/*
 * Holds one row of the CHARTER_ORDER_DRIVER table as a plain object with a getter and setter per
 * field, which CharterOrderDriverDao fills and reads.
 */
package cn.cytevex.app.commlib.db;

/**
 * Every field is a wrapper type or a String, so any of them may be null. The DAO writes a null
 * field as SQL NULL and reads NULL back as null.
 */
public class CharterOrderDriver {

    /**
     * Stays null until the entity is inserted; the DAO's updateKeyAfterInsert then stores the
     * assigned row id here.
     */
    private Long id;
    private Long orderId;
    private String nickName;
    private String phone;
    private String portrait;
    /**
     * Stored as SQLite REAL, like lat and lng.
     */
    private Double rating;
    private String chatId;
    private String walkerBusinessIcon;
    private String carNumber;
    private String carType;
    private String carBrand;
    private String carColor;
    private Double lat;
    private Double lng;

    /**
     * Required by CharterOrderDriverDao.readEntity, which creates an empty instance and then calls
     * each setter with values from the cursor columns.
     */
    public CharterOrderDriver() {
    }

    public Long getId() {
        return id;
    }

    /**
     * Changing the id of a loaded object changes which row a later DAO update or delete targets,
     * since the DAO takes the key from getId.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getWalkerBusinessIcon() {
        return walkerBusinessIcon;
    }

    public void setWalkerBusinessIcon(String walkerBusinessIcon) {
        this.walkerBusinessIcon = walkerBusinessIcon;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

}
