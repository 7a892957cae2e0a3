/*
 * Maps SfcDriverLine objects to the SFC_DRIVER_LINE table for greenDAO's AbstractDao; the table's
 * only column is the _id key. bindValues writes the id at position 1 when it is present, and
 * readEntity reads it back from the column at offset. When the id was null on insert,
 * updateKeyAfterInsert stores the rowid that SQLite assigned. Because the key is the only field,
 * insert, load and key lookup all turn on _id.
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
 * DAO for table "SFC_DRIVER_LINE".
 */
public class SfcDriverLineDao extends AbstractDao<SfcDriverLine, Long> {

    public static final String TABLENAME = "SFC_DRIVER_LINE";

    /**
     * Properties of entity SfcDriverLine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public SfcDriverLineDao(DaoConfig config) {
        super(config);
    }

    public SfcDriverLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so a row inserted with a null id still
        // gets a key.
        db.execSQL("CREATE TABLE " + constraint + "\"SFC_DRIVER_LINE\" (" +
                "\"_id\" INTEGER PRIMARY KEY);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SFC_DRIVER_LINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SfcDriverLine entity) {
        // Clearing first stops a reused statement from carrying over the last entity's id. With a
        // null id, position 1 stays NULL and SQLite chooses the rowid.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SfcDriverLine entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the slice that starts at offset; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SfcDriverLine readEntity(Cursor cursor, int offset) {
        SfcDriverLine entity = new SfcDriverLine();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SfcDriverLine entity, int offset) {
        // The single field sits at offset + 0, the same position readKey uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(SfcDriverLine entity, long rowId) {
        // The rowid from the insert becomes the entity's id; for example, 3 makes getId() return
        // 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SfcDriverLine entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SfcDriverLine entity) {
        // entity must be non-null here, whereas getKey accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
