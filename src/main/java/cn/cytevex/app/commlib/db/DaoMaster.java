/*
 * Ties the greenDAO data layer together at schema version 100. It registers 25 DAO classes,
 * creates or drops their tables together, and hands out sessions that share the registered
 * configuration. The nested open helpers sit on top of the Android database helper: OpenHelper
 * creates every table when a fresh database is opened, and DevOpenHelper handles any version
 * change by dropping all tables and creating them again. The three lists of DAOs, in
 * createAllTables, dropAllTables and the constructor, have to name the same classes to stay in
 * step.
 */
package cn.cytevex.app.commlib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 100): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {


    /**
     * Passed both to the superclass and to the open helpers. When a database file was opened
     * earlier under a lower version, opening it again triggers onUpgrade, for example from 99 to
     * 100.
     */
    public static final int SCHEMA_VERSION = 100;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues the statement for its own table. With ifNotExists true a table that is
        // already present is skipped; with false its creation fails instead.
        UserDao.createTable(db, ifNotExists);
        FriendDao.createTable(db, ifNotExists);
        WalkOrderDao.createTable(db, ifNotExists);
        OrderFriendDao.createTable(db, ifNotExists);
        BatchDestinationDao.createTable(db, ifNotExists);
        UserTripPointDao.createTable(db, ifNotExists);
        WalkVehicleDao.createTable(db, ifNotExists);
        MainMenuDao.createTable(db, ifNotExists);
        CarTypeDao.createTable(db, ifNotExists);
        ParamBeanDao.createTable(db, ifNotExists);
        BusLineSearchHistoryDao.createTable(db, ifNotExists);
        SfcOrderDao.createTable(db, ifNotExists);
        DriverVODao.createTable(db, ifNotExists);
        CustomerVODao.createTable(db, ifNotExists);
        SfcCustomerLineDao.createTable(db, ifNotExists);
        SfcDriverLineDao.createTable(db, ifNotExists);
        BusCityDao.createTable(db, ifNotExists);
        LegworkOrderDao.createTable(db, ifNotExists);
        LegworkOrderRiderDao.createTable(db, ifNotExists);
        AirplaneOrderDao.createTable(db, ifNotExists);
        DistChooseCityDao.createTable(db, ifNotExists);
        CharterWycOrderDao.createTable(db, ifNotExists);
        CharterOrderDriverDao.createTable(db, ifNotExists);
        PayBusinessDao.createTable(db, ifNotExists);
        PayModeDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Order matches createAllTables. With ifExists false, a table that is missing makes the
        // drop fail.
        UserDao.dropTable(db, ifExists);
        FriendDao.dropTable(db, ifExists);
        WalkOrderDao.dropTable(db, ifExists);
        OrderFriendDao.dropTable(db, ifExists);
        BatchDestinationDao.dropTable(db, ifExists);
        UserTripPointDao.dropTable(db, ifExists);
        WalkVehicleDao.dropTable(db, ifExists);
        MainMenuDao.dropTable(db, ifExists);
        CarTypeDao.dropTable(db, ifExists);
        ParamBeanDao.dropTable(db, ifExists);
        BusLineSearchHistoryDao.dropTable(db, ifExists);
        SfcOrderDao.dropTable(db, ifExists);
        DriverVODao.dropTable(db, ifExists);
        CustomerVODao.dropTable(db, ifExists);
        SfcCustomerLineDao.dropTable(db, ifExists);
        SfcDriverLineDao.dropTable(db, ifExists);
        BusCityDao.dropTable(db, ifExists);
        LegworkOrderDao.dropTable(db, ifExists);
        LegworkOrderRiderDao.dropTable(db, ifExists);
        AirplaneOrderDao.dropTable(db, ifExists);
        DistChooseCityDao.dropTable(db, ifExists);
        CharterWycOrderDao.dropTable(db, ifExists);
        CharterOrderDriverDao.dropTable(db, ifExists);
        PayBusinessDao.dropTable(db, ifExists);
        PayModeDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening a writable database runs onCreate on a fresh file. On a file with a lower
        // version it runs DevOpenHelper's onUpgrade, which deletes all stored rows.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database so that the rest of the code works only with greenDAO's
        // Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a configuration to daoConfigMap. A DAO left out here is not
        // available from sessions even if its table is created.
        registerDaoClass(UserDao.class);
        registerDaoClass(FriendDao.class);
        registerDaoClass(WalkOrderDao.class);
        registerDaoClass(OrderFriendDao.class);
        registerDaoClass(BatchDestinationDao.class);
        registerDaoClass(UserTripPointDao.class);
        registerDaoClass(WalkVehicleDao.class);
        registerDaoClass(MainMenuDao.class);
        registerDaoClass(CarTypeDao.class);
        registerDaoClass(ParamBeanDao.class);
        registerDaoClass(BusLineSearchHistoryDao.class);
        registerDaoClass(SfcOrderDao.class);
        registerDaoClass(DriverVODao.class);
        registerDaoClass(CustomerVODao.class);
        registerDaoClass(SfcCustomerLineDao.class);
        registerDaoClass(SfcDriverLineDao.class);
        registerDaoClass(BusCityDao.class);
        registerDaoClass(LegworkOrderDao.class);
        registerDaoClass(LegworkOrderRiderDao.class);
        registerDaoClass(AirplaneOrderDao.class);
        registerDaoClass(DistChooseCityDao.class);
        registerDaoClass(CharterWycOrderDao.class);
        registerDaoClass(CharterOrderDriverDao.class);
        registerDaoClass(PayBusinessDao.class);
        registerDaoClass(PayModeDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The session scope keeps loaded entities cached within the session, so loading the same
        // key twice there returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets callers choose the identity scope, for example IdentityScopeType.None, to avoid
        // caching across loads.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link DatabaseOpenHelper#onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The database name is chosen by the caller, while the version is always
            // SCHEMA_VERSION.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate runs only on a database with no tables yet. A table
            // left over from earlier would make the call fail instead of being skipped.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops first, with ifExists true so that tables missing from the old version don't
            // fail, and only then recreates them. All existing rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
