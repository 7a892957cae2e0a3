/*
 * Plain Serializable data holder for one destination of an order, with its coordinates, addresses,
 * contacts, remark, status, sequence and timestamps. It has only fields, two constructors and a
 * getter and setter for each field, with no checks or derived values. It can travel through Java
 * serialization, for example inside a Bundle extra, because it implements Serializable and all of
 * its fields are boxed numbers, primitives or strings.
 */
package cn.cytevex.app.commlib.db;

import java.io.Serializable;

public class BatchDestination implements Serializable {

    /**
     * Boxed, so null can mean that no id has been assigned yet.
     */
    private Long id;
    /**
     * Primitive, so a record made with the no-argument constructor has order id 0, never null.
     */
    private long orderId;
    /**
     * The field name starts with a capital letter, while the accessors are getSequence and
     * setSequence. Any reflective mapper that reads fields by name sees Sequence.
     */
    private Integer Sequence;
    /**
     * Same capitalized naming as Sequence. It is boxed, so it may be null when no status was set.
     */
    private Integer Status;
    /**
     * The coordinates are boxed Doubles, so a point may be only partly set. Callers must check for
     * null before unboxing, or a NullPointerException follows.
     */
    private Double startingLatitude;
    private Double startingLongitude;
    private Double destinationLatitude;
    private Double destinationLongitude;
    private String destinationAddress;
    private String startingAddress;
    private String receiverName;
    private String receiverPhone;
    private String remark;
    private String ownerPhone;
    private String loadPhone;
    private String loadName;
    /**
     * Boxed Long timestamps, each of which can be null when unset.
     */
    private Long createTime;
    private Long updateTime;
    private Long endTime;

    /**
     * Leaves every boxed field null and orderId at 0, for fillers that use the setters.
     */
    public BatchDestination() {
    }

    /**
     * The arguments follow the field order exactly, with the ids, sequence, status, the four
     * coordinates, addresses, people, phones, remark and the three times. Two arguments of the
     * same type that are swapped would compile without error.
     */
    public BatchDestination(Long id, long orderId, Integer Sequence, Integer Status, Double startingLatitude, Double startingLongitude, Double destinationLatitude, Double destinationLongitude, String destinationAddress, String startingAddress, String receiverName, String receiverPhone, String remark, String ownerPhone, String loadPhone, String loadName, Long createTime, Long updateTime, Long endTime) {
        this.id = id;
        this.orderId = orderId;
        this.Sequence = Sequence;
        this.Status = Status;
        this.startingLatitude = startingLatitude;
        this.startingLongitude = startingLongitude;
        this.destinationLatitude = destinationLatitude;
        this.destinationLongitude = destinationLongitude;
        this.destinationAddress = destinationAddress;
        this.startingAddress = startingAddress;
        this.receiverName = receiverName;
        this.receiverPhone = receiverPhone;
        this.remark = remark;
        this.ownerPhone = ownerPhone;
        this.loadPhone = loadPhone;
        this.loadName = loadName;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.endTime = endTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns 0 for a record whose order id was never set.
     */
    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public Integer getSequence() {
        return Sequence;
    }

    /**
     * Accepts null, which clears the sequence.
     */
    public void setSequence(Integer Sequence) {
        this.Sequence = Sequence;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }

    /**
     * May return null. Unboxing it into a double throws when the value is unset.
     */
    public Double getStartingLatitude() {
        return startingLatitude;
    }

    public void setStartingLatitude(Double startingLatitude) {
        this.startingLatitude = startingLatitude;
    }

    public Double getStartingLongitude() {
        return startingLongitude;
    }

    public void setStartingLongitude(Double startingLongitude) {
        this.startingLongitude = startingLongitude;
    }

    public Double getDestinationLatitude() {
        return destinationLatitude;
    }

    public void setDestinationLatitude(Double destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    public Double getDestinationLongitude() {
        return destinationLongitude;
    }

    public void setDestinationLongitude(Double destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getStartingAddress() {
        return startingAddress;
    }

    public void setStartingAddress(String startingAddress) {
        this.startingAddress = startingAddress;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getLoadPhone() {
        return loadPhone;
    }

    public void setLoadPhone(String loadPhone) {
        this.loadPhone = loadPhone;
    }

    public String getLoadName() {
        return loadName;
    }

    public void setLoadName(String loadName) {
        this.loadName = loadName;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * May return null when no end time has been recorded.
     */
    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

}
