/*
 * Holds one order row: its scalar columns, plus four to-one links (driver, customer, customer
 * line, driver line) that are stored as foreign-key fields and loaded lazily on demand. The entity
 * becomes attached once __setDaoSession gives it a session. Until then, or after a null session is
 * passed, the relation getters that need a load, and delete, update and refresh, throw
 * DaoException. Each relation getter caches the loaded object together with the key it was loaded
 * for, and loads again whenever the foreign-key field no longer matches that key. Each relation
 * setter writes the object, the foreign key and the cached key together, under the instance lock.
 */
package cn.cytevex.app.commlib.db;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Only the session, the DAO and the resolved-key fields are transient. A deserialized copy
 * therefore comes back detached with null resolved keys, so its first relation getter call tries
 * to load and throws unless the copy is attached again.
 */
public class SfcOrder implements Serializable{

    /**
     * Key passed to the one-argument constructor; orderId below is a separate column that nothing
     * here relates to it.
     */
    private Long id;
    private Long orderId;
    private Long createtime;
    private Long updatetime;
    /** 应付 */
    private Double payAccounts;
    /** 实付 */
    private Double payActually;
    /** 费用 */
    private Double fixedPrice;
    /** 折扣 */
    private Double payDiscount;
    /** 行车费 */
    private Double fee;
    private Double deduction;
    /** 第三方 */
    private Double payThird;
    /** 行程状态 */
    private Integer orderStatus;
    /** 距离差 */
    private Double distanceDiff;
    /** 乘客评分 */
    private Double customerEvaDriver;
    /** 司机评分 */
    private Double driverEvaCustomer;
    /** 乘客评价状态 */
    private Integer customerEvaStatus;
    private Integer driverEvaStatus;
    /**
     * Foreign key read by getDriverVO and rewritten by setDriverVO. Changing it through
     * setDriverId makes the next getDriverVO load again, because the resolved key no longer
     * matches.
     */
    private Long driverId;
    private Long customerId;
    /**
     * The two line ids play the same role for getSfcCustomerLine and getSfcDriverLine as driverId
     * does for getDriverVO.
     */
    private Long customerLineId;
    private Long driverLineId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SfcOrderDao myDao;

    private DriverVO driverVO;
    /**
     * The driverId value that driverVO was loaded for; null means nothing has been resolved yet.
     */
    private transient Long driverVO__resolvedKey;

    private CustomerVO customerVO;
    private transient Long customerVO__resolvedKey;

    private SfcCustomerLine sfcCustomerLine;
    private transient Long sfcCustomerLine__resolvedKey;

    private SfcDriverLine sfcDriverLine;
    private transient Long sfcDriverLine__resolvedKey;

    public SfcOrder() {
    }

    public SfcOrder(Long id) {
        this.id = id;
    }

    /**
     * Sets scalar columns and foreign keys only; the related objects and their resolved keys stay
     * null, so the first call to each relation getter loads it.
     */
    public SfcOrder(Long id, Long orderId, Long createtime, Long updatetime, Double payAccounts, Double payActually, Double fixedPrice, Double payDiscount, Double fee, Double deduction, Double payThird, Integer orderStatus, Double distanceDiff, Double customerEvaDriver, Double driverEvaCustomer, Integer customerEvaStatus, Integer driverEvaStatus, Long driverId, Long customerId, Long customerLineId, Long driverLineId) {
        this.id = id;
        this.orderId = orderId;
        this.createtime = createtime;
        this.updatetime = updatetime;
        this.payAccounts = payAccounts;
        this.payActually = payActually;
        this.fixedPrice = fixedPrice;
        this.payDiscount = payDiscount;
        this.fee = fee;
        this.deduction = deduction;
        this.payThird = payThird;
        this.orderStatus = orderStatus;
        this.distanceDiff = distanceDiff;
        this.customerEvaDriver = customerEvaDriver;
        this.driverEvaCustomer = driverEvaCustomer;
        this.customerEvaStatus = customerEvaStatus;
        this.driverEvaStatus = driverEvaStatus;
        this.driverId = driverId;
        this.customerId = customerId;
        this.customerLineId = customerLineId;
        this.driverLineId = driverLineId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null and every later call that checks
        // for detachment throws.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSfcOrderDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Long getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Long createtime) {
        this.createtime = createtime;
    }

    public Long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Long updatetime) {
        this.updatetime = updatetime;
    }

    public Double getPayAccounts() {
        return payAccounts;
    }

    public void setPayAccounts(Double payAccounts) {
        this.payAccounts = payAccounts;
    }

    public Double getPayActually() {
        return payActually;
    }

    public void setPayActually(Double payActually) {
        this.payActually = payActually;
    }

    public Double getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(Double fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public Double getPayDiscount() {
        return payDiscount;
    }

    public void setPayDiscount(Double payDiscount) {
        this.payDiscount = payDiscount;
    }

    public Double getFee() {
        return fee;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public Double getDeduction() {
        return deduction;
    }

    public void setDeduction(Double deduction) {
        this.deduction = deduction;
    }

    public Double getPayThird() {
        return payThird;
    }

    public void setPayThird(Double payThird) {
        this.payThird = payThird;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Double getDistanceDiff() {
        return distanceDiff;
    }

    public void setDistanceDiff(Double distanceDiff) {
        this.distanceDiff = distanceDiff;
    }

    public Double getCustomerEvaDriver() {
        return customerEvaDriver;
    }

    public void setCustomerEvaDriver(Double customerEvaDriver) {
        this.customerEvaDriver = customerEvaDriver;
    }

    public Double getDriverEvaCustomer() {
        return driverEvaCustomer;
    }

    public void setDriverEvaCustomer(Double driverEvaCustomer) {
        this.driverEvaCustomer = driverEvaCustomer;
    }

    public Integer getCustomerEvaStatus() {
        return customerEvaStatus;
    }

    public void setCustomerEvaStatus(Integer customerEvaStatus) {
        this.customerEvaStatus = customerEvaStatus;
    }

    public Integer getDriverEvaStatus() {
        return driverEvaStatus;
    }

    public void setDriverEvaStatus(Integer driverEvaStatus) {
        this.driverEvaStatus = driverEvaStatus;
    }

    public Long getDriverId() {
        return driverId;
    }

    public void setDriverId(Long driverId) {
        this.driverId = driverId;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public Long getCustomerLineId() {
        return customerLineId;
    }

    public void setCustomerLineId(Long customerLineId) {
        this.customerLineId = customerLineId;
    }

    public Long getDriverLineId() {
        return driverLineId;
    }

    public void setDriverLineId(Long driverLineId) {
        this.driverLineId = driverLineId;
    }

    /** To-one relationship, resolved on first access. */
    public DriverVO getDriverVO() {
        // Read the key once, so the load and the recorded key use the same value even if driverId
        // is changed meanwhile.
        Long __key = this.driverId;
        // Example: driverVO was resolved for driverId 5, then setDriverId(7) is called; 5 does not
        // equal 7, so this loads id 7. When driverId is null, the resolved key is also stored as
        // null, so this branch runs on every call.
        if (driverVO__resolvedKey == null || !driverVO__resolvedKey.equals(__key)) {
            // Checked before using daoSession, which is null exactly when myDao is null.
            __throwIfDetached();
            DriverVODao targetDao = daoSession.getDriverVODao();
            DriverVO driverVONew = targetDao.load(__key);
            // The load runs outside the lock; only the pair of assignments is synchronized, so the
            // object and its key always change together.
            synchronized (this) {
                driverVO = driverVONew;
            	driverVO__resolvedKey = __key;
            }
        }
        return driverVO;
    }

    public void setDriverVO(DriverVO driverVO) {
        synchronized (this) {
            this.driverVO = driverVO;
            // The foreign key follows the given object, and null clears it. The recorded key
            // matches, so the next get returns this object without a load. If the object's id is
            // null, the recorded key is null and the next get loads again instead.
            driverId = driverVO == null ? null : driverVO.getId();
            driverVO__resolvedKey = driverId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CustomerVO getCustomerVO() {
        // Same lazy resolution as getDriverVO, keyed by customerId and cached with
        // customerVO__resolvedKey.
        Long __key = this.customerId;
        if (customerVO__resolvedKey == null || !customerVO__resolvedKey.equals(__key)) {
            __throwIfDetached();
            CustomerVODao targetDao = daoSession.getCustomerVODao();
            CustomerVO customerVONew = targetDao.load(__key);
            synchronized (this) {
                customerVO = customerVONew;
            	customerVO__resolvedKey = __key;
            }
        }
        return customerVO;
    }

    public void setCustomerVO(CustomerVO customerVO) {
        synchronized (this) {
            this.customerVO = customerVO;
            // Keeps customerId consistent with the assigned object, as setDriverVO does for
            // driverId.
            customerId = customerVO == null ? null : customerVO.getId();
            customerVO__resolvedKey = customerId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SfcCustomerLine getSfcCustomerLine() {
        // Resolution keyed by customerLineId; calling setCustomerLineId with a new value forces a
        // reload on the next call.
        Long __key = this.customerLineId;
        if (sfcCustomerLine__resolvedKey == null || !sfcCustomerLine__resolvedKey.equals(__key)) {
            __throwIfDetached();
            SfcCustomerLineDao targetDao = daoSession.getSfcCustomerLineDao();
            SfcCustomerLine sfcCustomerLineNew = targetDao.load(__key);
            synchronized (this) {
                sfcCustomerLine = sfcCustomerLineNew;
            	sfcCustomerLine__resolvedKey = __key;
            }
        }
        return sfcCustomerLine;
    }

    public void setSfcCustomerLine(SfcCustomerLine sfcCustomerLine) {
        synchronized (this) {
            this.sfcCustomerLine = sfcCustomerLine;
            // Writes customerLineId from the line's id, so a later update() persists the new link.
            customerLineId = sfcCustomerLine == null ? null : sfcCustomerLine.getId();
            sfcCustomerLine__resolvedKey = customerLineId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public SfcDriverLine getSfcDriverLine() {
        // Resolution keyed by driverLineId, using the same cache-and-compare steps as the other
        // relation getters.
        Long __key = this.driverLineId;
        if (sfcDriverLine__resolvedKey == null || !sfcDriverLine__resolvedKey.equals(__key)) {
            __throwIfDetached();
            SfcDriverLineDao targetDao = daoSession.getSfcDriverLineDao();
            SfcDriverLine sfcDriverLineNew = targetDao.load(__key);
            synchronized (this) {
                sfcDriverLine = sfcDriverLineNew;
            	sfcDriverLine__resolvedKey = __key;
            }
        }
        return sfcDriverLine;
    }

    public void setSfcDriverLine(SfcDriverLine sfcDriverLine) {
        synchronized (this) {
            this.sfcDriverLine = sfcDriverLine;
            // driverLineId and the resolved key are set inside the same lock, so a concurrent
            // getter never sees one without the other.
            driverLineId = sfcDriverLine == null ? null : sfcDriverLine.getId();
            sfcDriverLine__resolvedKey = driverLineId;
        }
    }

    /** Convenient call for {@link SfcOrderDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Fails with DaoException before dereferencing myDao if no session is attached.
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link SfcOrderDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        // Writes the current field values, including any foreign keys changed through the relation
        // setters.
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link SfcOrderDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        // Reloads the columns from storage. The cached related objects are not cleared here, but
        // any foreign key that changes makes its getter load again.
        __throwIfDetached();
        myDao.refresh(this);
    }

    /**
     * myDao is non-null only after __setDaoSession has received a non-null session.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
