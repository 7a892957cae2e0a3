/*
 * Maps User objects to the USER table through greenDAO's AbstractDao, which calls these overrides
 * to insert, update, load and identify users. bindValues copies each non-null field into a
 * statement at position ordinal + 1. readEntity reads column offset + ordinal back into a User,
 * turning NULL into null. The Properties ordinals, the CREATE TABLE column order, the bind
 * positions and the cursor offsets must all move together when a field is added or reordered. _id
 * is the key, and it is copied into the User after an insert.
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
 * DAO for table "USER".
 */
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, type, field name, primary-key flag and column name;
         * ordinals 0 to 15 follow the table's column order. Only Id is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property SessionToken = new Property(3, String.class, "sessionToken", false, "SESSION_TOKEN");
        public final static Property Email = new Property(4, String.class, "email", false, "EMAIL");
        public final static Property Portrait = new Property(5, String.class, "portrait", false, "PORTRAIT");
        public final static Property Sign = new Property(6, String.class, "sign", false, "SIGN");
        public final static Property ChatId = new Property(7, String.class, "chatId", false, "CHAT_ID");
        public final static Property Age = new Property(8, Integer.class, "age", false, "AGE");
        public final static Property Gender = new Property(9, Integer.class, "gender", false, "GENDER");
        public final static Property AlipayUserId = new Property(10, String.class, "alipayUserId", false, "ALIPAY_USER_ID");
        public final static Property Remark = new Property(11, String.class, "remark", false, "REMARK");
        public final static Property CreateAt = new Property(12, Long.class, "createAt", false, "CREATE_AT");
        public final static Property UpdateAt = new Property(13, Long.class, "updateAt", false, "UPDATE_AT");
        public final static Property Balance = new Property(14, Double.class, "balance", false, "BALANCE");
        public final static Property DriverId = new Property(15, Long.class, "driverId", false, "DRIVER_ID");
    }

    /**
     * Builds the DAO from a DaoConfig without an owning session.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also passes the owning DaoSession to AbstractDao.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true adds IF NOT EXISTS, so an existing USER table is left alone instead of causing an
        // SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Sixteen columns in ordinal order. _id INTEGER PRIMARY KEY is the rowid alias, so
        // inserting a User with a null id lets SQLite assign it.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"NAME\" TEXT," +
                "\"PHONE\" TEXT," +
                "\"SESSION_TOKEN\" TEXT," +
                "\"EMAIL\" TEXT," +
                "\"PORTRAIT\" TEXT," +
                "\"SIGN\" TEXT," +
                "\"CHAT_ID\" TEXT," +
                "\"AGE\" INTEGER," +
                "\"GENDER\" INTEGER," +
                "\"ALIPAY_USER_ID\" TEXT," +
                "\"REMARK\" TEXT," +
                "\"CREATE_AT\" INTEGER," +
                "\"UPDATE_AT\" INTEGER," +
                "\"BALANCE\" REAL," +
                "\"DRIVER_ID\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table fails; with it the call is skipped. Either
        // way the table's rows are gone.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement is reused between users and null fields are left unbound below. Clearing
        // first makes those positions NULL instead of holding the previous user's values.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Positions run one above the ordinal: Id binds at 1, SessionToken (ordinal 3) at 4,
            // and DriverId (ordinal 15) at 16.
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String sessionToken = entity.getSessionToken();
        if (sessionToken != null) {
            stmt.bindString(4, sessionToken);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }

        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(6, portrait);
        }

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(7, sign);
        }

        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(8, chatId);
        }

        Integer age = entity.getAge();
        if (age != null) {
            // Age and gender are Integer fields, widened to long for binding and read back with
            // getInt.
            stmt.bindLong(9, age);
        }

        Integer gender = entity.getGender();
        if (gender != null) {
            stmt.bindLong(10, gender);
        }

        String alipayUserId = entity.getAlipayUserId();
        if (alipayUserId != null) {
            stmt.bindString(11, alipayUserId);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(12, remark);
        }

        Long createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(13, createAt);
        }

        Long updateAt = entity.getUpdateAt();
        if (updateAt != null) {
            stmt.bindLong(14, updateAt);
        }

        Double balance = entity.getBalance();
        if (balance != null) {
            // Balance is stored as REAL; a null balance stays NULL rather than 0.0.
            stmt.bindDouble(15, balance);
        }

        Long driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindLong(16, driverId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Adapts the raw Android statement so both overloads use the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this user's slice of the row; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Fills a fresh User through the three-argument readEntity, which holds the single copy of
        // the column mapping.
        User entity = new User();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Column index is offset + ordinal; with offset 0, Phone is column 2 and DriverId column
        // 15. isNull is tested first so NULL becomes null instead of 0 or an empty value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPortrait(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSign(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChatId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAge(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setGender(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setAlipayUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemark(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateAt(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setUpdateAt(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setBalance(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        // A NULL DRIVER_ID stays null here, which makes User.isDriver return false.
        entity.setDriverId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // The rowid SQLite returned after the insert is the _id value. It is written into the User
        // and returned as the key, so rowId 7 leaves getId() at 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null user gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Dereferences entity, so the user must be non-null; true means an id is already set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells AbstractDao that User objects are mutable, so new keys are written back
        // through updateKeyAfterInsert.
        return true;
    }

}
