/*
 * Maps WalkVehicle objects to the one-column WALK_VEHICLE table for greenDAO's AbstractDao, which
 * calls these hooks to bind inserts, read cursor rows and manage keys. The table holds only an
 * INTEGER PRIMARY KEY "_id", so the entity's id is both its whole content and its key. createTable
 * and dropTable are static and take the Database directly, so schema setup can run without a DAO
 * instance. Inserting an entity with a null id leaves _id unbound, so SQLite assigns the row id,
 * which updateKeyAfterInsert then writes back onto the entity.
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
 * DAO for table "WALK_VEHICLE".
 */
public class WalkVehicleDao extends AbstractDao<WalkVehicle, Long> {

    public static final String TABLENAME = "WALK_VEHICLE";

    /**
     * Properties of entity WalkVehicle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches cursor column offset + 0 and bind index 1; true marks it as the
         * primary key, called id in Java and _id in SQL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public WalkVehicleDao(DaoConfig config) {
        super(config);
    }

    public WalkVehicleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "WALK_VEHICLE",
        // so a repeat call does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WALK_VEHICLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALK_VEHICLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WalkVehicle entity) {
        // Bindings persist on a reused statement, so without clearing, a null id would keep the
        // previous entity's bound value instead of staying NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WalkVehicle entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL column yields null rather than a number, so a row without a key reads as having
        // no key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WalkVehicle readEntity(Cursor cursor, int offset) {
        WalkVehicle entity = new WalkVehicle();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WalkVehicle entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(WalkVehicle entity, long rowId) {
        // Copies SQLite's assigned row id into the entity so later updates and deletes find the
        // same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WalkVehicle entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WalkVehicle entity) {
        // Unlike getKey, this does not check for null, so a null entity throws.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
