/*
 * Maps PayMode objects to the PAY_MODE table for greenDAO's AbstractDao and serves the query
 * behind PayBusiness.getPaymodeList. If a column is added, the Properties ordinals, the
 * createTable column order, the readEntity offsets and the bindValues indexes (ordinal plus one)
 * must all change together. Inserts bind the fields and write the new rowid back as the id. Loads
 * keep NULL columns as null.
 */
package cn.cytevex.app.commlib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "PAY_MODE".
 */
public class PayModeDao extends AbstractDao<PayMode, Long> {

    public static final String TABLENAME = "PAY_MODE";

    /**
     * Properties of entity PayMode.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BusId = new Property(1, Long.class, "busId", false, "BUS_ID");
        public final static Property Seq = new Property(2, Integer.class, "seq", false, "SEQ");
        public final static Property PayAlias = new Property(3, String.class, "payAlias", false, "PAY_ALIAS");
    }

    /**
     * Built on first use and reused afterwards; it stays null until _queryPayBusiness_PaymodeList
     * runs.
     */
    private Query<PayMode> payBusiness_PaymodeListQuery;

    public PayModeDao(DaoConfig config) {
        super(config);
    }

    public PayModeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_MODE\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"BUS_ID\" INTEGER," +
                "\"SEQ\" INTEGER," +
                "\"PAY_ALIAS\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_MODE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayMode entity) {
        // Cleared first because a null field is skipped, so without the clear a reused statement
        // would keep the previous value; payAlias (ordinal 3) binds at index 4.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long busId = entity.getBusId();
        if (busId != null) {
            stmt.bindLong(2, busId);
        }

        Integer seq = entity.getSeq();
        if (seq != null) {
            stmt.bindLong(3, seq);
        }

        String payAlias = entity.getPayAlias();
        if (payAlias != null) {
            stmt.bindString(4, payAlias);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayMode entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PayMode readEntity(Cursor cursor, int offset) {
        PayMode entity = new PayMode();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PayMode entity, int offset) {
        // The isNull checks keep NULL as null instead of 0. The offset shifts all four reads: with
        // offset 2, id is read from column 2 and payAlias from column 5.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBusId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSeq(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPayAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(PayMode entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the rowid is the key, and copying it back lets the entity
        // be updated or deleted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PayMode entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PayMode entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "payBusiness_PaymodeList" to-many relationship. */
    public List<PayMode> _queryPayBusiness_PaymodeList(long busId) {
        // Synchronized lazy build, so concurrent first callers create only one query object.
        synchronized (this) {
            if (payBusiness_PaymodeListQuery == null) {
                QueryBuilder<PayMode> queryBuilder = queryBuilder();
                // eq(null) just sets up parameter 0; each call supplies busId below.
                queryBuilder.where(Properties.BusId.eq(null));
                payBusiness_PaymodeListQuery = queryBuilder.build();
            }
        }
        // Takes a thread-local copy, so setting the parameter does not disturb other threads.
        // PayBusiness.getPaymodeList calls this with its id: id 3 yields every PAY_MODE row whose
        // BUS_ID is 3, with no ORDER BY applied, or an empty list.
        Query<PayMode> query = payBusiness_PaymodeListQuery.forCurrentThread();
        query.setParameter(0, busId);
        return query.list();
    }

}
