/*
 * Maps CharterWycOrder objects to the 46-column CHARTER_WYC_ORDER table through greenDAO's
 * AbstractDao. createTable declares the columns in Properties ordinal order, bindValues fills a
 * prepared statement with parameter k + 1 for ordinal k, and readEntity fills an entity from
 * cursor column offset + k. The three must stay in step, because inserting a property in the
 * middle shifts every later ordinal, bind index and read column. Every column is nullable, so each
 * field is bound only when non-null and tested with isNull on read. updateKeyAfterInsert writes
 * the key assigned on insert back into the entity.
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
 * DAO for table "CHARTER_WYC_ORDER".
 */
public class CharterWycOrderDao extends AbstractDao<CharterWycOrder, Long> {

    /**
     * createTable and dropTable spell this name out literally, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "CHARTER_WYC_ORDER";

    /**
     * Properties of entity CharterWycOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary-key property; it maps to _id and supplies this DAO's Long key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property StartAddress = new Property(1, String.class, "startAddress", false, "START_ADDRESS");
        public final static Property StartDetailAddress = new Property(2, String.class, "startDetailAddress", false, "START_DETAIL_ADDRESS");
        public final static Property EndAddress = new Property(3, String.class, "endAddress", false, "END_ADDRESS");
        /**
         * Coordinates are Doubles stored as REAL. StartLongititude uses the same spelling in its
         * property name and in its column START_LONGITITUDE, so queries must use it exactly as
         * written.
         */
        public final static Property StartLatitude = new Property(4, Double.class, "startLatitude", false, "START_LATITUDE");
        public final static Property StartLongititude = new Property(5, Double.class, "startLongititude", false, "START_LONGITITUDE");
        /**
         * BussId and OrderId are nullable Longs here, unlike the primitive long BussId in
         * CarTypeDao, so an order row may lack either one.
         */
        public final static Property BussId = new Property(6, Long.class, "bussId", false, "BUSS_ID");
        public final static Property OrderId = new Property(7, Long.class, "orderId", false, "ORDER_ID");
        /**
         * Status, type, mode and flag properties are Integers, stored as SQLite INTEGER and read
         * back with getInt.
         */
        public final static Property OrderStatus = new Property(8, Integer.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property OrderType = new Property(9, Integer.class, "orderType", false, "ORDER_TYPE");
        public final static Property OrderMode = new Property(10, Integer.class, "orderMode", false, "ORDER_MODE");
        public final static Property PaymentStatus = new Property(11, Integer.class, "paymentStatus", false, "PAYMENT_STATUS");
        /**
         * PaymentMode and PaymentModeSecond are TEXT columns, not integers, unlike the other order
         * fields around them.
         */
        public final static Property PaymentMode = new Property(12, String.class, "paymentMode", false, "PAYMENT_MODE");
        public final static Property PaymentModeSecond = new Property(13, String.class, "paymentModeSecond", false, "PAYMENT_MODE_SECOND");
        public final static Property IsCustomerEvaluate = new Property(14, Integer.class, "isCustomerEvaluate", false, "IS_CUSTOMER_EVALUATE");
        public final static Property CustomerLatitude = new Property(15, Double.class, "customerLatitude", false, "CUSTOMER_LATITUDE");
        public final static Property CustomerLongititude = new Property(16, Double.class, "customerLongititude", false, "CUSTOMER_LONGITITUDE");
        public final static Property LoadDistance = new Property(17, Double.class, "loadDistance", false, "LOAD_DISTANCE");
        public final static Property LoadTime = new Property(18, Double.class, "loadTime", false, "LOAD_TIME");
        public final static Property DistanceExceed = new Property(19, Double.class, "distanceExceed", false, "DISTANCE_EXCEED");
        public final static Property TimeExceed = new Property(20, Double.class, "timeExceed", false, "TIME_EXCEED");
        /**
         * The time properties, ordinals 21 to 30, are Longs stored as INTEGER; nothing in this DAO
         * fixes their unit.
         */
        public final static Property CreateTime = new Property(21, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property AppointTime = new Property(22, Long.class, "appointTime", false, "APPOINT_TIME");
        public final static Property AcceptTime = new Property(23, Long.class, "acceptTime", false, "ACCEPT_TIME");
        public final static Property HandleTime = new Property(24, Long.class, "handleTime", false, "HANDLE_TIME");
        public final static Property ArrivedTime = new Property(25, Long.class, "arrivedTime", false, "ARRIVED_TIME");
        public final static Property StartTime = new Property(26, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(27, Long.class, "endTime", false, "END_TIME");
        public final static Property CancelTime = new Property(28, Long.class, "cancelTime", false, "CANCEL_TIME");
        public final static Property PayTime = new Property(29, Long.class, "payTime", false, "PAY_TIME");
        public final static Property SecondPayTime = new Property(30, Long.class, "secondPayTime", false, "SECOND_PAY_TIME");
        /**
         * The fee properties, ordinals 31 to 43, are Doubles stored as REAL, so amounts are
         * subject to binary floating-point rounding.
         */
        public final static Property TipsFee = new Property(31, Double.class, "tipsFee", false, "TIPS_FEE");
        public final static Property BalanceFee = new Property(32, Double.class, "balanceFee", false, "BALANCE_FEE");
        public final static Property DiscountFee = new Property(33, Double.class, "discountFee", false, "DISCOUNT_FEE");
        public final static Property ThirdPayFee = new Property(34, Double.class, "thirdPayFee", false, "THIRD_PAY_FEE");
        public final static Property TotalFee = new Property(35, Double.class, "totalFee", false, "TOTAL_FEE");
        public final static Property ActualFee = new Property(36, Double.class, "actualFee", false, "ACTUAL_FEE");
        public final static Property StartingFee = new Property(37, Double.class, "startingFee", false, "STARTING_FEE");
        public final static Property DistanceExceedFee = new Property(38, Double.class, "distanceExceedFee", false, "DISTANCE_EXCEED_FEE");
        public final static Property TimeExceedFee = new Property(39, Double.class, "timeExceedFee", false, "TIME_EXCEED_FEE");
        public final static Property ExtraMileFee = new Property(40, Double.class, "extraMileFee", false, "EXTRA_MILE_FEE");
        public final static Property NightFee = new Property(41, Double.class, "nightFee", false, "NIGHT_FEE");
        public final static Property FixedFee = new Property(42, Double.class, "fixedFee", false, "FIXED_FEE");
        public final static Property ExtraFee = new Property(43, Double.class, "extraFee", false, "EXTRA_FEE");
        public final static Property IsCustomerViewFirstPay = new Property(44, Integer.class, "isCustomerViewFirstPay", false, "IS_CUSTOMER_VIEW_FIRST_PAY");
        /**
         * Ordinal 45 is the last one, giving 46 columns in total including _id.
         */
        public final static Property OrderAppointedType = new Property(45, Integer.class, "orderAppointedType", false, "ORDER_APPOINTED_TYPE");
    }

    public CharterWycOrderDao(DaoConfig config) {
        super(config);
    }

    public CharterWycOrderDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; this DAO stores no session and hands none to
        // its entities.
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does not
        // fail on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL and there is no constraint beyond the primary key, so any field
        // may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHARTER_WYC_ORDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"START_ADDRESS\" TEXT," +
                "\"START_DETAIL_ADDRESS\" TEXT," +
                "\"END_ADDRESS\" TEXT," +
                "\"START_LATITUDE\" REAL," +
                "\"START_LONGITITUDE\" REAL," +
                "\"BUSS_ID\" INTEGER," +
                "\"ORDER_ID\" INTEGER," +
                "\"ORDER_STATUS\" INTEGER," +
                "\"ORDER_TYPE\" INTEGER," +
                "\"ORDER_MODE\" INTEGER," +
                "\"PAYMENT_STATUS\" INTEGER," +
                "\"PAYMENT_MODE\" TEXT," +
                "\"PAYMENT_MODE_SECOND\" TEXT," +
                "\"IS_CUSTOMER_EVALUATE\" INTEGER," +
                "\"CUSTOMER_LATITUDE\" REAL," +
                "\"CUSTOMER_LONGITITUDE\" REAL," +
                "\"LOAD_DISTANCE\" REAL," +
                "\"LOAD_TIME\" REAL," +
                "\"DISTANCE_EXCEED\" REAL," +
                "\"TIME_EXCEED\" REAL," +
                "\"CREATE_TIME\" INTEGER," +
                "\"APPOINT_TIME\" INTEGER," +
                "\"ACCEPT_TIME\" INTEGER," +
                "\"HANDLE_TIME\" INTEGER," +
                "\"ARRIVED_TIME\" INTEGER," +
                "\"START_TIME\" INTEGER," +
                "\"END_TIME\" INTEGER," +
                "\"CANCEL_TIME\" INTEGER," +
                "\"PAY_TIME\" INTEGER," +
                "\"SECOND_PAY_TIME\" INTEGER," +
                "\"TIPS_FEE\" REAL," +
                "\"BALANCE_FEE\" REAL," +
                "\"DISCOUNT_FEE\" REAL," +
                "\"THIRD_PAY_FEE\" REAL," +
                "\"TOTAL_FEE\" REAL," +
                "\"ACTUAL_FEE\" REAL," +
                "\"STARTING_FEE\" REAL," +
                "\"DISTANCE_EXCEED_FEE\" REAL," +
                "\"TIME_EXCEED_FEE\" REAL," +
                "\"EXTRA_MILE_FEE\" REAL," +
                "\"NIGHT_FEE\" REAL," +
                "\"FIXED_FEE\" REAL," +
                "\"EXTRA_FEE\" REAL," +
                "\"IS_CUSTOMER_VIEW_FIRST_PAY\" INTEGER," +
                "\"ORDER_APPOINTED_TYPE\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping an absent table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHARTER_WYC_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CharterWycOrder entity) {
        // The clear is required. A null field skips its bind, and without the clear the reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the INTEGER PRIMARY KEY itself
            // on insert.
            stmt.bindLong(1, id);
        }

        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            // Parameter 2 is ordinal 1 plus one, and the same rule gives every index below.
            stmt.bindString(2, startAddress);
        }

        String startDetailAddress = entity.getStartDetailAddress();
        if (startDetailAddress != null) {
            stmt.bindString(3, startDetailAddress);
        }

        String endAddress = entity.getEndAddress();
        if (endAddress != null) {
            stmt.bindString(4, endAddress);
        }

        Double startLatitude = entity.getStartLatitude();
        if (startLatitude != null) {
            // Coordinates bind as doubles into REAL columns at parameters 5 and 6, and again at 16
            // and 17 for the customer position.
            stmt.bindDouble(5, startLatitude);
        }

        Double startLongititude = entity.getStartLongititude();
        if (startLongititude != null) {
            stmt.bindDouble(6, startLongititude);
        }

        Long bussId = entity.getBussId();
        if (bussId != null) {
            // bussId and orderId bind as INTEGER at parameters 7 and 8.
            stmt.bindLong(7, bussId);
        }

        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(8, orderId);
        }

        Integer orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            // Integer values are widened to long for bindLong, and readEntity narrows them back
            // with getInt.
            stmt.bindLong(9, orderStatus);
        }

        Integer orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(10, orderType);
        }

        Integer orderMode = entity.getOrderMode();
        if (orderMode != null) {
            stmt.bindLong(11, orderMode);
        }

        Integer paymentStatus = entity.getPaymentStatus();
        if (paymentStatus != null) {
            stmt.bindLong(12, paymentStatus);
        }

        String paymentMode = entity.getPaymentMode();
        if (paymentMode != null) {
            // The payment mode strings bind into TEXT columns at parameters 13 and 14.
            stmt.bindString(13, paymentMode);
        }

        String paymentModeSecond = entity.getPaymentModeSecond();
        if (paymentModeSecond != null) {
            stmt.bindString(14, paymentModeSecond);
        }

        Integer isCustomerEvaluate = entity.getIsCustomerEvaluate();
        if (isCustomerEvaluate != null) {
            stmt.bindLong(15, isCustomerEvaluate);
        }

        Double customerLatitude = entity.getCustomerLatitude();
        if (customerLatitude != null) {
            stmt.bindDouble(16, customerLatitude);
        }

        Double customerLongititude = entity.getCustomerLongititude();
        if (customerLongititude != null) {
            stmt.bindDouble(17, customerLongititude);
        }

        Double loadDistance = entity.getLoadDistance();
        if (loadDistance != null) {
            // The distance and time measures bind as doubles at parameters 18 to 21.
            stmt.bindDouble(18, loadDistance);
        }

        Double loadTime = entity.getLoadTime();
        if (loadTime != null) {
            stmt.bindDouble(19, loadTime);
        }

        Double distanceExceed = entity.getDistanceExceed();
        if (distanceExceed != null) {
            stmt.bindDouble(20, distanceExceed);
        }

        Double timeExceed = entity.getTimeExceed();
        if (timeExceed != null) {
            stmt.bindDouble(21, timeExceed);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // Time values bind as longs at parameters 22 through 31, matching ordinals 21 through
            // 30.
            stmt.bindLong(22, createTime);
        }

        Long appointTime = entity.getAppointTime();
        if (appointTime != null) {
            stmt.bindLong(23, appointTime);
        }

        Long acceptTime = entity.getAcceptTime();
        if (acceptTime != null) {
            stmt.bindLong(24, acceptTime);
        }

        Long handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindLong(25, handleTime);
        }

        Long arrivedTime = entity.getArrivedTime();
        if (arrivedTime != null) {
            stmt.bindLong(26, arrivedTime);
        }

        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(27, startTime);
        }

        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(28, endTime);
        }

        Long cancelTime = entity.getCancelTime();
        if (cancelTime != null) {
            stmt.bindLong(29, cancelTime);
        }

        Long payTime = entity.getPayTime();
        if (payTime != null) {
            stmt.bindLong(30, payTime);
        }

        Long secondPayTime = entity.getSecondPayTime();
        if (secondPayTime != null) {
            stmt.bindLong(31, secondPayTime);
        }

        Double tipsFee = entity.getTipsFee();
        if (tipsFee != null) {
            // Fee values bind as doubles at parameters 32 through 44, matching ordinals 31 through
            // 43.
            stmt.bindDouble(32, tipsFee);
        }

        Double balanceFee = entity.getBalanceFee();
        if (balanceFee != null) {
            stmt.bindDouble(33, balanceFee);
        }

        Double discountFee = entity.getDiscountFee();
        if (discountFee != null) {
            stmt.bindDouble(34, discountFee);
        }

        Double thirdPayFee = entity.getThirdPayFee();
        if (thirdPayFee != null) {
            stmt.bindDouble(35, thirdPayFee);
        }

        Double totalFee = entity.getTotalFee();
        if (totalFee != null) {
            stmt.bindDouble(36, totalFee);
        }

        Double actualFee = entity.getActualFee();
        if (actualFee != null) {
            stmt.bindDouble(37, actualFee);
        }

        Double startingFee = entity.getStartingFee();
        if (startingFee != null) {
            stmt.bindDouble(38, startingFee);
        }

        Double distanceExceedFee = entity.getDistanceExceedFee();
        if (distanceExceedFee != null) {
            stmt.bindDouble(39, distanceExceedFee);
        }

        Double timeExceedFee = entity.getTimeExceedFee();
        if (timeExceedFee != null) {
            stmt.bindDouble(40, timeExceedFee);
        }

        Double extraMileFee = entity.getExtraMileFee();
        if (extraMileFee != null) {
            stmt.bindDouble(41, extraMileFee);
        }

        Double nightFee = entity.getNightFee();
        if (nightFee != null) {
            stmt.bindDouble(42, nightFee);
        }

        Double fixedFee = entity.getFixedFee();
        if (fixedFee != null) {
            stmt.bindDouble(43, fixedFee);
        }

        Double extraFee = entity.getExtraFee();
        if (extraFee != null) {
            stmt.bindDouble(44, extraFee);
        }

        Integer isCustomerViewFirstPay = entity.getIsCustomerViewFirstPay();
        if (isCustomerViewFirstPay != null) {
            // The two trailing flag fields, at parameters 45 and 46, are Integers widened to long.
            stmt.bindLong(45, isCustomerViewFirstPay);
        }

        Integer orderAppointedType = entity.getOrderAppointedType();
        if (orderAppointedType != null) {
            // The last parameter, 46, is ordinal 45 plus one, so a new property would bind at 47.
            stmt.bindLong(46, orderAppointedType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CharterWycOrder entity) {
        // Wraps the platform statement so the DatabaseStatement overload remains the single
        // binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key at offset + 0; a NULL key column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CharterWycOrder readEntity(Cursor cursor, int offset) {
        CharterWycOrder entity = new CharterWycOrder();
        // New entities and refreshed ones go through the same filling routine.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CharterWycOrder entity, int offset) {
        // Each read uses offset + ordinal. With offset 0, column 0 is _id and column 45 is
        // ORDER_APPOINTED_TYPE, while offset 10 would move them to columns 10 and 55.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // isNull is checked before each typed getter, so a NULL column becomes a null field
        // instead of whatever the getter would return for NULL.
        entity.setStartAddress(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartDetailAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEndAddress(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStartLatitude(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setStartLongititude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setBussId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setOrderId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        // Integer fields are read with getInt, the inverse of the widening bindLong in bindValues.
        entity.setOrderStatus(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setOrderType(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setOrderMode(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPaymentStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setPaymentMode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPaymentModeSecond(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIsCustomerEvaluate(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCustomerLatitude(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setCustomerLongititude(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setLoadDistance(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setLoadTime(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setDistanceExceed(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setTimeExceed(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        // The time columns, offset + 21 to offset + 30, come back as Longs.
        entity.setCreateTime(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setAppointTime(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
        entity.setAcceptTime(cursor.isNull(offset + 23) ? null : cursor.getLong(offset + 23));
        entity.setHandleTime(cursor.isNull(offset + 24) ? null : cursor.getLong(offset + 24));
        entity.setArrivedTime(cursor.isNull(offset + 25) ? null : cursor.getLong(offset + 25));
        entity.setStartTime(cursor.isNull(offset + 26) ? null : cursor.getLong(offset + 26));
        entity.setEndTime(cursor.isNull(offset + 27) ? null : cursor.getLong(offset + 27));
        entity.setCancelTime(cursor.isNull(offset + 28) ? null : cursor.getLong(offset + 28));
        entity.setPayTime(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setSecondPayTime(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        // The fee columns, offset + 31 to offset + 43, come back as Doubles.
        entity.setTipsFee(cursor.isNull(offset + 31) ? null : cursor.getDouble(offset + 31));
        entity.setBalanceFee(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setDiscountFee(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setThirdPayFee(cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34));
        entity.setTotalFee(cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35));
        entity.setActualFee(cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36));
        entity.setStartingFee(cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37));
        entity.setDistanceExceedFee(cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38));
        entity.setTimeExceedFee(cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39));
        entity.setExtraMileFee(cursor.isNull(offset + 40) ? null : cursor.getDouble(offset + 40));
        entity.setNightFee(cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41));
        entity.setFixedFee(cursor.isNull(offset + 42) ? null : cursor.getDouble(offset + 42));
        entity.setExtraFee(cursor.isNull(offset + 43) ? null : cursor.getDouble(offset + 43));
        entity.setIsCustomerViewFirstPay(cursor.isNull(offset + 44) ? null : cursor.getInt(offset + 44));
        // This is the final column at offset + 45, so the cursor must hold at least offset + 46
        // columns.
        entity.setOrderAppointedType(cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45));
    }

    @Override
    protected final Long updateKeyAfterInsert(CharterWycOrder entity, long rowId) {
        // rowId is the id SQLite assigned on insert. Writing it into the entity lets later updates
        // and deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CharterWycOrder entity) {
        // A null entity yields null instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CharterWycOrder entity) {
        // Calls entity.getId() directly, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class reload an existing object in place with
        // readEntity(cursor, entity, offset).
        return true;
    }

}
