/*
 * Maps DriverVO objects to the DRIVER_VO SQLite table for greenDAO's AbstractDao, which drives the
 * binding, reading and key hooks below during inserts, updates and loads. Eleven columns follow
 * the Properties ordinals 0 to 10. A column's bind index is its ordinal plus one, and its cursor
 * index is offset plus the ordinal. createTable, bindValues and readEntity must list the columns
 * in that same order.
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
 * DAO for table "DRIVER_VO".
 */
public class DriverVODao extends AbstractDao<DriverVO, Long> {

    public static final String TABLENAME = "DRIVER_VO";

    /**
     * Properties of entity DriverVO.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set. The column name is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NickName = new Property(1, String.class, "nickName", false, "NICK_NAME");
        public final static Property RealName = new Property(2, String.class, "realName", false, "REAL_NAME");
        public final static Property Portrait = new Property(3, String.class, "portrait", false, "PORTRAIT");
        public final static Property Sex = new Property(4, Integer.class, "sex", false, "SEX");
        public final static Property Rating = new Property(5, Double.class, "rating", false, "RATING");
        public final static Property CarBrand = new Property(6, String.class, "carBrand", false, "CAR_BRAND");
        public final static Property CarNum = new Property(7, String.class, "carNum", false, "CAR_NUM");
        public final static Property OrderCount = new Property(8, Integer.class, "orderCount", false, "ORDER_COUNT");
        public final static Property ChatId = new Property(9, String.class, "chatId", false, "CHAT_ID");
        /**
         * The last property. Ordinal 10 gives bind index 11 and cursor index offset+10.
         */
        public final static Property Phone = new Property(10, String.class, "phone", false, "PHONE");
    }

    public DriverVODao(DaoConfig config) {
        super(config);
    }

    public DriverVODao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the plain CREATE TABLE fails if DRIVER_VO already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRIVER_VO\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"NICK_NAME\" TEXT," +
                "\"REAL_NAME\" TEXT," +
                "\"PORTRAIT\" TEXT," +
                "\"SEX\" INTEGER," +
                "\"RATING\" REAL," +
                "\"CAR_BRAND\" TEXT," +
                "\"CAR_NUM\" TEXT," +
                "\"ORDER_COUNT\" INTEGER," +
                "\"CHAT_ID\" TEXT," +
                "\"PHONE\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRIVER_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DriverVO entity) {
        // Without this call, a reused statement would keep a bound value from an earlier driver in
        // any slot whose field is now null. After clearing, such slots bind as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(2, nickName);
        }

        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(3, realName);
        }

        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(4, portrait);
        }

        Integer sex = entity.getSex();
        if (sex != null) {
            // The Integer is bound through bindLong. readEntity later narrows it with getInt.
            stmt.bindLong(5, sex);
        }

        Double rating = entity.getRating();
        if (rating != null) {
            stmt.bindDouble(6, rating);
        }

        String carBrand = entity.getCarBrand();
        if (carBrand != null) {
            // The car fields take indexes 7 and 8, which pushes orderCount to 9, chatId to 10 and
            // phone to 11.
            stmt.bindString(7, carBrand);
        }

        String carNum = entity.getCarNum();
        if (carNum != null) {
            stmt.bindString(8, carNum);
        }

        Integer orderCount = entity.getOrderCount();
        if (orderCount != null) {
            stmt.bindLong(9, orderCount);
        }

        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(10, chatId);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DriverVO entity) {
        // Wraps the Android statement so that both overloads use the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's slice. NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DriverVO readEntity(Cursor cursor, int offset) {
        DriverVO entity = new DriverVO();
        // Fills the new object through the in-place overload, so the column mapping is kept in one
        // place.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DriverVO entity, int offset) {
        // Fields are read from offset+0 to offset+10. With offset 0, for example, phone comes from
        // cursor index 10. Each isNull check keeps a NULL column as null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNickName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRealName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPortrait(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setRating(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setCarBrand(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCarNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOrderCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setChatId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(DriverVO entity, long rowId) {
        // Writes the inserted row id into the entity. A driver saved with a null id that becomes
        // row 5 then reports getId() as 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DriverVO entity) {
        // A null entity gives a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DriverVO entity) {
        // Reports a key whenever the id is non-null, without checking the table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
