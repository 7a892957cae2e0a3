package cn.cytevex.app.commlib.db;

import java.util.List;
import org.greenrobot.greendao.DaoException;

public class PayBusiness {

    private Long id;
    private String name;
    private Integer orderMode;
    private List<PayMode> paymodeList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient PayBusinessDao myDao;

    public PayBusiness() {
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

    public Integer getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(Integer orderMode) {
        this.orderMode = orderMode;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPayBusinessDao() : null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<PayMode> getPaymodeList() {
        if (paymodeList == null) {
            __throwIfDetached();
            List<PayMode> paymodeListNew = daoSession.getPayModeDao()._queryPayBusiness_PaymodeList(id);
            synchronized (this) {
                if (paymodeList == null) {
                    paymodeList = paymodeListNew;
                }
            }
        }
        return paymodeList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetPaymodeList() {
        paymodeList = null;
    }

    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
