/*
 * Stores SfcOrder objects in the SQLite table SFC_ORDER through greenDAO and reads them back.
 * createTable fixes the column order, Properties numbers the same columns from 0, bindValues fills
 * statement parameters at ordinal + 1, and readEntity reads cursor columns at offset + ordinal;
 * all four must stay in step. The deep-loading path builds one cached SELECT that LEFT JOINs four
 * related tables, then splits each cursor row into the order and its related objects by each DAO's
 * column count. The session-based features rely on the DaoSession given to the two-argument
 * constructor.
 */
package cn.cytevex.app.commlib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

/** 
 * DAO for table "SFC_ORDER".
*/
public class SfcOrderDao extends AbstractDao<SfcOrder, Long> {

    /**
     * Matches the quoted table name written out by hand in createTable, dropTable and the FROM
     * clause of getSelectDeep, so renaming the table means changing all four.
     */
    public static final String TABLENAME = "SFC_ORDER";

    /**
     * Properties of entity SfcOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: readEntity reads it at offset + ordinal and
         * bindValues binds it at ordinal + 1. The true flag marks _id as the primary key, which
         * getPkColumns and loadDeep's WHERE clause use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, Long.class, "orderId", false, "ORDER_ID");
        public final static Property Createtime = new Property(2, Long.class, "createtime", false, "CREATETIME");
        public final static Property Updatetime = new Property(3, Long.class, "updatetime", false, "UPDATETIME");
        /**
         * Double properties map to REAL columns and are written with bindDouble and read with
         * getDouble.
         */
        public final static Property PayAccounts = new Property(4, Double.class, "payAccounts", false, "PAY_ACCOUNTS");
        public final static Property PayActually = new Property(5, Double.class, "payActually", false, "PAY_ACTUALLY");
        public final static Property FixedPrice = new Property(6, Double.class, "fixedPrice", false, "FIXED_PRICE");
        public final static Property PayDiscount = new Property(7, Double.class, "payDiscount", false, "PAY_DISCOUNT");
        public final static Property Fee = new Property(8, Double.class, "fee", false, "FEE");
        public final static Property Deduction = new Property(9, Double.class, "deduction", false, "DEDUCTION");
        public final static Property PayThird = new Property(10, Double.class, "payThird", false, "PAY_THIRD");
        /**
         * Integer properties share SQLite's INTEGER type with the Long ones; they are written
         * through bindLong by widening and read back with getInt.
         */
        public final static Property OrderStatus = new Property(11, Integer.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property DistanceDiff = new Property(12, Double.class, "distanceDiff", false, "DISTANCE_DIFF");
        public final static Property CustomerEvaDriver = new Property(13, Double.class, "customerEvaDriver", false, "CUSTOMER_EVA_DRIVER");
        public final static Property DriverEvaCustomer = new Property(14, Double.class, "driverEvaCustomer", false, "DRIVER_EVA_CUSTOMER");
        public final static Property CustomerEvaStatus = new Property(15, Integer.class, "customerEvaStatus", false, "CUSTOMER_EVA_STATUS");
        public final static Property DriverEvaStatus = new Property(16, Integer.class, "driverEvaStatus", false, "DRIVER_EVA_STATUS");
        public final static Property DriverId = new Property(17, Long.class, "driverId", false, "DRIVER_ID");
        public final static Property CustomerId = new Property(18, Long.class, "customerId", false, "CUSTOMER_ID");
        public final static Property CustomerLineId = new Property(19, Long.class, "customerLineId", false, "CUSTOMER_LINE_ID");
        public final static Property DriverLineId = new Property(20, Long.class, "driverLineId", false, "DRIVER_LINE_ID");
    }

    /**
     * Set only by the two-argument constructor; attachEntity hands it to every attached entity,
     * and each deep-loading method calls it to reach the related DAOs.
     */
    private DaoSession daoSession;


    /**
     * Leaves daoSession null, so entities attached through this DAO get a null session and the
     * deep-loading methods have no related DAOs to call.
     */
    public SfcOrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session is passed to the superclass and also kept here, because the deep-loading code
     * needs the concrete DaoSession getters for the related DAOs.
     */
    public SfcOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid alias, so a row inserted
        // with a NULL id gets a generated value, which updateKeyAfterInsert copies back into the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"SFC_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ORDER_ID\" INTEGER," + // 1: orderId
                "\"CREATETIME\" INTEGER," + // 2: createtime
                "\"UPDATETIME\" INTEGER," + // 3: updatetime
                "\"PAY_ACCOUNTS\" REAL," + // 4: payAccounts
                "\"PAY_ACTUALLY\" REAL," + // 5: payActually
                "\"FIXED_PRICE\" REAL," + // 6: fixedPrice
                "\"PAY_DISCOUNT\" REAL," + // 7: payDiscount
                "\"FEE\" REAL," + // 8: fee
                "\"DEDUCTION\" REAL," + // 9: deduction
                "\"PAY_THIRD\" REAL," + // 10: payThird
                "\"ORDER_STATUS\" INTEGER," + // 11: orderStatus
                "\"DISTANCE_DIFF\" REAL," + // 12: distanceDiff
                "\"CUSTOMER_EVA_DRIVER\" REAL," + // 13: customerEvaDriver
                "\"DRIVER_EVA_CUSTOMER\" REAL," + // 14: driverEvaCustomer
                "\"CUSTOMER_EVA_STATUS\" INTEGER," + // 15: customerEvaStatus
                "\"DRIVER_EVA_STATUS\" INTEGER," + // 16: driverEvaStatus
                "\"DRIVER_ID\" INTEGER," + // 17: driverId
                "\"CUSTOMER_ID\" INTEGER," + // 18: customerId
                "\"CUSTOMER_LINE_ID\" INTEGER," + // 19: customerLineId
                "\"DRIVER_LINE_ID\" INTEGER);"); // 20: driverLineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error instead of being
        // skipped.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SFC_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SfcOrder entity) {
        // Clearing first matters because a null field is skipped, not bound; without the clear, a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, which SQLite treats as NULL, so an insert then
        // receives a new rowid.
        Long id = entity.getId();
        if (id != null) {
            // Parameters are 1-based: id has ordinal 0 and binds at index 1, and each later field
            // follows the same rule, ending with driverLineId (ordinal 20) at 21.
            stmt.bindLong(1, id);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(3, createtime);
        }
 
        Long updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(4, updatetime);
        }
 
        Double payAccounts = entity.getPayAccounts();
        if (payAccounts != null) {
            stmt.bindDouble(5, payAccounts);
        }
 
        Double payActually = entity.getPayActually();
        if (payActually != null) {
            stmt.bindDouble(6, payActually);
        }
 
        Double fixedPrice = entity.getFixedPrice();
        if (fixedPrice != null) {
            stmt.bindDouble(7, fixedPrice);
        }
 
        Double payDiscount = entity.getPayDiscount();
        if (payDiscount != null) {
            stmt.bindDouble(8, payDiscount);
        }
 
        Double fee = entity.getFee();
        if (fee != null) {
            stmt.bindDouble(9, fee);
        }
 
        Double deduction = entity.getDeduction();
        if (deduction != null) {
            stmt.bindDouble(10, deduction);
        }
 
        Double payThird = entity.getPayThird();
        if (payThird != null) {
            stmt.bindDouble(11, payThird);
        }
 
        Integer orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            // The Integer is widened to long here; readEntity reverses this with getInt on column
            // offset + 11.
            stmt.bindLong(12, orderStatus);
        }
 
        Double distanceDiff = entity.getDistanceDiff();
        if (distanceDiff != null) {
            stmt.bindDouble(13, distanceDiff);
        }
 
        Double customerEvaDriver = entity.getCustomerEvaDriver();
        if (customerEvaDriver != null) {
            stmt.bindDouble(14, customerEvaDriver);
        }
 
        Double driverEvaCustomer = entity.getDriverEvaCustomer();
        if (driverEvaCustomer != null) {
            stmt.bindDouble(15, driverEvaCustomer);
        }
 
        Integer customerEvaStatus = entity.getCustomerEvaStatus();
        if (customerEvaStatus != null) {
            stmt.bindLong(16, customerEvaStatus);
        }
 
        Integer driverEvaStatus = entity.getDriverEvaStatus();
        if (driverEvaStatus != null) {
            stmt.bindLong(17, driverEvaStatus);
        }
 
        Long driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindLong(18, driverId);
        }
 
        Long customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindLong(19, customerId);
        }
 
        Long customerLineId = entity.getCustomerLineId();
        if (customerLineId != null) {
            stmt.bindLong(20, customerLineId);
        }
 
        Long driverLineId = entity.getDriverLineId();
        if (driverLineId != null) {
            // Index 21 is the last parameter, matching the 21 columns declared in createTable.
            stmt.bindLong(21, driverLineId);
        }
    }

    /**
     * Mirrors the DatabaseStatement version above for the platform SQLiteStatement type; an added
     * or reordered column must change both overloads identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SfcOrder entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(2, orderId);
        }
 
        Long createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindLong(3, createtime);
        }
 
        Long updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(4, updatetime);
        }
 
        Double payAccounts = entity.getPayAccounts();
        if (payAccounts != null) {
            stmt.bindDouble(5, payAccounts);
        }
 
        Double payActually = entity.getPayActually();
        if (payActually != null) {
            stmt.bindDouble(6, payActually);
        }
 
        Double fixedPrice = entity.getFixedPrice();
        if (fixedPrice != null) {
            stmt.bindDouble(7, fixedPrice);
        }
 
        Double payDiscount = entity.getPayDiscount();
        if (payDiscount != null) {
            stmt.bindDouble(8, payDiscount);
        }
 
        Double fee = entity.getFee();
        if (fee != null) {
            stmt.bindDouble(9, fee);
        }
 
        Double deduction = entity.getDeduction();
        if (deduction != null) {
            stmt.bindDouble(10, deduction);
        }
 
        Double payThird = entity.getPayThird();
        if (payThird != null) {
            stmt.bindDouble(11, payThird);
        }
 
        Integer orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            stmt.bindLong(12, orderStatus);
        }
 
        Double distanceDiff = entity.getDistanceDiff();
        if (distanceDiff != null) {
            stmt.bindDouble(13, distanceDiff);
        }
 
        Double customerEvaDriver = entity.getCustomerEvaDriver();
        if (customerEvaDriver != null) {
            stmt.bindDouble(14, customerEvaDriver);
        }
 
        Double driverEvaCustomer = entity.getDriverEvaCustomer();
        if (driverEvaCustomer != null) {
            stmt.bindDouble(15, driverEvaCustomer);
        }
 
        Integer customerEvaStatus = entity.getCustomerEvaStatus();
        if (customerEvaStatus != null) {
            stmt.bindLong(16, customerEvaStatus);
        }
 
        Integer driverEvaStatus = entity.getDriverEvaStatus();
        if (driverEvaStatus != null) {
            stmt.bindLong(17, driverEvaStatus);
        }
 
        Long driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindLong(18, driverId);
        }
 
        Long customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindLong(19, customerId);
        }
 
        Long customerLineId = entity.getCustomerLineId();
        if (customerLineId != null) {
            stmt.bindLong(20, customerLineId);
        }
 
        Long driverLineId = entity.getDriverLineId();
        if (driverLineId != null) {
            stmt.bindLong(21, driverLineId);
        }
    }

    @Override
    protected final void attachEntity(SfcOrder entity) {
        // The superclass first registers the entity as the framework requires, then the entity is
        // given the session it needs for its own session-backed operations.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of the entity's block, so a non-zero offset reads the id of an order
        // that starts later in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public SfcOrder readEntity(Cursor cursor, int offset) {
        // Arguments follow the SfcOrder constructor's order, which equals the column order. Each
        // column is checked with isNull first, because getLong and getDouble would turn NULL into
        // 0 instead of null.
        SfcOrder entity = new SfcOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // createtime
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // updatetime
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // payAccounts
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // payActually
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // fixedPrice
            cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7), // payDiscount
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // fee
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // deduction
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // payThird
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // orderStatus
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // distanceDiff
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // customerEvaDriver
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // driverEvaCustomer
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // customerEvaStatus
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // driverEvaStatus
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // driverId
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // customerId
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // customerLineId
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20) // driverLineId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SfcOrder entity, int offset) {
        // Overwrites every field of an existing instance in place instead of allocating one, using
        // the same offset + ordinal positions as the constructor-based version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCreatetime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUpdatetime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setPayAccounts(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setPayActually(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setFixedPrice(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setPayDiscount(cursor.isNull(offset + 7) ? null : cursor.getDouble(offset + 7));
        entity.setFee(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.setDeduction(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setPayThird(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setOrderStatus(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDistanceDiff(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setCustomerEvaDriver(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setDriverEvaCustomer(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setCustomerEvaStatus(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDriverEvaStatus(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setDriverId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setCustomerId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setCustomerLineId(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setDriverLineId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SfcOrder entity, long rowId) {
        // rowId is the value SQLite assigned on insert; it is stored in the entity so later
        // updates and deletes can find the row by its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SfcOrder entity) {
        // Returns null both for a null entity and for an entity not yet inserted, so callers
        // cannot tell those two cases apart from the result.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SfcOrder entity) {
        // Unlike getKey, this method does not check the entity for null before reading its id.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the framework update already-attached instances in place through the
        // in-place readEntity when rows are reloaded.
        return true;
    }
    
    /**
     * Caches the deep SELECT prefix; it is built once on first use and reused by loadDeep and
     * queryDeep.
     */
    private String selectDeep;
    
    protected String getSelectDeep() {
        // The string depends only on each DAO's column list, so it does not change after the first
        // build.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // The select list order, T then T0 to T3, is the order loadCurrentDeep uses to advance
            // its offset; reordering these blocks without matching the offsets would fill objects
            // from the wrong columns.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDriverVODao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getCustomerVODao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getSfcCustomerLineDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getSfcDriverLineDao().getAllColumns());
            builder.append(" FROM SFC_ORDER T");
            // LEFT JOIN keeps orders whose foreign key is null or has no matching row; the related
            // columns for that order then come back as NULL.
            builder.append(" LEFT JOIN DRIVER_VO T0 ON T.\"DRIVER_ID\"=T0.\"_id\"");
            builder.append(" LEFT JOIN CUSTOMER_VO T1 ON T.\"CUSTOMER_ID\"=T1.\"_id\"");
            builder.append(" LEFT JOIN SFC_CUSTOMER_LINE T2 ON T.\"CUSTOMER_LINE_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN SFC_DRIVER_LINE T3 ON T.\"DRIVER_LINE_ID\"=T3.\"_id\"");
            // The trailing space lets callers append "WHERE ..." or another clause straight after
            // the prefix.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected SfcOrder loadCurrentDeep(Cursor cursor, boolean lock) {
        // The order's own columns start at 0, and the lock flag controls whether the identity
        // scope is locked for this single read.
        SfcOrder entity = loadCurrent(cursor, 0, lock);
        // The order block is 21 columns wide, so the DriverVO block starts at 21; if DriverVO had
        // n columns, the CustomerVO block would start at 21 + n.
        int offset = getAllColumns().length;

        // Each related object is read by its own DAO at the current offset, so that DAO's
        // readEntity positions line up with the select list.
        DriverVO driverVO = loadCurrentOther(daoSession.getDriverVODao(), cursor, offset);
        entity.setDriverVO(driverVO);
        offset += daoSession.getDriverVODao().getAllColumns().length;

        CustomerVO customerVO = loadCurrentOther(daoSession.getCustomerVODao(), cursor, offset);
        entity.setCustomerVO(customerVO);
        offset += daoSession.getCustomerVODao().getAllColumns().length;

        SfcCustomerLine sfcCustomerLine = loadCurrentOther(daoSession.getSfcCustomerLineDao(), cursor, offset);
        entity.setSfcCustomerLine(sfcCustomerLine);
        offset += daoSession.getSfcCustomerLineDao().getAllColumns().length;

        // This is the last block, so the offset does not need to move past it.
        SfcDriverLine sfcDriverLine = loadCurrentOther(daoSession.getSfcDriverLineDao(), cursor, offset);
        entity.setSfcDriverLine(sfcDriverLine);

        return entity;    
    }

    public SfcOrder loadDeep(Long key) {
        // The single-value WHERE built below only works with exactly one primary key column.
        assertSinglePk();
        // A null key returns null before any query runs.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds a T-qualified equality on the key column with a ? placeholder, which keyArray
        // fills; the alias is needed because the joined tables also have an _id column.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row for the key is treated as broken data and
            // raises IllegalStateException with the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single read is not inside a batch lock like the one in
            // loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed in finally, so it is released on the null return and on the
            // exception too.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new SfcOrder objects. */
    public List<SfcOrder> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized from the cursor's row count; an empty cursor makes moveToFirst false
        // and returns an empty list.
        int count = cursor.getCount();
        List<SfcOrder> list = new ArrayList<SfcOrder>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once and sized for the whole batch, which is why each
            // row is loaded with lock false; the unlock in finally runs even if a row fails to
            // load.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor whatever happens, so callers that pass in a cursor must not use it
     * afterwards.
     */
    protected List<SfcOrder> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<SfcOrder> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the select prefix, so it must begin with its own
        // keyword, as in "WHERE T.\"ORDER_STATUS\"=?". Columns should be qualified with T or T0 to
        // T3, because the joined tables share names such as _id.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
