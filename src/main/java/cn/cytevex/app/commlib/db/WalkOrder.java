/*
 * Holds one order record as a mutable bean that greenDAO persists through WalkOrderDao, which
 * reads and writes its scalar fields as table columns. The DAO attaches a loaded or inserted order
 * to a session through __setDaoSession. After that, delete, update, refresh and the lazy batch
 * list work through that session, and a detached order throws DaoException from those calls. The
 * driver, orderFriend and batchList fields are not columns: WalkOrderDao never binds or reads
 * them. batchList is fetched on demand from the BatchDestination DAO using this order's id.
 */
package cn.cytevex.app.commlib.db;

import java.io.Serializable;
import java.util.List;
import org.greenrobot.greendao.DaoException;

/**
 * Implements Cloneable so clone can return a field-by-field shallow copy. It also implements
 * Serializable, so every non-transient field, including driver, orderFriend and any loaded
 * batchList, goes into the serialized form, and those nested types must themselves be serializable
 * for that to succeed.
 */
public class WalkOrder implements Serializable, Cloneable {

    /**
     * Primary key, stored in column _id. It is null until the order is inserted;
     * WalkOrderDao.updateKeyAfterInsert then writes the SQLite row id here, and
     * WalkOrderDao.hasKey treats null as no key.
     */
    private Long id;
    private Integer type;
    private Integer orderType;
    private Integer orderMode;
    private Integer status;
    private String startAddress;
    private String startAddressDetail;
    private String destAddress;
    private String destAddressDetail;
    private Double startLatitude;
    private Double startLongtitude;
    private Double destLatitude;
    private Double destLongtitude;
    private Long bussId;
    private String businessName;
    private Long createTime;
    private Long updateTime;
    private Long handleTime;
    private Long appointedTime;
    private Long walkerAcceptTime;
    private Integer freeWaitingTime;
    private Long walkerId;
    private String walkerChatId;
    private String walkerName;
    private String walkerPhone;
    private String walkerPortrait;
    private Double walkerRating;
    private String walkerBusinessName;
    private String walkerBusinessIcon;
    private String walkerCarNum;
    private String walkerCarBand;
    private String walkerCarType;
    private String walkerCarColour;
    private Double distanceCost;
    private Double loadDistance;
    private Double exceedTime;
    private Double waitFee;
    private Double timeCost;
    private Double timeFee;
    private Double totalCost;
    private Double discount;
    private Double payable;
    private Double loadFee;
    private Double otherFee;
    private Double deduction;
    private Double taximeterFee;
    private Double dispatchFee;
    private Double penalty;
    private Double emptyDistanceCost;
    private Double nightExtraFee;
    private Integer valuationType;
    private Double startCost;
    private Double adjustDistance;
    private Double bridgeFee;
    private Double parkingFee;
    private Double anyFee;
    private Double additionalFee;
    private Double companyDeduction;
    private Integer paymentStatus;
    private Integer paymentMode;
    private Integer paymentType;
    private Integer acceptMode;
    private Integer customerConfirmTimeout;
    private Integer userType;
    /**
     * Stored as 1 or 0 in an INTEGER column, while null stays NULL; a Boolean rather than a
     * boolean is what keeps the unset state across a save and reload.
     */
    private Boolean showTip;
    /**
     * Same 1/0/NULL encoding as showTip, in column DIALOG_SHOWED.
     */
    private Boolean dialogShowed;
    private Double fitRadius;
    private Double rating;
    private String reason;
    private String remark;
    private String actualPassengerPhone;
    private String actualPassengerName;
    private String ownerPhone;
    private String recvPhone;
    private String recvName;
    /**
     * Not mapped to any column, so it does not survive a save and reload through WalkOrderDao,
     * though it does travel with Java serialization and clone.
     */
    private DriverBean driver;
    /**
     * Like driver, not written to or read from WALK_ORDER by the DAO.
     */
    private OrderFriend orderFriend;
    /**
     * Lazily loaded relation: null means not fetched yet or reset, not empty. getBatchList fills
     * it and resetBatchList clears it.
     */
    private List<BatchDestination> batchList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient WalkOrderDao myDao;

    /**
     * Leaves every field null, including both session fields, so a newly built order is detached.
     * WalkOrderDao.readEntity uses this constructor before filling in the columns.
     */
    public WalkOrder() {
    }

    public Long getId() {
        return id;
    }

    /**
     * Besides callers, WalkOrderDao sets this from column _id when reading and from the new row id
     * after insert. A non-null value set here before an insert is bound as the row's key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(Integer orderMode) {
        this.orderMode = orderMode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public String getStartAddressDetail() {
        return startAddressDetail;
    }

    public void setStartAddressDetail(String startAddressDetail) {
        this.startAddressDetail = startAddressDetail;
    }

    public String getDestAddress() {
        return destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getDestAddressDetail() {
        return destAddressDetail;
    }

    public void setDestAddressDetail(String destAddressDetail) {
        this.destAddressDetail = destAddressDetail;
    }

    public Double getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public Double getStartLongtitude() {
        return startLongtitude;
    }

    public void setStartLongtitude(Double startLongtitude) {
        this.startLongtitude = startLongtitude;
    }

    public Double getDestLatitude() {
        return destLatitude;
    }

    public void setDestLatitude(Double destLatitude) {
        this.destLatitude = destLatitude;
    }

    public Double getDestLongtitude() {
        return destLongtitude;
    }

    public void setDestLongtitude(Double destLongtitude) {
        this.destLongtitude = destLongtitude;
    }

    public Long getBussId() {
        return bussId;
    }

    public void setBussId(Long bussId) {
        this.bussId = bussId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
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

    public Long getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(Long handleTime) {
        this.handleTime = handleTime;
    }

    public Long getAppointedTime() {
        return appointedTime;
    }

    public void setAppointedTime(Long appointedTime) {
        this.appointedTime = appointedTime;
    }

    public Long getWalkerAcceptTime() {
        return walkerAcceptTime;
    }

    public void setWalkerAcceptTime(Long walkerAcceptTime) {
        this.walkerAcceptTime = walkerAcceptTime;
    }

    public Integer getFreeWaitingTime() {
        return freeWaitingTime;
    }

    public void setFreeWaitingTime(Integer freeWaitingTime) {
        this.freeWaitingTime = freeWaitingTime;
    }

    public Long getWalkerId() {
        return walkerId;
    }

    public void setWalkerId(Long walkerId) {
        this.walkerId = walkerId;
    }

    public String getWalkerChatId() {
        return walkerChatId;
    }

    public void setWalkerChatId(String walkerChatId) {
        this.walkerChatId = walkerChatId;
    }

    public String getWalkerName() {
        return walkerName;
    }

    public void setWalkerName(String walkerName) {
        this.walkerName = walkerName;
    }

    public String getWalkerPhone() {
        return walkerPhone;
    }

    public void setWalkerPhone(String walkerPhone) {
        this.walkerPhone = walkerPhone;
    }

    public String getWalkerPortrait() {
        return walkerPortrait;
    }

    public void setWalkerPortrait(String walkerPortrait) {
        this.walkerPortrait = walkerPortrait;
    }

    public Double getWalkerRating() {
        return walkerRating;
    }

    public void setWalkerRating(Double walkerRating) {
        this.walkerRating = walkerRating;
    }

    public String getWalkerBusinessName() {
        return walkerBusinessName;
    }

    public void setWalkerBusinessName(String walkerBusinessName) {
        this.walkerBusinessName = walkerBusinessName;
    }

    public String getWalkerBusinessIcon() {
        return walkerBusinessIcon;
    }

    public void setWalkerBusinessIcon(String walkerBusinessIcon) {
        this.walkerBusinessIcon = walkerBusinessIcon;
    }

    public String getWalkerCarNum() {
        return walkerCarNum;
    }

    public void setWalkerCarNum(String walkerCarNum) {
        this.walkerCarNum = walkerCarNum;
    }

    public String getWalkerCarBand() {
        return walkerCarBand;
    }

    public void setWalkerCarBand(String walkerCarBand) {
        this.walkerCarBand = walkerCarBand;
    }

    public String getWalkerCarType() {
        return walkerCarType;
    }

    public void setWalkerCarType(String walkerCarType) {
        this.walkerCarType = walkerCarType;
    }

    public String getWalkerCarColour() {
        return walkerCarColour;
    }

    public void setWalkerCarColour(String walkerCarColour) {
        this.walkerCarColour = walkerCarColour;
    }

    public Double getDistanceCost() {
        return distanceCost;
    }

    public void setDistanceCost(Double distanceCost) {
        this.distanceCost = distanceCost;
    }

    public Double getLoadDistance() {
        return loadDistance;
    }

    public void setLoadDistance(Double loadDistance) {
        this.loadDistance = loadDistance;
    }

    public Double getExceedTime() {
        return exceedTime;
    }

    public void setExceedTime(Double exceedTime) {
        this.exceedTime = exceedTime;
    }

    public Double getWaitFee() {
        return waitFee;
    }

    public void setWaitFee(Double waitFee) {
        this.waitFee = waitFee;
    }

    public Double getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(Double timeCost) {
        this.timeCost = timeCost;
    }

    public Double getTimeFee() {
        return timeFee;
    }

    public void setTimeFee(Double timeFee) {
        this.timeFee = timeFee;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getPayable() {
        return payable;
    }

    public void setPayable(Double payable) {
        this.payable = payable;
    }

    public Double getLoadFee() {
        return loadFee;
    }

    public void setLoadFee(Double loadFee) {
        this.loadFee = loadFee;
    }

    public Double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(Double otherFee) {
        this.otherFee = otherFee;
    }

    public Double getDeduction() {
        return deduction;
    }

    public void setDeduction(Double deduction) {
        this.deduction = deduction;
    }

    public Double getTaximeterFee() {
        return taximeterFee;
    }

    public void setTaximeterFee(Double taximeterFee) {
        this.taximeterFee = taximeterFee;
    }

    public Double getDispatchFee() {
        return dispatchFee;
    }

    public void setDispatchFee(Double dispatchFee) {
        this.dispatchFee = dispatchFee;
    }

    public Double getPenalty() {
        return penalty;
    }

    public void setPenalty(Double penalty) {
        this.penalty = penalty;
    }

    public Double getEmptyDistanceCost() {
        return emptyDistanceCost;
    }

    public void setEmptyDistanceCost(Double emptyDistanceCost) {
        this.emptyDistanceCost = emptyDistanceCost;
    }

    public Double getNightExtraFee() {
        return nightExtraFee;
    }

    public void setNightExtraFee(Double nightExtraFee) {
        this.nightExtraFee = nightExtraFee;
    }

    public Integer getValuationType() {
        return valuationType;
    }

    public void setValuationType(Integer valuationType) {
        this.valuationType = valuationType;
    }

    public Double getStartCost() {
        return startCost;
    }

    public void setStartCost(Double startCost) {
        this.startCost = startCost;
    }

    public Double getAdjustDistance() {
        return adjustDistance;
    }

    public void setAdjustDistance(Double adjustDistance) {
        this.adjustDistance = adjustDistance;
    }

    public Double getBridgeFee() {
        return bridgeFee;
    }

    public void setBridgeFee(Double bridgeFee) {
        this.bridgeFee = bridgeFee;
    }

    public Double getParkingFee() {
        return parkingFee;
    }

    public void setParkingFee(Double parkingFee) {
        this.parkingFee = parkingFee;
    }

    public Double getAnyFee() {
        return anyFee;
    }

    public void setAnyFee(Double anyFee) {
        this.anyFee = anyFee;
    }

    public Double getAdditionalFee() {
        return additionalFee;
    }

    public void setAdditionalFee(Double additionalFee) {
        this.additionalFee = additionalFee;
    }

    public Double getCompanyDeduction() {
        return companyDeduction;
    }

    public void setCompanyDeduction(Double companyDeduction) {
        this.companyDeduction = companyDeduction;
    }

    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Integer getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(Integer paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Integer getAcceptMode() {
        return acceptMode;
    }

    public void setAcceptMode(Integer acceptMode) {
        this.acceptMode = acceptMode;
    }

    public Integer getCustomerConfirmTimeout() {
        return customerConfirmTimeout;
    }

    public void setCustomerConfirmTimeout(Integer customerConfirmTimeout) {
        this.customerConfirmTimeout = customerConfirmTimeout;
    }

    public Integer getUserType() {
        return userType;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public Boolean getShowTip() {
        return showTip;
    }

    public void setShowTip(Boolean showTip) {
        this.showTip = showTip;
    }

    public Boolean getDialogShowed() {
        return dialogShowed;
    }

    public void setDialogShowed(Boolean dialogShowed) {
        this.dialogShowed = dialogShowed;
    }

    public Double getFitRadius() {
        return fitRadius;
    }

    public void setFitRadius(Double fitRadius) {
        this.fitRadius = fitRadius;
    }

    public Double getRating() {
        return rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getActualPassengerPhone() {
        return actualPassengerPhone;
    }

    public void setActualPassengerPhone(String actualPassengerPhone) {
        this.actualPassengerPhone = actualPassengerPhone;
    }

    public String getActualPassengerName() {
        return actualPassengerName;
    }

    public void setActualPassengerName(String actualPassengerName) {
        this.actualPassengerName = actualPassengerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public String getRecvPhone() {
        return recvPhone;
    }

    public void setRecvPhone(String recvPhone) {
        this.recvPhone = recvPhone;
    }

    public String getRecvName() {
        return recvName;
    }

    public void setRecvName(String recvName) {
        this.recvName = recvName;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public void setDriver(DriverBean driver) {
        this.driver = driver;
    }

    public OrderFriend getOrderFriend() {
        return orderFriend;
    }

    public void setOrderFriend(OrderFriend orderFriend) {
        this.orderFriend = orderFriend;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Called from WalkOrderDao.attachEntity. Passing null detaches the order: myDao becomes
        // null and delete, update and refresh throw. Both session fields are transient, so an
        // order restored by Java deserialization is detached until this runs again.
        this.daoSession = daoSession;
        // Caches the order DAO from the session so delete, update and refresh do not look it up on
        // each call.
        myDao = daoSession != null ? daoSession.getWalkOrderDao() : null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<BatchDestination> getBatchList() {
        // A non-null cached list is returned without touching the session, so a loaded list keeps
        // working even after the order is detached.
        if (batchList == null) {
            // Throws DaoException only when a query is actually needed and no session is attached.
            __throwIfDetached();
            // The query runs outside the lock, so two threads arriving together may both query,
            // but both return whatever list was stored first. It passes id as it stands, so an
            // order not yet inserted queries with a null id.
            List<BatchDestination> batchListNew = daoSession.getBatchDestinationDao()._queryWalkOrder_BatchList(id);
            synchronized (this) {
                // Re-checked under the lock so the first stored result is kept and a later
                // thread's result is dropped instead of replacing a list others may already hold.
                if (batchList == null) {
                    batchList = batchListNew;
                }
            }
        }
        return batchList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetBatchList() {
        // Synchronized on the same monitor as the store in getBatchList, so a reset cannot
        // interleave with that check-and-set. The next getBatchList call queries again and needs
        // an attached session.
        batchList = null;
    }

    public void delete() {
        // Like update and refresh, this fails with DaoException before myDao is used when the
        // order is detached.
        __throwIfDetached();
        // Removes the row keyed by this order's id; this method itself changes no field of the
        // instance.
        myDao.delete(this);
    }

    public void update() {
        __throwIfDetached();
        // Writes every mapped column from the current fields, so a field left null is stored as
        // NULL instead of keeping the old value. driver and orderFriend are not written.
        myDao.update(this);
    }

    public void refresh() {
        __throwIfDetached();
        // Reloads the mapped columns into this same instance through
        // WalkOrderDao.readEntity(cursor, entity, offset). batchList is not cleared, so call
        // resetBatchList as well to see changed destinations.
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        // myDao is null both before the first attach and after __setDaoSession(null).
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public Object clone() {
        try {
            // Object.clone copies fields one by one, so the copy shares driver, orderFriend,
            // batchList and both session references with the original. The copy is therefore
            // attached to the same DAO, and update on it writes to the same row id.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return new WalkOrder();
        }
    }

    /**
     * Nested value type for driver data that is serialized with the order but never stored in
     * WALK_ORDER. It offers getters only; nothing in this class assigns its fields.
     */
    public static class DriverBean implements Serializable {
        private Long id;
        private String name;
        private String phone;
        private String portrait;
        private Double rating;
        private String businessName;
        private String businessIcon;
        /**
         * Null unless something fills it; getCarList hands out this same list reference, so a
         * caller's changes to it show up in the bean.
         */
        private List<CarListBean> carList;

    /**
     * One car entry of a driver, Serializable and read-only through getters like DriverBean. It
     * holds the same kinds of values as the order's walkerCar fields, yet no code here copies
     * between them.
     */
    public static class CarListBean implements Serializable {
            private String plateNum;
            private String carBand;
            private String carType;
            private String carColour;
    
            public String getPlateNum() {
                return plateNum;
            }
    
            public String getCarBand() {
                return carBand;
            }
    
            public String getCarType() {
                return carType;
            }
    
            public String getCarColour() {
                return carColour;
            }
    
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getPortrait() {
            return portrait;
        }

        public Double getRating() {
            return rating;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getBusinessIcon() {
            return businessIcon;
        }

        public List<CarListBean> getCarList() {
            return carList;
        }

    }

}
