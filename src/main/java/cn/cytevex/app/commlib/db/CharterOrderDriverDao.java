/*
 * Maps CharterOrderDriver objects to the CHARTER_ORDER_DRIVER table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, bindValues copies an entity into a
 * prepared insert or update statement, and readKey and readEntity rebuild the key and the entity
 * from a cursor row. All three follow the Properties ordinals, so ordinal k is bound as parameter
 * k + 1 and read from column offset + k. Every column is nullable, so each field is bound only
 * when non-null and checked with isNull on read. Unlike CarTypeDao, this DAO keeps no session and
 * defines no relation query.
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
 * DAO for table "CHARTER_ORDER_DRIVER".
 */
public class CharterOrderDriverDao extends AbstractDao<CharterOrderDriver, Long> {

    public static final String TABLENAME = "CHARTER_ORDER_DRIVER";

    /**
     * Properties of entity CharterOrderDriver.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only primary-key property and maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * ORDER_ID is a nullable Long with no foreign-key constraint in createTable, so nothing in
         * the table ties a driver row to an order row.
         */
        public final static Property OrderId = new Property(1, Long.class, "orderId", false, "ORDER_ID");
        public final static Property NickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Portrait = new Property(4, String.class, "portrait", false, "PORTRAIT");
        public final static Property Rating = new Property(5, Double.class, "rating", false, "RATING");
        public final static Property ChatId = new Property(6, String.class, "chatId", false, "CHAT_ID");
        public final static Property WalkerBusinessIcon = new Property(7, String.class, "walkerBusinessIcon", false, "WALKER_BUSINESS_ICON");
        public final static Property CarNumber = new Property(8, String.class, "carNumber", false, "CAR_NUMBER");
        public final static Property CarType = new Property(9, String.class, "carType", false, "CAR_TYPE");
        public final static Property CarBrand = new Property(10, String.class, "carBrand", false, "CAR_BRAND");
        public final static Property CarColor = new Property(11, String.class, "carColor", false, "CAR_COLOR");
        /**
         * Lat and Lng take the last two ordinals, 12 and 13, so they bind as parameters 13 and 14.
         */
        public final static Property Lat = new Property(12, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(13, Double.class, "lng", false, "LNG");
    }

    public CharterOrderDriverDao(DaoConfig config) {
        super(config);
    }

    public CharterOrderDriverDao(DaoConfig config, DaoSession daoSession) {
        // The session goes to the base class only; this DAO keeps no reference of its own and
        // attaches none to entities.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creation does nothing when the table already exists instead of
        // raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHARTER_ORDER_DRIVER\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ORDER_ID\" INTEGER," +
                "\"NICK_NAME\" TEXT," +
                "\"PHONE\" TEXT," +
                "\"PORTRAIT\" TEXT," +
                "\"RATING\" REAL," +
                "\"CHAT_ID\" TEXT," +
                "\"WALKER_BUSINESS_ICON\" TEXT," +
                "\"CAR_NUMBER\" TEXT," +
                "\"CAR_TYPE\" TEXT," +
                "\"CAR_BRAND\" TEXT," +
                "\"CAR_COLOR\" TEXT," +
                "\"LAT\" REAL," +
                "\"LNG\" REAL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHARTER_ORDER_DRIVER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CharterOrderDriver entity) {
        // The reset is needed because a skipped null field must bind as NULL rather than keep the
        // previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite chooses the INTEGER PRIMARY KEY on
            // insert.
            stmt.bindLong(1, id);
        }

        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }

        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(5, portrait);
        }

        Double rating = entity.getRating();
        if (rating != null) {
            // The Double is bound into a REAL column; the matching read is getDouble at offset +
            // 5.
            stmt.bindDouble(6, rating);
        }

        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(7, chatId);
        }

        String walkerBusinessIcon = entity.getWalkerBusinessIcon();
        if (walkerBusinessIcon != null) {
            stmt.bindString(8, walkerBusinessIcon);
        }

        String carNumber = entity.getCarNumber();
        if (carNumber != null) {
            stmt.bindString(9, carNumber);
        }

        String carType = entity.getCarType();
        if (carType != null) {
            stmt.bindString(10, carType);
        }

        String carBrand = entity.getCarBrand();
        if (carBrand != null) {
            stmt.bindString(11, carBrand);
        }

        String carColor = entity.getCarColor();
        if (carColor != null) {
            stmt.bindString(12, carColor);
        }

        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(13, lat);
        }

        Double lng = entity.getLng();
        if (lng != null) {
            // Parameter 14 is the last of the 14 columns. A new column would need property ordinal
            // 14, bind index 15 and a matching read at offset + 14.
            stmt.bindDouble(14, lng);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CharterOrderDriver entity) {
        // Adapts the platform statement so only one binding routine exists.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CharterOrderDriver readEntity(Cursor cursor, int offset) {
        CharterOrderDriver entity = new CharterOrderDriver();
        // New and refreshed entities are filled by the same routine.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CharterOrderDriver entity, int offset) {
        // The offset shifts every read when the entity's columns do not start at column 0. For
        // example, with offset 3, _id is read from column 3 and LNG from column 16.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPortrait(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRating(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setChatId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWalkerBusinessIcon(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCarNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCarType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCarBrand(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCarColor(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLat(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setLng(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(CharterOrderDriver entity, long rowId) {
        // Stores the row id SQLite assigned on insert, so the entity can later be updated or
        // deleted by its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CharterOrderDriver entity) {
        // A null entity yields null rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CharterOrderDriver entity) {
        // Dereferences entity directly, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an already loaded instance through
        // readEntity(cursor, entity, offset).
        return true;
    }

}
