/*
 * Holds one user's profile, contact, account and session values, which UserDao reads and writes
 * one column per field. Every field is boxed, so a value missing from the database stays null
 * instead of defaulting to zero. isDriver is the only method that does more than get or set a
 * field.
 */
package cn.cytevex.app.commlib.db;

public class User {

    private Long id;
    private String name;
    private String phone;
    private String sessionToken;
    private String email;
    private String portrait;
    private String sign;
    private String chatId;
    private Integer age;
    private Integer gender;
    private String alipayUserId;
    private String remark;
    private Long createAt;
    private Long updateAt;
    private Double balance;
    /**
     * Also drives isDriver: a null or non-positive value means the user is not treated as a
     * driver.
     */
    private Long driverId;

    /**
     * No-argument constructor that UserDao.readEntity uses before filling the fields through
     * setters.
     */
    public User() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Long createAt) {
        this.createAt = createAt;
    }

    public Long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Long updateAt) {
        this.updateAt = updateAt;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    /**
     * True only when driverId is present and positive: null gives false, 0 or -1 gives false, and
     * 12 gives true. The null check comes first, so the unboxing in the comparison never meets
     * null.
     */
    public boolean isDriver() {
        return driverId != null && driverId > 0;
    }

}
