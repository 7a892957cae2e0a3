/*
 * Represents a main-menu row with a lazily loaded list of CarType children, fetched by menuId
 * through the DaoSession. MainMenuDao.attachEntity calls __setDaoSession, which sets both the
 * session and this entity's own DAO. Until that happens, or when the session passed is null, the
 * entity is detached. In that state, delete, update and refresh throw DaoException, and so does
 * getChildren when it has no loaded list.
 */
package cn.cytevex.app.commlib.db;

import java.util.List;
import org.greenrobot.greendao.DaoException;

public class MainMenu {

    private Long id;
    private Long menuId;
    private String menuName;
    private String alias;
    /**
     * Not a table column. null means the list is not loaded yet, which is the state resetChildren
     * restores to force a new query.
     */
    private List<CarType> children;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient MainMenuDao myDao;

    public MainMenu() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMainMenuDao() : null;
    }

    /** To-many relationship, resolved on first access (and after reset). */
    public List<CarType> getChildren() {
        if (children == null) {
            __throwIfDetached();
            // Queries by menuId, not by the row id. The query runs outside the lock, so two
            // threads on first access may both query. The second null check keeps only the first
            // list stored, and every caller then receives that one.
            List<CarType> childrenNew = daoSession.getCarTypeDao()._queryMainMenu_Children(menuId);
            synchronized (this) {
                if (children == null) {
                    children = childrenNew;
                }
            }
        }
        return children;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetChildren() {
        children = null;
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

    /**
     * Checks only myDao. __setDaoSession sets it together with daoSession, so a non-null myDao
     * also means getChildren has a session to query.
     */
    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

}
