/*
 * Maps WalkOrder to the SQLite table WALK_ORDER through greenDAO's AbstractDao, keyed by the Long
 * in column _id. Saving flows from entity to statement in bindValues and loading flows from cursor
 * to entity in readEntity, while createTable and dropTable manage the schema. The Properties
 * ordinals, the CREATE TABLE column list, the bind indices and the cursor offsets all follow one
 * fixed column order: property ordinal n is bind index n+1 and cursor column offset+n. Adding,
 * removing or reordering a column therefore means changing all four together. Entities passing
 * through attachEntity receive the session that lets their own delete, update, refresh and
 * getBatchList work.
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
 * DAO for table "WALK_ORDER".
 */
public class WalkOrderDao extends AbstractDao<WalkOrder, Long> {

    /**
     * createTable and dropTable spell the same name as literals instead of reading this constant,
     * so a rename must change all three places.
     */
    public static final String TABLENAME = "WALK_ORDER";

    /**
     * Properties of entity WalkOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, primary-key flag true, column _id. The ordinal is the position readEntity
         * reads (offset + 0) and one less than the bind index (1) in bindValues; the two strings
         * are the Java field name and the column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property OrderType = new Property(2, Integer.class, "orderType", false, "ORDER_TYPE");
        public final static Property OrderMode = new Property(3, Integer.class, "orderMode", false, "ORDER_MODE");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property StartAddress = new Property(5, String.class, "startAddress", false, "START_ADDRESS");
        public final static Property StartAddressDetail = new Property(6, String.class, "startAddressDetail", false, "START_ADDRESS_DETAIL");
        public final static Property DestAddress = new Property(7, String.class, "destAddress", false, "DEST_ADDRESS");
        public final static Property DestAddressDetail = new Property(8, String.class, "destAddressDetail", false, "DEST_ADDRESS_DETAIL");
        /**
         * Double properties like this one map to REAL columns, Long and Integer to INTEGER, and
         * String to TEXT, matching the types written in createTable.
         */
        public final static Property StartLatitude = new Property(9, Double.class, "startLatitude", false, "START_LATITUDE");
        public final static Property StartLongtitude = new Property(10, Double.class, "startLongtitude", false, "START_LONGTITUDE");
        public final static Property DestLatitude = new Property(11, Double.class, "destLatitude", false, "DEST_LATITUDE");
        public final static Property DestLongtitude = new Property(12, Double.class, "destLongtitude", false, "DEST_LONGTITUDE");
        public final static Property BussId = new Property(13, Long.class, "bussId", false, "BUSS_ID");
        public final static Property BusinessName = new Property(14, String.class, "businessName", false, "BUSINESS_NAME");
        public final static Property CreateTime = new Property(15, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(16, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property HandleTime = new Property(17, Long.class, "handleTime", false, "HANDLE_TIME");
        public final static Property AppointedTime = new Property(18, Long.class, "appointedTime", false, "APPOINTED_TIME");
        public final static Property WalkerAcceptTime = new Property(19, Long.class, "walkerAcceptTime", false, "WALKER_ACCEPT_TIME");
        public final static Property FreeWaitingTime = new Property(20, Integer.class, "freeWaitingTime", false, "FREE_WAITING_TIME");
        public final static Property WalkerId = new Property(21, Long.class, "walkerId", false, "WALKER_ID");
        public final static Property WalkerChatId = new Property(22, String.class, "walkerChatId", false, "WALKER_CHAT_ID");
        public final static Property WalkerName = new Property(23, String.class, "walkerName", false, "WALKER_NAME");
        public final static Property WalkerPhone = new Property(24, String.class, "walkerPhone", false, "WALKER_PHONE");
        public final static Property WalkerPortrait = new Property(25, String.class, "walkerPortrait", false, "WALKER_PORTRAIT");
        public final static Property WalkerRating = new Property(26, Double.class, "walkerRating", false, "WALKER_RATING");
        public final static Property WalkerBusinessName = new Property(27, String.class, "walkerBusinessName", false, "WALKER_BUSINESS_NAME");
        public final static Property WalkerBusinessIcon = new Property(28, String.class, "walkerBusinessIcon", false, "WALKER_BUSINESS_ICON");
        public final static Property WalkerCarNum = new Property(29, String.class, "walkerCarNum", false, "WALKER_CAR_NUM");
        public final static Property WalkerCarBand = new Property(30, String.class, "walkerCarBand", false, "WALKER_CAR_BAND");
        public final static Property WalkerCarType = new Property(31, String.class, "walkerCarType", false, "WALKER_CAR_TYPE");
        public final static Property WalkerCarColour = new Property(32, String.class, "walkerCarColour", false, "WALKER_CAR_COLOUR");
        public final static Property DistanceCost = new Property(33, Double.class, "distanceCost", false, "DISTANCE_COST");
        public final static Property LoadDistance = new Property(34, Double.class, "loadDistance", false, "LOAD_DISTANCE");
        public final static Property ExceedTime = new Property(35, Double.class, "exceedTime", false, "EXCEED_TIME");
        public final static Property WaitFee = new Property(36, Double.class, "waitFee", false, "WAIT_FEE");
        public final static Property TimeCost = new Property(37, Double.class, "timeCost", false, "TIME_COST");
        public final static Property TimeFee = new Property(38, Double.class, "timeFee", false, "TIME_FEE");
        public final static Property TotalCost = new Property(39, Double.class, "totalCost", false, "TOTAL_COST");
        public final static Property Discount = new Property(40, Double.class, "discount", false, "DISCOUNT");
        public final static Property Payable = new Property(41, Double.class, "payable", false, "PAYABLE");
        public final static Property LoadFee = new Property(42, Double.class, "loadFee", false, "LOAD_FEE");
        public final static Property OtherFee = new Property(43, Double.class, "otherFee", false, "OTHER_FEE");
        public final static Property Deduction = new Property(44, Double.class, "deduction", false, "DEDUCTION");
        public final static Property TaximeterFee = new Property(45, Double.class, "taximeterFee", false, "TAXIMETER_FEE");
        public final static Property DispatchFee = new Property(46, Double.class, "dispatchFee", false, "DISPATCH_FEE");
        public final static Property Penalty = new Property(47, Double.class, "penalty", false, "PENALTY");
        public final static Property EmptyDistanceCost = new Property(48, Double.class, "emptyDistanceCost", false, "EMPTY_DISTANCE_COST");
        public final static Property NightExtraFee = new Property(49, Double.class, "nightExtraFee", false, "NIGHT_EXTRA_FEE");
        public final static Property ValuationType = new Property(50, Integer.class, "valuationType", false, "VALUATION_TYPE");
        public final static Property StartCost = new Property(51, Double.class, "startCost", false, "START_COST");
        public final static Property AdjustDistance = new Property(52, Double.class, "adjustDistance", false, "ADJUST_DISTANCE");
        public final static Property BridgeFee = new Property(53, Double.class, "bridgeFee", false, "BRIDGE_FEE");
        public final static Property ParkingFee = new Property(54, Double.class, "parkingFee", false, "PARKING_FEE");
        public final static Property AnyFee = new Property(55, Double.class, "anyFee", false, "ANY_FEE");
        public final static Property AdditionalFee = new Property(56, Double.class, "additionalFee", false, "ADDITIONAL_FEE");
        public final static Property CompanyDeduction = new Property(57, Double.class, "companyDeduction", false, "COMPANY_DEDUCTION");
        public final static Property PaymentStatus = new Property(58, Integer.class, "paymentStatus", false, "PAYMENT_STATUS");
        public final static Property PaymentMode = new Property(59, Integer.class, "paymentMode", false, "PAYMENT_MODE");
        public final static Property PaymentType = new Property(60, Integer.class, "paymentType", false, "PAYMENT_TYPE");
        public final static Property AcceptMode = new Property(61, Integer.class, "acceptMode", false, "ACCEPT_MODE");
        public final static Property CustomerConfirmTimeout = new Property(62, Integer.class, "customerConfirmTimeout", false, "CUSTOMER_CONFIRM_TIMEOUT");
        public final static Property UserType = new Property(63, Integer.class, "userType", false, "USER_TYPE");
        /**
         * Declared with Boolean.class over an INTEGER column: bindValues writes 1 or 0, and
         * readEntity turns any non-zero value back into true.
         */
        public final static Property ShowTip = new Property(64, Boolean.class, "showTip", false, "SHOW_TIP");
        public final static Property DialogShowed = new Property(65, Boolean.class, "dialogShowed", false, "DIALOG_SHOWED");
        public final static Property FitRadius = new Property(66, Double.class, "fitRadius", false, "FIT_RADIUS");
        public final static Property Rating = new Property(67, Double.class, "rating", false, "RATING");
        public final static Property Reason = new Property(68, String.class, "reason", false, "REASON");
        public final static Property Remark = new Property(69, String.class, "remark", false, "REMARK");
        public final static Property ActualPassengerPhone = new Property(70, String.class, "actualPassengerPhone", false, "ACTUAL_PASSENGER_PHONE");
        public final static Property ActualPassengerName = new Property(71, String.class, "actualPassengerName", false, "ACTUAL_PASSENGER_NAME");
        public final static Property OwnerPhone = new Property(72, String.class, "ownerPhone", false, "OWNER_PHONE");
        public final static Property RecvPhone = new Property(73, String.class, "recvPhone", false, "RECV_PHONE");
        /**
         * Last property, ordinal 74, so the table has 75 columns. bindValues uses indices 1 to 75
         * and readEntity reads offset + 0 through offset + 74.
         */
        public final static Property RecvName = new Property(74, String.class, "recvName", false, "RECV_NAME");
    }

    /**
     * Stays null when the one-argument constructor is used. attachEntity hands it to every entity,
     * so in that case attached orders still have no myDao and their delete, update and refresh
     * throw.
     */
    private DaoSession daoSession;

    /**
     * Builds the DAO without a session; see daoSession for the effect on entities.
     */
    public WalkOrderDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps the session both in the base class and here, because attachEntity needs it to wire
     * each entity.
     */
    public WalkOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "WALK_ORDER", so
        // running it against an existing table does nothing. With false, SQLite rejects the
        // statement when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Properties ordinals. _id is INTEGER PRIMARY KEY, so
        // SQLite assigns a row id when an insert leaves it NULL, and no column has a NOT NULL
        // constraint or default, so each may hold NULL. SHOW_TIP and DIALOG_SHOWED are INTEGER
        // because SQLite has no boolean type, and there is no column for driver, orderFriend or
        // batchList.
        db.execSQL("CREATE TABLE " + constraint + "\"WALK_ORDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TYPE\" INTEGER," +
                "\"ORDER_TYPE\" INTEGER," +
                "\"ORDER_MODE\" INTEGER," +
                "\"STATUS\" INTEGER," +
                "\"START_ADDRESS\" TEXT," +
                "\"START_ADDRESS_DETAIL\" TEXT," +
                "\"DEST_ADDRESS\" TEXT," +
                "\"DEST_ADDRESS_DETAIL\" TEXT," +
                "\"START_LATITUDE\" REAL," +
                "\"START_LONGTITUDE\" REAL," +
                "\"DEST_LATITUDE\" REAL," +
                "\"DEST_LONGTITUDE\" REAL," +
                "\"BUSS_ID\" INTEGER," +
                "\"BUSINESS_NAME\" TEXT," +
                "\"CREATE_TIME\" INTEGER," +
                "\"UPDATE_TIME\" INTEGER," +
                "\"HANDLE_TIME\" INTEGER," +
                "\"APPOINTED_TIME\" INTEGER," +
                "\"WALKER_ACCEPT_TIME\" INTEGER," +
                "\"FREE_WAITING_TIME\" INTEGER," +
                "\"WALKER_ID\" INTEGER," +
                "\"WALKER_CHAT_ID\" TEXT," +
                "\"WALKER_NAME\" TEXT," +
                "\"WALKER_PHONE\" TEXT," +
                "\"WALKER_PORTRAIT\" TEXT," +
                "\"WALKER_RATING\" REAL," +
                "\"WALKER_BUSINESS_NAME\" TEXT," +
                "\"WALKER_BUSINESS_ICON\" TEXT," +
                "\"WALKER_CAR_NUM\" TEXT," +
                "\"WALKER_CAR_BAND\" TEXT," +
                "\"WALKER_CAR_TYPE\" TEXT," +
                "\"WALKER_CAR_COLOUR\" TEXT," +
                "\"DISTANCE_COST\" REAL," +
                "\"LOAD_DISTANCE\" REAL," +
                "\"EXCEED_TIME\" REAL," +
                "\"WAIT_FEE\" REAL," +
                "\"TIME_COST\" REAL," +
                "\"TIME_FEE\" REAL," +
                "\"TOTAL_COST\" REAL," +
                "\"DISCOUNT\" REAL," +
                "\"PAYABLE\" REAL," +
                "\"LOAD_FEE\" REAL," +
                "\"OTHER_FEE\" REAL," +
                "\"DEDUCTION\" REAL," +
                "\"TAXIMETER_FEE\" REAL," +
                "\"DISPATCH_FEE\" REAL," +
                "\"PENALTY\" REAL," +
                "\"EMPTY_DISTANCE_COST\" REAL," +
                "\"NIGHT_EXTRA_FEE\" REAL," +
                "\"VALUATION_TYPE\" INTEGER," +
                "\"START_COST\" REAL," +
                "\"ADJUST_DISTANCE\" REAL," +
                "\"BRIDGE_FEE\" REAL," +
                "\"PARKING_FEE\" REAL," +
                "\"ANY_FEE\" REAL," +
                "\"ADDITIONAL_FEE\" REAL," +
                "\"COMPANY_DEDUCTION\" REAL," +
                "\"PAYMENT_STATUS\" INTEGER," +
                "\"PAYMENT_MODE\" INTEGER," +
                "\"PAYMENT_TYPE\" INTEGER," +
                "\"ACCEPT_MODE\" INTEGER," +
                "\"CUSTOMER_CONFIRM_TIMEOUT\" INTEGER," +
                "\"USER_TYPE\" INTEGER," +
                "\"SHOW_TIP\" INTEGER," +
                "\"DIALOG_SHOWED\" INTEGER," +
                "\"FIT_RADIUS\" REAL," +
                "\"RATING\" REAL," +
                "\"REASON\" TEXT," +
                "\"REMARK\" TEXT," +
                "\"ACTUAL_PASSENGER_PHONE\" TEXT," +
                "\"ACTUAL_PASSENGER_NAME\" TEXT," +
                "\"OWNER_PHONE\" TEXT," +
                "\"RECV_PHONE\" TEXT," +
                "\"RECV_NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Example: with ifExists false this builds DROP TABLE "WALK_ORDER", which fails when the
        // table is missing; true adds IF EXISTS and makes that case a no-op. Every stored order is
        // lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALK_ORDER\"";
        db.execSQL(sql);
    }

    /**
     * Copies the 75 mapped fields into the statement's parameters in column order, skipping each
     * null field so its parameter stays unbound. The method is final, so subclasses cannot change
     * this mapping.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WalkOrder entity) {
        // Clearing first matters when one compiled statement is reused across entities: a field
        // that is null now would otherwise keep the previous entity's value instead of becoming
        // NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, that is NULL, so on insert SQLite picks the next
        // row id, which updateKeyAfterInsert copies back. A non-null id is inserted as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer type = entity.getType();
        if (type != null) {
            // Integer values widen to long for bindLong; SQLite stores them as INTEGER and
            // readEntity narrows them back with getInt, so they round-trip unchanged.
            stmt.bindLong(2, type);
        }

        Integer orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(3, orderType);
        }

        Integer orderMode = entity.getOrderMode();
        if (orderMode != null) {
            stmt.bindLong(4, orderMode);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }

        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            // Strings are bound unchanged, so an empty string is stored as empty TEXT, which is
            // distinct from the NULL a null field gets.
            stmt.bindString(6, startAddress);
        }

        String startAddressDetail = entity.getStartAddressDetail();
        if (startAddressDetail != null) {
            stmt.bindString(7, startAddressDetail);
        }

        String destAddress = entity.getDestAddress();
        if (destAddress != null) {
            stmt.bindString(8, destAddress);
        }

        String destAddressDetail = entity.getDestAddressDetail();
        if (destAddressDetail != null) {
            stmt.bindString(9, destAddressDetail);
        }

        Double startLatitude = entity.getStartLatitude();
        if (startLatitude != null) {
            // Doubles go into REAL columns as they are; a null coordinate leaves the parameter
            // NULL rather than 0.0, so readEntity can restore the null.
            stmt.bindDouble(10, startLatitude);
        }

        Double startLongtitude = entity.getStartLongtitude();
        if (startLongtitude != null) {
            stmt.bindDouble(11, startLongtitude);
        }

        Double destLatitude = entity.getDestLatitude();
        if (destLatitude != null) {
            stmt.bindDouble(12, destLatitude);
        }

        Double destLongtitude = entity.getDestLongtitude();
        if (destLongtitude != null) {
            stmt.bindDouble(13, destLongtitude);
        }

        Long bussId = entity.getBussId();
        if (bussId != null) {
            stmt.bindLong(14, bussId);
        }

        String businessName = entity.getBusinessName();
        if (businessName != null) {
            stmt.bindString(15, businessName);
        }

        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // Long values such as createTime are bound as given and read back with getLong, so the
            // full 64-bit range survives the round trip.
            stmt.bindLong(16, createTime);
        }

        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(17, updateTime);
        }

        Long handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindLong(18, handleTime);
        }

        Long appointedTime = entity.getAppointedTime();
        if (appointedTime != null) {
            stmt.bindLong(19, appointedTime);
        }

        Long walkerAcceptTime = entity.getWalkerAcceptTime();
        if (walkerAcceptTime != null) {
            stmt.bindLong(20, walkerAcceptTime);
        }

        Integer freeWaitingTime = entity.getFreeWaitingTime();
        // Bind index 21 pairs with Property ordinal 20 and cursor offset + 20; every field in this
        // method follows the same plus-one rule.
        if (freeWaitingTime != null) {
            stmt.bindLong(21, freeWaitingTime);
        }

        Long walkerId = entity.getWalkerId();
        if (walkerId != null) {
            stmt.bindLong(22, walkerId);
        }

        String walkerChatId = entity.getWalkerChatId();
        if (walkerChatId != null) {
            stmt.bindString(23, walkerChatId);
        }

        String walkerName = entity.getWalkerName();
        if (walkerName != null) {
            stmt.bindString(24, walkerName);
        }

        String walkerPhone = entity.getWalkerPhone();
        if (walkerPhone != null) {
            stmt.bindString(25, walkerPhone);
        }

        String walkerPortrait = entity.getWalkerPortrait();
        if (walkerPortrait != null) {
            stmt.bindString(26, walkerPortrait);
        }

        Double walkerRating = entity.getWalkerRating();
        if (walkerRating != null) {
            stmt.bindDouble(27, walkerRating);
        }

        String walkerBusinessName = entity.getWalkerBusinessName();
        if (walkerBusinessName != null) {
            stmt.bindString(28, walkerBusinessName);
        }

        String walkerBusinessIcon = entity.getWalkerBusinessIcon();
        if (walkerBusinessIcon != null) {
            stmt.bindString(29, walkerBusinessIcon);
        }

        String walkerCarNum = entity.getWalkerCarNum();
        if (walkerCarNum != null) {
            stmt.bindString(30, walkerCarNum);
        }

        String walkerCarBand = entity.getWalkerCarBand();
        if (walkerCarBand != null) {
            stmt.bindString(31, walkerCarBand);
        }

        String walkerCarType = entity.getWalkerCarType();
        if (walkerCarType != null) {
            stmt.bindString(32, walkerCarType);
        }

        String walkerCarColour = entity.getWalkerCarColour();
        if (walkerCarColour != null) {
            stmt.bindString(33, walkerCarColour);
        }

        Double distanceCost = entity.getDistanceCost();
        if (distanceCost != null) {
            stmt.bindDouble(34, distanceCost);
        }

        Double loadDistance = entity.getLoadDistance();
        if (loadDistance != null) {
            stmt.bindDouble(35, loadDistance);
        }

        Double exceedTime = entity.getExceedTime();
        if (exceedTime != null) {
            stmt.bindDouble(36, exceedTime);
        }

        Double waitFee = entity.getWaitFee();
        if (waitFee != null) {
            stmt.bindDouble(37, waitFee);
        }

        Double timeCost = entity.getTimeCost();
        if (timeCost != null) {
            stmt.bindDouble(38, timeCost);
        }

        Double timeFee = entity.getTimeFee();
        if (timeFee != null) {
            stmt.bindDouble(39, timeFee);
        }

        Double totalCost = entity.getTotalCost();
        if (totalCost != null) {
            stmt.bindDouble(40, totalCost);
        }

        Double discount = entity.getDiscount();
        if (discount != null) {
            stmt.bindDouble(41, discount);
        }

        Double payable = entity.getPayable();
        if (payable != null) {
            stmt.bindDouble(42, payable);
        }

        Double loadFee = entity.getLoadFee();
        if (loadFee != null) {
            stmt.bindDouble(43, loadFee);
        }

        Double otherFee = entity.getOtherFee();
        if (otherFee != null) {
            stmt.bindDouble(44, otherFee);
        }

        Double deduction = entity.getDeduction();
        if (deduction != null) {
            stmt.bindDouble(45, deduction);
        }

        Double taximeterFee = entity.getTaximeterFee();
        if (taximeterFee != null) {
            stmt.bindDouble(46, taximeterFee);
        }

        Double dispatchFee = entity.getDispatchFee();
        if (dispatchFee != null) {
            stmt.bindDouble(47, dispatchFee);
        }

        Double penalty = entity.getPenalty();
        if (penalty != null) {
            stmt.bindDouble(48, penalty);
        }

        Double emptyDistanceCost = entity.getEmptyDistanceCost();
        if (emptyDistanceCost != null) {
            stmt.bindDouble(49, emptyDistanceCost);
        }

        Double nightExtraFee = entity.getNightExtraFee();
        if (nightExtraFee != null) {
            stmt.bindDouble(50, nightExtraFee);
        }

        Integer valuationType = entity.getValuationType();
        if (valuationType != null) {
            stmt.bindLong(51, valuationType);
        }

        Double startCost = entity.getStartCost();
        if (startCost != null) {
            stmt.bindDouble(52, startCost);
        }

        Double adjustDistance = entity.getAdjustDistance();
        if (adjustDistance != null) {
            stmt.bindDouble(53, adjustDistance);
        }

        Double bridgeFee = entity.getBridgeFee();
        if (bridgeFee != null) {
            stmt.bindDouble(54, bridgeFee);
        }

        Double parkingFee = entity.getParkingFee();
        if (parkingFee != null) {
            stmt.bindDouble(55, parkingFee);
        }

        Double anyFee = entity.getAnyFee();
        if (anyFee != null) {
            stmt.bindDouble(56, anyFee);
        }

        Double additionalFee = entity.getAdditionalFee();
        if (additionalFee != null) {
            stmt.bindDouble(57, additionalFee);
        }

        Double companyDeduction = entity.getCompanyDeduction();
        if (companyDeduction != null) {
            stmt.bindDouble(58, companyDeduction);
        }

        Integer paymentStatus = entity.getPaymentStatus();
        if (paymentStatus != null) {
            stmt.bindLong(59, paymentStatus);
        }

        Integer paymentMode = entity.getPaymentMode();
        if (paymentMode != null) {
            stmt.bindLong(60, paymentMode);
        }

        Integer paymentType = entity.getPaymentType();
        if (paymentType != null) {
            stmt.bindLong(61, paymentType);
        }

        Integer acceptMode = entity.getAcceptMode();
        if (acceptMode != null) {
            stmt.bindLong(62, acceptMode);
        }

        Integer customerConfirmTimeout = entity.getCustomerConfirmTimeout();
        if (customerConfirmTimeout != null) {
            stmt.bindLong(63, customerConfirmTimeout);
        }

        Integer userType = entity.getUserType();
        if (userType != null) {
            stmt.bindLong(64, userType);
        }

        Boolean showTip = entity.getShowTip();
        if (showTip != null) {
            // The Boolean becomes 1L or 0L because SQLite has no boolean storage class; a null
            // showTip stays NULL.
            stmt.bindLong(65, showTip ? 1L : 0L);
        }

        Boolean dialogShowed = entity.getDialogShowed();
        if (dialogShowed != null) {
            // dialogShowed uses the same 1L or 0L encoding as showTip, here at index 66 for column
            // DIALOG_SHOWED.
            stmt.bindLong(66, dialogShowed ? 1L : 0L);
        }

        Double fitRadius = entity.getFitRadius();
        if (fitRadius != null) {
            stmt.bindDouble(67, fitRadius);
        }

        Double rating = entity.getRating();
        if (rating != null) {
            stmt.bindDouble(68, rating);
        }

        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(69, reason);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(70, remark);
        }

        String actualPassengerPhone = entity.getActualPassengerPhone();
        if (actualPassengerPhone != null) {
            stmt.bindString(71, actualPassengerPhone);
        }

        String actualPassengerName = entity.getActualPassengerName();
        if (actualPassengerName != null) {
            stmt.bindString(72, actualPassengerName);
        }

        String ownerPhone = entity.getOwnerPhone();
        if (ownerPhone != null) {
            stmt.bindString(73, ownerPhone);
        }

        String recvPhone = entity.getRecvPhone();
        if (recvPhone != null) {
            stmt.bindString(74, recvPhone);
        }

        String recvName = entity.getRecvName();
        if (recvName != null) {
            // Index 75 is the last parameter and matches RECV_NAME, the final column in
            // createTable.
            stmt.bindString(75, recvName);
        }
    }

    /**
     * Adapter for callers holding a raw Android SQLiteStatement: it wraps the statement and reuses
     * the binding above, so both paths bind identically.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WalkOrder entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Runs after the base class's own attach step and gives the order this DAO's session, which in
     * turn sets the order's myDao through __setDaoSession.
     */
    @Override
    protected final void attachEntity(WalkOrder entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * Reads only the key column at offset + 0; the isNull check makes a NULL key come back as null
     * instead of a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds an order with the no-argument constructor and fills it from the row. The new order
     * has no session of its own until attachEntity runs.
     */
    @Override
    public WalkOrder readEntity(Cursor cursor, int offset) {
        WalkOrder entity = new WalkOrder();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Overwrites every mapped field of an existing order from the row whose first column sits at
     * offset. For example, with offset 5 the id comes from column 5 and recvName from column 79.
     * NULL columns set the field to null, so stale values are cleared, while driver, orderFriend,
     * batchList and the session are left untouched.
     */
    @Override
    public void readEntity(Cursor cursor, WalkOrder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Integer fields come back through getInt, matching the bindLong of an Integer in
        // bindValues.
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOrderType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setOrderMode(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        // Only a NULL column sets the field to null, so an empty stored string comes back as an
        // empty string.
        entity.setStartAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartAddressDetail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDestAddress(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDestAddressDetail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // The isNull check before getDouble is what keeps an absent coordinate null instead of
        // turning it into a number.
        entity.setStartLatitude(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setStartLongtitude(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setDestLatitude(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setDestLongtitude(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setBussId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setBusinessName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCreateTime(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setUpdateTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setHandleTime(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setAppointedTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setWalkerAcceptTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setFreeWaitingTime(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setWalkerId(cursor.isNull(offset + 21) ? null : cursor.getLong(offset + 21));
        entity.setWalkerChatId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setWalkerName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setWalkerPhone(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setWalkerPortrait(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setWalkerRating(cursor.isNull(offset + 26) ? null : cursor.getDouble(offset + 26));
        entity.setWalkerBusinessName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setWalkerBusinessIcon(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setWalkerCarNum(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setWalkerCarBand(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setWalkerCarType(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setWalkerCarColour(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setDistanceCost(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setLoadDistance(cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34));
        entity.setExceedTime(cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35));
        entity.setWaitFee(cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36));
        entity.setTimeCost(cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37));
        entity.setTimeFee(cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38));
        entity.setTotalCost(cursor.isNull(offset + 39) ? null : cursor.getDouble(offset + 39));
        entity.setDiscount(cursor.isNull(offset + 40) ? null : cursor.getDouble(offset + 40));
        entity.setPayable(cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41));
        entity.setLoadFee(cursor.isNull(offset + 42) ? null : cursor.getDouble(offset + 42));
        entity.setOtherFee(cursor.isNull(offset + 43) ? null : cursor.getDouble(offset + 43));
        entity.setDeduction(cursor.isNull(offset + 44) ? null : cursor.getDouble(offset + 44));
        entity.setTaximeterFee(cursor.isNull(offset + 45) ? null : cursor.getDouble(offset + 45));
        entity.setDispatchFee(cursor.isNull(offset + 46) ? null : cursor.getDouble(offset + 46));
        entity.setPenalty(cursor.isNull(offset + 47) ? null : cursor.getDouble(offset + 47));
        entity.setEmptyDistanceCost(cursor.isNull(offset + 48) ? null : cursor.getDouble(offset + 48));
        entity.setNightExtraFee(cursor.isNull(offset + 49) ? null : cursor.getDouble(offset + 49));
        entity.setValuationType(cursor.isNull(offset + 50) ? null : cursor.getInt(offset + 50));
        entity.setStartCost(cursor.isNull(offset + 51) ? null : cursor.getDouble(offset + 51));
        entity.setAdjustDistance(cursor.isNull(offset + 52) ? null : cursor.getDouble(offset + 52));
        entity.setBridgeFee(cursor.isNull(offset + 53) ? null : cursor.getDouble(offset + 53));
        entity.setParkingFee(cursor.isNull(offset + 54) ? null : cursor.getDouble(offset + 54));
        entity.setAnyFee(cursor.isNull(offset + 55) ? null : cursor.getDouble(offset + 55));
        entity.setAdditionalFee(cursor.isNull(offset + 56) ? null : cursor.getDouble(offset + 56));
        entity.setCompanyDeduction(cursor.isNull(offset + 57) ? null : cursor.getDouble(offset + 57));
        entity.setPaymentStatus(cursor.isNull(offset + 58) ? null : cursor.getInt(offset + 58));
        entity.setPaymentMode(cursor.isNull(offset + 59) ? null : cursor.getInt(offset + 59));
        entity.setPaymentType(cursor.isNull(offset + 60) ? null : cursor.getInt(offset + 60));
        entity.setAcceptMode(cursor.isNull(offset + 61) ? null : cursor.getInt(offset + 61));
        entity.setCustomerConfirmTimeout(cursor.isNull(offset + 62) ? null : cursor.getInt(offset + 62));
        entity.setUserType(cursor.isNull(offset + 63) ? null : cursor.getInt(offset + 63));
        // Any non-zero stored value reads as true, so 1 and 2 both give true; only 0 gives false.
        entity.setShowTip(cursor.isNull(offset + 64) ? null : cursor.getShort(offset + 64) != 0);
        entity.setDialogShowed(cursor.isNull(offset + 65) ? null : cursor.getShort(offset + 65) != 0);
        entity.setFitRadius(cursor.isNull(offset + 66) ? null : cursor.getDouble(offset + 66));
        entity.setRating(cursor.isNull(offset + 67) ? null : cursor.getDouble(offset + 67));
        entity.setReason(cursor.isNull(offset + 68) ? null : cursor.getString(offset + 68));
        entity.setRemark(cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69));
        entity.setActualPassengerPhone(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setActualPassengerName(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setOwnerPhone(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setRecvPhone(cursor.isNull(offset + 73) ? null : cursor.getString(offset + 73));
        // offset + 74 is the final column, matching RECV_NAME at bind index 75.
        entity.setRecvName(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
    }

    /**
     * Receives the row id SQLite reported for the insert, stores it as the order's id and returns
     * it as the key. For example, an insert with id null that lands on row 42 leaves getId() equal
     * to 42.
     */
    @Override
    protected final Long updateKeyAfterInsert(WalkOrder entity, long rowId) {
        // Overwrites whatever id the order held, so the entity and the table agree after insert;
        // an explicit id simply gets the same value written back.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null order yields a null key, and so does an order not yet inserted.
     */
    @Override
    public Long getKey(WalkOrder entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this reads entity.getId() directly, so it expects a non-null order. It
     * returns true once an id is set, whether by insert or by the caller.
     */
    @Override
    public boolean hasKey(WalkOrder entity) {
        return entity.getId() != null;
    }

    /**
     * Tells the base class that orders have setters and can be refilled in place, which
     * readEntity(cursor, entity, offset) and WalkOrder.refresh rely on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
