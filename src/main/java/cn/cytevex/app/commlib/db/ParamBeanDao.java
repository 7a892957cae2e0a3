/*
 * Maps ParamBean objects to the PARAM_BEAN table for greenDAO's AbstractDao and adds one lookup of
 * all rows that share a BUSS_ID value. The Properties ordinals, the createTable column order, the
 * readEntity offsets and the bindValues indexes (ordinal plus one) must stay in step. Inserts bind
 * the fields and copy the new rowid back as the id. Loads build entities from cursor rows and keep
 * NULL columns as null.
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
 * DAO for table "PARAM_BEAN".
 */
public class ParamBeanDao extends AbstractDao<ParamBean, Long> {

    public static final String TABLENAME = "PARAM_BEAN";

    /**
     * Properties of entity ParamBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BussId = new Property(1, Long.class, "bussId", false, "BUSS_ID");
        public final static Property Type = new Property(2, Integer.class, "type", false, "TYPE");
        public final static Property Units = new Property(3, Float.class, "units", false, "UNITS");
        public final static Property Value = new Property(4, Float.class, "value", false, "VALUE");
        public final static Property Start = new Property(5, String.class, "start", false, "START");
        public final static Property End = new Property(6, String.class, "end", false, "END");
    }

    /**
     * Built lazily once and shared by all threads; each call takes a per-thread copy from it
     * before setting the parameter.
     */
    private Query<ParamBean> carType_ParamsQuery;

    public ParamBeanDao(DaoConfig config) {
        super(config);
    }

    public ParamBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here matches the Property ordinals 0 to 6.
        db.execSQL("CREATE TABLE " + constraint + "\"PARAM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"BUSS_ID\" INTEGER," +
                "\"TYPE\" INTEGER," +
                "\"UNITS\" REAL," +
                "\"VALUE\" REAL," +
                "\"START\" TEXT," +
                "\"END\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PARAM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ParamBean entity) {
        // Cleared first so that a null field, which is skipped, ends up NULL instead of carrying a
        // value from the statement's last use.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long bussId = entity.getBussId();
        if (bussId != null) {
            stmt.bindLong(2, bussId);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, type);
        }

        Float units = entity.getUnits();
        if (units != null) {
            // The Float is widened to double for REAL storage; units (ordinal 3) binds at index 4.
            stmt.bindDouble(4, units);
        }

        Float value = entity.getValue();
        if (value != null) {
            stmt.bindDouble(5, value);
        }

        String start = entity.getStart();
        if (start != null) {
            stmt.bindString(6, start);
        }

        String end = entity.getEnd();
        if (end != null) {
            stmt.bindString(7, end);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ParamBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ParamBean readEntity(Cursor cursor, int offset) {
        ParamBean entity = new ParamBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ParamBean entity, int offset) {
        // The isNull guards keep SQL NULL as null, where getFloat would return 0. With offset 0,
        // start is read from column 5 and end from column 6.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBussId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUnits(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setStart(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEnd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ParamBean entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the rowid SQLite returns is the key; writing it back lets
        // the same object be updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ParamBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ParamBean entity) {
        // Expects a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "carType_Params" to-many relationship. */
    public List<ParamBean> _queryCarType_Params(long bussId) {
        // Locking on the DAO ensures only one thread builds and stores the query. The null check
        // inside the lock stops it from being built twice.
        synchronized (this) {
            if (carType_ParamsQuery == null) {
                QueryBuilder<ParamBean> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 in the WHERE clause; the real value is
                // set on each call below.
                queryBuilder.where(Properties.BussId.eq(null));
                carType_ParamsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns an instance owned by this thread, so setParameter here cannot
        // change the value another thread is using. Example: bussId 7 lists every row with BUSS_ID
        // = 7, or an empty list when there is none.
        Query<ParamBean> query = carType_ParamsQuery.forCurrentThread();
        query.setParameter(0, bussId);
        return query.list();
    }

}
