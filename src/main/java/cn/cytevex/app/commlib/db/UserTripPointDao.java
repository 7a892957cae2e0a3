/*
 * Maps UserTripPoint objects to the USER_TRIP_POINT table through greenDAO's AbstractDao, which
 * calls these overrides when inserting, updating, loading and identifying points. bindValues
 * copies each non-null field to statement position ordinal + 1, and readEntity reads column offset
 * + ordinal back, mapping NULL to null. The Properties ordinals, CREATE TABLE column order, bind
 * positions and cursor offsets are tied together and must change as a set. After an insert, the
 * rowid becomes the point's id.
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
 * DAO for table "USER_TRIP_POINT".
 */
public class UserTripPointDao extends AbstractDao<UserTripPoint, Long> {

    /**
     * Must equal the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_TRIP_POINT";

    /**
     * Properties of entity UserTripPoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Properties hold ordinal, type, field name, key flag and column name; ordinals 0 to 8
         * follow the column order below. Only Id is the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property City = new Property(2, String.class, "city", false, "CITY");
        public final static Property CityCode = new Property(3, String.class, "cityCode", false, "CITY_CODE");
        public final static Property TripPointName = new Property(4, String.class, "tripPointName", false, "TRIP_POINT_NAME");
        public final static Property TripPointAddress = new Property(5, String.class, "tripPointAddress", false, "TRIP_POINT_ADDRESS");
        public final static Property TripPointNickName = new Property(6, String.class, "tripPointNickName", false, "TRIP_POINT_NICK_NAME");
        public final static Property PointAddressLat = new Property(7, Double.class, "pointAddressLat", false, "POINT_ADDRESS_LAT");
        public final static Property PointAddressLon = new Property(8, Double.class, "pointAddressLon", false, "POINT_ADDRESS_LON");
    }

    /**
     * Builds the DAO from a DaoConfig without an owning session.
     */
    public UserTripPointDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the owning DaoSession to AbstractDao.
     */
    public UserTripPointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so an existing table is kept and no error is raised.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Nine columns in ordinal order. _id INTEGER PRIMARY KEY aliases the rowid, so a point
        // saved without an id, as the four-argument UserTripPoint constructor leaves it, still
        // gets one.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_TRIP_POINT\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TYPE\" INTEGER," +
                "\"CITY\" TEXT," +
                "\"CITY_CODE\" TEXT," +
                "\"TRIP_POINT_NAME\" TEXT," +
                "\"TRIP_POINT_ADDRESS\" TEXT," +
                "\"TRIP_POINT_NICK_NAME\" TEXT," +
                "\"POINT_ADDRESS_LAT\" REAL," +
                "\"POINT_ADDRESS_LON\" REAL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS the drop fails on a missing table; with it the call is skipped. The
        // stored points are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_TRIP_POINT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserTripPoint entity) {
        // The statement is reused across points. Since null fields are skipped below, clearing
        // first keeps the last point's values from leaking into positions this point leaves empty.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Positions are ordinal + 1: Id at 1, TripPointName (ordinal 4) at 5, and
            // PointAddressLon (ordinal 8) at 9.
            stmt.bindLong(1, id);
        }

        Integer type = entity.getType();
        if (type != null) {
            // type is an Integer widened to long for binding and read back with getInt.
            stmt.bindLong(2, type);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(3, city);
        }

        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(4, cityCode);
        }

        String tripPointName = entity.getTripPointName();
        if (tripPointName != null) {
            stmt.bindString(5, tripPointName);
        }

        String tripPointAddress = entity.getTripPointAddress();
        if (tripPointAddress != null) {
            stmt.bindString(6, tripPointAddress);
        }

        String tripPointNickName = entity.getTripPointNickName();
        if (tripPointNickName != null) {
            stmt.bindString(7, tripPointNickName);
        }

        Double pointAddressLat = entity.getPointAddressLat();
        if (pointAddressLat != null) {
            // Coordinates go in as REAL; a missing coordinate stays NULL, not 0.0.
            stmt.bindDouble(8, pointAddressLat);
        }

        Double pointAddressLon = entity.getPointAddressLon();
        if (pointAddressLon != null) {
            stmt.bindDouble(9, pointAddressLon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserTripPoint entity) {
        // Adapts the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this point's slice of the row; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserTripPoint readEntity(Cursor cursor, int offset) {
        // Creates an empty point and fills it through the three-argument readEntity, where the
        // mapping is kept.
        UserTripPoint entity = new UserTripPoint();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserTripPoint entity, int offset) {
        // Each column is read at offset + ordinal; with offset 0, City is column 2 and
        // PointAddressLat column 7. isNull is checked first so absent values come back as null
        // rather than zero.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCityCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTripPointName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTripPointAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTripPointNickName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPointAddressLat(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setPointAddressLon(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserTripPoint entity, long rowId) {
        // The rowid returned by the insert is the _id. It is stored in the point and returned as
        // its key; rowId 5 makes getId() return 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserTripPoint entity) {
        if (entity != null) {
            // A null point yields a null key instead of an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserTripPoint entity) {
        // Dereferences entity, so the point must be non-null; true means it already has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true marks points as mutable to AbstractDao, so new keys are written back through
        // updateKeyAfterInsert.
        return true;
    }

}
