/*
 * Maps BusCity objects to and from the two-column BUS_CITY table through greenDAO. The Properties
 * ordinals match both the column order in createTable and the cursor offsets used in readEntity.
 * After an insert, the SQLite row id is written back into the entity as its key.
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
 * DAO for table "BUS_CITY".
 */
public class BusCityDao extends AbstractDao<BusCity, Long> {

    public static final String TABLENAME = "BUS_CITY";

    /**
     * Properties of entity BusCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal 0 is the cursor offset read in readKey and readEntity. The last argument is
         * the column name in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Abbr = new Property(1, String.class, "abbr", false, "ABBR");
    }

    public BusCityDao(DaoConfig config) {
        super(config);
    }

    public BusCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating a table that already exists succeeds without error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BUS_CITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ABBR\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUS_CITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BusCity entity) {
        // Clearing the bindings first means a null field binds as SQL NULL instead of a value left
        // over from an earlier row.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // When id is null, _id stays NULL, and SQLite then picks the row id for this INTEGER
            // PRIMARY KEY.
            stmt.bindLong(1, id);
        }

        String abbr = entity.getAbbr();
        if (abbr != null) {
            stmt.bindString(2, abbr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BusCity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this entity be read from a joined cursor where its columns do not start
        // at 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BusCity readEntity(Cursor cursor, int offset) {
        BusCity entity = new BusCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BusCity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A NULL column becomes a null field instead of an empty string.
        entity.setAbbr(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(BusCity entity, long rowId) {
        // Copies the new row id into the entity, so a later update or delete finds the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BusCity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BusCity entity) {
        // The entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO refresh and update rows in place for this entity.
        return true;
    }

}
