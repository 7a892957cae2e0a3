/*
 * Maps PayBusiness objects (id, name, order mode) to the PAY_BUSINESS table for greenDAO's
 * AbstractDao. Unlike the plain DAOs, it also hands each attached entity the session so the
 * entity's own methods work. PayBusiness.getPaymodeList, delete, update and refresh all need that
 * session or its DAO, and attachEntity supplies it whenever greenDAO attaches a loaded or inserted
 * entity. The paymode list is not a column, so it is neither bound nor read here.
 */
package cn.cytevex.app.commlib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PAY_BUSINESS".
 */
public class PayBusinessDao extends AbstractDao<PayBusiness, Long> {

    public static final String TABLENAME = "PAY_BUSINESS";

    /**
     * Properties of entity PayBusiness.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property OrderMode = new Property(2, Integer.class, "orderMode", false, "ORDER_MODE");
    }

    /**
     * Set only by the two-argument constructor. A DAO made with the one-argument constructor
     * passes null here, which leaves its entities detached, so their delete, update, refresh and
     * getPaymodeList throw DaoException.
     */
    private DaoSession daoSession;

    public PayBusinessDao(DaoConfig config) {
        super(config);
    }

    public PayBusinessDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_BUSINESS\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"NAME\" TEXT," +
                "\"ORDER_MODE\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_BUSINESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayBusiness entity) {
        // Clearing makes skipped null fields bind as NULL rather than as a leftover value; name
        // (ordinal 1) binds at index 2.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer orderMode = entity.getOrderMode();
        if (orderMode != null) {
            stmt.bindLong(3, orderMode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayBusiness entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(PayBusiness entity) {
        // Runs the base hook, then gives the entity this DAO's session. Through __setDaoSession
        // the entity also caches that session's PayBusinessDao as its own DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PayBusiness readEntity(Cursor cursor, int offset) {
        PayBusiness entity = new PayBusiness();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PayBusiness entity, int offset) {
        // NULL columns stay null; with offset 0, name is read from column 1 and orderMode from
        // column 2.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderMode(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PayBusiness entity, long rowId) {
        // Copies the rowid SQLite assigned into the id, which getPaymodeList later uses to find
        // PAY_MODE rows by BUS_ID.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PayBusiness entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PayBusiness entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
