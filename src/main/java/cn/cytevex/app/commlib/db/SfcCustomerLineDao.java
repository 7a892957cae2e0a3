/*
 * Maps SfcCustomerLine objects to rows of the SFC_CUSTOMER_LINE table through greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates, loads and identifies
 * entities. Writing goes through bindValues, which copies each non-null field into a prepared
 * statement at position ordinal + 1. Reading goes through readEntity, which pulls each column at
 * offset + ordinal back into a new or reused entity. The Properties ordinals, the CREATE TABLE
 * column order, the bind positions and the cursor offsets must stay in step, so a new or reordered
 * field has to be changed in all four places together. The _id column is the key, and the DAO
 * writes it back into the entity after an insert.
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
 * DAO for table "SFC_CUSTOMER_LINE".
 */
public class SfcCustomerLineDao extends AbstractDao<SfcCustomerLine, Long> {

    /**
     * Same name as the quoted table name used in createTable and dropTable; the three must agree.
     */
    public static final String TABLENAME = "SFC_CUSTOMER_LINE";

    /**
     * Properties of entity SfcCustomerLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property carries ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position relative to the cursor offset in readEntity. Only
         * Id is flagged as primary key, and it maps to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property CustomerId = new Property(3, Long.class, "customerId", false, "CUSTOMER_ID");
        public final static Property OrderId = new Property(4, Long.class, "orderId", false, "ORDER_ID");
        public final static Property Num = new Property(5, Integer.class, "num", false, "NUM");
        public final static Property Status = new Property(6, Integer.class, "status", false, "STATUS");
        public final static Property Remark = new Property(7, String.class, "remark", false, "REMARK");
        public final static Property StartAddress = new Property(8, String.class, "startAddress", false, "START_ADDRESS");
        public final static Property StartCityName = new Property(9, String.class, "startCityName", false, "START_CITY_NAME");
        public final static Property StartLatitude = new Property(10, Double.class, "startLatitude", false, "START_LATITUDE");
        public final static Property StartLongtitude = new Property(11, Double.class, "startLongtitude", false, "START_LONGTITUDE");
        public final static Property EndAddress = new Property(12, String.class, "endAddress", false, "END_ADDRESS");
        public final static Property EndCityName = new Property(13, String.class, "endCityName", false, "END_CITY_NAME");
        public final static Property EndLatitude = new Property(14, Double.class, "endLatitude", false, "END_LATITUDE");
        public final static Property EndLongtitude = new Property(15, Double.class, "endLongtitude", false, "END_LONGTITUDE");
        public final static Property FixedPrice = new Property(16, Double.class, "fixedPrice", false, "FIXED_PRICE");
        public final static Property TotalPrice = new Property(17, Double.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property Distance = new Property(18, Double.class, "distance", false, "DISTANCE");
    }

    /**
     * Builds the DAO from a DaoConfig alone, with no owning session.
     */
    public SfcCustomerLineDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the owning DaoSession to AbstractDao along with the config.
     */
    public SfcCustomerLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in Properties ordinal order 0 to 18. _id INTEGER PRIMARY KEY is
        // SQLite's rowid alias, so a row inserted without an id still receives one.
        db.execSQL("CREATE TABLE " + constraint + "\"SFC_CUSTOMER_LINE\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"NAME\" TEXT," +
                "\"TIME\" INTEGER," +
                "\"CUSTOMER_ID\" INTEGER," +
                "\"ORDER_ID\" INTEGER," +
                "\"NUM\" INTEGER," +
                "\"STATUS\" INTEGER," +
                "\"REMARK\" TEXT," +
                "\"START_ADDRESS\" TEXT," +
                "\"START_CITY_NAME\" TEXT," +
                "\"START_LATITUDE\" REAL," +
                "\"START_LONGTITUDE\" REAL," +
                "\"END_ADDRESS\" TEXT," +
                "\"END_CITY_NAME\" TEXT," +
                "\"END_LATITUDE\" REAL," +
                "\"END_LONGTITUDE\" REAL," +
                "\"FIXED_PRICE\" REAL," +
                "\"TOTAL_PRICE\" REAL," +
                "\"DISTANCE\" REAL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; either way
        // all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SFC_CUSTOMER_LINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SfcCustomerLine entity) {
        // The statement is reused across entities, and null fields below are skipped rather than
        // bound. Without this clear, a skipped position would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // Bind positions are 1-based, one above the property ordinal: Id (ordinal 0) binds at 1
        // and Distance (ordinal 18) at 19. A null id leaves position 1 as NULL, so on insert
        // SQLite picks the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }

        Long customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindLong(4, customerId);
        }

        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(5, orderId);
        }

        Integer num = entity.getNum();
        // Integer fields are widened to long for binding and read back with getInt.
        if (num != null) {
            stmt.bindLong(6, num);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(7, status);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }

        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            stmt.bindString(9, startAddress);
        }

        String startCityName = entity.getStartCityName();
        if (startCityName != null) {
            stmt.bindString(10, startCityName);
        }

        Double startLatitude = entity.getStartLatitude();
        // Coordinates, prices and distance are bound as REAL; a null value stays NULL in the row
        // rather than becoming 0.0.
        if (startLatitude != null) {
            stmt.bindDouble(11, startLatitude);
        }

        Double startLongtitude = entity.getStartLongtitude();
        if (startLongtitude != null) {
            stmt.bindDouble(12, startLongtitude);
        }

        String endAddress = entity.getEndAddress();
        if (endAddress != null) {
            stmt.bindString(13, endAddress);
        }

        String endCityName = entity.getEndCityName();
        if (endCityName != null) {
            stmt.bindString(14, endCityName);
        }

        Double endLatitude = entity.getEndLatitude();
        if (endLatitude != null) {
            stmt.bindDouble(15, endLatitude);
        }

        Double endLongtitude = entity.getEndLongtitude();
        if (endLongtitude != null) {
            stmt.bindDouble(16, endLongtitude);
        }

        Double fixedPrice = entity.getFixedPrice();
        if (fixedPrice != null) {
            stmt.bindDouble(17, fixedPrice);
        }

        Double totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindDouble(18, totalPrice);
        }

        Double distance = entity.getDistance();
        if (distance != null) {
            stmt.bindDouble(19, distance);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SfcCustomerLine entity) {
        // Wraps the raw Android statement in greenDAO's adapter so both overloads share the one
        // binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's slice of the row; a NULL _id yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SfcCustomerLine readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity, so the
        // column mapping lives in one place.
        SfcCustomerLine entity = new SfcCustomerLine();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SfcCustomerLine entity, int offset) {
        // Each column is read at offset + ordinal; with offset 0, Name comes from column 1 and
        // Distance from column 18. isNull is checked first so that a NULL column becomes a null
        // field rather than a zero value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCustomerId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setOrderId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setNum(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartCityName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStartLatitude(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setStartLongtitude(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setEndAddress(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEndCityName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setEndLatitude(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setEndLongtitude(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setFixedPrice(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setTotalPrice(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setDistance(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
    }

    @Override
    protected final Long updateKeyAfterInsert(SfcCustomerLine entity, long rowId) {
        // After an insert, greenDAO passes the rowid SQLite returned. Because _id aliases the
        // rowid, that value is the key: a rowId of 42 makes getId() return 42, and 42 is also
        // returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SfcCustomerLine entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SfcCustomerLine entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument. It returns
        // true once the entity carries an id, whether set by hand or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities as mutable to AbstractDao, which lets it write new keys
        // back through updateKeyAfterInsert.
        return true;
    }

}
