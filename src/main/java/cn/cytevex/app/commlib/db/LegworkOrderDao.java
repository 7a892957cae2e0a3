/*
 * Maps LegworkOrder to the LEGWORK_ORDER SQLite table for greenDAO's AbstractDao, which drives the
 * calls. bindValues fills insert and update statements, readKey and readEntity turn query rows
 * back into objects, and updateKeyAfterInsert copies the new row id into the entity. Three
 * orderings must stay in step: the Properties ordinals, the column order in createTable, and the
 * positions used by bindValues (ordinal plus one) and readEntity (offset plus ordinal). For
 * example, OrderCost has ordinal 8, is bound at parameter 9 and is read at offset + 8.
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
 * DAO for table "LEGWORK_ORDER".
 */
public class LegworkOrderDao extends AbstractDao<LegworkOrder, Long> {

    /**
     * The table name without quotes. createTable and dropTable repeat it inline as a quoted
     * identifier, so a rename must change all three places.
     */
    public static final String TABLENAME = "LEGWORK_ORDER";

    /**
     * Properties of entity LegworkOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is marked as the primary key, mapped to the _id column. Its ordinal 0 is why
         * readKey reads at offset + 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, Long.class, "orderId", false, "ORDER_ID");
        public final static Property OrderWay = new Property(2, Integer.class, "orderWay", false, "ORDER_WAY");
        public final static Property OrderType = new Property(3, Integer.class, "orderType", false, "ORDER_TYPE");
        public final static Property OrderStatus = new Property(4, Integer.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property PaymentStatus = new Property(5, Integer.class, "paymentStatus", false, "PAYMENT_STATUS");
        public final static Property CreatedTime = new Property(6, Long.class, "createdTime", false, "CREATED_TIME");
        public final static Property StartTime = new Property(7, Long.class, "startTime", false, "START_TIME");
        public final static Property OrderCost = new Property(8, Double.class, "orderCost", false, "ORDER_COST");
        public final static Property PayActualFee = new Property(9, Double.class, "payActualFee", false, "PAY_ACTUAL_FEE");
        public final static Property TipsFee = new Property(10, Double.class, "tipsFee", false, "TIPS_FEE");
        public final static Property TipFeeUsableWaiting = new Property(11, Integer.class, "tipFeeUsableWaiting", false, "TIP_FEE_USABLE_WAITING");
        public final static Property CityName = new Property(12, String.class, "cityName", false, "CITY_NAME");
        public final static Property Remark = new Property(13, String.class, "remark", false, "REMARK");
        public final static Property CustomerName = new Property(14, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property CustomerPhone = new Property(15, String.class, "customerPhone", false, "CUSTOMER_PHONE");
        public final static Property StartCity = new Property(16, String.class, "startCity", false, "START_CITY");
        public final static Property StartDistrict = new Property(17, String.class, "startDistrict", false, "START_DISTRICT");
        public final static Property StartAddress = new Property(18, String.class, "startAddress", false, "START_ADDRESS");
        public final static Property StartAddressLat = new Property(19, Double.class, "startAddressLat", false, "START_ADDRESS_LAT");
        public final static Property StartAddressLng = new Property(20, Double.class, "startAddressLng", false, "START_ADDRESS_LNG");
        public final static Property ReceiverName = new Property(21, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverPhone = new Property(22, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property EndCity = new Property(23, String.class, "endCity", false, "END_CITY");
        public final static Property EndDistrict = new Property(24, String.class, "endDistrict", false, "END_DISTRICT");
        public final static Property EndAddress = new Property(25, String.class, "endAddress", false, "END_ADDRESS");
        public final static Property EndAddressLat = new Property(26, Double.class, "endAddressLat", false, "END_ADDRESS_LAT");
        /**
         * Ordinal 27 is the last one, giving 28 columns in total. bindValues binds it at parameter
         * 28, and readEntity reads it at offset + 27.
         */
        public final static Property EndAddressLng = new Property(27, Double.class, "endAddressLng", false, "END_ADDRESS_LNG");
    }

    /**
     * Builds a DAO without a session; AbstractDao receives only the configuration.
     */
    public LegworkOrderDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to AbstractDao but keeps no copy, unlike MainMenuDao. LegworkOrder has no
     * methods that need a session.
     */
    public LegworkOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS. Running it
        // against a database that already has the table then does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the rowid, so binding NULL
        // there on insert gets a new key assigned. No column is NOT NULL, which matches the boxed
        // fields of LegworkOrder.
        db.execSQL("CREATE TABLE " + constraint + "\"LEGWORK_ORDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"ORDER_ID\" INTEGER," +
                "\"ORDER_WAY\" INTEGER," +
                "\"ORDER_TYPE\" INTEGER," +
                "\"ORDER_STATUS\" INTEGER," +
                "\"PAYMENT_STATUS\" INTEGER," +
                "\"CREATED_TIME\" INTEGER," +
                "\"START_TIME\" INTEGER," +
                "\"ORDER_COST\" REAL," +
                "\"PAY_ACTUAL_FEE\" REAL," +
                "\"TIPS_FEE\" REAL," +
                "\"TIP_FEE_USABLE_WAITING\" INTEGER," +
                "\"CITY_NAME\" TEXT," +
                "\"REMARK\" TEXT," +
                "\"CUSTOMER_NAME\" TEXT," +
                "\"CUSTOMER_PHONE\" TEXT," +
                "\"START_CITY\" TEXT," +
                "\"START_DISTRICT\" TEXT," +
                "\"START_ADDRESS\" TEXT," +
                "\"START_ADDRESS_LAT\" REAL," +
                "\"START_ADDRESS_LNG\" REAL," +
                "\"RECEIVER_NAME\" TEXT," +
                "\"RECEIVER_PHONE\" TEXT," +
                "\"END_CITY\" TEXT," +
                "\"END_DISTRICT\" TEXT," +
                "\"END_ADDRESS\" TEXT," +
                "\"END_ADDRESS_LAT\" REAL," +
                "\"END_ADDRESS_LNG\" REAL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an error. When the table exists,
        // every stored order is deleted.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LEGWORK_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LegworkOrder entity) {
        // The statement object may be reused for several entities. Clearing first resets every
        // parameter to NULL, so a field skipped below because it is null is written as NULL rather
        // than keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }

        Integer orderWay = entity.getOrderWay();
        if (orderWay != null) {
            // Integer fields are widened to long for binding, and readEntity reads them back with
            // getInt.
            stmt.bindLong(3, orderWay);
        }

        Integer orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(4, orderType);
        }

        Integer orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            stmt.bindLong(5, orderStatus);
        }

        Integer paymentStatus = entity.getPaymentStatus();
        if (paymentStatus != null) {
            stmt.bindLong(6, paymentStatus);
        }

        Long createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindLong(7, createdTime);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(8, startTime);
        }

        Double orderCost = entity.getOrderCost();
        if (orderCost != null) {
            // Money values are bound as REAL via bindDouble at parameters 9 to 11.
            stmt.bindDouble(9, orderCost);
        }

        Double payActualFee = entity.getPayActualFee();
        if (payActualFee != null) {
            stmt.bindDouble(10, payActualFee);
        }

        Double tipsFee = entity.getTipsFee();
        if (tipsFee != null) {
            stmt.bindDouble(11, tipsFee);
        }

        Integer tipFeeUsableWaiting = entity.getTipFeeUsableWaiting();
        if (tipFeeUsableWaiting != null) {
            stmt.bindLong(12, tipFeeUsableWaiting);
        }

        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(13, cityName);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(14, remark);
        }

        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(15, customerName);
        }

        String customerPhone = entity.getCustomerPhone();
        if (customerPhone != null) {
            stmt.bindString(16, customerPhone);
        }

        String startCity = entity.getStartCity();
        if (startCity != null) {
            stmt.bindString(17, startCity);
        }

        String startDistrict = entity.getStartDistrict();
        if (startDistrict != null) {
            stmt.bindString(18, startDistrict);
        }

        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            stmt.bindString(19, startAddress);
        }

        Double startAddressLat = entity.getStartAddressLat();
        if (startAddressLat != null) {
            stmt.bindDouble(20, startAddressLat);
        }

        Double startAddressLng = entity.getStartAddressLng();
        if (startAddressLng != null) {
            stmt.bindDouble(21, startAddressLng);
        }

        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(22, receiverName);
        }

        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(23, receiverPhone);
        }

        String endCity = entity.getEndCity();
        if (endCity != null) {
            stmt.bindString(24, endCity);
        }

        String endDistrict = entity.getEndDistrict();
        if (endDistrict != null) {
            stmt.bindString(25, endDistrict);
        }

        String endAddress = entity.getEndAddress();
        if (endAddress != null) {
            stmt.bindString(26, endAddress);
        }

        Double endAddressLat = entity.getEndAddressLat();
        if (endAddressLat != null) {
            stmt.bindDouble(27, endAddressLat);
        }

        Double endAddressLng = entity.getEndAddressLng();
        if (endAddressLng != null) {
            // Parameter 28 is the last placeholder, matching END_ADDRESS_LNG, the 28th column.
            stmt.bindDouble(28, endAddressLng);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LegworkOrder entity) {
        // Wraps the Android statement so both overloads share one binding order. Changes belong
        // only in the DatabaseStatement version.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps a NULL key as null instead of letting getLong return a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LegworkOrder readEntity(Cursor cursor, int offset) {
        // Creates a fresh instance for each row; the three-argument overload then fills every
        // field.
        LegworkOrder entity = new LegworkOrder();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LegworkOrder entity, int offset) {
        // offset is where this entity's columns start in the cursor row, and each column sits at
        // offset plus its Properties ordinal. Every read checks isNull first, so NULL columns
        // become null fields rather than 0 or 0.0.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOrderWay(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setOrderType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setOrderStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPaymentStatus(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCreatedTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setStartTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setOrderCost(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setPayActualFee(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setTipsFee(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setTipFeeUsableWaiting(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCityName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemark(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCustomerName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCustomerPhone(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setStartCity(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStartDistrict(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setStartAddress(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setStartAddressLat(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setStartAddressLng(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setReceiverName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setReceiverPhone(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setEndCity(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setEndDistrict(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setEndAddress(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setEndAddressLat(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setEndAddressLng(cursor.isNull(offset + 27) ? null : cursor.getDouble(offset + 27));
    }

    @Override
    protected final Long updateKeyAfterInsert(LegworkOrder entity, long rowId) {
        // rowId is the SQLite row id of the new row, which equals _id because that column is the
        // INTEGER PRIMARY KEY. Writing it back lets later update or delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LegworkOrder entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LegworkOrder entity) {
        // Expects a non-null entity: unlike getKey, it calls getId without a null check. A true
        // result means the entity already has a row key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements for this entity type.
        return true;
    }

}
