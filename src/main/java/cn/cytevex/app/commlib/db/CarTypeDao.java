/*
 * Maps CarType objects to rows of the CAR_TYPE SQLite table for greenDAO's AbstractDao, which
 * calls these methods to create the table, copy an entity into a prepared statement and rebuild it
 * from a cursor row. The column order is fixed by the Properties ordinals. createTable declares
 * the columns in that order, bindValues fills parameter ordinal + 1, and readEntity reads column
 * offset + ordinal, so all three must change together. Inserted rows get their key back through
 * updateKeyAfterInsert, and attachEntity hands each attached entity the session.
 * _queryMainMenu_Children lists the rows sharing one MENU_ID through a query that is built once
 * and then reused.
 */
package cn.cytevex.app.commlib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "CAR_TYPE".
 */
public class CarTypeDao extends AbstractDao<CarType, Long> {

    /**
     * createTable and dropTable spell this name out instead of reading the constant, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "CAR_TYPE";

    /**
     * Properties of entity CarType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, used as column index both for binding (plus one) and
         * for reading (plus offset). Id is the only property marked as primary key, and it maps to
         * the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * This property is declared with primitive long, so its column is NOT NULL and bindValues
         * binds it without a null check; MenuId follows the same rule.
         */
        public final static Property BussId = new Property(1, long.class, "bussId", false, "BUSS_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Icon = new Property(4, String.class, "icon", false, "ICON");
        public final static Property HighlightIcon = new Property(5, String.class, "highlightIcon", false, "HIGHLIGHT_ICON");
        public final static Property Img = new Property(6, String.class, "img", false, "IMG");
        public final static Property Volume = new Property(7, String.class, "volume", false, "VOLUME");
        public final static Property Load = new Property(8, String.class, "load", false, "LOAD");
        /**
         * The Integer wrapper lets GRADE be NULL. It is stored as an SQLite INTEGER through
         * bindLong and read back with getInt.
         */
        public final static Property Grade = new Property(9, Integer.class, "grade", false, "GRADE");
        public final static Property MenuId = new Property(10, long.class, "menuId", false, "MENU_ID");
    }

    /**
     * Built on the first call to _queryMainMenu_Children under synchronized(this), then shared by
     * every later call.
     */
    private Query<CarType> mainMenu_ChildrenQuery;
    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity passes it on as it is.
     */
    private DaoSession daoSession;

    public CarTypeDao(DaoConfig config) {
        super(config);
    }

    public CarTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_TYPE\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"BUSS_ID\" INTEGER NOT NULL," +
                "\"NAME\" TEXT," +
                "\"CITY\" TEXT," +
                "\"ICON\" TEXT," +
                "\"HIGHLIGHT_ICON\" TEXT," +
                "\"IMG\" TEXT," +
                "\"VOLUME\" TEXT," +
                "\"LOAD\" TEXT," +
                "\"GRADE\" INTEGER," +
                "\"MENU_ID\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarType entity) {
        // The clear is needed because the statement is reused. A null field skips its bind, and
        // without the clear that slot would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so on insert SQLite assigns the INTEGER PRIMARY
            // KEY itself.
            stmt.bindLong(1, id);
        }

        // No null check is needed because getBussId returns a primitive, which matches the NOT
        // NULL column.
        stmt.bindLong(2, entity.getBussId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(4, city);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(5, icon);
        }

        String highlightIcon = entity.getHighlightIcon();
        if (highlightIcon != null) {
            stmt.bindString(6, highlightIcon);
        }

        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(7, img);
        }

        String volume = entity.getVolume();
        if (volume != null) {
            stmt.bindString(8, volume);
        }

        String load = entity.getLoad();
        if (load != null) {
            stmt.bindString(9, load);
        }

        Integer grade = entity.getGrade();
        if (grade != null) {
            // The int is widened to long here, and readEntity narrows it back with getInt.
            stmt.bindLong(10, grade);
        }

        // Parameter 11 is ordinal 10 plus one, the last column.
        stmt.bindLong(11, entity.getMenuId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarType entity) {
        // Wraps the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(CarType entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, and gives it whatever daoSession
        // holds.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CarType readEntity(Cursor cursor, int offset) {
        CarType entity = new CarType();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CarType entity, int offset) {
        // The offset lets this read an entity whose columns start partway through a wider cursor
        // row. With offset 0, column 0 is _id and column 10 is MENU_ID.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read without an isNull check because BUSS_ID is NOT NULL.
        entity.setBussId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCity(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHighlightIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVolume(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLoad(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGrade(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMenuId(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(CarType entity, long rowId) {
        // rowId is the row SQLite assigned on insert. Writing it back gives the entity the key of
        // its new row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CarType entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CarType entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class refresh an already loaded object in place through the
        // three-argument readEntity.
        return true;
    }

    /** Internal query to resolve the "mainMenu_Children" to-many relationship. */
    public List<CarType> _queryMainMenu_Children(long menuId) {
        // Only the one-time build is locked; the shared Query is not changed after that.
        synchronized (this) {
            if (mainMenu_ChildrenQuery == null) {
                QueryBuilder<CarType> queryBuilder = queryBuilder();
                // eq(null) is a placeholder for parameter 0, which setParameter replaces on each
                // call.
                queryBuilder.where(Properties.MenuId.eq(null));
                mainMenu_ChildrenQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query for the calling thread, so setting its parameter does
        // not disturb a concurrent call on another thread.
        Query<CarType> query = mainMenu_ChildrenQuery.forCurrentThread();
        query.setParameter(0, menuId);
        // Returns every CAR_TYPE row whose MENU_ID equals menuId; for example, menuId 5 gives all
        // rows with MENU_ID 5, and an empty list if there are none.
        return query.list();
    }

}
