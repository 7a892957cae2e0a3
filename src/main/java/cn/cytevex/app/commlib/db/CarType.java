/*
 * Holds one car type record together with its fee parameters, which it loads lazily as ParamBean
 * rows through the DaoSession. __setDaoSession must attach the entity before getParams, delete,
 * update or refresh; otherwise those calls throw DaoException. Each fee getter scans the parameter
 * list for the first ParamBean whose type matches a fixed code. It returns that entry's units or
 * value, or 0f when no entry matches.
 */
package cn.cytevex.app.commlib.db;

import java.util.List;

import org.greenrobot.greendao.DaoException;

public class CarType {

    private Long id;

    /**
     * getParams queries ParamBean rows by bussId, not by id, so this field is what links a car
     * type to its fee parameters.
     */
    private long bussId;
    private String name;
    private String city;
    private String icon;
    private String highlightIcon;
    private String img;
    private String volume;

    private String load;
    private Integer grade;
    private long menuId;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CarTypeDao myDao;

    /**
     * A null list means not yet loaded. resetParams sets it back to null so the next getParams
     * runs a fresh query.
     */
    private List<ParamBean> params;

    public CarType() {
    }

    public CarType(Long id) {
        this.id = id;
    }

    public CarType(Long id, long bussId, String name, String city, String icon, String highlightIcon, String img, String volume, String load, Integer grade, long menuId) {
        this.id = id;
        this.bussId = bussId;
        this.name = name;
        this.city = city;
        this.icon = icon;
        this.highlightIcon = highlightIcon;
        this.img = img;
        this.volume = volume;
        this.load = load;
        this.grade = grade;
        this.menuId = menuId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, which detaches the entity so that later active
        // operations throw.
        myDao = daoSession != null ? daoSession.getCarTypeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getBussId() {
        return bussId;
    }

    public void setBussId(long bussId) {
        this.bussId = bussId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHighlightIcon() {
        return highlightIcon;
    }

    public void setHighlightIcon(String highlightIcon) {
        this.highlightIcon = highlightIcon;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public long getMenuId() {
        return menuId;
    }

    public void setMenuId(long menuId) {
        this.menuId = menuId;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<ParamBean> getParams() {
        // The query runs outside the lock, so two threads may both query. The synchronized recheck
        // keeps the first list assigned and drops the later one. resetParams locks the same
        // monitor, so a reset cannot interleave with that assignment.
        if (params == null) {
            // The check looks at myDao, but the code below uses daoSession; __setDaoSession sets
            // both together, so one being null means the other is too.
            __throwIfDetached();
            ParamBeanDao targetDao = daoSession.getParamBeanDao();
            List<ParamBean> paramsNew = targetDao._queryCarType_Params(bussId);
            synchronized (this) {
                if(params == null) {
                    params = paramsNew;
                }
            }
        }
        return params;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    synchronized public void resetParams() {
        params = null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    /**
     * 获取基本费用里程
     */
    public Float getBaseMiles(){
        // Every fee getter calls getParams, so on a detached entity whose list is not yet loaded
        // it throws DaoException. The first entry with a matching type wins, and later duplicates
        // are ignored. Example: an entry with type 0, units 3 and value 10 gives getBaseMiles 3
        // and getBaseFeeValue 10, and an empty list gives 0f for both.
        for (ParamBean pb : getParams()) {
            if(pb.getType() == 0){
                return pb.getUnits();
            }
        }
        return 0f;
    }
    /**
     * 获取基本费用值
     */
    public Float getBaseFeeValue(){
        for (ParamBean pb : getParams()) {
            if(pb.getType() == 0){
                return pb.getValue();
            }
        }
        return 0f;
    }

    /**
     * 获取每公里费用值
     */
    public Float getPerKmFeeValue(){
        for (ParamBean pb : getParams()) {
            if(pb.getType() == 1){
                return pb.getValue();
            }
        }
        return 0f;
    }

    /**
     * 获取每分钟费用值
     */
    public Float getPerMinuteFeeValue(){
        for (ParamBean pb : getParams()) {
            if(pb.getType() == 2){
                return pb.getValue();
            }
        }
        return 0f;
    }

    /**
     * 获取基本等待时间
     */
    public Float getBaseWaitTime(){
        // The same type 3 entry supplies both this units value and, through
        // getOverPerMinuteFeeValue, the per-minute value.
        for (ParamBean pb : getParams()) {
            if(pb.getType() == 3){
                return pb.getUnits();
            }
        }
        return 0f;
    }

    /**
     * 获取超出基本等待时间的每分钟收费
     */
    public Float getOverPerMinuteFeeValue(){
        for (ParamBean pb : getParams()) {
            if(pb.getType() == 3){
                return pb.getValue();
            }
        }
        return 0f;
    }

    /**
     * 获取远距离里程
     */
    public Float getFarMiles(){
        // Type 4 entries pair units here with a value in getFarPerKmFeeValue.
        for (ParamBean pb : getParams()) {
            if(pb.getType() == 4){
                return pb.getUnits();
            }
        }
        return 0f;
    }

    /**
     * 获取超出远距离里程的每公里费用
     */
    public Float getFarPerKmFeeValue(){
        for (ParamBean pb : getParams()) {
            if(pb.getType() == 4){
                return pb.getValue();
            }
        }
        return 0f;
    }

    /**
     * 获取长时间等待
     */
    public Float getLongTime(){
        // Type 5 entries pair units here with a value in getLongPerMinuteFeeValue.
        for (ParamBean pb : getParams()) {
            if(pb.getType() == 5){
                return pb.getUnits();
            }
        }
        return 0f;
    }

    /**
     * 获取超出长时间等待的每分钟费用
     */
    public Float getLongPerMinuteFeeValue(){
        for (ParamBean pb : getParams()) {
            if(pb.getType() == 5){
                return pb.getValue();
            }
        }
        return 0f;
    }

    /**
     * 获取估值费用
     */
    public Float getValuationValue(){
        // Only entries with type -10 match here; with none, the result is 0f.
        for (ParamBean pb : getParams()) {
            if(pb.getType() == -10){
                return pb.getValue();
            }
        }
        return 0f;
    }

}
