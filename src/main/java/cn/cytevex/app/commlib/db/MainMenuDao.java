/*
 * Maps MainMenu to the MAIN_MENU table for greenDAO's AbstractDao. bindValues writes the four
 * columns, readEntity reads them back at offset plus ordinal, and updateKeyAfterInsert stores the
 * new row id. This DAO also keeps its DaoSession and hands it to each entity in attachEntity. That
 * is what lets MainMenu load its CarType children and call delete, update and refresh on itself.
 * The children list has no column here and is never bound or read.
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
 * DAO for table "MAIN_MENU".
 */
public class MainMenuDao extends AbstractDao<MainMenu, Long> {

    public static final String TABLENAME = "MAIN_MENU";

    /**
     * Properties of entity MainMenu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MenuId = new Property(1, Long.class, "menuId", false, "MENU_ID");
        public final static Property MenuName = new Property(2, String.class, "menuName", false, "MENU_NAME");
        public final static Property Alias = new Property(3, String.class, "alias", false, "ALIAS");
    }

    /**
     * null when the DAO is built with the one-argument constructor. attachEntity then passes null,
     * which leaves every attached MainMenu detached, so its active methods throw DaoException.
     */
    private DaoSession daoSession;

    public MainMenuDao(DaoConfig config) {
        super(config);
    }

    public MainMenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is NOT NULL, so each one can hold NULL to match the boxed fields. IF NOT
        // EXISTS is added only when ifNotExists is true.
        db.execSQL("CREATE TABLE " + constraint + "\"MAIN_MENU\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"MENU_ID\" INTEGER," +
                "\"MENU_NAME\" TEXT," +
                "\"ALIAS\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAIN_MENU\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MainMenu entity) {
        // Clears before binding, so a null field skipped below becomes NULL rather than a value
        // left from the previous entity on a reused statement. A null id lets SQLite assign _id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long menuId = entity.getMenuId();
        if (menuId != null) {
            stmt.bindLong(2, menuId);
        }

        String menuName = entity.getMenuName();
        if (menuName != null) {
            stmt.bindString(3, menuName);
        }

        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MainMenu entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(MainMenu entity) {
        super.attachEntity(entity);
        // Runs after AbstractDao's own attach step, so every attached entity gets this session
        // and, through it, its MainMenuDao reference.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MainMenu readEntity(Cursor cursor, int offset) {
        MainMenu entity = new MainMenu();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MainMenu entity, int offset) {
        // Columns are read at offset plus Properties ordinal, 0 to 3. Children are not read here;
        // they load on the first getChildren call.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMenuId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMenuName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MainMenu entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the SQLite rowId is the new key. Storing it makes later
        // update and delete calls reach this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MainMenu entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MainMenu entity) {
        // Expects a non-null entity, unlike getKey, which checks for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
