/*
 * Maps DistChooseCity objects to the DIST_CHOOSE_CITY table for greenDAO's AbstractDao. The
 * Properties ordinals 0 to 5 set the column order: createTable declares the columns in that order,
 * bindValues uses ordinal+1 as the parameter index, and readEntity reads cursor index
 * offset+ordinal. The _id key is written back into the entity after each insert.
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
 * DAO for table "DIST_CHOOSE_CITY".
 */
public class DistChooseCityDao extends AbstractDao<DistChooseCity, Long> {

    public static final String TABLENAME = "DIST_CHOOSE_CITY";

    /**
     * Properties of entity DistChooseCity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property. Its ordinal 0 matches parameter 1 in bindValues and cursor index
         * offset+0 in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Pinyin = new Property(2, String.class, "pinyin", false, "PINYIN");
        public final static Property Jianpin = new Property(3, String.class, "jianpin", false, "JIANPIN");
        public final static Property Latitude = new Property(4, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(5, Double.class, "longitude", false, "LONGITUDE");
    }

    public DistChooseCityDao(DaoConfig config) {
        super(config);
    }

    public DistChooseCityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix lets the call repeat safely on an existing schema. Without it,
        // a second call raises an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DIST_CHOOSE_CITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"NAME\" TEXT," +
                "\"PINYIN\" TEXT," +
                "\"JIANPIN\" TEXT," +
                "\"LATITUDE\" REAL," +
                "\"LONGITUDE\" REAL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIST_CHOOSE_CITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DistChooseCity entity) {
        // Clears leftover bindings from earlier use of the statement. Otherwise a null field would
        // inherit the previous city's value instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(3, pinyin);
        }

        String jianpin = entity.getJianpin();
        if (jianpin != null) {
            stmt.bindString(4, jianpin);
        }

        // Latitude is ordinal 4, so it binds at index 5. Longitude follows at index 6.
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(5, latitude);
        }

        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(6, longitude);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DistChooseCity entity) {
        // Adapts the Android statement to greenDAO's interface and reuses the shared binding
        // logic.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the start of this entity's slice of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DistChooseCity readEntity(Cursor cursor, int offset) {
        DistChooseCity entity = new DistChooseCity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DistChooseCity entity, int offset) {
        // The six columns are read at offset+0 to offset+5. With offset 3, for example, longitude
        // comes from cursor index 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPinyin(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJianpin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setLongitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DistChooseCity entity, long rowId) {
        // Stores the row id SQLite produced on insert so that later updates and deletes can find
        // the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DistChooseCity entity) {
        // Returns null for a null entity instead of dereferencing it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DistChooseCity entity) {
        // The id being non-null is the only test for whether a key is present.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
