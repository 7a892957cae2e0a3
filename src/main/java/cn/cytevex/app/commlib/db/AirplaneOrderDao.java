/*
 * Maps AirplaneOrder objects to and from rows of the AIRPLANE_ORDER SQLite table through
 * greenDAO's AbstractDao base class. Properties gives each of the 101 columns an ordinal. That
 * ordinal ties together the column order in createTable, the 1-based parameter index in both
 * bindValues overloads (ordinal plus one) and the 0-based cursor column that readEntity reads
 * (offset plus ordinal). The base class calls bindValues when writing, readEntity and readKey when
 * loading, and updateKeyAfterInsert to copy the row id SQLite assigns back into the entity. Every
 * column except _id accepts NULL, and null fields are written as SQL NULL and read back as Java
 * null.
 */
package cn.cytevex.app.commlib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AIRPLANE_ORDER".
*/
@SuppressWarnings("all")
public class AirplaneOrderDao extends AbstractDao<AirplaneOrder, Long> {

    /**
     * Holds the table name as a Java constant. createTable and dropTable spell the same name as a
     * quoted literal rather than using this field, so renaming the table means changing the
     * constant and both SQL strings together. Quoting the name in SQL makes SQLite match it
     * exactly as written.
     */
    public static final String TABLENAME = "AIRPLANE_ORDER";

    /**
     * Properties of entity AirplaneOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Describes the primary key: ordinal 0, type Long, entity field id, primary-key flag true
         * and column _id. The ordinal fixes this property's position everywhere else, so id is SQL
         * parameter 1 in bindValues and cursor column offset + 0 in readEntity and readKey.
         * Inserting a new property anywhere but at the end shifts every later ordinal. The bind
         * indices, cursor offsets and CREATE TABLE column order would then all need renumbering to
         * match.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * From here on the ordinals run without gaps, one per column. For any property, its
         * ordinal equals its position in the CREATE TABLE list and its cursor offset. OrderCode at
         * ordinal 1 is therefore parameter 2 when bound and column offset + 1 when read.
         */
        public final static Property OrderCode = new Property(1, String.class, "orderCode", false, "ORDER_CODE");
        public final static Property CustomerId = new Property(2, Long.class, "customerId", false, "CUSTOMER_ID");
        public final static Property CustomerPhone = new Property(3, String.class, "customerPhone", false, "CUSTOMER_PHONE");
        public final static Property DeviceKey = new Property(4, String.class, "deviceKey", false, "DEVICE_KEY");
        public final static Property DriverId = new Property(5, Long.class, "driverId", false, "DRIVER_ID");
        public final static Property DriverPhone = new Property(6, String.class, "driverPhone", false, "DRIVER_PHONE");
        public final static Property CarId = new Property(7, Long.class, "carId", false, "CAR_ID");
        public final static Property FlightNumber = new Property(8, String.class, "flightNumber", false, "FLIGHT_NUMBER");
        public final static Property AirportName = new Property(9, String.class, "airportName", false, "AIRPORT_NAME");
        public final static Property StartAddress = new Property(10, String.class, "startAddress", false, "START_ADDRESS");
        public final static Property EndAddress = new Property(11, String.class, "endAddress", false, "END_ADDRESS");
        /**
         * The start and end coordinates are Double properties stored in REAL columns. A missing
         * coordinate stays null rather than becoming 0.0, because bindValues skips null values and
         * readEntity checks isNull before calling getDouble. Queries built from these Property
         * objects use the column names exactly as given here, for example START_LONGITITUDE.
         */
        public final static Property StartLatitude = new Property(12, Double.class, "startLatitude", false, "START_LATITUDE");
        public final static Property StartLongititude = new Property(13, Double.class, "startLongititude", false, "START_LONGITITUDE");
        public final static Property EndLatitude = new Property(14, Double.class, "endLatitude", false, "END_LATITUDE");
        public final static Property EndLongititude = new Property(15, Double.class, "endLongititude", false, "END_LONGITITUDE");
        public final static Property CityId = new Property(16, Long.class, "cityId", false, "CITY_ID");
        public final static Property CityName = new Property(17, String.class, "cityName", false, "CITY_NAME");
        public final static Property BussId = new Property(18, Long.class, "bussId", false, "BUSS_ID");
        public final static Property BussName = new Property(19, String.class, "bussName", false, "BUSS_NAME");
        public final static Property EnterpriseId = new Property(20, Long.class, "enterpriseId", false, "ENTERPRISE_ID");
        /**
         * Account, like the other String properties, maps to a TEXT column with no length limit or
         * format check in this class. Whatever text the entity holds is stored and returned
         * unchanged.
         */
        public final static Property Account = new Property(21, String.class, "account", false, "ACCOUNT");
        /**
         * OrderStatus through IsDriverEvaluate are Integer properties stored in INTEGER columns.
         * When written they are unboxed and widened to long for bindLong, and when read they come
         * back through cursor.getInt, so a value such as 3 round-trips unchanged. This class
         * assigns no meaning to the numeric codes; it only stores and reads the numbers.
         */
        public final static Property OrderStatus = new Property(22, Integer.class, "orderStatus", false, "ORDER_STATUS");
        public final static Property OrderType = new Property(23, Integer.class, "orderType", false, "ORDER_TYPE");
        public final static Property OrderMode = new Property(24, Integer.class, "orderMode", false, "ORDER_MODE");
        public final static Property BookType = new Property(25, Integer.class, "bookType", false, "BOOK_TYPE");
        public final static Property OrderFrom = new Property(26, Integer.class, "orderFrom", false, "ORDER_FROM");
        public final static Property PaymentStatus = new Property(27, Integer.class, "paymentStatus", false, "PAYMENT_STATUS");
        public final static Property PaymentMode = new Property(28, Integer.class, "paymentMode", false, "PAYMENT_MODE");
        public final static Property PaymentModeSecond = new Property(29, Integer.class, "paymentModeSecond", false, "PAYMENT_MODE_SECOND");
        public final static Property IsCustomerEvaluate = new Property(30, Integer.class, "isCustomerEvaluate", false, "IS_CUSTOMER_EVALUATE");
        public final static Property IsDriverEvaluate = new Property(31, Integer.class, "isDriverEvaluate", false, "IS_DRIVER_EVALUATE");
        public final static Property CustomerLatitude = new Property(32, Double.class, "customerLatitude", false, "CUSTOMER_LATITUDE");
        public final static Property CustomerLongititude = new Property(33, Double.class, "customerLongititude", false, "CUSTOMER_LONGITITUDE");
        public final static Property Rating = new Property(34, Double.class, "rating", false, "RATING");
        public final static Property EmpDistance = new Property(35, Double.class, "empDistance", false, "EMP_DISTANCE");
        public final static Property LoadDistance = new Property(36, Double.class, "loadDistance", false, "LOAD_DISTANCE");
        public final static Property Enable = new Property(37, Integer.class, "enable", false, "ENABLE");
        /**
         * Remark sits between two Integer properties but is a String. Each neighbour therefore
         * needs its own kind of bind and read call: bindLong and getInt for Enable and
         * ValuationType, bindString and getString for Remark.
         */
        public final static Property Remark = new Property(38, String.class, "remark", false, "REMARK");
        public final static Property ValuationType = new Property(39, Integer.class, "valuationType", false, "VALUATION_TYPE");
        public final static Property Lat = new Property(40, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(41, Double.class, "lng", false, "LNG");
        /**
         * The properties from CreateTime to PayTime are Long and use INTEGER columns, written with
         * bindLong and read with getLong, so full 64-bit values survive. Nothing here converts
         * units or time zones; whatever number the entity holds is stored unchanged.
         */
        public final static Property CreateTime = new Property(42, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(43, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property AppointTime = new Property(44, Long.class, "appointTime", false, "APPOINT_TIME");
        public final static Property AcceptTime = new Property(45, Long.class, "acceptTime", false, "ACCEPT_TIME");
        public final static Property HandleTime = new Property(46, Long.class, "handleTime", false, "HANDLE_TIME");
        public final static Property ArrivedTime = new Property(47, Long.class, "arrivedTime", false, "ARRIVED_TIME");
        public final static Property StartTime = new Property(48, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(49, Long.class, "endTime", false, "END_TIME");
        public final static Property CancelTime = new Property(50, Long.class, "cancelTime", false, "CANCEL_TIME");
        public final static Property PayTime = new Property(51, Long.class, "payTime", false, "PAY_TIME");
        /**
         * WaitFreeTime and WaitPayTime are Integer, while LoadTime just after them is Double.
         * Despite their similar names they use different binders (bindLong versus bindDouble) and
         * different cursor getters (getInt versus getDouble). Changing one of these types means
         * changing its Property type, its column type in createTable, both bindValues branches and
         * both readEntity lines.
         */
        public final static Property WaitFreeTime = new Property(52, Integer.class, "waitFreeTime", false, "WAIT_FREE_TIME");
        public final static Property WaitPayTime = new Property(53, Integer.class, "waitPayTime", false, "WAIT_PAY_TIME");
        public final static Property LoadTime = new Property(54, Double.class, "loadTime", false, "LOAD_TIME");
        public final static Property TipsFee = new Property(55, Double.class, "tipsFee", false, "TIPS_FEE");
        public final static Property BalanceFee = new Property(56, Double.class, "balanceFee", false, "BALANCE_FEE");
        public final static Property DiscountFee = new Property(57, Double.class, "discountFee", false, "DISCOUNT_FEE");
        public final static Property ThirdPayFee = new Property(58, Double.class, "thirdPayFee", false, "THIRD_PAY_FEE");
        /**
         * Fee properties such as TotalFee and ActualFee are Double values in REAL columns, so they
         * hold binary floating-point amounts. This class neither rounds them nor checks their
         * sign, and a fee that was never set stays null instead of 0.0.
         */
        public final static Property TotalFee = new Property(59, Double.class, "totalFee", false, "TOTAL_FEE");
        public final static Property ActualFee = new Property(60, Double.class, "actualFee", false, "ACTUAL_FEE");
        public final static Property StartingFee = new Property(61, Double.class, "startingFee", false, "STARTING_FEE");
        public final static Property DistanceExceedFee = new Property(62, Double.class, "distanceExceedFee", false, "DISTANCE_EXCEED_FEE");
        public final static Property TimeExceedFee = new Property(63, Double.class, "timeExceedFee", false, "TIME_EXCEED_FEE");
        public final static Property ExtraMileFee = new Property(64, Double.class, "extraMileFee", false, "EXTRA_MILE_FEE");
        public final static Property NightFee = new Property(65, Double.class, "nightFee", false, "NIGHT_FEE");
        public final static Property FixedFee = new Property(66, Double.class, "fixedFee", false, "FIXED_FEE");
        public final static Property WaitFee = new Property(67, Double.class, "waitFee", false, "WAIT_FEE");
        public final static Property SupplementFee = new Property(68, Double.class, "supplementFee", false, "SUPPLEMENT_FEE");
        /**
         * DialogShowed is the only Boolean property. SQLite has no boolean column type, so the
         * column is INTEGER: true is bound as 1 and false as 0, and on reading any non-zero stored
         * value becomes true. A stored 1 reads as true, a stored 0 as false, and NULL as null.
         */
        public final static Property DialogShowed = new Property(69, Boolean.class, "dialogShowed", false, "DIALOG_SHOWED");
        public final static Property Driverportrait = new Property(70, String.class, "driverportrait", false, "DRIVERPORTRAIT");
        public final static Property Driversex = new Property(71, Integer.class, "driversex", false, "DRIVERSEX");
        public final static Property DrivernickName = new Property(72, String.class, "drivernickName", false, "DRIVERNICK_NAME");
        public final static Property Driverage = new Property(73, Integer.class, "driverage", false, "DRIVERAGE");
        public final static Property DrivercarColor = new Property(74, String.class, "drivercarColor", false, "DRIVERCAR_COLOR");
        public final static Property DrivercarNumber = new Property(75, String.class, "drivercarNumber", false, "DRIVERCAR_NUMBER");
        public final static Property DrivercarBrand = new Property(76, String.class, "drivercarBrand", false, "DRIVERCAR_BRAND");
        public final static Property DrivercarType = new Property(77, String.class, "drivercarType", false, "DRIVERCAR_TYPE");
        public final static Property Driverrating = new Property(78, Double.class, "driverrating", false, "DRIVERRATING");
        /**
         * DriverorderCount and CustomerorderCount are declared String rather than a number type,
         * so they are stored as TEXT and read with getString. Sorting or comparing them in a query
         * is therefore textual, and "10" orders before "9".
         */
        public final static Property DriverorderCount = new Property(79, String.class, "driverorderCount", false, "DRIVERORDER_COUNT");
        public final static Property DriverchatId = new Property(80, String.class, "driverchatId", false, "DRIVERCHAT_ID");
        public final static Property DriverwalkerBusinessId = new Property(81, Long.class, "driverwalkerBusinessId", false, "DRIVERWALKER_BUSINESS_ID");
        public final static Property DriverwalkerBusinessName = new Property(82, String.class, "driverwalkerBusinessName", false, "DRIVERWALKER_BUSINESS_NAME");
        public final static Property DriverwalkerBusinessIcon = new Property(83, String.class, "driverwalkerBusinessIcon", false, "DRIVERWALKER_BUSINESS_ICON");
        public final static Property Customerportrait = new Property(84, String.class, "customerportrait", false, "CUSTOMERPORTRAIT");
        public final static Property Customersex = new Property(85, Integer.class, "customersex", false, "CUSTOMERSEX");
        public final static Property Customername = new Property(86, String.class, "customername", false, "CUSTOMERNAME");
        public final static Property Customerage = new Property(87, Integer.class, "customerage", false, "CUSTOMERAGE");
        public final static Property Customerrating = new Property(88, Double.class, "customerrating", false, "CUSTOMERRATING");
        public final static Property CustomerorderCount = new Property(89, String.class, "customerorderCount", false, "CUSTOMERORDER_COUNT");
        public final static Property CustomerchatId = new Property(90, String.class, "customerchatId", false, "CUSTOMERCHAT_ID");
        public final static Property BridgeFee = new Property(91, Double.class, "bridgeFee", false, "BRIDGE_FEE");
        public final static Property ParkingFee = new Property(92, Double.class, "parkingFee", false, "PARKING_FEE");
        public final static Property AdjustDistance = new Property(93, Double.class, "adjustDistance", false, "ADJUST_DISTANCE");
        /**
         * CustomerConfirmTimeout is a Long among Double neighbours. It is bound with bindLong at
         * parameter 95 and read with getLong at column offset + 94, not through the REAL path used
         * by the fees around it.
         */
        public final static Property CustomerConfirmTimeout = new Property(94, Long.class, "customerConfirmTimeout", false, "CUSTOMER_CONFIRM_TIMEOUT");
        public final static Property NonDeductibleCost = new Property(95, Double.class, "nonDeductibleCost", false, "NON_DEDUCTIBLE_COST");
        public final static Property AnyFee = new Property(96, Double.class, "anyFee", false, "ANY_FEE");
        public final static Property OrderAppointedType = new Property(97, Integer.class, "orderAppointedType", false, "ORDER_APPOINTED_TYPE");
        public final static Property RecvName = new Property(98, String.class, "recvName", false, "RECV_NAME");
        public final static Property RecvPhone = new Property(99, String.class, "recvPhone", false, "RECV_PHONE");
        /**
         * Penalty has the highest ordinal, 100, which makes 101 properties in total. A new
         * property appended after it would take ordinal 101 and needs: a column in createTable, a
         * bind at index 102 in both bindValues overloads, a read at offset + 101 in both
         * readEntity methods, and a matching constructor argument. createTable with IF NOT EXISTS
         * does not add columns to a table that already exists.
         */
        public final static Property Penalty = new Property(100, Double.class, "penalty", false, "PENALTY");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a session. The base class takes the database
     * and the table's column metadata it works with from this config.
     */
    public AirplaneOrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Works like the one-argument constructor but also hands a DaoSession to the base class, which
     * keeps it as the session this DAO belongs to.
     */
    public AirplaneOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Builds the optional clause. With ifNotExists true the text is IF NOT EXISTS plus a
        // trailing space, so it joins cleanly to the quoted table name. With false no clause is
        // added, and SQLite then fails the statement with an error if AIRPLANE_ORDER already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Creates the 101 columns in ordinal order. Long, Integer and Boolean properties map to
        // INTEGER, Double to REAL and String to TEXT. Because _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, inserting NULL there makes SQLite pick an id larger than any used before
        // in this table, even after deletions. No other column has a NOT NULL, default or
        // uniqueness constraint. With ifNotExists true, running this against an existing table
        // leaves its columns as they were.
        db.execSQL("CREATE TABLE " + constraint + "\"AIRPLANE_ORDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_CODE\" TEXT," + // 1: orderCode
                "\"CUSTOMER_ID\" INTEGER," + // 2: customerId
                "\"CUSTOMER_PHONE\" TEXT," + // 3: customerPhone
                "\"DEVICE_KEY\" TEXT," + // 4: deviceKey
                "\"DRIVER_ID\" INTEGER," + // 5: driverId
                "\"DRIVER_PHONE\" TEXT," + // 6: driverPhone
                "\"CAR_ID\" INTEGER," + // 7: carId
                "\"FLIGHT_NUMBER\" TEXT," + // 8: flightNumber
                "\"AIRPORT_NAME\" TEXT," + // 9: airportName
                "\"START_ADDRESS\" TEXT," + // 10: startAddress
                "\"END_ADDRESS\" TEXT," + // 11: endAddress
                "\"START_LATITUDE\" REAL," + // 12: startLatitude
                "\"START_LONGITITUDE\" REAL," + // 13: startLongititude
                "\"END_LATITUDE\" REAL," + // 14: endLatitude
                "\"END_LONGITITUDE\" REAL," + // 15: endLongititude
                "\"CITY_ID\" INTEGER," + // 16: cityId
                "\"CITY_NAME\" TEXT," + // 17: cityName
                "\"BUSS_ID\" INTEGER," + // 18: bussId
                "\"BUSS_NAME\" TEXT," + // 19: bussName
                "\"ENTERPRISE_ID\" INTEGER," + // 20: enterpriseId
                "\"ACCOUNT\" TEXT," + // 21: account
                "\"ORDER_STATUS\" INTEGER," + // 22: orderStatus
                "\"ORDER_TYPE\" INTEGER," + // 23: orderType
                "\"ORDER_MODE\" INTEGER," + // 24: orderMode
                "\"BOOK_TYPE\" INTEGER," + // 25: bookType
                "\"ORDER_FROM\" INTEGER," + // 26: orderFrom
                "\"PAYMENT_STATUS\" INTEGER," + // 27: paymentStatus
                "\"PAYMENT_MODE\" INTEGER," + // 28: paymentMode
                "\"PAYMENT_MODE_SECOND\" INTEGER," + // 29: paymentModeSecond
                "\"IS_CUSTOMER_EVALUATE\" INTEGER," + // 30: isCustomerEvaluate
                "\"IS_DRIVER_EVALUATE\" INTEGER," + // 31: isDriverEvaluate
                "\"CUSTOMER_LATITUDE\" REAL," + // 32: customerLatitude
                "\"CUSTOMER_LONGITITUDE\" REAL," + // 33: customerLongititude
                "\"RATING\" REAL," + // 34: rating
                "\"EMP_DISTANCE\" REAL," + // 35: empDistance
                "\"LOAD_DISTANCE\" REAL," + // 36: loadDistance
                "\"ENABLE\" INTEGER," + // 37: enable
                "\"REMARK\" TEXT," + // 38: remark
                "\"VALUATION_TYPE\" INTEGER," + // 39: valuationType
                "\"LAT\" REAL," + // 40: lat
                "\"LNG\" REAL," + // 41: lng
                "\"CREATE_TIME\" INTEGER," + // 42: createTime
                "\"UPDATE_TIME\" INTEGER," + // 43: updateTime
                "\"APPOINT_TIME\" INTEGER," + // 44: appointTime
                "\"ACCEPT_TIME\" INTEGER," + // 45: acceptTime
                "\"HANDLE_TIME\" INTEGER," + // 46: handleTime
                "\"ARRIVED_TIME\" INTEGER," + // 47: arrivedTime
                "\"START_TIME\" INTEGER," + // 48: startTime
                "\"END_TIME\" INTEGER," + // 49: endTime
                "\"CANCEL_TIME\" INTEGER," + // 50: cancelTime
                "\"PAY_TIME\" INTEGER," + // 51: payTime
                "\"WAIT_FREE_TIME\" INTEGER," + // 52: waitFreeTime
                "\"WAIT_PAY_TIME\" INTEGER," + // 53: waitPayTime
                "\"LOAD_TIME\" REAL," + // 54: loadTime
                "\"TIPS_FEE\" REAL," + // 55: tipsFee
                "\"BALANCE_FEE\" REAL," + // 56: balanceFee
                "\"DISCOUNT_FEE\" REAL," + // 57: discountFee
                "\"THIRD_PAY_FEE\" REAL," + // 58: thirdPayFee
                "\"TOTAL_FEE\" REAL," + // 59: totalFee
                "\"ACTUAL_FEE\" REAL," + // 60: actualFee
                "\"STARTING_FEE\" REAL," + // 61: startingFee
                "\"DISTANCE_EXCEED_FEE\" REAL," + // 62: distanceExceedFee
                "\"TIME_EXCEED_FEE\" REAL," + // 63: timeExceedFee
                "\"EXTRA_MILE_FEE\" REAL," + // 64: extraMileFee
                "\"NIGHT_FEE\" REAL," + // 65: nightFee
                "\"FIXED_FEE\" REAL," + // 66: fixedFee
                "\"WAIT_FEE\" REAL," + // 67: waitFee
                "\"SUPPLEMENT_FEE\" REAL," + // 68: supplementFee
                "\"DIALOG_SHOWED\" INTEGER," + // 69: dialogShowed
                "\"DRIVERPORTRAIT\" TEXT," + // 70: driverportrait
                "\"DRIVERSEX\" INTEGER," + // 71: driversex
                "\"DRIVERNICK_NAME\" TEXT," + // 72: drivernickName
                "\"DRIVERAGE\" INTEGER," + // 73: driverage
                "\"DRIVERCAR_COLOR\" TEXT," + // 74: drivercarColor
                "\"DRIVERCAR_NUMBER\" TEXT," + // 75: drivercarNumber
                "\"DRIVERCAR_BRAND\" TEXT," + // 76: drivercarBrand
                "\"DRIVERCAR_TYPE\" TEXT," + // 77: drivercarType
                "\"DRIVERRATING\" REAL," + // 78: driverrating
                "\"DRIVERORDER_COUNT\" TEXT," + // 79: driverorderCount
                "\"DRIVERCHAT_ID\" TEXT," + // 80: driverchatId
                "\"DRIVERWALKER_BUSINESS_ID\" INTEGER," + // 81: driverwalkerBusinessId
                "\"DRIVERWALKER_BUSINESS_NAME\" TEXT," + // 82: driverwalkerBusinessName
                "\"DRIVERWALKER_BUSINESS_ICON\" TEXT," + // 83: driverwalkerBusinessIcon
                "\"CUSTOMERPORTRAIT\" TEXT," + // 84: customerportrait
                "\"CUSTOMERSEX\" INTEGER," + // 85: customersex
                "\"CUSTOMERNAME\" TEXT," + // 86: customername
                "\"CUSTOMERAGE\" INTEGER," + // 87: customerage
                "\"CUSTOMERRATING\" REAL," + // 88: customerrating
                "\"CUSTOMERORDER_COUNT\" TEXT," + // 89: customerorderCount
                "\"CUSTOMERCHAT_ID\" TEXT," + // 90: customerchatId
                "\"BRIDGE_FEE\" REAL," + // 91: bridgeFee
                "\"PARKING_FEE\" REAL," + // 92: parkingFee
                "\"ADJUST_DISTANCE\" REAL," + // 93: adjustDistance
                "\"CUSTOMER_CONFIRM_TIMEOUT\" INTEGER," + // 94: customerConfirmTimeout
                "\"NON_DEDUCTIBLE_COST\" REAL," + // 95: nonDeductibleCost
                "\"ANY_FEE\" REAL," + // 96: anyFee
                "\"ORDER_APPOINTED_TYPE\" INTEGER," + // 97: orderAppointedType
                "\"RECV_NAME\" TEXT," + // 98: recvName
                "\"RECV_PHONE\" TEXT," + // 99: recvPhone
                "\"PENALTY\" REAL);"); // 100: penalty
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped; with false SQLite raises an error when
        // AIRPLANE_ORDER is absent. Dropping the table also removes every stored order row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AIRPLANE_ORDER\"";
        // No transaction is opened here. A caller that pairs dropTable with createTable leaves a
        // moment with no table unless it wraps both calls in its own transaction.
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into a prepared statement through greenDAO's
     * DatabaseStatement wrapper; the base class calls this before executing its insert or update
     * statements. Parameter i holds the property with ordinal i - 1. The numbers below must
     * therefore stay in step with Properties, the CREATE TABLE column order and the
     * SQLiteStatement overload, which repeats the same mapping.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AirplaneOrder entity) {
        // Statements are compiled once and reused for many entities, and a parameter keeps its
        // last value until it is rebound or cleared. Clearing first makes every parameter skipped
        // below for a null field reach SQLite as NULL. Without it, saving an order with no remark
        // right after one with a remark would store the earlier remark.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, and inserting NULL into the INTEGER PRIMARY
            // KEY column lets SQLite assign a new id, which updateKeyAfterInsert then copies into
            // the entity. A non-null id is written as given. A plain insert of an id already in
            // the table therefore fails with a constraint error.
            stmt.bindLong(1, id);
        }
 
        String orderCode = entity.getOrderCode();
        if (orderCode != null) {
            // Only a null reference skips the bind. Any other string is stored as TEXT unchanged,
            // with no trimming or length check in this method.
            stmt.bindString(2, orderCode);
        }
 
        Long customerId = entity.getCustomerId();
        if (customerId != null) {
            // Long wrapper fields are unboxed for bindLong only after the null check. Passing a
            // null Long to bindLong would throw a NullPointerException during unboxing, which is
            // why every boxed field below is tested first.
            stmt.bindLong(3, customerId);
        }
 
        String customerPhone = entity.getCustomerPhone();
        if (customerPhone != null) {
            stmt.bindString(4, customerPhone);
        }
 
        String deviceKey = entity.getDeviceKey();
        if (deviceKey != null) {
            stmt.bindString(5, deviceKey);
        }
 
        Long driverId = entity.getDriverId();
        if (driverId != null) {
            // driverId and carId follow the same rule as customerId. A missing id becomes SQL
            // NULL, not 0, so queries looking for orders without a driver must test DRIVER_ID IS
            // NULL rather than compare it with zero.
            stmt.bindLong(6, driverId);
        }
 
        String driverPhone = entity.getDriverPhone();
        if (driverPhone != null) {
            stmt.bindString(7, driverPhone);
        }
 
        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(8, carId);
        }
 
        String flightNumber = entity.getFlightNumber();
        if (flightNumber != null) {
            stmt.bindString(9, flightNumber);
        }
 
        String airportName = entity.getAirportName();
        if (airportName != null) {
            stmt.bindString(10, airportName);
        }
 
        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            // Addresses are plain TEXT at parameters 11 and 12. They are stored separately from
            // the REAL coordinate columns bound right after them, and nothing here checks that an
            // address and its coordinates agree.
            stmt.bindString(11, startAddress);
        }
 
        String endAddress = entity.getEndAddress();
        if (endAddress != null) {
            stmt.bindString(12, endAddress);
        }
 
        Double startLatitude = entity.getStartLatitude();
        if (startLatitude != null) {
            // Coordinates go through bindDouble into REAL columns. No range check is made, so a
            // latitude outside -90 to 90 is stored exactly as given.
            stmt.bindDouble(13, startLatitude);
        }
 
        Double startLongititude = entity.getStartLongititude();
        if (startLongititude != null) {
            stmt.bindDouble(14, startLongititude);
        }
 
        Double endLatitude = entity.getEndLatitude();
        if (endLatitude != null) {
            stmt.bindDouble(15, endLatitude);
        }
 
        Double endLongititude = entity.getEndLongititude();
        if (endLongititude != null) {
            stmt.bindDouble(16, endLongititude);
        }
 
        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(17, cityId);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(18, cityName);
        }
 
        Long bussId = entity.getBussId();
        if (bussId != null) {
            stmt.bindLong(19, bussId);
        }
 
        String bussName = entity.getBussName();
        if (bussName != null) {
            stmt.bindString(20, bussName);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            // enterpriseId at parameter 21 is the last Long key in this block. The next field,
            // account, is a String, so the bind call switches to bindString while the index keeps
            // counting up by one.
            stmt.bindLong(21, enterpriseId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(22, account);
        }
 
        Integer orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            // Integer fields share the bindLong path used for Long ones: an orderStatus of 2 is
            // widened to 2L and stored as INTEGER, and readEntity later narrows it back with
            // getInt.
            stmt.bindLong(23, orderStatus);
        }
 
        Integer orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(24, orderType);
        }
 
        Integer orderMode = entity.getOrderMode();
        if (orderMode != null) {
            stmt.bindLong(25, orderMode);
        }
 
        Integer bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindLong(26, bookType);
        }
 
        Integer orderFrom = entity.getOrderFrom();
        if (orderFrom != null) {
            stmt.bindLong(27, orderFrom);
        }
 
        Integer paymentStatus = entity.getPaymentStatus();
        if (paymentStatus != null) {
            stmt.bindLong(28, paymentStatus);
        }
 
        Integer paymentMode = entity.getPaymentMode();
        if (paymentMode != null) {
            stmt.bindLong(29, paymentMode);
        }
 
        Integer paymentModeSecond = entity.getPaymentModeSecond();
        if (paymentModeSecond != null) {
            // paymentModeSecond is bound on its own, independent of paymentMode at parameter 29.
            // Either can be NULL while the other holds a value, since each is checked separately.
            stmt.bindLong(30, paymentModeSecond);
        }
 
        Integer isCustomerEvaluate = entity.getIsCustomerEvaluate();
        if (isCustomerEvaluate != null) {
            stmt.bindLong(31, isCustomerEvaluate);
        }
 
        Integer isDriverEvaluate = entity.getIsDriverEvaluate();
        if (isDriverEvaluate != null) {
            stmt.bindLong(32, isDriverEvaluate);
        }
 
        Double customerLatitude = entity.getCustomerLatitude();
        if (customerLatitude != null) {
            stmt.bindDouble(33, customerLatitude);
        }
 
        Double customerLongititude = entity.getCustomerLongititude();
        if (customerLongititude != null) {
            stmt.bindDouble(34, customerLongititude);
        }
 
        Double rating = entity.getRating();
        if (rating != null) {
            stmt.bindDouble(35, rating);
        }
 
        Double empDistance = entity.getEmpDistance();
        if (empDistance != null) {
            stmt.bindDouble(36, empDistance);
        }
 
        Double loadDistance = entity.getLoadDistance();
        if (loadDistance != null) {
            stmt.bindDouble(37, loadDistance);
        }
 
        Integer enable = entity.getEnable();
        if (enable != null) {
            // enable is stored as an Integer, not a Boolean. Any int value is kept as it is,
            // unlike dialogShowed, whose bound value is always 1 or 0.
            stmt.bindLong(38, enable);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(39, remark);
        }
 
        Integer valuationType = entity.getValuationType();
        if (valuationType != null) {
            stmt.bindLong(40, valuationType);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            // lat and lng are parameters 41 and 42, separate from the start, end and customer
            // coordinates bound earlier. Each is bound or left NULL on its own, so a row can hold
            // lat without lng.
            stmt.bindDouble(41, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(42, lng);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            // The time fields from parameter 43 to 52 are bound as 64-bit integers. The order in
            // which they are bound matches the column order and has nothing to do with the order
            // of the events their names describe.
            stmt.bindLong(43, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(44, updateTime);
        }
 
        Long appointTime = entity.getAppointTime();
        if (appointTime != null) {
            stmt.bindLong(45, appointTime);
        }
 
        Long acceptTime = entity.getAcceptTime();
        if (acceptTime != null) {
            stmt.bindLong(46, acceptTime);
        }
 
        Long handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindLong(47, handleTime);
        }
 
        Long arrivedTime = entity.getArrivedTime();
        if (arrivedTime != null) {
            stmt.bindLong(48, arrivedTime);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(49, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(50, endTime);
        }
 
        Long cancelTime = entity.getCancelTime();
        if (cancelTime != null) {
            stmt.bindLong(51, cancelTime);
        }
 
        Long payTime = entity.getPayTime();
        if (payTime != null) {
            stmt.bindLong(52, payTime);
        }
 
        Integer waitFreeTime = entity.getWaitFreeTime();
        if (waitFreeTime != null) {
            stmt.bindLong(53, waitFreeTime);
        }
 
        Integer waitPayTime = entity.getWaitPayTime();
        if (waitPayTime != null) {
            stmt.bindLong(54, waitPayTime);
        }
 
        Double loadTime = entity.getLoadTime();
        if (loadTime != null) {
            // loadTime is a Double even though it sits between Integer time fields. It must go
            // through bindDouble, or a fractional value such as 1.5 would not fit the long
            // signature.
            stmt.bindDouble(55, loadTime);
        }
 
        Double tipsFee = entity.getTipsFee();
        if (tipsFee != null) {
            stmt.bindDouble(56, tipsFee);
        }
 
        Double balanceFee = entity.getBalanceFee();
        if (balanceFee != null) {
            stmt.bindDouble(57, balanceFee);
        }
 
        Double discountFee = entity.getDiscountFee();
        if (discountFee != null) {
            stmt.bindDouble(58, discountFee);
        }
 
        Double thirdPayFee = entity.getThirdPayFee();
        if (thirdPayFee != null) {
            stmt.bindDouble(59, thirdPayFee);
        }
 
        Double totalFee = entity.getTotalFee();
        if (totalFee != null) {
            // totalFee and actualFee are stored independently. This method does not compute one
            // from the other or from the component fees, so each reaches the table exactly as the
            // entity holds it.
            stmt.bindDouble(60, totalFee);
        }
 
        Double actualFee = entity.getActualFee();
        if (actualFee != null) {
            stmt.bindDouble(61, actualFee);
        }
 
        Double startingFee = entity.getStartingFee();
        if (startingFee != null) {
            stmt.bindDouble(62, startingFee);
        }
 
        Double distanceExceedFee = entity.getDistanceExceedFee();
        if (distanceExceedFee != null) {
            stmt.bindDouble(63, distanceExceedFee);
        }
 
        Double timeExceedFee = entity.getTimeExceedFee();
        if (timeExceedFee != null) {
            stmt.bindDouble(64, timeExceedFee);
        }
 
        Double extraMileFee = entity.getExtraMileFee();
        if (extraMileFee != null) {
            stmt.bindDouble(65, extraMileFee);
        }
 
        Double nightFee = entity.getNightFee();
        if (nightFee != null) {
            stmt.bindDouble(66, nightFee);
        }
 
        Double fixedFee = entity.getFixedFee();
        if (fixedFee != null) {
            stmt.bindDouble(67, fixedFee);
        }
 
        Double waitFee = entity.getWaitFee();
        if (waitFee != null) {
            stmt.bindDouble(68, waitFee);
        }
 
        Double supplementFee = entity.getSupplementFee();
        if (supplementFee != null) {
            stmt.bindDouble(69, supplementFee);
        }
 
        Boolean dialogShowed = entity.getDialogShowed();
        if (dialogShowed != null) {
            // True is bound as 1L and false as 0L at parameter 70, matching the INTEGER column
            // DIALOG_SHOWED at ordinal 69. readEntity turns the value back with getShort(...) !=
            // 0.
            stmt.bindLong(70, dialogShowed ? 1L: 0L);
        }
 
        String driverportrait = entity.getDriverportrait();
        if (driverportrait != null) {
            stmt.bindString(71, driverportrait);
        }
 
        Integer driversex = entity.getDriversex();
        if (driversex != null) {
            stmt.bindLong(72, driversex);
        }
 
        String drivernickName = entity.getDrivernickName();
        if (drivernickName != null) {
            stmt.bindString(73, drivernickName);
        }
 
        Integer driverage = entity.getDriverage();
        if (driverage != null) {
            stmt.bindLong(74, driverage);
        }
 
        String drivercarColor = entity.getDrivercarColor();
        if (drivercarColor != null) {
            stmt.bindString(75, drivercarColor);
        }
 
        String drivercarNumber = entity.getDrivercarNumber();
        if (drivercarNumber != null) {
            stmt.bindString(76, drivercarNumber);
        }
 
        String drivercarBrand = entity.getDrivercarBrand();
        if (drivercarBrand != null) {
            stmt.bindString(77, drivercarBrand);
        }
 
        String drivercarType = entity.getDrivercarType();
        if (drivercarType != null) {
            stmt.bindString(78, drivercarType);
        }
 
        Double driverrating = entity.getDriverrating();
        if (driverrating != null) {
            stmt.bindDouble(79, driverrating);
        }
 
        String driverorderCount = entity.getDriverorderCount();
        if (driverorderCount != null) {
            // driverorderCount is a String and goes through bindString, so a count such as "12" is
            // stored as TEXT rather than as an integer.
            stmt.bindString(80, driverorderCount);
        }
 
        String driverchatId = entity.getDriverchatId();
        if (driverchatId != null) {
            stmt.bindString(81, driverchatId);
        }
 
        Long driverwalkerBusinessId = entity.getDriverwalkerBusinessId();
        if (driverwalkerBusinessId != null) {
            stmt.bindLong(82, driverwalkerBusinessId);
        }
 
        String driverwalkerBusinessName = entity.getDriverwalkerBusinessName();
        if (driverwalkerBusinessName != null) {
            stmt.bindString(83, driverwalkerBusinessName);
        }
 
        String driverwalkerBusinessIcon = entity.getDriverwalkerBusinessIcon();
        if (driverwalkerBusinessIcon != null) {
            stmt.bindString(84, driverwalkerBusinessIcon);
        }
 
        String customerportrait = entity.getCustomerportrait();
        if (customerportrait != null) {
            stmt.bindString(85, customerportrait);
        }
 
        Integer customersex = entity.getCustomersex();
        if (customersex != null) {
            stmt.bindLong(86, customersex);
        }
 
        String customername = entity.getCustomername();
        if (customername != null) {
            stmt.bindString(87, customername);
        }
 
        Integer customerage = entity.getCustomerage();
        if (customerage != null) {
            stmt.bindLong(88, customerage);
        }
 
        Double customerrating = entity.getCustomerrating();
        if (customerrating != null) {
            // customerrating mirrors driverrating at parameter 79: both are Double values in REAL
            // columns, bound only when non-null.
            stmt.bindDouble(89, customerrating);
        }
 
        String customerorderCount = entity.getCustomerorderCount();
        if (customerorderCount != null) {
            stmt.bindString(90, customerorderCount);
        }
 
        String customerchatId = entity.getCustomerchatId();
        if (customerchatId != null) {
            stmt.bindString(91, customerchatId);
        }
 
        Double bridgeFee = entity.getBridgeFee();
        if (bridgeFee != null) {
            stmt.bindDouble(92, bridgeFee);
        }
 
        Double parkingFee = entity.getParkingFee();
        if (parkingFee != null) {
            stmt.bindDouble(93, parkingFee);
        }
 
        Double adjustDistance = entity.getAdjustDistance();
        if (adjustDistance != null) {
            stmt.bindDouble(94, adjustDistance);
        }
 
        Long customerConfirmTimeout = entity.getCustomerConfirmTimeout();
        if (customerConfirmTimeout != null) {
            stmt.bindLong(95, customerConfirmTimeout);
        }
 
        Double nonDeductibleCost = entity.getNonDeductibleCost();
        if (nonDeductibleCost != null) {
            stmt.bindDouble(96, nonDeductibleCost);
        }
 
        Double anyFee = entity.getAnyFee();
        if (anyFee != null) {
            stmt.bindDouble(97, anyFee);
        }
 
        Integer orderAppointedType = entity.getOrderAppointedType();
        if (orderAppointedType != null) {
            // orderAppointedType at parameter 98 is the last Integer field. The String fields
            // recvName and recvPhone follow at parameters 99 and 100.
            stmt.bindLong(98, orderAppointedType);
        }
 
        String recvName = entity.getRecvName();
        if (recvName != null) {
            stmt.bindString(99, recvName);
        }
 
        String recvPhone = entity.getRecvPhone();
        if (recvPhone != null) {
            stmt.bindString(100, recvPhone);
        }
 
        Double penalty = entity.getPenalty();
        if (penalty != null) {
            // Penalty is the last parameter, 101, equal to the number of columns. Binding an index
            // larger than the statement's placeholder count makes SQLite report an error, so
            // adding or removing a column needs the SQL and this method changed together.
            stmt.bindDouble(101, penalty);
        }
    }

    /**
     * Repeats the DatabaseStatement overload for a raw Android SQLiteStatement, with identical
     * indices and null rules. The base class chooses this path when the database is the standard
     * Android SQLite. Any change to one overload has to be made to the other, or rows written
     * through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AirplaneOrder entity) {
        // As in the other overload, reused statements keep earlier bindings. Clearing ensures that
        // fields null in this entity reach the database as NULL rather than as values left by the
        // previously saved order.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Handles id the same way as the other overload: a null id is left unbound so SQLite
            // assigns one on insert.
            stmt.bindLong(1, id);
        }
 
        String orderCode = entity.getOrderCode();
        if (orderCode != null) {
            stmt.bindString(2, orderCode);
        }
 
        Long customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindLong(3, customerId);
        }
 
        String customerPhone = entity.getCustomerPhone();
        if (customerPhone != null) {
            stmt.bindString(4, customerPhone);
        }
 
        String deviceKey = entity.getDeviceKey();
        if (deviceKey != null) {
            stmt.bindString(5, deviceKey);
        }
 
        Long driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindLong(6, driverId);
        }
 
        String driverPhone = entity.getDriverPhone();
        if (driverPhone != null) {
            stmt.bindString(7, driverPhone);
        }
 
        Long carId = entity.getCarId();
        if (carId != null) {
            stmt.bindLong(8, carId);
        }
 
        String flightNumber = entity.getFlightNumber();
        if (flightNumber != null) {
            // flightNumber is parameter 9 here and column offset + 8 when read. This one-apart
            // numbering between binding (1-based) and cursor reading (0-based) holds for every
            // field.
            stmt.bindString(9, flightNumber);
        }
 
        String airportName = entity.getAirportName();
        if (airportName != null) {
            stmt.bindString(10, airportName);
        }
 
        String startAddress = entity.getStartAddress();
        if (startAddress != null) {
            stmt.bindString(11, startAddress);
        }
 
        String endAddress = entity.getEndAddress();
        if (endAddress != null) {
            stmt.bindString(12, endAddress);
        }
 
        Double startLatitude = entity.getStartLatitude();
        if (startLatitude != null) {
            stmt.bindDouble(13, startLatitude);
        }
 
        Double startLongititude = entity.getStartLongititude();
        if (startLongititude != null) {
            stmt.bindDouble(14, startLongititude);
        }
 
        Double endLatitude = entity.getEndLatitude();
        if (endLatitude != null) {
            stmt.bindDouble(15, endLatitude);
        }
 
        Double endLongititude = entity.getEndLongititude();
        if (endLongititude != null) {
            stmt.bindDouble(16, endLongititude);
        }
 
        Long cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindLong(17, cityId);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(18, cityName);
        }
 
        Long bussId = entity.getBussId();
        if (bussId != null) {
            stmt.bindLong(19, bussId);
        }
 
        String bussName = entity.getBussName();
        if (bussName != null) {
            stmt.bindString(20, bussName);
        }
 
        Long enterpriseId = entity.getEnterpriseId();
        if (enterpriseId != null) {
            stmt.bindLong(21, enterpriseId);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(22, account);
        }
 
        Integer orderStatus = entity.getOrderStatus();
        if (orderStatus != null) {
            // orderStatus at parameter 23 is followed by four more Integer codes bound the same
            // way. They must keep their relative order: each position is a distinct column, and
            // swapping two would silently store, say, a bookType value in ORDER_MODE.
            stmt.bindLong(23, orderStatus);
        }
 
        Integer orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindLong(24, orderType);
        }
 
        Integer orderMode = entity.getOrderMode();
        if (orderMode != null) {
            stmt.bindLong(25, orderMode);
        }
 
        Integer bookType = entity.getBookType();
        if (bookType != null) {
            stmt.bindLong(26, bookType);
        }
 
        Integer orderFrom = entity.getOrderFrom();
        if (orderFrom != null) {
            stmt.bindLong(27, orderFrom);
        }
 
        Integer paymentStatus = entity.getPaymentStatus();
        if (paymentStatus != null) {
            stmt.bindLong(28, paymentStatus);
        }
 
        Integer paymentMode = entity.getPaymentMode();
        if (paymentMode != null) {
            stmt.bindLong(29, paymentMode);
        }
 
        Integer paymentModeSecond = entity.getPaymentModeSecond();
        if (paymentModeSecond != null) {
            stmt.bindLong(30, paymentModeSecond);
        }
 
        Integer isCustomerEvaluate = entity.getIsCustomerEvaluate();
        if (isCustomerEvaluate != null) {
            stmt.bindLong(31, isCustomerEvaluate);
        }
 
        Integer isDriverEvaluate = entity.getIsDriverEvaluate();
        if (isDriverEvaluate != null) {
            stmt.bindLong(32, isDriverEvaluate);
        }
 
        Double customerLatitude = entity.getCustomerLatitude();
        if (customerLatitude != null) {
            stmt.bindDouble(33, customerLatitude);
        }
 
        Double customerLongititude = entity.getCustomerLongititude();
        if (customerLongititude != null) {
            stmt.bindDouble(34, customerLongititude);
        }
 
        Double rating = entity.getRating();
        if (rating != null) {
            stmt.bindDouble(35, rating);
        }
 
        Double empDistance = entity.getEmpDistance();
        if (empDistance != null) {
            stmt.bindDouble(36, empDistance);
        }
 
        Double loadDistance = entity.getLoadDistance();
        if (loadDistance != null) {
            stmt.bindDouble(37, loadDistance);
        }
 
        Integer enable = entity.getEnable();
        if (enable != null) {
            stmt.bindLong(38, enable);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(39, remark);
        }
 
        Integer valuationType = entity.getValuationType();
        if (valuationType != null) {
            stmt.bindLong(40, valuationType);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(41, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(42, lng);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(43, createTime);
        }
 
        Long updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindLong(44, updateTime);
        }
 
        Long appointTime = entity.getAppointTime();
        if (appointTime != null) {
            stmt.bindLong(45, appointTime);
        }
 
        Long acceptTime = entity.getAcceptTime();
        if (acceptTime != null) {
            stmt.bindLong(46, acceptTime);
        }
 
        Long handleTime = entity.getHandleTime();
        if (handleTime != null) {
            stmt.bindLong(47, handleTime);
        }
 
        Long arrivedTime = entity.getArrivedTime();
        if (arrivedTime != null) {
            stmt.bindLong(48, arrivedTime);
        }
 
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(49, startTime);
        }
 
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(50, endTime);
        }
 
        Long cancelTime = entity.getCancelTime();
        if (cancelTime != null) {
            stmt.bindLong(51, cancelTime);
        }
 
        Long payTime = entity.getPayTime();
        if (payTime != null) {
            // payTime at parameter 52 is the last Long time field. The two Integer wait fields
            // that follow need getInt when read back, not getLong.
            stmt.bindLong(52, payTime);
        }
 
        Integer waitFreeTime = entity.getWaitFreeTime();
        if (waitFreeTime != null) {
            stmt.bindLong(53, waitFreeTime);
        }
 
        Integer waitPayTime = entity.getWaitPayTime();
        if (waitPayTime != null) {
            stmt.bindLong(54, waitPayTime);
        }
 
        Double loadTime = entity.getLoadTime();
        if (loadTime != null) {
            stmt.bindDouble(55, loadTime);
        }
 
        Double tipsFee = entity.getTipsFee();
        if (tipsFee != null) {
            stmt.bindDouble(56, tipsFee);
        }
 
        Double balanceFee = entity.getBalanceFee();
        if (balanceFee != null) {
            stmt.bindDouble(57, balanceFee);
        }
 
        Double discountFee = entity.getDiscountFee();
        if (discountFee != null) {
            stmt.bindDouble(58, discountFee);
        }
 
        Double thirdPayFee = entity.getThirdPayFee();
        if (thirdPayFee != null) {
            stmt.bindDouble(59, thirdPayFee);
        }
 
        Double totalFee = entity.getTotalFee();
        if (totalFee != null) {
            stmt.bindDouble(60, totalFee);
        }
 
        Double actualFee = entity.getActualFee();
        if (actualFee != null) {
            stmt.bindDouble(61, actualFee);
        }
 
        Double startingFee = entity.getStartingFee();
        if (startingFee != null) {
            stmt.bindDouble(62, startingFee);
        }
 
        Double distanceExceedFee = entity.getDistanceExceedFee();
        if (distanceExceedFee != null) {
            stmt.bindDouble(63, distanceExceedFee);
        }
 
        Double timeExceedFee = entity.getTimeExceedFee();
        if (timeExceedFee != null) {
            stmt.bindDouble(64, timeExceedFee);
        }
 
        Double extraMileFee = entity.getExtraMileFee();
        if (extraMileFee != null) {
            stmt.bindDouble(65, extraMileFee);
        }
 
        Double nightFee = entity.getNightFee();
        if (nightFee != null) {
            stmt.bindDouble(66, nightFee);
        }
 
        Double fixedFee = entity.getFixedFee();
        if (fixedFee != null) {
            stmt.bindDouble(67, fixedFee);
        }
 
        Double waitFee = entity.getWaitFee();
        if (waitFee != null) {
            stmt.bindDouble(68, waitFee);
        }
 
        Double supplementFee = entity.getSupplementFee();
        if (supplementFee != null) {
            stmt.bindDouble(69, supplementFee);
        }
 
        Boolean dialogShowed = entity.getDialogShowed();
        if (dialogShowed != null) {
            // bindLong has no Boolean form, so this Boolean is converted with a conditional. A
            // false value is still bound, as 0L; only null leaves the parameter unbound.
            stmt.bindLong(70, dialogShowed ? 1L: 0L);
        }
 
        String driverportrait = entity.getDriverportrait();
        if (driverportrait != null) {
            stmt.bindString(71, driverportrait);
        }
 
        Integer driversex = entity.getDriversex();
        if (driversex != null) {
            stmt.bindLong(72, driversex);
        }
 
        String drivernickName = entity.getDrivernickName();
        if (drivernickName != null) {
            stmt.bindString(73, drivernickName);
        }
 
        Integer driverage = entity.getDriverage();
        if (driverage != null) {
            stmt.bindLong(74, driverage);
        }
 
        String drivercarColor = entity.getDrivercarColor();
        if (drivercarColor != null) {
            stmt.bindString(75, drivercarColor);
        }
 
        String drivercarNumber = entity.getDrivercarNumber();
        if (drivercarNumber != null) {
            stmt.bindString(76, drivercarNumber);
        }
 
        String drivercarBrand = entity.getDrivercarBrand();
        if (drivercarBrand != null) {
            stmt.bindString(77, drivercarBrand);
        }
 
        String drivercarType = entity.getDrivercarType();
        if (drivercarType != null) {
            stmt.bindString(78, drivercarType);
        }
 
        Double driverrating = entity.getDriverrating();
        if (driverrating != null) {
            stmt.bindDouble(79, driverrating);
        }
 
        String driverorderCount = entity.getDriverorderCount();
        if (driverorderCount != null) {
            stmt.bindString(80, driverorderCount);
        }
 
        String driverchatId = entity.getDriverchatId();
        if (driverchatId != null) {
            stmt.bindString(81, driverchatId);
        }
 
        Long driverwalkerBusinessId = entity.getDriverwalkerBusinessId();
        if (driverwalkerBusinessId != null) {
            // driverwalkerBusinessId is a Long bound at parameter 82. The two String fields after
            // it complete the group of driver-related columns.
            stmt.bindLong(82, driverwalkerBusinessId);
        }
 
        String driverwalkerBusinessName = entity.getDriverwalkerBusinessName();
        if (driverwalkerBusinessName != null) {
            stmt.bindString(83, driverwalkerBusinessName);
        }
 
        String driverwalkerBusinessIcon = entity.getDriverwalkerBusinessIcon();
        if (driverwalkerBusinessIcon != null) {
            stmt.bindString(84, driverwalkerBusinessIcon);
        }
 
        String customerportrait = entity.getCustomerportrait();
        if (customerportrait != null) {
            stmt.bindString(85, customerportrait);
        }
 
        Integer customersex = entity.getCustomersex();
        if (customersex != null) {
            stmt.bindLong(86, customersex);
        }
 
        String customername = entity.getCustomername();
        if (customername != null) {
            stmt.bindString(87, customername);
        }
 
        Integer customerage = entity.getCustomerage();
        if (customerage != null) {
            stmt.bindLong(88, customerage);
        }
 
        Double customerrating = entity.getCustomerrating();
        if (customerrating != null) {
            stmt.bindDouble(89, customerrating);
        }
 
        String customerorderCount = entity.getCustomerorderCount();
        if (customerorderCount != null) {
            stmt.bindString(90, customerorderCount);
        }
 
        String customerchatId = entity.getCustomerchatId();
        if (customerchatId != null) {
            stmt.bindString(91, customerchatId);
        }
 
        Double bridgeFee = entity.getBridgeFee();
        if (bridgeFee != null) {
            stmt.bindDouble(92, bridgeFee);
        }
 
        Double parkingFee = entity.getParkingFee();
        if (parkingFee != null) {
            stmt.bindDouble(93, parkingFee);
        }
 
        Double adjustDistance = entity.getAdjustDistance();
        if (adjustDistance != null) {
            stmt.bindDouble(94, adjustDistance);
        }
 
        Long customerConfirmTimeout = entity.getCustomerConfirmTimeout();
        if (customerConfirmTimeout != null) {
            // customerConfirmTimeout goes through bindLong at parameter 95, between the Double
            // fields adjustDistance and nonDeductibleCost.
            stmt.bindLong(95, customerConfirmTimeout);
        }
 
        Double nonDeductibleCost = entity.getNonDeductibleCost();
        if (nonDeductibleCost != null) {
            stmt.bindDouble(96, nonDeductibleCost);
        }
 
        Double anyFee = entity.getAnyFee();
        if (anyFee != null) {
            stmt.bindDouble(97, anyFee);
        }
 
        Integer orderAppointedType = entity.getOrderAppointedType();
        if (orderAppointedType != null) {
            stmt.bindLong(98, orderAppointedType);
        }
 
        String recvName = entity.getRecvName();
        if (recvName != null) {
            stmt.bindString(99, recvName);
        }
 
        String recvPhone = entity.getRecvPhone();
        if (recvPhone != null) {
            stmt.bindString(100, recvPhone);
        }
 
        Double penalty = entity.getPenalty();
        if (penalty != null) {
            // Once this last bind is done the statement is fully bound. The base class executes it
            // and, for an insert, passes the resulting row id to updateKeyAfterInsert.
            stmt.bindDouble(101, penalty);
        }
    }

    /**
     * Reads only the primary key of the row at the cursor's current position, at offset + 0. This
     * lets the base class obtain a row's key without constructing the entity. With offset 0, a row
     * whose _id is 42 returns 42L.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // What getLong returns for a NULL column is left to the cursor implementation, so isNull
        // is checked first to turn NULL into a Java null. Every read in both readEntity methods
        // follows the same pattern, which is why an unset fee reads as null, not 0.0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AirplaneOrder readEntity(Cursor cursor, int offset) {
        // Builds a new AirplaneOrder by passing all 101 column values, in ordinal order, to the
        // entity's constructor. Each argument position must match the constructor's parameter
        // order. A mix-up between two neighbours of the same type, such as two String columns,
        // would still compile and silently swap their values. offset is where this table's columns
        // start in the cursor: with offset 0 the penalty comes from column 100, and with offset 10
        // from column 110.
        AirplaneOrder entity = new AirplaneOrder(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderCode
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // customerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customerPhone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceKey
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // driverId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // driverPhone
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // carId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // flightNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // airportName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // startAddress
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // endAddress
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12), // startLatitude
            cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13), // startLongititude
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // endLatitude
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // endLongititude
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // cityId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // cityName
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // bussId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // bussName
            cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20), // enterpriseId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // account
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // orderStatus
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // orderType
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // orderMode
            cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25), // bookType
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // orderFrom
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // paymentStatus
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // paymentMode
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // paymentModeSecond
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // isCustomerEvaluate
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // isDriverEvaluate
            cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32), // customerLatitude
            cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33), // customerLongititude
            cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34), // rating
            cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35), // empDistance
            cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36), // loadDistance
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // enable
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // remark
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // valuationType
            cursor.isNull(offset + 40) ? null : cursor.getDouble(offset + 40), // lat
            cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41), // lng
            cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42), // createTime
            cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43), // updateTime
            cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44), // appointTime
            cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45), // acceptTime
            cursor.isNull(offset + 46) ? null : cursor.getLong(offset + 46), // handleTime
            cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47), // arrivedTime
            cursor.isNull(offset + 48) ? null : cursor.getLong(offset + 48), // startTime
            cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49), // endTime
            cursor.isNull(offset + 50) ? null : cursor.getLong(offset + 50), // cancelTime
            cursor.isNull(offset + 51) ? null : cursor.getLong(offset + 51), // payTime
            cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52), // waitFreeTime
            cursor.isNull(offset + 53) ? null : cursor.getInt(offset + 53), // waitPayTime
            cursor.isNull(offset + 54) ? null : cursor.getDouble(offset + 54), // loadTime
            cursor.isNull(offset + 55) ? null : cursor.getDouble(offset + 55), // tipsFee
            cursor.isNull(offset + 56) ? null : cursor.getDouble(offset + 56), // balanceFee
            cursor.isNull(offset + 57) ? null : cursor.getDouble(offset + 57), // discountFee
            cursor.isNull(offset + 58) ? null : cursor.getDouble(offset + 58), // thirdPayFee
            cursor.isNull(offset + 59) ? null : cursor.getDouble(offset + 59), // totalFee
            cursor.isNull(offset + 60) ? null : cursor.getDouble(offset + 60), // actualFee
            cursor.isNull(offset + 61) ? null : cursor.getDouble(offset + 61), // startingFee
            cursor.isNull(offset + 62) ? null : cursor.getDouble(offset + 62), // distanceExceedFee
            cursor.isNull(offset + 63) ? null : cursor.getDouble(offset + 63), // timeExceedFee
            cursor.isNull(offset + 64) ? null : cursor.getDouble(offset + 64), // extraMileFee
            cursor.isNull(offset + 65) ? null : cursor.getDouble(offset + 65), // nightFee
            cursor.isNull(offset + 66) ? null : cursor.getDouble(offset + 66), // fixedFee
            cursor.isNull(offset + 67) ? null : cursor.getDouble(offset + 67), // waitFee
            cursor.isNull(offset + 68) ? null : cursor.getDouble(offset + 68), // supplementFee
            cursor.isNull(offset + 69) ? null : cursor.getShort(offset + 69) != 0, // dialogShowed
            cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70), // driverportrait
            cursor.isNull(offset + 71) ? null : cursor.getInt(offset + 71), // driversex
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // drivernickName
            cursor.isNull(offset + 73) ? null : cursor.getInt(offset + 73), // driverage
            cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74), // drivercarColor
            cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75), // drivercarNumber
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // drivercarBrand
            cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77), // drivercarType
            cursor.isNull(offset + 78) ? null : cursor.getDouble(offset + 78), // driverrating
            cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79), // driverorderCount
            cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80), // driverchatId
            cursor.isNull(offset + 81) ? null : cursor.getLong(offset + 81), // driverwalkerBusinessId
            cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82), // driverwalkerBusinessName
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // driverwalkerBusinessIcon
            cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84), // customerportrait
            cursor.isNull(offset + 85) ? null : cursor.getInt(offset + 85), // customersex
            cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86), // customername
            cursor.isNull(offset + 87) ? null : cursor.getInt(offset + 87), // customerage
            cursor.isNull(offset + 88) ? null : cursor.getDouble(offset + 88), // customerrating
            cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89), // customerorderCount
            cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90), // customerchatId
            cursor.isNull(offset + 91) ? null : cursor.getDouble(offset + 91), // bridgeFee
            cursor.isNull(offset + 92) ? null : cursor.getDouble(offset + 92), // parkingFee
            cursor.isNull(offset + 93) ? null : cursor.getDouble(offset + 93), // adjustDistance
            cursor.isNull(offset + 94) ? null : cursor.getLong(offset + 94), // customerConfirmTimeout
            cursor.isNull(offset + 95) ? null : cursor.getDouble(offset + 95), // nonDeductibleCost
            cursor.isNull(offset + 96) ? null : cursor.getDouble(offset + 96), // anyFee
            cursor.isNull(offset + 97) ? null : cursor.getInt(offset + 97), // orderAppointedType
            cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98), // recvName
            cursor.isNull(offset + 99) ? null : cursor.getString(offset + 99), // recvPhone
            cursor.isNull(offset + 100) ? null : cursor.getDouble(offset + 100) // penalty
        );
        // The cursor is not moved here; the caller positions it on the row before calling and
        // advances it afterwards.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AirplaneOrder entity, int offset) {
        // Overwrites every field of an existing instance from the current cursor row instead of
        // allocating a new one, using the same offset rule as the other readEntity. A NULL column
        // sets the field to null, so values held only in memory are replaced. The setter calls are
        // independent of each other; what matters is that each setter receives its matching
        // column.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setCustomerPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDriverId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDriverPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCarId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setFlightNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAirportName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStartAddress(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEndAddress(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStartLatitude(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
        entity.setStartLongititude(cursor.isNull(offset + 13) ? null : cursor.getDouble(offset + 13));
        entity.setEndLatitude(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setEndLongititude(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setCityId(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setCityName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBussId(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setBussName(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setEnterpriseId(cursor.isNull(offset + 20) ? null : cursor.getLong(offset + 20));
        entity.setAccount(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // getInt narrows the stored INTEGER to a Java int. Values written through bindValues came
        // from Integer fields, so they fit within that range.
        entity.setOrderStatus(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setOrderType(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setOrderMode(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setBookType(cursor.isNull(offset + 25) ? null : cursor.getInt(offset + 25));
        entity.setOrderFrom(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setPaymentStatus(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setPaymentMode(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setPaymentModeSecond(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setIsCustomerEvaluate(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setIsDriverEvaluate(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setCustomerLatitude(cursor.isNull(offset + 32) ? null : cursor.getDouble(offset + 32));
        entity.setCustomerLongititude(cursor.isNull(offset + 33) ? null : cursor.getDouble(offset + 33));
        entity.setRating(cursor.isNull(offset + 34) ? null : cursor.getDouble(offset + 34));
        entity.setEmpDistance(cursor.isNull(offset + 35) ? null : cursor.getDouble(offset + 35));
        entity.setLoadDistance(cursor.isNull(offset + 36) ? null : cursor.getDouble(offset + 36));
        entity.setEnable(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setRemark(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setValuationType(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        entity.setLat(cursor.isNull(offset + 40) ? null : cursor.getDouble(offset + 40));
        entity.setLng(cursor.isNull(offset + 41) ? null : cursor.getDouble(offset + 41));
        // The time columns come back through getLong, so a value bound as 1234567890123L reads
        // back as the same long.
        entity.setCreateTime(cursor.isNull(offset + 42) ? null : cursor.getLong(offset + 42));
        entity.setUpdateTime(cursor.isNull(offset + 43) ? null : cursor.getLong(offset + 43));
        entity.setAppointTime(cursor.isNull(offset + 44) ? null : cursor.getLong(offset + 44));
        entity.setAcceptTime(cursor.isNull(offset + 45) ? null : cursor.getLong(offset + 45));
        entity.setHandleTime(cursor.isNull(offset + 46) ? null : cursor.getLong(offset + 46));
        entity.setArrivedTime(cursor.isNull(offset + 47) ? null : cursor.getLong(offset + 47));
        entity.setStartTime(cursor.isNull(offset + 48) ? null : cursor.getLong(offset + 48));
        entity.setEndTime(cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49));
        entity.setCancelTime(cursor.isNull(offset + 50) ? null : cursor.getLong(offset + 50));
        entity.setPayTime(cursor.isNull(offset + 51) ? null : cursor.getLong(offset + 51));
        entity.setWaitFreeTime(cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52));
        entity.setWaitPayTime(cursor.isNull(offset + 53) ? null : cursor.getInt(offset + 53));
        entity.setLoadTime(cursor.isNull(offset + 54) ? null : cursor.getDouble(offset + 54));
        entity.setTipsFee(cursor.isNull(offset + 55) ? null : cursor.getDouble(offset + 55));
        entity.setBalanceFee(cursor.isNull(offset + 56) ? null : cursor.getDouble(offset + 56));
        entity.setDiscountFee(cursor.isNull(offset + 57) ? null : cursor.getDouble(offset + 57));
        entity.setThirdPayFee(cursor.isNull(offset + 58) ? null : cursor.getDouble(offset + 58));
        entity.setTotalFee(cursor.isNull(offset + 59) ? null : cursor.getDouble(offset + 59));
        entity.setActualFee(cursor.isNull(offset + 60) ? null : cursor.getDouble(offset + 60));
        entity.setStartingFee(cursor.isNull(offset + 61) ? null : cursor.getDouble(offset + 61));
        entity.setDistanceExceedFee(cursor.isNull(offset + 62) ? null : cursor.getDouble(offset + 62));
        entity.setTimeExceedFee(cursor.isNull(offset + 63) ? null : cursor.getDouble(offset + 63));
        entity.setExtraMileFee(cursor.isNull(offset + 64) ? null : cursor.getDouble(offset + 64));
        entity.setNightFee(cursor.isNull(offset + 65) ? null : cursor.getDouble(offset + 65));
        entity.setFixedFee(cursor.isNull(offset + 66) ? null : cursor.getDouble(offset + 66));
        entity.setWaitFee(cursor.isNull(offset + 67) ? null : cursor.getDouble(offset + 67));
        entity.setSupplementFee(cursor.isNull(offset + 68) ? null : cursor.getDouble(offset + 68));
        // Reads DIALOG_SHOWED at column offset + 69 with getShort and compares it to zero: a
        // stored 1 gives true, 0 gives false and NULL gives null. This reverses the 1L/0L binding
        // in bindValues.
        entity.setDialogShowed(cursor.isNull(offset + 69) ? null : cursor.getShort(offset + 69) != 0);
        entity.setDriverportrait(cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70));
        entity.setDriversex(cursor.isNull(offset + 71) ? null : cursor.getInt(offset + 71));
        entity.setDrivernickName(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setDriverage(cursor.isNull(offset + 73) ? null : cursor.getInt(offset + 73));
        entity.setDrivercarColor(cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74));
        entity.setDrivercarNumber(cursor.isNull(offset + 75) ? null : cursor.getString(offset + 75));
        entity.setDrivercarBrand(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setDrivercarType(cursor.isNull(offset + 77) ? null : cursor.getString(offset + 77));
        entity.setDriverrating(cursor.isNull(offset + 78) ? null : cursor.getDouble(offset + 78));
        // driverorderCount is read with getString, matching its TEXT storage. A count written as
        // "12" comes back as the string "12", not a number.
        entity.setDriverorderCount(cursor.isNull(offset + 79) ? null : cursor.getString(offset + 79));
        entity.setDriverchatId(cursor.isNull(offset + 80) ? null : cursor.getString(offset + 80));
        entity.setDriverwalkerBusinessId(cursor.isNull(offset + 81) ? null : cursor.getLong(offset + 81));
        entity.setDriverwalkerBusinessName(cursor.isNull(offset + 82) ? null : cursor.getString(offset + 82));
        entity.setDriverwalkerBusinessIcon(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        entity.setCustomerportrait(cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84));
        entity.setCustomersex(cursor.isNull(offset + 85) ? null : cursor.getInt(offset + 85));
        entity.setCustomername(cursor.isNull(offset + 86) ? null : cursor.getString(offset + 86));
        entity.setCustomerage(cursor.isNull(offset + 87) ? null : cursor.getInt(offset + 87));
        entity.setCustomerrating(cursor.isNull(offset + 88) ? null : cursor.getDouble(offset + 88));
        entity.setCustomerorderCount(cursor.isNull(offset + 89) ? null : cursor.getString(offset + 89));
        entity.setCustomerchatId(cursor.isNull(offset + 90) ? null : cursor.getString(offset + 90));
        entity.setBridgeFee(cursor.isNull(offset + 91) ? null : cursor.getDouble(offset + 91));
        entity.setParkingFee(cursor.isNull(offset + 92) ? null : cursor.getDouble(offset + 92));
        entity.setAdjustDistance(cursor.isNull(offset + 93) ? null : cursor.getDouble(offset + 93));
        entity.setCustomerConfirmTimeout(cursor.isNull(offset + 94) ? null : cursor.getLong(offset + 94));
        entity.setNonDeductibleCost(cursor.isNull(offset + 95) ? null : cursor.getDouble(offset + 95));
        entity.setAnyFee(cursor.isNull(offset + 96) ? null : cursor.getDouble(offset + 96));
        entity.setOrderAppointedType(cursor.isNull(offset + 97) ? null : cursor.getInt(offset + 97));
        entity.setRecvName(cursor.isNull(offset + 98) ? null : cursor.getString(offset + 98));
        entity.setRecvPhone(cursor.isNull(offset + 99) ? null : cursor.getString(offset + 99));
        // Sets penalty from offset + 100, the last column. A property added after it needs a
        // setter call here as well as a constructor argument in the other readEntity, or
        // refreshing an entity would leave the new field stale.
        entity.setPenalty(cursor.isNull(offset + 100) ? null : cursor.getDouble(offset + 100));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(AirplaneOrder entity, long rowId) {
        // The base class calls this after an insert with the row id SQLite returned. For an order
        // inserted with a null id that SQLite numbered 57, the entity's id becomes 57. Because _id
        // is an INTEGER PRIMARY KEY it is the rowid itself, so the row id and the key are the same
        // value.
        entity.setId(rowId);
        // Returns the same value boxed as Long, for the base class to use as the key of the newly
        // inserted entity.
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(AirplaneOrder entity) {
        // Tolerates null: a null entity gives a null key instead of an exception, and an entity
        // whose id is still null also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(AirplaneOrder entity) {
        // Returns true once the entity carries an id, whether set by the caller or copied in by
        // updateKeyAfterInsert. The entity must not be null here, since getId is called on it
        // without a check.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every call; no state or argument changes the answer.
        return true;
    }
    
}
